/*
 * Shows an event's task lists in a RecyclerView and keeps them up to date. onActivityCreated
 * registers the fragment on the default EventBus, installs a MyTaskAdapter whose clicks go to the
 * host EventActivity, and observes the view model's task lists and loading flag. The view model
 * turns each task-list emission into display items, and the first emission also starts one
 * fetchTaskLists call. Bus messages about the same event trigger further fetches or reloads, and
 * onDestroyView unregisters the bus.
 */
package app.crisis2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.ViewModelProviders
import app.databinding.MyTaskFragmentBinding
import app.drawable.ProgressFragment
import app.notify.TaskEventData
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EventTaskFragment : ProgressFragment() {

    private lateinit var binding: MyTaskFragmentBinding
    private lateinit var mActivity: EventActivity
    /**
     * Never reset, so the fetch in updateTasks runs once per fragment instance, even if the view
     * is recreated.
     */
    private var firstLoad = true

    private val viewModel: CrisisEventViewModel by lazy {
        ViewModelProviders.of(this).get(CrisisEventViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be an EventActivity, or this cast throws; its event feeds every load
        // below, so it is set before setupAdapter.
        this.mActivity = getActivity() as EventActivity
        EventBus.getDefault().register(this)
        // The adapter is installed before the observers so the cast in updateTasks finds a
        // MyTaskAdapter.
        setupAdapter()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MyTaskFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration from onActivityCreated so bus events stop reaching a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this)
    }

    private fun observeViewModel() {
        viewModel.getTaskLists().observe(this.viewLifecycleOwner) { taskLists ->
            updateTasks(taskLists)
        }
        viewModel.getLoading().observe(this.viewLifecycleOwner) { loading ->
            onLoadingChanged(loading)
        }
    }

    private fun updateTasks(taskLists: List<CrisisTaskList>) {
        val adapter = this.binding.recyclerView.adapter as MyTaskAdapter
        adapter.setItems(viewModel.buildDisplayItems(taskLists))
        // After the first list is shown, one fetchTaskLists call is made with the activity's
        // event; later emissions only replace the adapter items.
        if (firstLoad) {
            firstLoad = false
            val event = this.mActivity.event
            this.viewModel.fetchTaskLists(
                event.contactId,
                event.organizationId,
                this.viewModel.getTaskListIds(event),
                event.id,
                event.region,
                event.eventStatus
            )
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        binding.setLoading(isLoading)
    }

    @MainThread
    @Subscribe
    fun onEvent(pubNubEvent: PubNubEvent) {
        val type = pubNubEvent.eventData.eventType
        // For a general event update the payload is taken to be the event id, and only a match
        // with this screen's event refetches, passing false as the last argument.
        if (type == EventType.PUBNUB_EVENT_UPDATE.type) {
            val event = mActivity.event
            val id = event.id
            if (id == pubNubEvent.eventData.data as String) {
                val contactId = event.contactId
                val orgId = event.organizationId
                val ids = viewModel.getTaskListIds(event)
                val eventId = event.id
                val region = event.region
                val eventStatus = event.eventStatus
                viewModel.fetchTaskLists(contactId, orgId, ids, eventId, region, eventStatus, false)
            }
        } else if (type == EventType.PUBNUB_EVENT_CRISIS_TASK_UPDATE.type) {
            val data = pubNubEvent.eventData.data
            if (data is TaskEventData) {
                val eventId = data.eventId
                if (eventId == mActivity.event.id) {
                    viewModel.loadTaskListsForEvent(mActivity.event.id, mActivity.event)
                }
            }
        }
    }

    @Subscribe
    fun onMessagesEvent(event: MessagesEvent) {
        // Only task-state changes reload; every other MessagesEvent type is ignored.
        if (event.eventType == MessagesEvent.ACTION_CHANGE_TASK_STATE) {
            viewModel.loadTaskListsForEvent(mActivity.event.id, mActivity.event)
        }
    }

    /**
     * Starts loading task lists for the activity's event and sends title clicks to openTaskList
     * and task clicks to openTaskDetail; the adapter starts empty because null items become an
     * empty list.
     */
    fun setupAdapter() {
        viewModel.loadTaskLists(mActivity.event)
        binding.recyclerView.adapter = MyTaskAdapter(appContext, null)
            .setTitleItemClickListener(object: MyTaskAdapter.TitleItemClickListener {
                override fun onTitleItemClick(item: CrisisTaskList) {
                    mActivity.openTaskList(item);
                }
            })
            .setTaskItemClickListener(object: MyTaskAdapter.TaskItemClickListener {
                override fun onTaskItemClick(item: CrisisTask) {
                    mActivity.openTaskDetail(item);
                }
            })
    }
}
