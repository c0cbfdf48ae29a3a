/*
 * Shows the current account's requests in a paged, pull-to-refresh list, with a menu entry for
 * switching accounts and a button that opens the form list. onCreate takes the account from the
 * view model, wires the adapter, scroll listener and observers, then runs the first load. Every
 * later load goes through viewModel.loadRequests, with false for a fresh first page and true to
 * append the next page. The view model's live data then drives the adapter's rows, footer and
 * has-more flag. Picking another account in the sheet replaces the account and reloads the list.
 */
package com.teldetro.mobile.iv.recipient.ui.events.request

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ListScreenBinding
import app.model.OrgSettingsRepository2
import app.submissions.RequestsAdapter
import app.submissions.RequestsViewModel
import app.ui.dialog.SingleSheetDialog
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.LoadMoreScrollListener

class RequestListActivity : EBActionBarActivity() {

    private lateinit var viewModel: RequestsViewModel
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: RequestsAdapter
    /**
     * Null when the view model finds no current account; every load call is then skipped and the
     * list stays empty.
     */
    private var account: Account? = null

    /**
     * Built on the first menu tap and reused afterwards, so the width ratio and account listener
     * are set only once.
     */
    private val picker by lazy {
        SingleSheetDialog(this).apply {
            setWidthRatio(0.9)
            setAccountListener(AccountSelectListener(this@RequestListActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[RequestsViewModel::class.java]
        account = viewModel.findCurrentAccount()
        adapter = RequestsAdapter()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_requests)
        binding.setViewModel(viewModel)
        binding.rvRequest.adapter = adapter
        binding.srLayout.setOnRefreshListener { reloadRequests() }

        // Pagination listener.
        binding.rvRequest.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Appends only when the adapter still reports more pages (set through setHasMore)
                // and neither a load nor a refresh is running; a null state also blocks the load,
                // since null == false is false.
                if (adapter.isLoadingMore && viewModel.loadingLiveData.value == false) {
                    if (viewModel.refreshingLiveData.value == false) {
                        account?.let { viewModel.loadRequests(it, true) }
                    }
                }
            }
        })

        // Opens the form list.
        binding.btnNewRequest.setOnClickListener { openFormList(it) }

        observeViewModel()
        initToolbar()
        // The initial load passes false, so it replaces the list rather than appending to it.
        account?.let { viewModel.loadRequests(it, false) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_more, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.ib_more -> {
                showAccountPicker()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() = with(viewModel) {
        requestsLiveData.observe(this@RequestListActivity, { adapter.setRequests(it!!) })
        loadingLiveData.observe(this@RequestListActivity, { setRefreshing(it) })
        refreshingLiveData.observe(this@RequestListActivity, { setLoading(it) })
        // The has-more flag reaches the adapter through setHasMore, which in turn gates the
        // pagination listener in onCreate.
        hasMoreLiveData.observe(this@RequestListActivity, { setHasMore(it!!) })

        // Makes the with block end in Unit, so the expression-bodied function returns Unit.
        Unit
    }

    //region List loading logic
    private fun reloadRequests() {
        account?.let { viewModel.loadRequests(it, false) }
    }

    private fun setRefreshing(isRefreshing: Boolean?) {
        binding.srLayout.isRefreshing = isRefreshing ?: false
    }

    private fun setLoading(isLoading: Boolean?) {
        adapter.setFooterVisible(isLoading ?: false)
    }

    private fun setHasMore(hasMore: Boolean) {
        adapter.setLoadingMore(hasMore)
    }
    //endregion

    private fun openFormList(v: View) {
        startActivity(Intent(v.context, FormListActivity::class.java).apply {
            // Passes the current account as the "account" extra; it may be null when no account
            // was found.
            putExtra("account", account)
        })
    }

    private fun showAccountPicker() {
        // The sheet receives the first individuality's contactId of the current account, falling
        // back to an empty string when there is no account or no contactId.
        val contactId = account?.let { it.individualities?.firstOrNull()?.contactId } ?: ""
        picker.setAccounts(OrgSettingsRepository2.instance.getAccounts(), contactId)
        picker.show()
    }

    private fun initToolbar() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { resources.getString(R.string.requests) }
    }

    /**
     * Nested rather than inner, so it holds the activity explicitly; on selection it stores the
     * account, saves its contact id, reloads from the first page and rebuilds the options menu.
     */
    class AccountSelectListener(private val activity: RequestListActivity) : SingleSheetDialog.AccountSelectListener {
        override fun onAccountSelected(selectedAcc: Account) {
            activity.account = selectedAcc
            activity.viewModel.saveContactId(selectedAcc)
            activity.account?.let { activity.viewModel.loadRequests(it, false) }
            activity.invalidateOptionsMenu()
        }
    }
}
