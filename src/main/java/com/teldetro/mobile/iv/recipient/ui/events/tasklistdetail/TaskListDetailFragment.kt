/*
 * Shows one crisis task list as a header with name, owner and completion progress above a
 * RecyclerView of its tasks, all fed from the hosting TaskListActivity's view model. onCreateView
 * inflates the binding first. onActivityCreated then takes the activity, registers with EventBus,
 * wires the views and starts observing the LiveData, and each task-list emission rebuilds the
 * header and the adapter items through bindTaskList. EventBus keeps the screen current in two
 * ways: a local task-state message patches the task last tapped and rebinds, and a PubNub update
 * for this list triggers a silent refetch whose result comes back through the same LiveData.
 * Registration in onActivityCreated is paired with unregistration in onDestroyView.
 */
package com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.drawable.ActionBarFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.BaseDataItem
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import app.crisis2.MyTaskAdapter
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import app.databinding.TaskDetailBindingBase
import app.notify.TaskEventData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.text.ExpandableTextHelper
import java.util.Locale

class TaskListDetailFragment : ActionBarFragment() {

    /**
     * Created on the first title click and reused afterwards, so every later title goes through
     * the same helper attached to tvTitle.
     */
    private var titleHelper: ExpandableTextHelper? = null
    /**
     * Assigned in onActivityCreated, and every observer and EventBus handler reads it, so they
     * depend on that callback having run first.
     */
    private lateinit var taskListActivity: TaskListActivity


    /**
     * The task last tapped in the list. It stays null until a tap, and in that case the
     * state-change patch is skipped but the rebind still runs.
     */
    private var selectedTask: CrisisTask? = null

    private lateinit var binding: TaskDetailBindingBase


    // ─────────────────────────────────────────────────────────────
    // EventBus: local message
    // ─────────────────────────────────────────────────────────────
    @Subscribe
    fun onMessagesEvent(msg: MessagesEvent) {
        // Only task-state changes are handled here; every other MessagesEvent type is ignored.
        if (msg.eventType == MessagesEvent.ACTION_CHANGE_TASK_STATE) {
            // This can arrive off the main thread. Post to UI.
            taskListActivity.runOnUiThread {
                updateTaskFromEvent(msg)
            }
        }
    }

    // ─────────────────────────────────────────────────────────────
    // EventBus: update selected task and refresh from VM's dataset
    // ─────────────────────────────────────────────────────────────
    private fun updateTaskFromEvent(msg: MessagesEvent) {
        // The cast throws if the event carries anything other than a CrisisTask.
        val updated = msg.data as CrisisTask

        // Keep in-memory
        selectedTask?.crisisTaskStatus = updated.crisisTaskStatus
        selectedTask?.taskCommentsNum  = updated.taskCommentsNum

        // Rebinding from the current LiveData value recounts completed tasks, so when selectedTask
        // is the same object held in that list, its new status reaches the progress bar.
        bindTaskList(taskListActivity.viewModel.taskListLiveData.value)
    }


    // ─────────────────────────────────────────────────────────────
    // Binding: header/progress + adapter items
    // ─────────────────────────────────────────────────────────────
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties both observers to the view, so they stop
        // delivering once the view is destroyed.
        taskListActivity.viewModel.taskListLiveData.observe(viewLifecycleOwner, Observer { taskList ->
            forwardTaskList(taskList)
        })
        taskListActivity.viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { isLoading ->
            forwardLoading(isLoading)
        })
    }

    private fun forwardTaskList(taskList: CrisisTaskList?) {
        bindTaskList(taskList)
    }

    private fun forwardLoading(isLoading: Boolean) {
        binding.setLoading(isLoading)
    }

    private fun bindTaskList(taskList: CrisisTaskList?) {
        // A null list means nothing was returned or loaded. It shows 0/0 and empties the adapter,
        // but the title and owner from the previous bind stay on screen.
        if (taskList == null) {
            binding.tvProgress.text = getString(R.string.progress).uppercase(Locale.getDefault()) + ": 0/0"
            binding.pbProgress.max = 0
            binding.pbProgress.progress = 0

            // This cast relies on setupViews having installed a MyTaskAdapter, which holds because
            // onActivityCreated calls setupViews before observeViewModel.
            val adapter = binding.rvTask.adapter as MyTaskAdapter
            adapter.setItems(ArrayList())
        } else {
            val items: ArrayList<BaseDataItem> = taskListActivity.viewModel.markTaskPositions(taskList)
            // Tasks marked NotApplicable are left out of the total, so five tasks with one
            // NotApplicable give a total of 4. A null task array gives 0.
            val totalTask = taskList.crisisTasks?.count { it.crisisTaskStatus != "NotApplicable" } ?: 0
            // countCompletedTasks reads the view model's current value rather than the taskList
            // argument, and it counts every Completed task. With 3 Completed out of 4 applicable
            // tasks, the header shows "PROGRESS: 3/4".
            val completedTask = taskListActivity.viewModel.countCompletedTasks()

            // The number in the title is the applicable total computed above, for example "Setup
            // (4)".
            binding.tvTitle.text = "${taskList.name} ($totalTask)"
            binding.tvOwner.text = getString(R.string.owner) + ": " + (taskList.owner?.showName ?: "")
            binding.tvProgress.text = getString(R.string.progress).uppercase(Locale.getDefault()) + ": $completedTask/$totalTask"
            binding.pbProgress.max = totalTask
            binding.pbProgress.progress = completedTask

            val adapter = binding.rvTask.adapter as MyTaskAdapter
            adapter.setItems(items)
        }
    }

    // ─────────────────────────────────────────────────────────────
    // Title expand/collapse helper
    // ─────────────────────────────────────────────────────────────
    private fun onTitleClick(view: View) {
        // Passes the name of the currently loaded list, or an empty string when no list is loaded.
        showTitle(taskListActivity.viewModel.taskListLiveData.value?.name ?: "")
    }

    fun showTitle(title: String) {
        if (titleHelper == null) {
            titleHelper = ExpandableTextHelper(binding.tvTitle)
        }
        titleHelper!!.setText(title)
    }

    // ─────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if this fragment is hosted by any other activity.
        taskListActivity = activity as TaskListActivity
        // Handlers can fire as soon as registration happens, and they touch binding and
        // taskListActivity, so both must already be set at this point.
        EventBus.getDefault().register(this)
        setupViews()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<TaskDetailBindingBase>(
            inflater,
            R.layout.fragment_event_task_full,
            container,
            false
        )
        // Makes this fragment the lifecycle owner so LiveData-backed binding expressions update on
        // their own.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here keeps EventBus handlers from reaching a binding whose view has been
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    fun setupViews() {
        binding.appBar.toolbar.elevation = 0F
        // The toolbar title is deliberately blank; the list name is shown in tvTitle instead.
        setupToolbar(binding.appBar.toolbar) { "" }
        val colorTaskBg = ContextCompat.getColor(appContext, R.color.task_banner_bg)
        EBActionBarUtils.setActionBarColors(activity, binding.appBar.toolbar, Color.WHITE, colorTaskBg)
        ScreenUtil.setSystemBarColorInt(activity, colorTaskBg)

        // Init adapter
        binding.rvTask.adapter = MyTaskAdapter(appContext, null)
            .setTaskItemClickListener(object : MyTaskAdapter.TaskItemClickListener {

                override fun onTaskItemClick(item: CrisisTask) {
                    // Remembering the tapped task lets a later ACTION_CHANGE_TASK_STATE message
                    // patch its status and comment count.
                    selectedTask = item
                    taskListActivity.openTaskDetail(item)
                }
            })

        binding.tvTitle.setOnClickListener { onTitleClick(it) }
    }

    // EventBus: PubNub events
    // ─────────────────────────────────────────────────────────────
    @Subscribe
    fun onEvent(event: PubNubEvent) {
        // Two PubNub event types trigger a refetch. A task-list update carries the list id as a
        // String, and a crisis-task update carries a TaskEventData.
        val isTaskListUpdate = event.eventData.eventType == EventType.PUBNUB_EVENT_TASKLIST_UPDATE.type
        if (isTaskListUpdate) {
            val taskListId = taskListActivity.viewModel.taskListLiveData.value?.id
            // The cast throws if a task-list update carries anything other than a String.
            val eventTaskListId = event.eventData.data as String
            // Only events for the list shown here cause a refetch, and isShowCommonLoading false
            // keeps the loading indicator from flashing.
            if (taskListId == eventTaskListId) {
                taskListActivity.viewModel.fetchTaskLists(
                    contactId = taskListActivity.data.contactId,
                    organizationId = taskListActivity.data.organizationId,
                    taskListIds = taskListActivity.data.tasks.id,
                    region = taskListActivity.data.region,
                    isShowCommonLoading = false
                )
            }
        } else if (event.eventData.eventType == EventType.PUBNUB_EVENT_CRISIS_TASK_UPDATE.type) {
            val eventData = event.eventData.data
            // Payloads that are not TaskEventData are ignored.
            if (eventData != null && eventData is TaskEventData) {
                val taskListId = taskListActivity.viewModel.taskListLiveData.value?.id
                val eventTaskListId = eventData.taskListId
                if (eventTaskListId == taskListId) {
                    taskListActivity.viewModel.fetchTaskLists(
                        contactId = taskListActivity.data.contactId,
                        organizationId = taskListActivity.data.organizationId,
                        taskListIds = taskListActivity.data.tasks.id,
                        region = taskListActivity.data.region,
                        isShowCommonLoading = false
                    )
                }
            }
        }
    }
}
