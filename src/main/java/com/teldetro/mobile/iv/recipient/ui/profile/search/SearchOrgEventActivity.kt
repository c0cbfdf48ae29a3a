/*
 * Lets the user search organizations and keywords, subscribe to a keyword, and move on to signup
 * or login for a chosen organization. A SearchView in the action bar submits queries to
 * ListViewModel, whose orgs, keywords and loading LiveData feed two list adapters and a progress
 * dialog. Choosing a public portal leads to signup. An organization with an SSO key first has its
 * SSOInfo fetched on an IO thread, which picks SSO login or plain login. Without a key it goes
 * straight to plain login, and every one of these navigations finishes this activity.
 */
package com.teldetro.mobile.iv.recipient.ui.profile.search

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.login.LoginActivity
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginConfigActivity
import com.teldetro.mobile.iv.recipient.ui.login.SignupActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.SSOInfo
import com.teldetro.mobile.util.ScreenUtil
import app.databinding.ScrollableListBinding
import keyword2.KeywordManager
import app.chat2.ChatMessageHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import orgsearch.SearchInfoOrgAdapter
import viewmodel.ListViewModel

class SearchOrgEventActivity : EBActionBarActivity() {

    private lateinit var binding: ScrollableListBinding
    private lateinit var viewModel: ListViewModel
    /**
     * Every keyword subscription is added here; onDestroy releases them all with dispose().
     */
    private val disposables = CompositeDisposable()

    /**
     * Built on first access, which happens in initViews, after setContentView has run in onCreate.
     */
    private val searchView: SearchView by lazy {
        createSearchView()
    }

    /**
     * Optional query passed in the intent; when present it is searched on start.
     */
    private var orgSearchKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_org_event)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(ListViewModel::class.java)
        binding.setViewModel(viewModel)

        orgSearchKey = intent.getStringExtra("org_search_key")
        initViews()

        // Passing true submits the query, so it runs through SearchQueryListener and the same
        // length check as typed input. It comes after initViews, so the adapters and observers
        // already exist when results arrive.
        orgSearchKey?.let {
            searchView.setQuery(it, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable also disposes anything added later, so a late
        // subscription cannot outlive the activity.
        disposables.dispose()
    }

    private fun initViews() {

        val toolbar = binding.appBar.toolbar
        // The title is empty because the custom search view takes its place.
        setupToolbar(toolbar) { "" }
        supportActionBar?.also {
            it.setCustomView(searchView, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT).apply {
                        // The dp values are converted to pixels for the current screen density.
                        topMargin = ScreenUtil.dp2px(this@SearchOrgEventActivity, 4f)
                        bottomMargin = ScreenUtil.dp2px(this@SearchOrgEventActivity, 4f)
                        marginEnd = ScreenUtil.dp2px(this@SearchOrgEventActivity, 16f)
                    })
            it.setDisplayShowCustomEnabled(true)
        }
        // Opens the keyboard so the user can type at once.
        UiUtils.showSoftKeyboard(this, searchView)
        setupRecyclerViews()
        observeViewModel()

        // Looks up the clear button inside AppCompat's SearchView layout and gives it an
        // accessibility label and a wider touch target. The !! throws if that id is missing.
        val cancel: ImageView = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)!!
        cancel.contentDescription = getString(R.string.button_clear)
        cancel.minimumWidth = cancel.resources.getDimension(R.dimen.eb_padding_xlarge).toInt()
    }

    private fun observeViewModel() {
        // The observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.orgs.observe(this) {
            onOrgsChanged(it)
        }
        viewModel.keywords.observe(this) {
            onEventsChanged(it)
        }
        viewModel.loading.observe(this) {
            updateLoading(it)
        }
    }

    private fun onOrgsChanged(list: List<OrganizationInfo>?) {
        (binding.secondaryList.adapter as SearchInfoOrgAdapter).setData(list)
        list?.also {
            // For example, 49 organizations show no dialog, while 50 or more also show the "more
            // results" message.
            if (it.size >= 50) {
                showMoreResultsDialog()
            }
        }
    }

    private fun onEventsChanged(list: List<Keyword>?) {
        (binding.primaryList.adapter as KeywordAdapter).items_ = list
    }

    private fun updateLoading(loading: Boolean?) {
        // Null counts as not loading and closes the dialog.
        if (loading == true) {
            showProgressDialog(R.string.loading)
        } else {
            dismissDialog()
        }
    }

    private fun setupRecyclerViews() {
        binding.secondaryList.run {
            isNestedScrollingEnabled = false
            val adapter = SearchInfoOrgAdapter(this@SearchOrgEventActivity)
            // OrganizationClickListener saves the organization's region before forwarding the
            // selection.
            adapter.setOnItemClickListener(OrganizationClickListener(adapter, this@SearchOrgEventActivity))
            setAdapter(adapter)
        }

        binding.primaryList.run {
            isNestedScrollingEnabled = false
            val adapter = KeywordAdapter(this@SearchOrgEventActivity)
            // A row tap and a tap on the row's button both lead to subscribeKeyword for the same
            // keyword.
            adapter.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    subscribeKeyword(adapter.getItem(position))
                }
            })
            adapter.listener = object : KeywordAdapter.OnKeywordClickListener {
                override fun onKeywordClick(keyword: Keyword) {
                    subscribeKeyword(keyword)
                }
            }
            setAdapter(adapter)
        }
    }

    private class SearchQueryListener(private val activity: SearchOrgEventActivity) : SearchView.OnQueryTextListener {
        /**
         * Returning false lets SearchView also perform its default submit action.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            activity.searchOrgs(query)
            return false
        }

        /**
         * Typing alone triggers no search; only submit does.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
    }

    private class OrganizationClickListener(private val adapter: SearchInfoOrgAdapter, private val activity: SearchOrgEventActivity) : BaseListAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // The region is saved before navigating so the screen that opens next can read it from
            // preferences.
            AppPreferences.getInstance().setSelectedOrgRegion(adapter.getItem(position).region.toString())
            activity.onOrganizationSelected(adapter.getItem(position))
        }
    }

    fun onOrganizationSelected(orgInfo: OrganizationInfo) {
        // A public notifications portal always goes to signup, whatever its SSO settings.
        if (orgInfo.isPublicNotificationsPortal) {
            openSignup(orgInfo)
        } else {
            // Only a non-null, non-empty ssoKey starts the fetch. A null key or "" falls to the
            // elvis branch and opens login with a default SSOInfo.
            orgInfo.ssoKey?.takeIf { it.isNotEmpty() }?.also { ssoKey ->
                showProgressDialog(R.string.loading)
                // subscribeOn moves the blocking getSSOInfo call in SsoInfoFetcher to the IO
                // scheduler, and results come back on the main thread.
                Observable.just(orgInfo)
                        .map(SsoInfoFetcher::invoke)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<SSOInfo> {
                            override fun onComplete() {
                                dismissDialog()
                            }

                            // Registering here means onDestroy cancels a fetch that is still
                            // pending.
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }
                            override fun onNext(ssoInfo: SSOInfo) {
                                // An enabledSSO result goes to the SSO configuration screen, and
                                // any other result goes to plain login. The progress dialog is
                                // closed in onComplete.
                                if (ssoInfo.enabledSSO) {
                                    openSsoLogin(ssoInfo, orgInfo)
                                } else {
                                    openLogin(orgInfo, ssoInfo)
                                }
                            }

                            override fun onError(e: Throwable) {
                                // On failure only the dialog closes, and the user stays on this
                                // screen to pick again.
                                dismissDialog()
                            }
                        })
            } ?: openLogin(orgInfo, SSOInfo())
        }
    }

    fun openSsoLogin(ssoInfo: SSOInfo, orgInfo: OrganizationInfo) {
        val intent = Intent(this, SSOLoginConfigActivity::class.java)
        intent.putExtra("from", "SearchOrgEventActivity")
        intent.putExtra("sso_info", ssoInfo)
        intent.putExtra("orgnization_info", orgInfo)
        startActivity(intent)
        // Finishing removes the search screen, so back does not return to it.
        finish()
    }

    fun openLogin(orgInfo: OrganizationInfo, ssoInfo: SSOInfo) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("from", "SearchOrgEventActivity")
        intent.putExtra("orgnization_info", orgInfo)
        // Login receives only the enabledSSO flag, not the whole SSOInfo.
        intent.putExtra("enabled_sso", ssoInfo.enabledSSO)
        startActivity(intent)
        finish()
    }

    private fun showMoreResultsDialog() {
        AlertDialog.Builder(this)
                .setMessage(R.string.search_result_more_org)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    private fun subscribeKeyword(keyword: Keyword) {
        // Before subscribing, the keyword's account info is given its organization id and this
        // device's Android id.
        keyword.individualAccountInfo.organizationId = keyword.organizationId
        keyword.individualAccountInfo.uuid = ChatMessageHelper.getAndroidId(this)
        // Runs through UiUtils.executeAsync and is registered with disposables, which onDestroy
        // releases.
        UiUtils.executeAsync {
            KeywordManager.subscribeKeyword(this, keyword)
        }.addTo(disposables)
    }

    private fun openSignup(info: OrganizationInfo) {
        val intent = Intent(this, SignupActivity::class.java)
        intent.putExtra("from", "SearchOrgEventActivity")
        intent.putExtra("orgnization_info", info)
        startActivity(intent)
        finish()
    }

    private fun searchOrgs(query: String) {
        // The trimmed length is checked. For example, "  ab " has length 2 and shows the hint
        // dialog, while " abc " searches for "abc".
        val length = query.trim().length
        if (length >= 3) {
            searchView.clearFocus()
            viewModel.search(query.trim())
        } else {
            AlertDialog.Builder(this)
                    .setMessage(R.string.search_org_keyword_length)
                    .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    companion object

    private fun createSearchView(): SearchView {
        // No parent is given because the view is attached later as the action bar's custom view
        // with its own layout params.
        val view = layoutInflater.inflate(R.layout.view_search, null, false) as SearchView
        view.queryHint = getString(R.string.search_by_org_name_or_keyword)
        // Returning false lets SearchView carry out its normal close handling.
        view.setOnCloseListener { false }
        view.setOnQueryTextListener(SearchQueryListener(this))
        return view
    }

    /**
     * A function object handed to map. It converts organizationId to a string and calls
     * ApiManager.getSSOInfo with the organization's region.
     */
    private object SsoInfoFetcher : (OrganizationInfo) -> SSOInfo {
        override fun invoke(it: OrganizationInfo) = ApiManager.getSSOInfo(it.region, it.organizationId.toString())
    }
}
