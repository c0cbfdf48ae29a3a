/*
 * Shows the chat conversation list as a tab, with a filter picker, pull-to-refresh, a new-chat
 * menu action and an account spinner. onCreateView binds a ConversationListViewModel: its
 * conversation stream feeds the adapter and the empty-state view, and its online stream drives the
 * progress indicator. The account spinner subscribes to the view model's accounts and
 * selected-token streams. It saves the chosen account and org IDs to shared preferences, which
 * onFiltersClick reads back, and starts a chat sync. disposables lives as long as the fragment,
 * while spinnerDisposables is cleared each time the spinner is rebuilt.
 */
package app.chat.tab

import app.analytics.AnalyticsEvents
import app.analytics.AppCenterLogger
import app.analytics.FirebaseTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.network.AppConfig
import app.drawable.ProgressFragment
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.incidentchatmodule.view.ChatListAdapter
import com.teldetro.mobile.incidentchatmodule.view.NewChatActivity
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.EBNavigationMenuView
import app.binding.FragmentChatMainBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import logging.Logger
import res.ColorResources
import res.MenuResources
import app.res.StringResources
import app.res.ViewIds
import session.ChatSessionManager
import app.chat2.ChatContactSyncScheduler
import app.ixvavik.ConversationListViewModel

class ChatListFragment : ProgressFragment(), ActionBarDetailsProvider {

    companion object {
        /**
         * The flag travels in the fragment arguments and is read in onCreateView as the view
         * model's initial loading state.
         */
        fun newInstance(forceDirectorySync: Boolean): ChatListFragment {
            val fragment = ChatListFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("FORCE_DIRECTORY_SYNC", forceDirectorySync)
            }
            return fragment
        }

        @JvmStatic
        fun createTab(
            activity: FragmentActivity, forceDirectorySync: Boolean
        ): TabFragmentSetup {
            AppCenterLogger.logEvent("Chat tab clicked")
            ScreenUtil.setSystemBarColor(activity, ColorResources.app_bar_bg)
            val transaction = activity.supportFragmentManager.beginTransaction()
            // The transaction is begun here but only filled and committed inside the lambda handed
            // to TabFragmentSetup. Looking up the "tab_chat" tag first means an existing fragment
            // is shown again instead of a second one being added.
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.CHAT, transaction) {
                var fragment = activity.supportFragmentManager.findFragmentByTag("tab_chat")
                if (fragment == null) {
                    fragment = newInstance(forceDirectorySync)
                    transaction.add(ViewIds.realtabcontent, fragment, "tab_chat")
                } else {
                    transaction.show(fragment)
                }
                transaction.commitAllowingStateLoss()
                fragment
            }
        }

    }

    private val disposables = CompositeDisposable()
    private val spinnerDisposables = CompositeDisposable()
    /**
     * The adapter is given the same CompositeDisposable, so anything it adds is disposed together
     * with the fragment's own streams in onDestroy.
     */
    private val adapter = ChatListAdapter(disposables)

    lateinit var binding: FragmentChatMainBinding
    private lateinit var viewModel: ConversationListViewModel
    /**
     * This is the size of the last accounts list received. onResume uses it to decide whether the
     * spinner must be set up again.
     */
    private var accountCount = 0

    override fun getDetailsBundle(): Bundle = EBActionBarUtils.Builder()
        .title(resources.getString(StringResources.recents))
        .upMode(EBActionBarUpMode.NAV_MENU)
        .build()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ChatSessionManager.syncAwayStatuses()
        ChatManager.refreshIfStale()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.menu_chat_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes and keeps flags such as contactSyncStarted across view rebuilds.
        viewModel = ViewModelProvider(this)[ConversationListViewModel::class.java]
        binding = FragmentChatMainBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.recyclerView.adapter = adapter
        binding.emptyState.visibility = View.GONE
        binding.filters.setOnClickListener { onFiltersClick(it) }
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

        setHasOptionsMenu(true)

        // Both missing arguments and a missing key fall back to false.
        viewModel.loading = arguments?.getBoolean("FORCE_DIRECTORY_SYNC", false) ?: false

        viewModel.conversations
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ filteredConversations ->
                adapter.setConversations(filteredConversations)
                // An empty filtered list shows the empty-state view; one or more conversations
                // hide it.
                binding.emptyState.visibility = if (filteredConversations.isNotEmpty()) View.GONE else View.VISIBLE
            }, { e ->
                Logger.error(ChatListFragment::class.java.simpleName, "error in getting conversation")
            }).addTo(disposables)

        viewModel.onlineSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setProgressVisible(it)
            }.addTo(disposables)

        setupAccountSpinner()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing, rather than clearing, means neither container accepts new subscriptions
        // afterwards, which fits the end of the fragment's life.
        disposables.dispose()
        spinnerDisposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ViewIds.new_chat) {
            // One or more configured accounts allow a new chat; zero accounts shows a toast
            // instead.
            if (AppConfig.getAccounts().size >= 1) {
                val activity = activity!!
                val intent = Intent(activity, NewChatActivity::class.java)
                intent.putExtra("FORCE_DIRECTORY_SYNC", true)
                startActivity(intent)
            } else {
                Logger.log("Somehow we have no accounts and can't do a new chat")
                Toast.makeText(activity, StringResources.new_chat_unavailable, Toast.LENGTH_SHORT).show()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun onRefresh() {
        ChatManager.startSync()
        // The pull-to-refresh spinner is hidden right after the sync is started rather than when
        // the sync finishes.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // The spinner is set up again while fewer than two accounts have been received
        if (accountCount < 2) {
            setupAccountSpinner()
        }
    }

    private fun onFiltersClick(view: View) {

        val myApplication = EBLibUtils.application
        val preferences =
            myApplication!!.applicationContext.getSharedPreferences("common_shared_pref", Context.MODE_PRIVATE)
        // This reads the org ID saved by the spinner's onItemSelected and sends it as the filter
        // event's org parameter.
        val selectedOrgId = preferences.getString(
            "selected_orgid_chat",
            ""
        )

        FirebaseTracker.logEvent(
            AnalyticsEvents.chatFilterEvent(),
            mapOf(AnalyticsEvents.orgIdParam() to selectedOrgId)
        )

        ActionSheetDialog2(requireContext())
            .setClickListener(object : ActionSheetDialog2.ActionSheetListener { override fun onClick(view: View) {
                // The label takes the tapped view's text, or the "all" string when the view is not
                // a TextView. An id outside the four cases below changes the label but leaves the
                // filter unchanged.
                binding.filters.text = (view as? TextView)?.text ?: getString(StringResources.all)
                when (view.id) {
                    ViewIds.all_chats -> viewModel.updateFilter(ConversationListViewModel.Filter.ALL)
                    ViewIds.incident_chats -> viewModel.updateFilter(ConversationListViewModel.Filter.INCIDENT_CHAT)
                    ViewIds.contact_chats -> viewModel.updateFilter(ConversationListViewModel.Filter.CONTACTS)
                    ViewIds.agora_calls -> viewModel.updateFilter(ConversationListViewModel.Filter.CALLS)
                }
            } })
            .show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onSpinnerTouch(actionBarSpinner: AppCompatSpinner, view: View, motionEvent: MotionEvent): Boolean {
        // Each touch resizes the drop-down to half the screen width. Returning false lets the
        // spinner still handle the touch and open.
        actionBarSpinner.dropDownWidth = ScreenUtil.getScreenWidth(context) / 2
        return false
    }

    private fun setupAccountSpinner() {
        // Clearing first drops the previous subscriptions, so repeated calls from onResume replace
        // the observers instead of stacking duplicates.
        spinnerDisposables.clear()
        val context = context!!
        // The adapter starts empty and is filled by the accounts subscription below.
        val accountAdapter = AccountSpinnerAdapter(
            context, emptyList(), context.getString(StringResources.chat_account)
        )

        val spinner = binding.accountSpinner

        viewModel.accountsObservable
            .subscribe({ accounts ->
                accountAdapter.setAccounts(accounts)
                accountCount = accounts.size
                // The spinner is hidden for zero or one account and shown for two or more. For
                // example, two accounts make it visible and set accountCount to 2, which stops
                // onResume from rebuilding it.
                if (accounts.size <= 1) {
                    binding.accountSpinner.visibility = View.GONE
                } else {
                    binding.accountSpinner.visibility = View.VISIBLE
                }
                spinner.adapter = accountAdapter
            }, { e ->
                Logger.error(ChatListFragment::class.java.simpleName, "error in getting selected chat account")
            }).addTo(spinnerDisposables)

        // This keeps the spinner's selection in step with the token the view model marks as
        // selected.
        viewModel.selectedTokenSubject
            .subscribe({ userToken ->
                spinner.setSelection(accountAdapter.indexOfAccount(userToken))
            }, { e ->
                Logger.error(ChatListFragment::class.java.simpleName, "error in getting current account")
            }).addTo(spinnerDisposables)

        viewModel.selectedTokenSubject
            .subscribe {
                // contactSyncStarted lives in the view model, so the contact fetch and sync
                // scheduling run only once per view model, even though this subscription is
                // recreated on every spinner rebuild.
                if (!viewModel.contactSyncStarted) {
                    it.derivedRegion?.contactId?.let { contactId ->
                        ChatManager.fetchContactDetails(it, contactId)
                    }
                    ChatContactSyncScheduler.resetSyncTimestamp(it.accountId)
                    ChatContactSyncScheduler.scheduleSync(true)
                    viewModel.contactSyncStarted = true
                }
            }.addTo(spinnerDisposables)

        spinner.setOnTouchListener { view, motionEvent -> onSpinnerTouch(spinner, view, motionEvent) }

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // Besides user taps, the setSelection call from the token subscription can land here
            // as well. A programmatic selection therefore also writes preferences, switches the
            // view model's account and starts a sync.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val activity = activity!!
                val editor = activity.getSharedPreferences("common_shared_pref", Context.MODE_PRIVATE).edit()
                editor.putString("selected_accountid", accountAdapter.getAccountAt(position).userTokenInfo?.accountId)
                editor.putString("selected_orgid_chat", accountAdapter.getAccountAt(position).userTokenInfo?.orgId)
                editor.apply()

                viewModel.selectAccount(accountAdapter.getAccountAt(position))
                ChatManager.startSync()
            }
        }
    }
}
