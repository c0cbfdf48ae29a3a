/*
 * Hosts the library screen: a two-segment tab layout (documents at position 0, task lists at
 * position 1) with a search bar, an account title in the action bar, and a sheet for switching
 * accounts. newTabSetup finds or creates the single tagged instance and calls selectTab, which
 * only records the tab and marks a refresh pending until onActivityCreated has set mActivity and
 * run setupViews. setupViews wires the tabs and applies that stored tab. It then runs the pending
 * refresh and processes per-user update flags from AppPreferences into tab switches and a red-dot
 * menu icon. Switching accounts updates the current user, persists it through
 * LibraryDocumentManager and reloads both child fragments.
 */
package app.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import app.drawable.ProgressFragment
import app.databinding.SegmentTabBinding
import app.filecache.LibraryDocumentManager
import app.library.viewmodel.LibraryDocumentFragment
import app.model.OrgSettingsRepository2
import app.tasklist.LibraryTaskListFragment
import app.ui.dialog.ContactSheetDialog
import app.analytics.AnalyticsEvents
import app.analytics.AppCenterLogger
import app.analytics.FirebaseTracker
import library.search.ListType

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.library.search.LibrarySearchActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.view.CustomTitleView
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.EBNavigationMenuView
import com.teldetro.mobile.widget.SegmentTabLayout

/**
 * Also supplies the action bar details through ActionBarDetailsProvider.
 */
class LibraryFragment : ProgressFragment() , ActionBarDetailsProvider {

    companion object {
        /**
         * Logging and the status bar color happen at once. The fragment lookup, add or show, tab
         * selection and commit happen only inside the lambda handed to TabFragmentSetup.
         */
        @JvmStatic
        fun newTabSetup(activity: FragmentActivity, tabIndex: Int): TabFragmentSetup {
            AppCenterLogger.logEvent("Library tab clicked")
            ScreenUtil.setSystemBarColor(activity, R.color.app_bar_bg)
            val transaction = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.LIBRARY, transaction) {
                // Looking up the "tab_library" tag reuses an existing instance, which is shown,
                // instead of adding a second one into realtabcontent.
                val fragment = activity.supportFragmentManager.findFragmentByTag("tab_library")
                var libraryFragment = fragment as? LibraryFragment
                if (libraryFragment == null) {
                    libraryFragment = LibraryFragment()
                    transaction.add(R.id.realtabcontent, libraryFragment, "tab_library")
                } else {
                    transaction.show(libraryFragment)
                }
                // Called before the commit, so on a fresh instance mActivity is not yet set.
                // selectTab then only stores the index and the pending refresh, and setupViews
                // applies them later.
                libraryFragment.selectTab(tabIndex)
                // commitAllowingStateLoss lets this run after the activity has saved its state;
                // the change can be lost if that state is restored.
                transaction.commitAllowingStateLoss()
                libraryFragment
            }
        }
    }

    private val preferences: AppPreferences = AppPreferences.getInstance()
    /**
     * Assigned in onActivityCreated. Any earlier access, including through
     * scheduleNotificationUpdate or the lazy menus, throws UninitializedPropertyAccessException,
     * which is why selectTab checks isInitialized.
     */
    private lateinit var mActivity : MainActivity
    /**
     * 0 selects documents, 1 selects task lists; kept even before the view exists.
     */
    private var currentTab = 0
    private lateinit var binding: SegmentTabBinding

    /**
     * Set by selectTab and cleared by refreshIfPending once both children have been asked to
     * refresh.
     */
    private var pendingRefresh = false
    /**
     * These lazy instances are the ones handed to segmentTabs, so every later call
     * reaches the fragments actually on screen.
     */
    private val documentFragment by lazy { LibraryDocumentFragment() }
    private val taskListFragment by lazy { LibraryTaskListFragment()}
    /**
     * Ids of users that still have updates after processNotifications; null until it first runs.
     * It drives the red-dot menu icon and is passed to the account sheet.
     */
    private var redDotIds: ArrayList<String>? = null
    /**
     * Created on first use, from onCreateOptionsMenu or setupViews; tapping the title opens the
     * same account sheet as the menu item.
     */
    private val titleView: CustomTitleView by lazy {
        CustomTitleView(appContext).apply {
            setTitle(getString(R.string.library))
            setAccountName("")
            setOnClickListener { showAccountMenu() }
        }
    }
    private val moreMenu: ContactSheetDialog by lazy {
        ContactSheetDialog(appContext).apply {
            setWidthRatio(0.9)
            // Confirm only acts while the document tab is selected, where it turns on selection
            // mode in the document list.
            setConfirmListener {
                if (binding.segmentTabs.currentTab == 0) {
                    documentFragment.setSelectionState(true)
                    FirebaseTracker.logEvent(AnalyticsEvents.confirmEvent(), mapOf(
                        AnalyticsEvents.pageName() to preferences.selectedOrgIdLibrary
                    ))
                }
            }
            setAccountListener(object : ContactSheetDialog.AccountSelectListener {
                override fun onAccountSelected(account: Account) {
                    val newUser = account.toUserInfo()
                    // Picking the account already in use changes nothing but still logs the switch
                    // event below.
                    if (newUser.id != mActivity.currentUser.id) {
                        titleView.setAccountName(account.nickname ?: "")
                        titleView.setTitle(account.orgnizationName ?: "")
                        mActivity.currentUser = newUser
                        LibraryDocumentManager.persistUserContext(
                            newUser,
                            account.nickname,
                            account.orgnizationName
                        )
                        // refreshForAccount runs before the org id is stored, so reloads triggered
                        // here cannot read the new selectedOrgIdLibrary from this call.
                        refreshForAccount(newUser)
                        AppPreferences.getInstance().setSelectedOrgIdLibrary(account.orgnizationId)
                    }

                    FirebaseTracker.logEvent(AnalyticsEvents.switchAccountEvent(), mapOf(
                        AnalyticsEvents.pageName() to preferences.selectedOrgIdLibrary
                    ))

                }
            })
        }
    }

    /**
     * Maps the organization id to the first UserInfo value and the first individuality's contactId
     * to the second. A missing value becomes 0L, so an account with no individualities gets 0 as
     * its second value.
     */
    private fun Account.toUserInfo(): UserInfo {
        return UserInfo(
            this.orgnizationId?.toLong() ?: 0L,
            this.individualities?.firstOrNull()?.contactId?.toLong() ?: 0L,
            this.region
        )
    }

    private fun setupViews() {
        setHasOptionsMenu(true)
        mActivity.resetFragmentState()
        mActivity.invalidateOptionsMenu()
        binding.contentLayout.setOnClickListener { openSearch() }
        binding.segmentTabs.apply {
            // The lazy instances become tab 0 and tab 1 inside fl_content via
            // childFragmentManager, so later calls on them reach the visible children.
            setTabData(
                arrayOf(getString(R.string.document), getString(R.string.task_list)),
                childFragmentManager,
                R.id.fl_content,
                listOf(documentFragment,taskListFragment)
            )
            setOnTabSelectListener(object : SegmentTabLayout.OnTabSelectListener {
                override fun onTabSelect(position: Int, isReselected: Boolean) {
                    binding.segmentTitleText.hint = getString(
                        if (position == 0) R.string.search_document
                        else R.string.search_task_list)
                    // The sheet's cancel option is shown only on the document tab, matching the
                    // confirm listener above.
                    moreMenu.setCancelVisible(position == 0)
                    // Re-selects the tab without animation through runOnUiThread, then refreshes
                    // the empty state of whichever child is now shown.
                    setTabSilently(position)
                    if (position == 0) {
                        documentFragment.updateEmptyView()
                    } else {
                        taskListFragment.updateEmptyState()
                    }
                }
            })
            // Applies a tab stored by selectTab before the view existed. Only tab 1 overrides the
            // search hint here.
            setCurrentTab(currentTab)
            // Set initial hint based on tab
            if (currentTab == 1) {
                binding.segmentTitleText.hint = getString(R.string.search_task_list)
            }
        }
        scheduleNotificationUpdate()
        mActivity.currentUser
        val name = LibraryDocumentManager.getNickname()
        titleView.setAccountName(name ?: "")
        val orgName =  LibraryDocumentManager.getOrgName()
        titleView.setTitle(orgName ?: "")
        // Performs the refresh requested by a selectTab call that arrived before setup.
        refreshIfPending(currentTab)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more, menu)
        val appCompatActivity = activity as? AppCompatActivity
        // The custom title spans the action bar width with 10dp top and bottom and 16dp end
        // margins; nothing is done if the host has no support action bar.
        appCompatActivity?.supportActionBar?.let { actionBar ->
            // layout params for alignment
            val lp = ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenUtil.dp2px(appContext, 10f)
                bottomMargin = ScreenUtil.dp2px(appContext, 10f)
                marginEnd = ScreenUtil.dp2px(appContext, 16f)
            }
            actionBar.setCustomView(titleView, lp)
            actionBar.setDisplayShowCustomEnabled(true)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if hosted by any activity other than MainActivity. Must
        // precede setupViews, which dereferences mActivity.
        mActivity = activity as MainActivity
        setupViews()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        val moreItem = menu.findItem(R.id.ib_more)
        // A null or empty redDotIds shows the plain icon.
        moreItem?.setIcon(
            if (redDotIds?.isNotEmpty() == true) R.drawable.ic_menu_more_with_red_dot
            else R.drawable.ic_menu_more
        )
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ib_more -> {
                showAccountMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showAccountMenu() {
        moreMenu.apply {
            // The account list is fetched again on each open, with the current user id as a string
            // and the ids needing a red dot.
            setAccounts(
                OrgSettingsRepository2.instance.getActiveAccounts(),
                mActivity.currentUser.id.toString(),
                redDotIds
            )
            show()
        }
    }

    // Clears the update flags of the current user; users left in the list get a red dot in the menu
    private fun processNotifications() {
        // Example: users "5" and "7" have updates, and the current user is 5 with both flags set.
        // refreshTabIndicators selects tab 0 and then tab 1, ending on task lists. Both flags for
        // 5 are cleared and redDotIds becomes ["7"].
        val usersWithUpdates = AppPreferences.getInstance().getUsersWithUpdates(
            LibraryDocumentManager.getUsers())
        val it = usersWithUpdates.iterator()
        while (it.hasNext()){
            val userWithUpdate = it.next()
            // Ids are strings here; toLong throws NumberFormatException on a non-numeric id.
            if(userWithUpdate.toLong() == mActivity.currentUser.id){
                refreshTabIndicators(AppPreferences.getInstance().hasDocumentUpdateOrNewShare(userWithUpdate),
                    AppPreferences.getInstance().hasTasklistUpdateOrNewShare(userWithUpdate))
                AppPreferences.getInstance().setDocumentHaveUpdate(userWithUpdate, false)
                AppPreferences.getInstance().setTasklistHaveUpdate(userWithUpdate, false)
                it.remove()
            }
        }
        this.redDotIds = usersWithUpdates
        if (!usersWithUpdates.isEmpty()) {
            // Forces onPrepareOptionsMenu to redraw the more icon with the red dot.
            mActivity.invalidateOptionsMenu()
        }
        documentFragment.updateEmptyView()
        taskListFragment.updateEmptyState()
    }

    override fun getDetailsBundle(): Bundle =
        EBActionBarUtils.Builder()
            .title(getString(R.string.library))
            .upMode(EBActionBarUpMode.NAV_MENU)
            .build()

    /**
     * Only switches tabs, with animation, toward a tab that has updates; false leaves the tab
     * alone.
     */
    private fun refreshTabIndicators(documentUnread: Boolean, taskListUnread: Boolean) {
        if (documentUnread) setTabAsync(true,0)
        if (taskListUnread) setTabAsync(true,1)
    }

    private fun setTabAsync(animate: Boolean, position: Int) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so calls
        // from other threads are applied later.
        mActivity.runOnUiThread {
            applyTabSelection(animate, position)
        }
    }

    private fun setTabSilently(index: Int) {
        setTabAsync(false, index)
    }

    private fun applyTabSelection(animate: Boolean, index: Int) {
        val tabs = binding.segmentTabs
        // The animated path skips a tab that is already selected; the silent path always calls
        // selectTab.
        if (animate) {
            if (tabs.currentTab != index) {
                tabs.selectTab(index, animate)
            }
        } else {
            tabs.selectTab(index, animate)
        }
    }

    /**
     * Clears both update flags and the red dot for this user before reloading, so
     * processNotifications will not switch tabs again for the same updates.
     */
    private fun refreshForAccount(user: UserInfo) {
        AppPreferences.getInstance().setDocumentHaveUpdate(user.id.toString(), false)
        AppPreferences.getInstance().setTasklistHaveUpdate(user.id.toString(), false)
        redDotIds?.remove(user.id.toString())
        mActivity.invalidateOptionsMenu()
        documentFragment.reloadDocuments()
        taskListFragment.refreshData()
    }

    /**
     * Requires mActivity, so it is usable only after onActivityCreated.
     */
    fun scheduleNotificationUpdate() {
        mActivity.runOnUiThread { processNotifications() }
    }

    fun refreshIfPending(index: Int) {
        // At most one refresh of both children per pending request, however many times this is
        // called.
        if (pendingRefresh) {
            documentFragment.refresh()
            taskListFragment.requestRefresh()
            pendingRefresh = false
        }
    }

    private fun openSearch() {
        // The same tab check picks both the search list type and the analytics event.
        val listType = if (binding.segmentTabs.currentTab == 0) ListType.DOCUMENT else ListType.TASK_LIST
        if (binding.segmentTabs.currentTab == 0) {
            FirebaseTracker.logEvent(AnalyticsEvents.searchDocumentEvent(), mapOf(
                AnalyticsEvents.pageName() to preferences.selectedOrgIdLibrary
            ))
        } else {
            FirebaseTracker.logEvent(AnalyticsEvents.searchTaskListEvent(), mapOf(
                AnalyticsEvents.pageName() to preferences.selectedOrgIdLibrary
            ))
        }
        val intent = LibrarySearchActivity.createIntent(appContext, listType)
        startActivity(intent)
    }

    fun refreshCurrentAccount() {
        // Only the nickname is re-read from LibraryDocumentManager; then the current user's flags
        // are cleared and both children reloaded.
        titleView.setAccountName(LibraryDocumentManager.getNickname() ?: "")
        val user = mActivity.currentUser
        refreshForAccount(user)
    }

    fun selectTab(index: Int) {
        // -1 keeps the previous tab but still marks a refresh pending. Example: selectTab(1)
        // before attach stores 1, and setupViews later selects tab 1 and refreshes.
        if (index != -1) {
            currentTab = index
        }
        pendingRefresh = true
        if (::mActivity.isInitialized) {
            binding.segmentTabs.setCurrentTab(currentTab)
            setTabSilently(currentTab)
            binding.segmentTitleText.hint = getString(if (currentTab == 0) R.string.search_document else R.string.search_task_list)
            refreshIfPending(currentTab)
        }
    }

}
