/*
 * Shows a paged, pull-to-refresh list of CrisisEventDashboard items backed by DashboardViewModel.
 * onCreate wires the adapter, the refresh listener and the scroll listener. observeViewModel then
 * routes the dashboards, the two loading flags and hasMore into the adapter and the refresh
 * spinner. Pull-to-refresh and the first delivered list request loadDashboards(false). Scrolling
 * with the footer shown requests loadDashboards(true), but only while neither loading flag is
 * true.
 */
package com.teldetro.mobile.iv.recipient.ui.events.dashboard

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.RefreshableListBinding
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard
import app.util.DashboardAdapter
import app.util.DashboardViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.widget.LoadMoreScrollListener

class DashBoardListActivity : EBActionBarActivity() {

    private lateinit var mViewModel: DashboardViewModel
    private lateinit var mBinding: RefreshableListBinding
    private lateinit var mAdapter: DashboardAdapter
    /**
     * Held per activity instance, so a recreated activity starts the initial load again when it
     * receives its first list.
     */
    private var firstLoad = true

    private fun initToolbar() {
        val toolbar = mBinding.appBar.toolbar
        setupToolbar(toolbar, DashboardTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(DashboardViewModel::class.java)
        mAdapter = DashboardAdapter()
        mBinding = DataBindingUtil.setContentView<RefreshableListBinding>(this, R.layout.activity_dash_board)
        mBinding.also {
            it.setViewModel(this@DashBoardListActivity.mViewModel)

            it.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_alizarin))
            it.recyclerView.let { rv ->
                rv.adapter = this.mAdapter
                rv.addItemDecoration(ItemSpacingDecoration())
            }
            it.refreshLayout.setOnRefreshListener {
                this.handleRefresh()
            }

            it.recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
                override fun onLoadMore() {
                    if (mAdapter.isFooterVisible()) {
                        // Both flags must be exactly false, so a flag that has no value yet also
                        // blocks the load, because null == false is false.
                        if (mViewModel.usLoading.value == false && mViewModel.euLoading.value == false) {
                            mViewModel.loadDashboards(true)
                        }
                    }
                }
            })

            it.lifecycleOwner = this
        }
        observeViewModel()
        initToolbar()
    }

    private fun observeViewModel() {
            mViewModel.dashboards.observe(this, Observer { this.onItemsLoaded(it) })
            // usLoading drives the pull-to-refresh spinner, while euLoading drives the adapter's
            // loading row.
            mViewModel.usLoading.observe(this, Observer { this.updateRefreshing(it) })
            mViewModel.euLoading.observe(this, Observer { this.updateLoading(it) })
            mViewModel.hasMore.observe(this, Observer { this.updateHasMore(it) })
    }

    private fun onItemsLoaded(data: List<CrisisEventDashboard>?) {
        // Throws if the LiveData emits null. The adapter is filled before the view model is told
        // of the change.
        mAdapter.setDashboards(data!!)
        mViewModel.onDashboardsChanged(data)
        // The first delivered list triggers one initial load.
        if (firstLoad) {
            firstLoad = false
            mViewModel.loadDashboards(false)
        }
    }

    private fun updateLoading(active: Boolean?) {
        // A null flag hides the loading row.
        mAdapter.setShowLoading(active ?: false)
    }

    private fun updateHasMore(hasMore: Boolean?) {
        // A null value leaves the footer as it was.
        hasMore?.let {
            mAdapter.setFooterVisible(it)
        }
    }

    private fun updateRefreshing(active: Boolean?) {
        mBinding.refreshLayout.setRefreshing(active ?: false)
    }

    private fun handleRefresh() {
        mViewModel.loadDashboards(false)
    }

}
