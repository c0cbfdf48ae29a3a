/*
 * Runs the profile tab. It shows the user's accounts from NixleViewModel, with an edit mode for
 * marking accounts to remove, plus the keyword subscriptions and links to search, verification and
 * a survey. onCreateView inflates the binding. onActivityCreated then registers on EventBus, wires
 * views and LiveData observers, and reads the org search string. onResume reloads accounts, and
 * the accounts observer pushes them into the adapter. Leaving edit mode sends the marked ids to
 * AccountProcessor; its result arrives in resultReceiver, which either updates viewModel.accounts
 * or, when no accounts remain, restarts at the welcome screen. A restrictions receiver lives from
 * onStart to onStop and keeps the org search string current.
 */
package com.teldetro.mobile.iv.recipient.ui.profile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.api.config.TaskStatus
import app.databinding.ProfileFragmentBinding
import app.drawable.ProgressFragment
import app.drawable.ToastUtils
import app.profile.AccountsAdapter
import app.profile.NixleViewModel
import app.session.TabFragmentManager
import app.ui.dialog.BoardDialog

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.SlidingBrandEvent
import com.teldetro.mobile.iv.recipient.ui.LocationProvider
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleVerifyActivity
import com.teldetro.mobile.iv.recipient.ui.profile.keyword.KeywordMessageListActivity
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountActivateActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.SurveyStatusStore
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.KeywordEvent
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.EBNavigationMenuView

import keyword2.KeywordManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ProfileFragment : ProgressFragment(), ActionBarDetailsProvider {
    /**
     * True while the user is marking accounts for removal. It decides whether the menu item reads
     * Save or Edit and is mirrored into the adapter.
     */
    private var editMode = false
    /**
     * Set in onCreateOptionsMenu and null before the menu exists, which is why every use goes
     * through a safe call.
     */
    private var editMenuItem: MenuItem? = null
    /**
     * Created in setupViews. Several methods dereference it with !!, so they must only run after
     * setupViews.
     */
    private var adapter: AccountsAdapter? = null
    /**
     * Held between onStart and onStop so the same instance can be unregistered.
     */
    private var restrictionsReceiver: BroadcastReceiver? = null
    /**
     * Value of the managed restriction key, or null when the key is absent. It is passed to the
     * search screen only when non-null.
     */
    private var orgSearchString: String? = null
    private lateinit var binding: ProfileFragmentBinding

    /**
     * Created on first access and scoped to this fragment, so every observer and the result
     * callback share one instance.
     */
    private val viewModel: NixleViewModel by lazy {
        ViewModelProvider(this)[NixleViewModel::class.java]
    }

    /**
     * Leaves edit mode without sending any deletion; ids marked in the unsaved edit session are
     * dropped from the adapter.
     */
    private fun resetEditMode() {
        if (editMode) {
            adapter?.clearRemoved()
        }
        editMode = false
        adapter?.setEditMode(editMode)
    }

    /**
     * Receives AccountProcessor callbacks. An account error code wins over any command and forces
     * auto-logout; otherwise only "delete_accounts" is handled.
     */
    private val resultReceiver = object : EBResultReceiver.Listener {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            val status = TaskStatus.fromIndex(resultCode)
            val command = resultData.getString("command")
            val errorMessage = resultData.getString("error")
            val targetAccountId = resultData.getString("accountId")
            // A missing error_code extra becomes 200 before it is checked with isAccountError.
            val errorCode = resultData.getInt("error_code", 200)

            // After posting auto-logout the callback returns, so loading and accounts are left as
            // they were.
            if (ErrorMessages.isAccountError(errorCode)) {
                // A missing accountId is posted as an empty string.
                EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(targetAccountId ?: "", errorCode)))
                return
            }

            when (command) {
                "delete_accounts" -> {
                    when (status) {
                        TaskStatus.RUNNING -> {
                            // The loading observer turns this into the progress message.
                            viewModel.loading.value = true
                        }
                        TaskStatus.FINISHED -> {
                            viewModel.loading.value = false
                            val accounts = resultData.getParcelableArrayList<Account>("result")
                            // Setting accounts fires the observer in setupViews, which refreshes
                            // the list through updateAccountList.
                            viewModel.accounts.value = accounts
                            // A null or empty result means the last account was removed, so the
                            // user is sent to the welcome flow with a cleared task.
                            if (accounts.isNullOrEmpty()) {
                                startWelcomeActivity()
                            } else {
                                // With accounts remaining, four events are posted so the other
                                // screens refresh their org settings, messages, branding and
                                // report menu.
                                val eventBus = EventBus.getDefault()
                                eventBus.post(MessageEvent(MessageEvent.ACTION_UPDATE_ACCOUNT_ORGSETTING, null))
                                eventBus.post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
                                eventBus.post(SlidingBrandEvent(SlidingBrandEvent.ACTION_USER_UPDATE))
                                eventBus.post(MenuEvent(MenuEvent.ACTION_SHOW_REPORT, null))
                            }
                        }
                        TaskStatus.ERROR -> {
                            viewModel.loading.value = false
                            // A null value is treated as empty by updateAccountList, so the list
                            // is hidden; the error text reaches the user as a toast through the
                            // errorMessage observer.
                            viewModel.accounts.value = null
                            viewModel.errorMessage.value = errorMessage
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = ProfileFragment::class.java.simpleName

        @JvmStatic
        fun createTab(activity: FragmentActivity): TabFragmentSetup {
            AppCenterLogger.logEvent("Profile tab clicked")
            ScreenUtil.Companion.setSystemBarColor(activity, R.color.color_fortress)
            val tx = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.PROFILE, tx) {
                // Looking the fragment up by tag first means a single instance under "tab_profile"
                // is reused instead of adding a second one.
                var fragment = activity.supportFragmentManager.findFragmentByTag("tab_profile")
                if (fragment == null) {
                    fragment = ProfileFragment()
                    tx.add(R.id.realtabcontent, fragment, "tab_profile")
                } else {
                    tx.show(fragment)
                }
                // Lets the switch commit even after the activity saved its state, at the cost that
                // the change may not survive a state restore.
                tx.commitAllowingStateLoss()
                fragment
            }
        }

        val tag: String
            get() = TAG
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        // Kept so the title and visibility can be changed later from code outside the menu
        // callbacks.
        editMenuItem = menu.findItem(R.id.tv_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hidden when there are no accounts, since there is nothing to edit.
        editMenuItem?.setTitle(if (editMode) R.string.save else R.string.edit)
        val isEmpty = viewModel.accounts.value.isNullOrEmpty()
        editMenuItem?.isVisible = !isEmpty
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tv_edit -> {
                // toggleEditMode flips editMode, so the title is set afterwards to match the new
                // mode.
                toggleEditMode()
                editMenuItem?.setTitle(if (editMode) R.string.save else R.string.edit)
            }
            android.R.id.home -> {
                // Up navigation leaves edit mode and discards unsaved marks.
                resetEditMode()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * Entering edit mode clears old marks. Leaving it commits: for example, with two accounts
     * marked, tapping Save enqueues one "delete_accounts" request carrying both ids, and the
     * outcome arrives in resultReceiver.
     */
    private fun toggleEditMode() {
        if (editMode) {
            editMode = false
            adapter!!.setEditMode(editMode)
            val removedIds = adapter!!.getRemovedIds()
            // When nothing is marked, leaving edit mode sends no request.
            if (removedIds != null && removedIds.isNotEmpty()) {
                // The no-argument Handler binds to the current thread's looper, which is the main
                // thread in a menu callback, so results are delivered there.
                val receiver = EBResultReceiver(Handler())
                receiver.setListener(resultReceiver)
                val intent = Intent()
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
                intent.putStringArrayListExtra("accountIds", ArrayList(removedIds))
                intent.putExtra("command", "delete_accounts")
                intent.putExtra("callback", receiver)
                AccountProcessor.enqueue(activity, intent)
                AppCenterLogger.logEvent("Remove account in setting")
            }
            adapter!!.setEditMode(editMode)
        } else {
            editMode = true
            // Clears marks at the start of a session so a previous one cannot leak into it.
            adapter!!.clearRemoved()
            adapter!!.setEditMode(editMode)
        }
    }

    /**
     * Needs binding, so it runs from onActivityCreated after onCreateView.
     */
    private fun setupViews() {
        // Without this call the fragment's menu callbacks would not be invoked.
        setHasOptionsMenu(true)
        val eventBus = EventBus.getDefault()
        eventBus.post(MenuEvent(MenuEvent.ACTION_UPDATE_INDICATOR, null))
        activity?.invalidateOptionsMenu()
        // Starts empty; the accounts observer fills it.
        adapter = AccountsAdapter(requireActivity(), null)
        binding.listView.isNestedScrollingEnabled = false

        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            onAccountItemClick(parent, view, position, id)
        }

        binding.recyclerView.isNestedScrollingEnabled = false
        // A row click opens the keyword's message list, and a keyword click opens the unsubscribe
        // dialog. Both reset edit mode first, so unsaved marks are discarded.
        binding.recyclerView.adapter = KeywordAdapter(appContext).apply {
            setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    resetEditMode()
                    openKeywordMessageList(this@apply.getItem(position))
                }
            })
            listener = (object : KeywordAdapter.OnKeywordClickListener {
                override fun onKeywordClick(keyword: Keyword) {
                    resetEditMode()
                    openKeywordSettings(keyword)
                }
            })
        }

        binding.footerBinding.root.setOnClickListener {
            openSearchOrgEvent()
        }

        binding.headerLayout.setOnClickListener {
            openNixleVerify()
        }
        binding.contentLayout.setOnClickListener {
            // Tapping the content area fetches the subscriptions again.
            viewModel.fetchSubscriptions()
        }

        binding.headerBinding.bodyLayout.setOnClickListener {
            showSurveyDialog()
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.accounts.observe(viewLifecycleOwner) {
            updateAccountList(it)
        }

        // The keyword list and its label are hidden together when the list is null or empty.
        viewModel.keywords.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as KeywordAdapter).items_ = it
            val isEmpty = it.isNullOrEmpty()
            binding.emailText.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // Comparing with true treats a null value as not loading.
            if (it == true) {
                showMessageResource(R.string.loading)
            } else {
                dismissProgressDialog()
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it)) {
                ToastUtils.showTextToast(activity, it)
                // Cleared after showing so a redelivered value does not toast again; the empty
                // value this posts is skipped by the isEmpty check.
                viewModel.errorMessage.value = ""
            }
        }

        ViewCompat.setAccessibilityHeading(binding.nameText, true)
    }

    /**
     * Ignored in edit mode. The stored account is dereferenced with !!, so its id must exist in
     * AccountRepository; accounts with status "inactive" open the activation screen and all others
     * open settings.
     */
    private fun onAccountItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (!editMode) {
            val account = adapter!!.getItem(position)
            val accountId = account.id
            if (accountId != null) {
                val storedAccount = AccountRepository.getInstance().getAccountById(accountId)
                if ("inactive" == storedAccount!!.status) {
                    val intent = Intent(activity, AccountActivateActivity::class.java)
                    intent.putExtra("account_name", storedAccount)
                    startActivity(intent)
                } else {
                    openAccountSettings(account)
                }
            }
        }
    }

    /**
     * Reads the app's managed restrictions through RestrictionsManager. A missing key yields null,
     * leaving orgSearchString null; it runs at creation and on each restrictions-changed
     * broadcast.
     */
    private fun loadOrgSearchString() {
        val restrictionsManager = EBLibUtils.application!!.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        orgSearchString = restrictionsManager.applicationRestrictions.getString("EMA_Org_Search_String")
    }

    /**
     * Toggles the header, divider and status text together; updateAccountList calls it only with
     * false.
     */
    private fun setSectionsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.headerBinding.headerLayout.visibility = visibility
        binding.divider.visibility = visibility
        binding.statusText.visibility = visibility
    }

    /**
     * "Survey" opens the web view with type EVENT_SURVEY and records "status_done", while
     * "Pending" records "status_pending"; both dismiss the dialog.
     */
    private fun showSurveyDialog() {
        val dialog = BoardDialog(appContext)
        dialog.setListener(object : BoardDialog.BoardDialogListener {
            override fun onSurveyClick() {
                // When the fragment is detached the web view is not opened, but the status below
                // is still recorded.
                context?.run {
                    val intent = Intent(this@ProfileFragment.context, WebViewUI::class.java)
                    intent.putExtra("type", "EVENT_SURVEY")
                    startActivity(intent)
                }
                SurveyStatusStore.setSurveyStatus("status_done")
                dialog.dismissDialog()
            }

            override fun onPendingClick() {
                SurveyStatusStore.setSurveyStatus("status_pending")
                dialog.dismissDialog()
            }
        })
        dialog.show()
    }

    /**
     * Passes both id and _id, plus the nickname under "account_name"; "from" tells the target
     * screen the request came from this fragment.
     */
    private fun openAccountSettings(account: Account) {
        val intent = Intent(activity, AccountSettingsActivity::class.java)
        intent.putExtra("accountId", account.id)
        intent.putExtra("account_id", account._id)
        intent.putExtra("account_name", account.nickname)
        intent.putExtra("from", TAG)
        startActivity(intent)
    }

    private fun openKeywordMessageList(keyword: Keyword) {
        val intent = Intent(appContext, KeywordMessageListActivity::class.java)
        intent.putExtra("keywordId", keyword.keywordId)
        intent.putExtra("keywordName", keyword.keywordName)
        startActivity(intent)
    }

    private fun openNixleVerify() {
        startActivity(Intent(activity, NixleVerifyActivity::class.java))
    }

    /**
     * Leaves edit mode before navigating and adds the search key only when a restriction value is
     * set.
     */
    private fun openSearchOrgEvent() {
        resetEditMode()
        val intent = Intent(activity, SearchOrgEventActivity::class.java)
        if (orgSearchString != null) {
            intent.putExtra("org_search_key", orgSearchString)
        }

        startActivity(intent)
    }

    private fun startWelcomeActivity() {
        val intent = Intent(activity, WelcomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back cannot return
        // to a profile with no accounts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Returns "enroll" when there are no accounts and "profile" otherwise; it is used both for the
     * action bar details and when the list changes.
     */
    private fun getTitleText(): String {
        val isEmpty = viewModel.accounts.value.isNullOrEmpty()
        val res = if (isEmpty) R.string.enroll else R.string.profile
        return getString(res)
    }

    /**
     * Looks up the individual account for the keyword's organization in EmaDatabase.
     * executeBlocking waits for the lookup, so the dialog opens with the info already attached.
     * With no match, the keyword keeps its current info, and the returned 1 is only the block's
     * result.
     */
    private fun openKeywordSettings(keyword: Keyword) {
        val database = EmaDatabase.buildDatabase(EBLibUtils.application!!)
        val dao = database.individualAccountDao()
        // Attach the organization's individual account info to the keyword before showing the dialog
        UiUtils.executeBlocking {
            val accountInfo = dao.findByOrganizationId(keyword.organizationId.toString())
            if (accountInfo != null) {
                keyword.individualAccountInfo = accountInfo
            }
            1
        }
        KeywordManager.showUnsubscribeDialog(requireActivity(), keyword)
    }

    /**
     * Observer for the account list. Ids still marked in the adapter have their silent mode
     * cleared first, so this has to read them before clearRemoved drops the marks; then the new
     * list replaces the items and the menu is rebuilt.
     */
    private fun updateAccountList(accounts: List<Account>?) {
        val removedIds = adapter!!.getRemovedIds()
        val preferences = UserPreferences.getPrefsProvider()
        removedIds.forEach {
            preferences.clearSilentMode(it)
        }

        val isEmpty = accounts.isNullOrEmpty()
        adapter?.clearRemoved()
        adapter?.setItems(accounts?.toMutableList())
        activity?.invalidateOptionsMenu()

        // The action bar title is changed here only when TabFragmentManager.selectedTab equals 10.
        if (TabFragmentManager.selectedTab == 10) {
            val bar = (activity as? AppCompatActivity)?.supportActionBar
            bar?.setTitle(getTitleText())
        }
        editMenuItem?.isVisible = !isEmpty
        binding.nameText.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.listView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The header sections are hidden whether or not the list has accounts.
        setSectionsVisible(false)
    }

    /**
     * Public, so it may be called before the view exists; it returns until binding is initialized.
     * It changes nothing when location is disabled. When location is enabled, Nixle credentials
     * show the content layout and hide the header; without credentials it is the reverse.
     */
    fun updateEmptyState(isLocationEnabled: Boolean) {
        if (!this::binding.isInitialized) {
            return
        }

        if (isLocationEnabled) {
            if (viewModel.hasNixleCredentials()) {
                binding.contentLayout.visibility = View.VISIBLE
                binding.headerLayout.visibility = View.GONE
            } else {
                binding.contentLayout.visibility = View.GONE
                binding.headerLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A new receiver is created on each start and reloads the org search string whenever the
        // managed restrictions change.
        restrictionsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                loadOrgSearchString()
            }
        }
        activity?.registerReceiver(
            restrictionsReceiver,
            IntentFilter(
                Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED
            )
        )
    }

    override fun onStop() {
        // The null check and the reset below keep a repeated onStop from unregistering twice.
        if (restrictionsReceiver != null) {
            activity?.unregisterReceiver(restrictionsReceiver)
            restrictionsReceiver = null
        }
        super.onStop()
    }

    /**
     * Supplies the action bar colors, title and up mode; as a side effect it also recolors the
     * system bar.
     */
    override fun getDetailsBundle(): Bundle {
            ScreenUtil.Companion.setSystemBarColorInt(activity, resources.getColor(R.color.color_fortress))
            return EBActionBarUtils.Builder()
                .bgColor(ContextCompat.getColor(appContext, R.color.color_fortress))
                .fgColor(ContextCompat.getColor(appContext, R.color.quantum_white_100))
                .title(getTitleText())
                .upMode(EBActionBarUpMode.NAV_MENU)
                .build()
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration lasts until onDestroy, so this guard prevents a second registration when
        // the activity-created callback runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // setupViews runs first because the later calls rely on the adapter and observers it sets
        // up.
        setupViews()
        viewModel.verifySubscription()
        updateEmptyState(LocationProvider.fallbackAllowed)
        loadOrgSearchString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ProfileFragmentBinding.inflate(inflater, container, false)
        // Lets the data binding observe LiveData for the lifetime of the view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * With no thread mode given, greenrobot delivers this on the poster's thread. It handles only
     * keyword refresh and Nixle load success; other event types are ignored.
     */
    @Subscribe
    fun onEvent(event: KeywordEvent) {
        when (event.eventType) {
            KeywordEvent.ACTION_REFRESH_KEYWORDS, KeywordEvent.ACTION_NIXLE_LOAD_SUCCESS -> {
                viewModel.subscribe(true)
                updateEmptyState(LocationProvider.fallbackAllowed)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads accounts every time the fragment resumes; the result reaches the list through
        // the accounts observer.
        viewModel.loadAccounts()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters here to match the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this)
    }
}
