/*
 * Shows the current user's library task lists in a pull-to-refresh list backed by
 * TaskListViewModel. The first load, with sync, happens once the host activity exists; scrolling
 * to the end pages in older lists; a refresh or a tap on the container view reloads from the
 * newest. Between onActivityCreated and onDestroyView the fragment listens on EventBus, and
 * reloads or patches rows only when an event names the current user. requestRefresh may be called
 * before the activity is attached, and pendingRefresh carries that request into onActivityCreated.
 */
package app.tasklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.databinding.RefreshListBinding
import app.drawable.ProgressFragment
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.LibraryTaskListEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.ui.library.tasklist.detail.LibraryTaskListActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.widget.LoadMoreScrollListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LibraryTaskListFragment : ProgressFragment() {
    private val viewModel by lazy { ViewModelProviders.of(this).get(TaskListViewModel::class.java) }
    /**
     * Built on first use with appContext, so it must not be touched before the fragment is
     * attached.
     */
    private val adapter: TaskListAdapter by lazy {
        TaskListAdapter(appContext).apply {
            setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    FirebaseTracker.logEvent(
                        AnalyticsEvents.EVENT_LIBRARY_TASK_OPEN,
                        mapOf(AnalyticsEvents.EVENTS_PARAMS_ORG_SELECTED to preferences.getSelectedOrgIdLibrary())
                    )
                    // The item is marked read in place and its row redrawn, so the unread dot
                    // disappears before the view model is told and the detail screen opens.
                    val taskList = getItem(position)
                    taskList.isRead = true
                    notifyItemChanged(position)
                    viewModel.updateTaskListState(taskList, true)
                    startDetailActivity(taskList)
                }
            })
        }
    }

    /**
     * Set by requestRefresh when mActivity is not yet initialized; onActivityCreated runs the
     * deferred load and clears it.
     */
    private var pendingRefresh = false

    private lateinit var binding: RefreshListBinding

    private lateinit var mActivity: MainActivity
    /**
     * Only used to read the selected library org id for analytics parameters.
     */
    private var preferences: AppPreferences = AppPreferences.getInstance()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library_task, container, false)
        // Lets bound LiveData in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        // The host must be a MainActivity; otherwise the cast throws ClassCastException.
        mActivity = activity as MainActivity
        LibraryTaskSync.setActivity(mActivity)
        setupViews()
        // The initial load passes true, then updateEmptyState decides from the stored new-share
        // flag whether the reload container shows.
        viewModel.loadTaskListsAndSync(mActivity.currentUser, true)
        updateEmptyState()
        if (pendingRefresh) {
            // A refresh requested before attachment is replayed here with false, the same argument
            // the refresh paths use.
            viewModel.loadTaskLists(mActivity.currentUser, false)
            pendingRefresh = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Paging passes true and runs only while the view model reports older lists;
                // refresh paths pass false.
                if (viewModel.hasOlder) {
                    viewModel.loadTaskLists(mActivity.currentUser, true)
                }
            }
        })
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.color_alizarin))
        // Pull-to-refresh and a tap on the container both call loadTaskLists(user, false).
        binding.refreshLayout.setOnRefreshListener(this::onRefresh)
        binding.container.setOnClickListener(this::onFabClick)
        // Every emission replaces the adapter's whole item list; the reload container is shown and
        // logged only while hasNewer is true.
        viewModel.taskLists.observe(viewLifecycleOwner, { lists ->
            if (viewModel.hasNewer) { // new shares available: show the reload view
                binding.container.visibility = View.VISIBLE
                FirebaseTracker.logEvent(
                    AnalyticsEvents.EVENT_LIBRARY_TASK_LIST,
                    mapOf(AnalyticsEvents.EVENTS_PARAMS_ORG_SELECTED to preferences.getSelectedOrgIdLibrary())
                )
            }
            adapter.items_ = lists
        })

        viewModel.loadingMore.observe(viewLifecycleOwner, Observer {
            // A null value counts as false for the spinner.
            binding.refreshLayout.isRefreshing = it ?: false
            if (it == true) {
                // Once loading starts, the per-user new-share flag is cleared and the container
                // hidden, so a later updateEmptyState keeps it hidden until the flag is set again.
                AppPreferences.getInstance().setTasklistHaveNewShare(mActivity.currentUser.id.toString(), false)
                binding.container.visibility = View.GONE
            }
        })

        viewModel.refreshing.observe(viewLifecycleOwner, Observer {
            // The footer row shows while refreshing is true.
            adapter.footerVisible = it ?: false
        })
    }

    private fun onRefresh() {
        viewModel.loadTaskLists(mActivity.currentUser, false)
    }

    private fun onFabClick(v: View) {
        viewModel.loadTaskLists(mActivity.currentUser, false)
    }


    @Subscribe
    fun onEvent(pubNubEvent: PubNubEvent) {
        // Delete and share-update events carry a LibraryTaskList and trigger a reload only if the
        // current user's id, as a string, matches a contactId in libContacts; add events carry a
        // bare contact id string.
        when (pubNubEvent.eventData.eventType) {
            EventType.PUBNUB_LIBRARY_TASKLIST_DELETE.type,
            EventType.PUBNUB_LIBRARY_TASKLIST_SHARE_UPDATE.type -> {
                pubNubEvent.eventData.data?.let { data ->
                    val task = data as LibraryTaskList
                    val contact = task.libContacts?.firstOrNull { it.contactId == mActivity.currentUser.id.toString() }
                    contact?.let {
                        viewModel.loadTaskListsAndSync(mActivity.currentUser)
                    }
                }
            }
            EventType.PUBNUB_LIBRARY_TASKLIST_ADD.type -> {
                pubNubEvent.eventData.data?.let { data ->
                    val contactId = data as String
                    if (mActivity.currentUser.id.toString() == contactId) {
                        viewModel.loadTaskListsAndSync(mActivity.currentUser)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onLibraryTaskListEvent(event: LibraryTaskListEvent) {
        // Only item state updates are handled; the matching row is patched in place without a
        // reload.
        when(event.eventType) {
            LibraryTaskListEvent.ACTION_ITEM_STATE_UPDATE -> {
                val contact = event.data.libContacts?.firstOrNull { it.contactId == mActivity.currentUser.id.toString() }
                contact?.let {
                    adapter.updateTaskList(event.data)
                }
            }
        }
    }

    fun requestRefresh() {
        pendingRefresh = true
        // Before attachment only the flag is set; afterwards the load runs now and the flag is
        // cleared.
        if (this::mActivity.isInitialized) {
            viewModel.loadTaskLists(mActivity.currentUser, false)
            pendingRefresh = false
        }
    }

    fun updateEmptyState() {
        // Does nothing until mActivity is set; the analytics event is logged each time the
        // container is shown.
        if (this::mActivity.isInitialized) {
            if (AppPreferences.getInstance().isTasklistHaveNewShare(mActivity.currentUser.id.toString())) {
                binding.container.visibility = View.VISIBLE
                FirebaseTracker.logEvent(
                    AnalyticsEvents.EVENT_LIBRARY_TASK_LIST,
                    mapOf(AnalyticsEvents.EVENTS_PARAMS_ORG_SELECTED to preferences.getSelectedOrgIdLibrary())
                )
            } else {
                binding.container.visibility = View.GONE
            }
        }
    }

    fun refreshData() {
        // Requires mActivity to be initialized, or Kotlin throws
        // UninitializedPropertyAccessException.
        viewModel.loadTaskListsAndSync(mActivity.currentUser, true)
        updateEmptyState()
    }

    private fun startDetailActivity(taskList: LibraryTaskList) {
        val intent = Intent(appContext, LibraryTaskListActivity::class.java)
        // The entity goes into the intent under the key "Bundle".
        intent.putExtra("Bundle", taskList)
        startActivity(intent)
    }
}
