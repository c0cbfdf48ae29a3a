/*
 * Drives the crisis task detail screen. It first shows the task the caller put in taskDetails. It
 * then keeps that task, its files and its comments in LiveData, reading them from
 * CrisisTaskRepository and refreshing them from the API. Callers set taskDetails, orgId, contactId
 * and region before any request, since every request sends them. Each network or database step
 * runs as a one-shot Observable on the io scheduler and delivers on the main thread. Fetched data
 * is written to the database and then either reloaded through loadTaskDetail or posted straight to
 * the LiveData.
 */
package app.ui.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.CrisisTaskRepository
import app.api.config.ApiConfig
import app.filecache.FileCacheManager
import app.filecache.FileDownloadCallback
import app.notify.TaskEventData
import app.verification.ConsumableValue
import app.verification.ResultHolder
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEventData
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * State of the crisis task detail screen: the task, its status, attachments and comments, read
 * from the database and refreshed from the server. Messages: 0 loading, 1 dismiss, 3 toast,
 * 6 ask for a comment before the task is set to Attention.
 */
class TaskViewModel : ViewModel() {

    var context: Context? = null
    lateinit var accountId: String
    lateinit var contactId: String
    lateinit var orgId: String
    /**
     * Picks the API service and the token: US uses the environment token and every other region
     * the production token. Defaults to US.
     */
    var region: Account.Region = Account.Region.US
    /**
     * While this is null, fetchTaskDetail, loadTaskDetail and notifyCommentsChanged return at once
     * and taskId is empty. loadTaskDetail replaces it with the stored copy.
     */
    var taskDetails: CrisisTask? = null

    /**
     * Empty while taskDetails or its id is null, so requests made then carry an empty id.
     */
    val taskId: String
        get() = taskDetails?.id.orEmpty()

    val taskLiveData = MutableLiveData<CrisisTask>()
    val statusLiveData = MutableLiveData<String>()
    val filesLiveData = MutableLiveData<List<FilesBean>>()
    val commentsLiveData = MutableLiveData<List<TaskComment>>()
    /**
     * A status change posts code 0 before the request and code 1 when it ends; on failure code 3
     * with text follows code 1.
     */
    val messageLiveData = MutableLiveData<ConsumableValue<ResultHolder>>()

    /**
     * Created on first use, so EBLibUtils.application must be set by then, or the !! throws.
     */
    private val repository by lazy { CrisisTaskRepository.getInstance(EBLibUtils.application!!) }

    /** The status views of the detail layout set the task to the status they stand for. */
    val clickListener = View.OnClickListener { view ->
        val status = when (view.id) {
            // Each status view maps to the string that is sent to the server and stored; a click
            // on any other view does nothing.
            R.id.tv_not_started -> "Active"
            R.id.tv_in_progress -> "InProgress"
            R.id.tv_attention -> "Attention"
            R.id.tv_done -> "Completed"
            R.id.tv_na -> "NotApplicable"
            else -> return@OnClickListener
        }
        // Clicking the status already shown sends nothing.
        if (status == statusLiveData.value) return@OnClickListener
        // Attention is not sent here; the change is left to whatever handles message 6.
        if (status == "Attention") {
            messageLiveData.value = ConsumableValue(ResultHolder(6))
        } else {
            changeTaskStatusRemote(status)
        }
    }

    private fun token(): String =
        if (region === Account.Region.US) ApiConfig.environmentToken else ApiConfig.prodToken()

    /** Shows the stored task, then asks the server for the latest one and stores it. */
    @SuppressLint("CheckResult")
    fun fetchTaskDetail() {
        // The stored copy is shown first, so the screen has data before the network answers.
        loadTaskDetail()
        val task = taskDetails ?: return
        Observable.fromCallable {
            // execute() blocks, which is why the call sits inside fromCallable on the io
            // scheduler. A null body skips the save, but the reload still runs.
            val remote = ApiClient.getService(region)
                .getTaskDetail(token(), orgId, contactId, task.id).execute().body()
            if (remote != null) {
                // The taskListId comes from the local task, not from the response.
                repository.saveTaskDetail(remote, task.taskListId)
            }
            // The value only signals completion. onNext reloads from the database so the screen
            // shows what was saved; an error only prints its stack trace, and the screen keeps the
            // stored copy.
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadTaskDetail() }, { it.printStackTrace() })
    }

    /**
     * Shows the task at hand at once (the layout's adapters take a task, not null), then reads the
     * task, its files and its comments from the database.
     */
    @SuppressLint("CheckResult")
    fun loadTaskDetail() {
        val fallback = taskDetails ?: return
        // Only the first load posts the fallback, so a later reload does not show the old task
        // again before the database answers.
        if (taskLiveData.value == null) {
            taskLiveData.value = fallback
            statusLiveData.value = fallback.crisisTaskStatus
        }
        Observable.fromCallable {
            // If the task is not in the database, the one in memory is used, and files and
            // comments are still read for its id.
            val task = repository.getTask(fallback.id) ?: fallback
            val files = repository.getTaskFiles(task.id)
            val comments = repository.getTaskComments(task.id)
            Triple(task, files, comments)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (task, files, comments) ->
                taskDetails = task
                taskLiveData.value = task
                statusLiveData.value = task.crisisTaskStatus
                // Each file becomes a FilesBean row, marked loaded when the file is already
                // cached.
                filesLiveData.value = files.map { toFilesBean(it) }
                // onEach calls initAttachments on every comment and passes the same list on.
                commentsLiveData.value = comments.onEach { it.initAttachments() }
            }, { it.printStackTrace() })
    }

    /** Fetches every comment of the task and replaces the stored ones. */
    @SuppressLint("CheckResult")
    fun fetchComments() {
        // The id is read on the calling thread, before the request starts.
        val id = taskId
        Observable.fromCallable {
            // A null body or null data gives an empty list, so the screen then shows no comments.
            val comments = ApiClient.getService(region)
                .getTaskComments(token(), orgId, contactId, id, "CRISISTASK", 1, 10000)
                .execute().body()?.data ?: emptyList()
            // Each fetched comment gets this task's id so it is stored and read under it.
            comments.forEach { it.taskId = id }
            // Comments of a task missing from the database are shown but not stored. For a stored
            // task the count is also written, so 3 fetched comments pass 3 to updateTaskFlag.
            if (repository.hasTask(id)) {
                repository.replaceTaskComments(comments, id)
                repository.updateTaskFlag(comments.size, id)
            }
            comments
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ comments ->
                commentsLiveData.value = comments.onEach { it.initAttachments() }
            }, { it.printStackTrace() })
    }

    /** Sends the new status; on success it is stored and shown. */
    @SuppressLint("CheckResult")
    fun changeTaskStatusRemote(status: String) {
        val id = taskId
        // The loading code goes out before the request, and code 1 follows in either outcome.
        messageLiveData.value = ConsumableValue(ResultHolder(0))
        Observable.fromCallable {
            val response = ApiClient.getService(region)
                .changeTaskStatus(id, contactId, status, token(), orgId, contactId).execute()
            // isSuccessful is false for any status outside 200–299. That answer becomes an error,
            // so the database is not touched and the failure branch runs.
            if (!response.isSuccessful) {
                throw IllegalStateException("HTTP " + response.code())
            }
            // The database is updated only after the server has accepted the change.
            repository.updateTaskState(status, id)
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                messageLiveData.value = ConsumableValue(ResultHolder(1))
                // The in-memory task changes too, so loadTaskDetail's fallback carries the new
                // status.
                taskDetails?.crisisTaskStatus = status
                // The click listener compares against this value, so a second click on the same
                // status sends nothing.
                statusLiveData.value = status
            }, {
                it.printStackTrace()
                // Code 1 is set first and then code 3 with the service_unavailable text; the text
                // is null if the application is not set.
                messageLiveData.value = ConsumableValue(ResultHolder(1))
                messageLiveData.value = ConsumableValue(
                    ResultHolder(3, EBLibUtils.application?.getString(R.string.service_unavailable))
                )
            })
    }

    fun downloadFile(file: FilesBean, orgId: String, contactId: String, callback: FileDownloadCallback) {
        // The region field picks the service, while orgId and contactId come from the arguments,
        // not from this view model's fields.
        FileCacheManager.fetchFile(file, orgId, contactId, region, callback)
    }

    /** Tells the task list screens that the comments of this task changed. */
    fun notifyCommentsChanged() {
        // Nothing is posted without a task.
        val task = taskDetails ?: return
        // The event carries the task list id and task id after a null first argument, and it is
        // posted on the default EventBus.
        EventBus.getDefault().post(
            PubNubEvent(
                PubNubEventData(
                    EventType.PUBNUB_EVENT_CRISIS_TASK_UPDATE.type,
                    TaskEventData(null, task.taskListId, task.id)
                )
            )
        )
    }

    private fun toFilesBean(file: TaskFile): FilesBean {
        val bean = FilesBean()
        bean.fileId = file.fileId
        // The display name falls back to the original file name from the metadata; both can be
        // null.
        bean.fileName = file.name ?: file.metadata?.originalFileName
        bean.fileOriginName = file.metadata?.originalFileName
        bean.link = file.fileLink
        // Link documents get the mime type Link; other files take the content type from the
        // metadata, which may be null.
        bean.mimeType = if ("Link" == file.documentType) "Link" else file.metadata?.contentType
        // loadState is set only for cached files; any other file keeps FilesBean's default.
        if (FileCacheManager.isCached(bean)) {
            bean.loadState = FilesBean.FILE_STATE_LOADED
        }
        return bean
    }
}
