/*
 * Shows a pageable, pull-to-refresh list of forms for an account taken from the "account" intent
 * extra, backed by FormsViewModel. onCreate wires the binding, the adapter, the refresh listener
 * and the scroll listener, registers the LiveData observers and then starts the first load.
 * loadForms gets false on start and on refresh, and true when scrolling reaches the end. If the
 * extra is missing, no load is ever started.
 */
package com.teldetro.mobile.iv.recipient.ui.events.request

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.LoadMoreScrollListener
import app.databinding.RecyclerRefreshBinding
import app.submissions.FormsAdapter
import app.submissions.FormsViewModel

class FormListActivity : EBActionBarActivity() {
    private lateinit var mBinding: RecyclerRefreshBinding
    private lateinit var mAdapter: FormsAdapter
    private lateinit var mViewModel: FormsViewModel

    private var account: Account? = null


    private fun initToolbar() {
        setupToolbar(mBinding.appBar.toolbar) {
            resources.getString(R.string.select_form)
        }
    }

    private fun observeViewModel() {
        mViewModel.formsLiveData.observe(this, Observer {
            mAdapter.setForms(it)
        })

        mViewModel.loadingLiveData.observe(this, Observer {
            // A null value is treated as not refreshing.
            mBinding.refreshLayout.isRefreshing = it ?: false
        })

        mViewModel.refreshingLiveData.observe(this, Observer {
            mAdapter.setFooterVisible(it ?: false)
        })

        mViewModel.hasMoreLiveData.observe(this, Observer {
            // The adapter keeps this flag, and the scroll listener reads it back through
            // isLoadingMore to decide whether another page may be requested.
            mAdapter.setLoadingMore(it)
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(FormsViewModel::class.java)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forms)
        mAdapter = FormsAdapter()
        account = intent.getParcelableExtra("account")
        mBinding.setViewModel(mViewModel)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setOnRefreshListener {
            account?.let {
                mViewModel.loadForms(it, false)
            }
        }
        mBinding.recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // A next page is requested only while the adapter allows it and neither load is
                // running. A LiveData value that is still null fails its == false check, so it
                // also blocks the request.
                if (mAdapter.isLoadingMore && mViewModel.loadingLiveData.value == false && mViewModel.refreshingLiveData.value == false) {
                    account?.let {
                        mViewModel.loadForms(it, true)
                    }
                }
            }
        })
        // Observers are registered before the first loadForms call, and the toolbar title comes
        // from the select_form string.
        observeViewModel()
        initToolbar()
        account?.let {
            mViewModel.loadForms(it, false)
        }
    }
}
