/*
 * Shows one library task list, with its name, owner and tasks, under a coloured toolbar. The list
 * comes from the hosting LibraryTaskListActivity and is handed to a fragment-scoped view model. It
 * reaches the screen only through that view model's selectedTaskList LiveData, which bindTaskList
 * turns into text and adapter rows. EventBus update events for the same list id are passed back
 * into the view model, so the same observer refreshes the screen.
 */
package app.library2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.SwitchableListBinding
import app.drawable.ActionBarFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.ui.library.tasklist.detail.LibraryTaskListActivity
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import app.ui.text.ExpandableTextHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LibraryTaskDetailFragment : ActionBarFragment() {

   private lateinit var binding: SwitchableListBinding
   private lateinit var mTaskList: LibraryTaskList
   /**
    * Lazy, so appContext is first read when initViews attaches the adapter.
    */
   private val adapter by lazy { LibraryTaskAdapter(appContext) }
   private val viewModel by lazy { ViewModelProviders.of(this).get(TaskListViewModel::class.java) }
   private var titleHelper: ExpandableTextHelper? = null

   /**
    * Builds the helper around secondaryText on the first call and reuses it after that.
    * onDestroyView clears it, so a rebuilt view gets a new helper.
    */
   fun setTitle(text: String) {
      if (titleHelper == null) {
         titleHelper = ExpandableTextHelper(binding.secondaryText)
      }
      titleHelper!!.setText(text)
   }

   private fun bindTaskList(taskList: LibraryTaskList?) {
      // A null list, as the LiveData allows, leaves the screen unchanged.
      taskList?.let {
         binding.secondaryText.text = taskList.name
         // A missing owner leaves the text blank after the prefix instead of showing null.
         binding.primaryText.text = getString(R.string.owner) + ": " + (taskList.owner?.showName ?: "")

         binding.secondaryText.setOnClickListener { setTitle(taskList.name ?: "") }
         // Rows come from the view model's annotateTasks result, not from taskList directly.
         adapter.items_ = viewModel.annotateTasks(taskList)
      }
   }

   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)

      // Registration is paired with unregister in onDestroyView.
      EventBus.getDefault().register(this)

      // The cast means this fragment can only be hosted by LibraryTaskListActivity. mTaskList must
      // be set here before onEvent reads its id.
      mTaskList = (activity as LibraryTaskListActivity).data
      viewModel.selectTaskList(mTaskList)

      initViews()
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      binding = DataBindingUtil.inflate(
         inflater,
         R.layout.fragment_library_task_full,
         container,
         false
      )
      binding.lifecycleOwner = this@LibraryTaskDetailFragment

      return binding.root
   }

   override fun onDestroyView() {
      super.onDestroyView()

      EventBus.getDefault().unregister(this)
      titleHelper = null
   }

   @Subscribe
   fun onEvent(pubNubEvent: PubNubEvent) {
      // Only updates that carry a payload with the same id as the shown list reach the view model.
      // Updates for other lists are ignored.
      when (pubNubEvent.eventData.eventType) {
         EventType.PUBNUB_LIBRARY_TASKLIST_UPDATE.type -> {
            if (pubNubEvent.eventData.data != null) {
               val taskList = pubNubEvent.eventData.data as LibraryTaskList
               if (mTaskList.id == taskList.id) {
                  viewModel.loadTaskList(taskList)
               }
            }
         }
         EventType.PUBNUB_LIBRARY_TASKLIST_DELETE.type -> {
         }
      }
   }

   fun initViews() {
      binding.appBar.toolbar.elevation = 0f
      setupToolbar(binding.appBar.toolbar) { "" }

      // The same banner colour tints both the toolbar and the system bar.
      val color = ContextCompat.getColor(appContext, R.color.task_banner_bg)
      EBActionBarUtils.setActionBarColors(activity, binding.appBar.toolbar, Color.WHITE, color)
      ScreenUtil.setSystemBarColorInt(activity, color)

      binding.list.adapter = adapter

      // Observed with viewLifecycleOwner, so observers stop with the view and do not pile up when
      // the view is rebuilt.
      viewModel.selectedTaskList.observe(
         viewLifecycleOwner,
         Observer<LibraryTaskList?> { bindTaskList(it) })

      viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> { loading ->
         binding.setEnabled(loading)
      })
   }
}
