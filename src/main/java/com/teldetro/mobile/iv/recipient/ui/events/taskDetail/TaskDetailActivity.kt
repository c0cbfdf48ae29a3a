/*
 * Shows one crisis task with its attachments and comments, and lets the user add comments, open
 * links and download files. onCreate reads a serialized DataBundle from the launching intent and
 * copies its ids into a TaskViewModel. It then fetches the task, binds the layout and calls
 * observeViewModel, which sends LiveData updates to the two adapters, the toolbar colors and the
 * dialogs and toasts. EventBus task-update events for the same task id trigger a reload. Results
 * from the add-comment screen refetch comments and, on the attention path, also change the task
 * status. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui.events.taskDetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.ItemDetailBinding
import app.filecache.FileDownloadCallback
import app.event.util.ImageLoader
import app.notify.TaskEventData
import app.ui.task.getSecondaryColor
import app.ui.task.getStateText
import app.ui.task.getStateTextColor
import app.ui.task.TaskViewModel
import app.ui.text.ExpandableTextHelper
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.FileOpener
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.io.Serializable
import javax.inject.Inject

class TaskDetailActivity : EBActionBarActivity() {

    private lateinit var mViewModel: TaskViewModel
    private lateinit var mBinding: ItemDetailBinding
    private lateinit var mCommentAdapter: TaskCommentAdapter
    /**
     * Copied from DataBundle.status in onCreate and compared with the Closed status to decide
     * whether the task's controls are disabled.
     */
    private var status: String? = null

    private var isResumed = false

    @Inject
    lateinit var imageLoader: ImageLoader

    private var taskNameHelper: ExpandableTextHelper? = null

    private lateinit var attachmentUtils: AttachmentUtils

    /**
     * Serializable so it can travel as the "Bundle" intent extra. onCreate casts that extra
     * straight to this type, so a launch without it throws.
     */
    class DataBundle(
        val task: CrisisTask,
        val accountId: String,
        val contactId: String,
        val organizationId: String,
        val region: Account.Region,
        val status: String
    ) : Serializable

    /**
     * Both codes tag add-comment launches so onActivityResult can tell a plain comment from one
     * that must also set the status to "Attention".
     */
    private val updateRequestCode = 100
    private val attentionRequestCode = 101

    /**
     * Created with the activity, before onCreate, and its click listener is later shared with the
     * comment adapter.
     */
    private val attachmentAdapter = FilesAdapter()

    private fun observeViewModel() {
        mViewModel.filesLiveData.observe(this) {
            // A null file list is passed on as an empty list, so the attachment list clears
            // instead of keeping stale rows.
            attachmentAdapter.setFiles(it ?: emptyList())
        }
        mViewModel.commentsLiveData.observe(this) {
            mCommentAdapter.submitList(it)
        }
        mViewModel.statusLiveData.observe(this) {
            // A null status is ignored, so the title and colors keep their previous state.
            val status = it ?: return@observe
            supportActionBar?.title = getStateText(this, status)
            val toolbar = mBinding.appBar.toolbar
            EBActionBarUtils.setActionBarColors(this, toolbar, getStateTextColor(this, status), 0)
            ScreenUtil.setSystemBarColorInt(this, getSecondaryColor(this, status))
        }
        mViewModel.messageLiveData.observe(this) {
            // 0: loading, 1: dismiss, 3: toast, 6: add a comment for attention
            when(it?.take()?.code) {
                0 -> showProgressDialog(R.string.loading)
                1 -> dismissDialog()
                3 -> {
                    // Only String payloads are shown; a code-3 message with any other payload
                    // shows nothing.
                    val message = it?.value?.payload
                    if (message is String) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
                // Uses the attention request code, so a successful result also changes the task
                // status remotely.
                6 -> startAddComment(attentionRequestCode)
            }
        }
    }

    /**
     * The ids come from the view model, so this must run after onCreate has configured it. On the
     * attention path the "task_state" extra and a tip toast are added before the launch.
     */
    private fun startAddComment(requestCode: Int) {
        val intent = Intent(this, AddTaskCommentActivity::class.java).apply {
            if (requestCode == attentionRequestCode) {
                putExtra("task_state", "Attention")
                Toast.makeText(this@TaskDetailActivity, R.string.add_comment_tip, Toast.LENGTH_SHORT).show()
            }
            putExtra("extra_task_id", mViewModel.taskId)
            putExtra("extra_org_id", mViewModel.orgId)
            putExtra("extra_contact_id", mViewModel.contactId)
            putExtra("extra_region", mViewModel.region)
        }
        startActivityForResult(intent, requestCode)
    }

    private fun initToolbar() {
        //clear elevation
        mBinding.appBar.toolbar.elevation = 0f
        // The title lambda reads the current status value, which may still be null before the
        // first status update arrives.
        setupToolbar(mBinding.appBar.toolbar) {
            getStateText(this, mViewModel.statusLiveData.value)
        }
    }

    private fun startDownload(bean: FilesBean, position: Int, adapter: FilesAdapter) {
        // The callback keeps the adapter and row position so it can update that row's load state
        // as the download progresses.
        mViewModel.downloadFile(bean, mViewModel.orgId, mViewModel.contactId, AttachmentDownloadCallback(adapter, position, bean, this))
    }

    fun openLink(file: FilesBean) {
        var uri = Uri.parse(file.link)
        val webIntent = Intent(Intent.ACTION_VIEW, uri)
        // The link opens only if some activity can handle ACTION_VIEW; otherwise the click does
        // nothing.
        if (webIntent.resolveActivity(EBLibUtils.application!!.packageManager) != null) {
            startActivity(webIntent)
        }
    }

    fun setTaskName(text: String) {
        // The first call creates a helper bound to metaText2 and keeps it; later calls reuse it.
        taskNameHelper?.setText(text, true) ?: run{
            ExpandableTextHelper(mBinding.metaText2).apply {
                taskNameHelper = this
                setText(text, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so nothing is refetched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                updateRequestCode -> {
                    mViewModel.fetchComments()
                }
                attentionRequestCode -> {
                    mViewModel.changeTaskStatusRemote("Attention")
                    mViewModel.fetchComments()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // ViewModelProviders returns the same view model across configuration changes, so its ids
        // and context are reassigned on every onCreate.
        val dataBundle = intent.getSerializableExtra("Bundle") as DataBundle
        val model = ViewModelProviders.of(this)[TaskViewModel::class.java].apply {
            context = this@TaskDetailActivity
            accountId = dataBundle.accountId
            contactId = dataBundle.contactId
            orgId = dataBundle.organizationId
            region = dataBundle.region
        }
        status = dataBundle.status
        mCommentAdapter = TaskCommentAdapter(model.orgId, model.contactId, model.region)
        // taskDetails is set before fetchTaskDetail is called.
        model.taskDetails = dataBundle.task
        model.fetchTaskDetail()
        mViewModel = model
        attachmentUtils = AttachmentUtils(this)

        // The binding is made after the view model is configured, so the layout binds to a model
        // that already has its ids.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_detail)
        mBinding.setViewModel(mViewModel)
        mBinding.topList.adapter = attachmentAdapter
        mBinding.bottomList.adapter = mCommentAdapter
        mBinding.titleText.setOnClickListener {
            // titleText is the entry point for a plain comment; for closed tasks it is hidden
            // below.
            startAddComment(updateRequestCode)
        }

        // For a Closed task, adding comments is hidden and four text views are disabled and dimmed
        // to half opacity.
        if (CrisisEventStatus.Closed.status == status) {
            mBinding.apply {
                titleText.visibility = View.GONE
                footerText.isEnabled = false
                labelText.isEnabled = false
                actionText.isEnabled = false
                secondaryText.isEnabled = false
                footerText.alpha = .5f
                labelText.alpha = .5f
                actionText.alpha = .5f
                secondaryText.alpha = .5f
            }

        }
        // Needed for LiveData used in binding expressions to update the views.
        mBinding.lifecycleOwner = this@TaskDetailActivity
        mBinding.metaText2.setOnClickListener {
            // Falls back to an empty string when the task has not loaded yet.
            val taskName = mViewModel.taskLiveData.value?.name ?: ""
            setTaskName(taskName)
        }
        initToolbar()
        observeViewModel()
        attachmentAdapter.fileClickListener = object: FilesAdapter.OnFileClickListener {
            override fun onFileClick(file: FilesBean, position: Int, adapter: FilesAdapter) {
                // Items with mime type "Link" open in a browser. Other files need storage
                // permission before they download, and a row already downloading is skipped.
                if ("Link" == file.mimeType) {
                    openLink(file)
                } else {
                    file.run {
                        // 1: download in progress
                        if (loadState == 1) return
                        attachmentUtils.checkStoragePermission { startDownload(file, position, adapter) }
                    }
                }
            }
        }
        // Copies the listener reference, so it must run after the listener above is assigned;
        // comment attachments then behave like task attachments.
        mCommentAdapter.fileClickListener = attachmentAdapter.fileClickListener
        // imageLoader is unset until this injection runs, and reading it earlier throws.
        EBApplication.instance.component.inject(this)
    }

    /**
     * Maps download events to row load states: 1 when started, 2 on error and 6 on success. On
     * success it opens the file.
     */
    private class AttachmentDownloadCallback(
        private val adapter: FilesAdapter,
        private val position: Int,
        private val bean: FilesBean,
        private val activity: TaskDetailActivity
    ): FileDownloadCallback {
        override fun onError(msg: String?) {
            adapter.updateLoadState(position, 2)
            Toast.makeText(activity, "download failed", Toast.LENGTH_SHORT).show()
        }

        override fun onStart() {
            adapter.updateLoadState(position, 1)
        }

        override fun onSuccess(file: File) {
            adapter.updateLoadState(position, 6)
            val mime = ImageLoader.getMimeType(bean.fileOriginName)
            // With no original file name the file stays downloaded but is not opened.
            bean.fileOriginName?.let {
                FileOpener.downloadAndOpen(file, it, mime, activity)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_exit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Called after unregistering, when the screen is torn down.
        mViewModel.notifyCommentsChanged()
    }

    @Subscribe
    @MainThread
    fun onEvent(pubNubEvent: PubNubEvent) {
        // TASK_UPDATE expects the task id as a String and calls fetchTaskDetail.
        // CRISIS_TASK_UPDATE expects TaskEventData and calls loadTaskDetail. Events for other
        // tasks are ignored.
        with(pubNubEvent.eventData) {
            when(eventType) {
                EventType.PUBNUB_EVENT_TASK_UPDATE.type-> {
                    (data as String?)?.also {
                        if (mViewModel.taskId == it){
                            mViewModel.fetchTaskDetail()
                        }
                    }
                }
                EventType.PUBNUB_EVENT_CRISIS_TASK_UPDATE.type -> {
                    (data as? TaskEventData)?.also {
                        if (it.taskId == mViewModel.taskId){
                            mViewModel.loadTaskDetail()
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.menu_exit -> {
                openMainActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it
        // in the task, including this one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

}
