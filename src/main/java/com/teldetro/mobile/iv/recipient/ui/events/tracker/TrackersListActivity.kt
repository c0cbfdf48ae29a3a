/*
 * Shows a pageable list of trackers for one account at a time, starting with the first active
 * account. The first page loads in onCreate and reloads on swipe-to-refresh, on an
 * ACTION_REFRESH_TRACKERS bus event, or after the user picks another account from the sheet opened
 * by the more menu item. Scrolling near the end requests the next page. The view model's LiveData
 * feeds the adapter and the swipe spinner. The activity joins the EventBus in onCreate and leaves
 * it in onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui.events.tracker

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.RecyclerScreenBinding
import app.messages.AccountTrackersViewModel
import app.messages.TrackersAdapter
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse
import app.model.OrgSettingsRepository2
import app.ui.dialog.SingleSheetDialog
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.LoadMoreScrollListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TrackersListActivity : EBActionBarActivity() {
    private lateinit var viewModel: AccountTrackersViewModel
    private lateinit var binding: RecyclerScreenBinding
    private lateinit var adapter: TrackersAdapter
    /**
     * Resolved when the activity is constructed; if there are no active accounts it stays null and
     * every load call below is skipped.
     */
    private var account: Account? = OrgSettingsRepository2.instance.getActiveAccounts().firstOrNull()

    /**
     * Lazy, so the dialog is built only on the first menu tap and the same instance, with its
     * listener, is reused afterwards.
     */
    private val accountSheet by lazy {
        SingleSheetDialog(this).apply {
            setWidthRatio(0.9)
            setAccountListener(object : SingleSheetDialog.AccountSelectListener {
                override fun onAccountSelected(selectedAccount: Account) {
                    account = selectedAccount
                    account?.apply {
                        // Every reload path passes false, and only the scroll-triggered load-more
                        // passes true.
                        viewModel.loadTrackers(this,false)
                    }
                    // Rebuilds the options menu after the account changes.
                    this@TrackersListActivity.invalidateOptionsMenu()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must pair with the unregister in onDestroy, or the bus keeps a reference to this
        // destroyed activity.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProviders.of(this).get(AccountTrackersViewModel::class.java)
        adapter = TrackersAdapter()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trackers)
        binding.viewModel = viewModel
        binding.rvTrackers.adapter = adapter

        binding.srLayout.setOnRefreshListener { refreshTrackers() }
        binding.rvTrackers.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Uses == false rather than !, so a flag that has not emitted yet (null) also
                // blocks paging. isLoadingMore mirrors hasMore, set in applyHasMore.
                if (adapter.isLoadingMore
                    && viewModel.loadingFirstPage.value == false
                    && viewModel.refreshing.value == false
                ) {
                    account?.also {
                        viewModel.loadTrackers(it,true)
                    }
                }
            }
        })

        observeViewModel()
        setupToolbar()
        // Runs after observeViewModel, so the observers are already attached when the first load
        // starts.
        account?.let {
            viewModel.loadTrackers(it,false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        when {
            else -> menuInflater.inflate(R.menu.menu_more, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessagesEvent(event: MessagesEvent) {
        when (event.eventType) {
            MessagesEvent.ACTION_REFRESH_TRACKERS -> {
                //Refresh trackers
                account?.also {
                    viewModel.loadTrackers(it,false)
                }
            }
        }
    }

    private fun refreshTrackers(){
        account?.also {
            viewModel.loadTrackers(it,false)
        }
    }

    private fun showAccountSheet() {
        // Falls back to an empty string when there is no account or it has no individualities. The
        // value is passed to the sheet as the current contact.
        val contactId = account?.individualities?.firstOrNull()?.contactId ?: ""
        accountSheet.setAccounts(
            OrgSettingsRepository2.instance.getActiveAccounts(),
            contactId
        )
        accountSheet.show()
    }

    private fun setupToolbar() {
        setupToolbar(binding.appBar.toolbar) { resources.getString(R.string.trackers) }
    }

    private fun observeViewModel() {
        viewModel.trackersLiveData.observe(this) { this.applyTrackerList(it) }
        // loadingFirstPage drives the swipe spinner, while refreshing drives the adapter
        // footer.
        viewModel.loadingFirstPage.observe(this) { this.applyRefreshing(it) }
        viewModel.refreshing.observe(this) { this.applyLoadingState(it) }
        viewModel.hasMore.observe(this) { this.applyHasMore(it) }
    }

    private fun applyTrackerList(list: List<TrackersResponse>?) {
        // The !! throws if the LiveData emits null.
        adapter.setTrackers(list!!)
    }

    private fun applyRefreshing(value: Boolean?) {
        binding.srLayout.isRefreshing = value ?: false
    }

    private fun applyLoadingState(value: Boolean?) {
        adapter.footerLoading = value ?: false
    }

    /**
     * This is the flag that gates onLoadMore, so a false value stops further page requests.
     */
    private fun applyHasMore(value: Boolean) {
        adapter.isLoadingMore = value
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // super's return value is returned even after the sheet has been handled here.
            R.id.ib_more -> { showAccountSheet() }
        }
        return super.onOptionsItemSelected(item)
    }
}
