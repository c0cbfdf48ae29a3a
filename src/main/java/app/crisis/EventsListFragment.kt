/*
 * Fragment that lists crisis events with pull-to-refresh, load-more paging, a persisted "new
 * events" banner and entries that open the dashboard and trackers screens. onCreateView sets the
 * binding and ViewModel, then onActivityCreated registers with EventBus and calls setupViews,
 * which builds the adapter and starts observing the ViewModel's LiveData. The companion helpers
 * receive those LiveData values and click events and update the views, so binding, eventsViewModel
 * and adapter must all be assigned before any observer fires. The banner's state lives in the
 * EBAppSettings flag "show_new_events_toast", which is read when views are built and cleared
 * whenever the banner is hidden.
 */
package app.crisis

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.databinding.FragmentEventsBinding
import app.drawable.ProgressFragment
import app.ui.dialog.ActionSheetDialog

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.events.EventsClosedActivity
import com.teldetro.mobile.iv.recipient.ui.events.dashboard.DashBoardListActivity
import com.teldetro.mobile.iv.recipient.ui.events.request.RequestListActivity
import com.teldetro.mobile.iv.recipient.ui.events.tracker.TrackersListActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.widget.LoadMoreScrollListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventsListFragment : ProgressFragment() {
    private lateinit var binding: FragmentEventsBinding
    private lateinit var eventsViewModel: CrisisEventsViewModel
    private lateinit var adapter: CrisisEventAdapter
    /**
     * Only the first events emission may trigger the automatic refresh in onEventsLoaded.
     */
    private var isFirstLoad = true

    companion object {

        /**
         * Any change in euLoading hides the banner; the spinner shows only for an explicit true,
         * so null counts as not loading.
         */
        private fun onLoadingChanged(fragment: EventsListFragment, isLoading: Boolean?) {
            fragment.hideNewEventsToast()
            fragment.binding.eventsRefreshLayout.isRefreshing = isLoading == true
        }

        /**
         * The footer row shows only while usLoading is exactly true.
         */
        private fun updateLoadingMore(fragment: EventsListFragment, isLoading: Boolean?) {
            fragment.adapter.setFooterVisible(isLoading == true)
        }

        /**
         * On the first emission only, a null or empty list starts refreshEvents(false); later
         * empty lists are shown as they are. The ViewModel is told about the list before the
         * adapter receives it.
         */
        private fun onEventsLoaded(fragment: EventsListFragment, eventsViewModel: CrisisEventsViewModel, events: List<CrisisEvent>?) {
            if (fragment.isFirstLoad) {
                fragment.isFirstLoad = false
                // If we have no events at start, refresh the events
                if (events.isNullOrEmpty()) {
                    eventsViewModel.refreshEvents(false)
                }
            }
            eventsViewModel.onEventsLoaded(events!!)
            fragment.adapter.replaceEvents(events)
        }

        private fun updateEmptyState(fragment: EventsListFragment, hasEvents: Boolean?) {
            // topRelativeLayout is the dashboard entry; it shows only when hasEvents is exactly
            // true, and null or false hides it.
            fragment.binding.topRelativeLayout.visibility = if (hasEvents == true) View.VISIBLE else View.GONE
        }

        private fun onRefresh(fragment: EventsListFragment) {
            fragment.hideNewEventsToast()
            val eventsViewModel = fragment.eventsViewModel
            // A pull while euLoading is true starts no second request, so refreshes do not
            // overlap.
            if (eventsViewModel.euLoading.value != true) {
                eventsViewModel.refreshEvents()
            }
        }

        /**
         * Unlike onRefresh, this path refreshes without checking euLoading.
         */
        private fun onNewEventsToastClick(fragment: EventsListFragment, view: View) {
            fragment.hideNewEventsToast()
            fragment.eventsViewModel.refreshEvents()
        }

        private fun onDashboardClick(appPreferences: AppPreferences, fragment: EventsListFragment, view: View) {
            // Logs the screen event with the selected organisation id before opening the dashboard
            // list.
            mapOf(AnalyticsEvents.SCREEN_NAME to appPreferences.selectedOrgIdEvents)?.let {
                FirebaseTracker.logEvent(AnalyticsEvents.EVENT_TYPE_DASHBOARD_SCREEN, it)
            }
            fragment.startActivity(Intent(fragment.activity, DashBoardListActivity::class.java))
        }

        private fun onTrackersClick(appPreferences: AppPreferences, fragment: EventsListFragment, view: View) {
            mapOf(AnalyticsEvents.SCREEN_NAME to appPreferences.selectedOrgIdEvents)?.let {
                FirebaseTracker.logEvent(AnalyticsEvents.EVENT_TYPE_TRACKERS_SCREEN, it)
            }
            fragment.startActivity(Intent(fragment.activity, TrackersListActivity::class.java))
        }
    }

    /**
     * Adds 13 raw pixels below every item; the value is not converted from dp, so the gap varies
     * with screen density.
     */
    class ItemSpacing : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = 13
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventsBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same ViewModel instance is returned across configuration
        // changes.
        eventsViewModel = ViewModelProviders.of(this)[CrisisEventsViewModel::class.java]
        binding.viewModel = eventsViewModel
        val appPreferences = AppPreferences.getInstance()
        // The banner starts from the persisted flag, which defaults to false when it was never
        // saved.
        val hasNewEvents = EBAppSettings.getValue("show_new_events_toast", false)
        binding.bottomLinearLayout.visibility = if (!hasNewEvents) View.GONE else View.VISIBLE
        binding.bottomLinearLayout.setOnClickListener { onNewEventsToastClick(this, it) }
        binding.topRelativeLayout.setOnClickListener { onDashboardClick(appPreferences, this, it) }
        binding.bottomRelativeLayout.setOnClickListener { onTrackersClick(appPreferences, this, it) }
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Re-reads the persisted flag without clearing it, so callers can show the banner after the
     * flag is set elsewhere.
     */
    fun updateNewEventsToast() {
        val hasNewEvents = EBAppSettings.getValue("show_new_events_toast", false)
        binding.bottomLinearLayout.visibility = if (!hasNewEvents) View.GONE else View.VISIBLE
    }

    /**
     * Clearing the persisted flag as well as hiding the view keeps the banner hidden the next time
     * onCreateView runs.
     */
    fun hideNewEventsToast() {
        EBAppSettings.saveValue("show_new_events_toast", false)
        binding.bottomLinearLayout.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onActivityCreated, so events are not delivered after the
        // view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. A full refresh event reloads events, not as a load-more, and
     * recounts hasEvents. A local event only recounts, and only when activeFlag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CrisisEventEvent) {
        if (event.eventType == CrisisEventEvent.ACTION_REFRESH_CRISIS_EVENT) {
            eventsViewModel.refreshEvents(false)
            eventsViewModel.refreshHasEvents()
        }
        if (event.eventType == CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT) {
            if (eventsViewModel.activeFlag.get()) eventsViewModel.refreshHasEvents()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        // activeFlag is true only when hosted by MainActivity; it gates the options menu and the
        // local refresh handling.
        eventsViewModel.activeFlag.set(activity is MainActivity)
        setupViews()
    }

    fun setupViews() {
        setHasOptionsMenu(eventsViewModel.activeFlag.get())
        // The adapter must exist before the observers below are attached, because their callbacks
        // use it.
        adapter = CrisisEventAdapter(null)
        binding.eventsRefreshLayout.setColorSchemeColors(ContextCompat.getColor(appContext, R.color.color_alizarin))
        binding.eventsRecyclerView.adapter = adapter
        binding.eventsRecyclerView.addItemDecoration(ItemSpacing())
        binding.eventsRefreshLayout.setOnRefreshListener { onRefresh(this) }
        binding.eventsRecyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Next page is requested only while the footer shows and both loading flags are
                // explicitly false; a null ViewModel or null value blocks it.
                if (this@EventsListFragment.adapter.isFooterVisible() &&
                        binding.viewModel?.euLoading?.value == false &&
                        binding.viewModel?.usLoading?.value == false) {
                    eventsViewModel.refreshEvents(true)
                }
            }
        })
        // The footer row, which onLoadMore needs, shows while the last load reported more events.
        eventsViewModel.hasMore.observe(viewLifecycleOwner, Observer { adapter.setShowFooter(it == true) })

        binding.viewModel?.apply {
            // Asks the ViewModel to recompute hasEvents before the observers are attached.
            refreshHasEvents()
            euLoading.observe(this@EventsListFragment.viewLifecycleOwner, Observer { onLoadingChanged(this@EventsListFragment, it) })
            usLoading.observe(this@EventsListFragment.viewLifecycleOwner, Observer { updateLoadingMore(this@EventsListFragment, it) })
            // Passes the ViewModel itself so onEventsLoaded can start the first refresh and report
            // the loaded list.
            events.observe(this@EventsListFragment.viewLifecycleOwner, Observer { onEventsLoaded(this@EventsListFragment, this, it) })
            hasEvents.observe(this@EventsListFragment.viewLifecycleOwner, Observer { updateEmptyState(this@EventsListFragment, it) })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more, menu)
        // Inflates menu_more, whose ib_more item opens the action sheet in onOptionsItemSelected.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // ib_more logs an analytics event, then opens an action sheet whose closed-events and
        // request-list entries each start their own activity.
        if (item.itemId == R.id.ib_more) {
            mapOf(AnalyticsEvents.SCREEN_NAME to AppPreferences.getInstance().selectedOrgIdEvents)?.let {
                FirebaseTracker.logEvent(AnalyticsEvents.EVENT_TYPE_MORE_SCREEN, it)
            }
            ActionSheetDialog(appContext)
                    .setListener(object : ActionSheetDialog.ActionSheetListener {
                        override fun onClick(v: View) {
                            when (v.id) {
                                R.id.tv_closed -> {
                                    val intent = Intent(context, EventsClosedActivity::class.java)
                                    context?.startActivity(intent)
                                }
                                R.id.tv_request -> {
                                    val intent = Intent(context, RequestListActivity::class.java)
                                    context?.startActivity(intent)
                                }
                            }
                        }
                    }).show()
            // Returning true marks the item as handled, so the superclass does not process it
            // again.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
