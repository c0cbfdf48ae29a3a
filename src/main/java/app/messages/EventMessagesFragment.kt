/*
 * Shows the trackers of the event held by the hosting EventActivity in a paged list with
 * pull-to-refresh. Refresh gestures, scrolling to the end and EventBus refresh events all call the
 * view model's loadTrackers, with true only for the next page. The view model's loading,
 * refreshing and has-more LiveData are mirrored into the refresh layout and the adapter.
 */
package app.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.databinding.TrackersBinding
import app.drawable.ProgressFragment
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.widget.LoadMoreScrollListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EventMessagesFragment : ProgressFragment() {

    private lateinit var mActivity: EventActivity
    private lateinit var mAdapter: TrackersAdapter
    private lateinit var mViewModel: CrisisEventTrackersViewModel
    private lateinit var mBinding: TrackersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = TrackersBinding.inflate(inflater, container, false)
        // Lets the binding observe LiveData used in the layout, including the view model set in
        // onActivityCreated.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment must be hosted by EventActivity, or this cast fails; every load reads the
        // event from it.
        mActivity = getActivity() as EventActivity
        // Registered here and unregistered in onDestroyView, so refresh events are handled only
        // while the view exists.
        EventBus.getDefault().register(this)
        mAdapter = TrackersAdapter()
        mViewModel = ViewModelProviders.of(this).get(CrisisEventTrackersViewModel::class.java)
        mBinding.setViewModel(mViewModel)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setOnRefreshListener { mViewModel.loadTrackers(mActivity.event, false) }
        mBinding.recyclerView.addOnScrollListener(object: LoadMoreScrollListener(){
            override fun onLoadMore() {
                // isLoadingMore holds the hasMore value, so a next page is requested only when
                // more exist and neither the first page nor a refresh is loading; a null loading
                // or refreshing value also blocks it.
                if (mAdapter.isLoadingMore && mViewModel.loadingFirstPage.value == false && mViewModel.refreshing.value == false) {
                    mViewModel.loadTrackers(mActivity.event, true)
                }
            }
        })
        observeViewModel()
        mViewModel.loadTrackers(mActivity.event, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun observeViewModel() {
        mViewModel.trackersLiveData.observe(viewLifecycleOwner) { mAdapter.setTrackers(it) }
        // Null values are treated as false, so the spinner and footer stop showing.
        mViewModel.loadingFirstPage.observe(viewLifecycleOwner, Observer { mBinding.refreshLayout.isRefreshing = it ?: false })
        mViewModel.refreshing.observe(viewLifecycleOwner, Observer { mAdapter.footerLoading = it ?: false })
        mViewModel.hasMore.observe(viewLifecycleOwner, Observer { mAdapter.isLoadingMore = it })
    }

    @Subscribe
    fun onMessagesEvent(event: MessagesEvent) {
        // Other event types are ignored; a refresh reloads from the first page.
        if (event.eventType == MessagesEvent.ACTION_REFRESH_TRACKERS) {
            mViewModel.loadTrackers(mActivity.event, false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logs the screen with the selected event org id each time the fragment becomes visible.
        if (isVisibleToUser) {
            val preferences = AppPreferences.getInstance()
            val params = mapOf(AnalyticsEvents.orgIdKey to preferences.selectedOrgIdEvents)
            FirebaseTracker.logEvent(AnalyticsEvents.eventMessagesScreen, params)
        }
    }
}
