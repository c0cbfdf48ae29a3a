/*
 * Hosts a three-tab feed screen (notifications, incidents, events) whose tabs are child fragments
 * switched by a segmented tab bar, with an exposure banner above them. The view model supplies
 * organisation settings that fill or hide the banner, plus a flag that triggers a contact-tracer
 * prompt. EventBus messages and a joined-conversation stream drive the red dots, the new-item
 * notices and which tabs are visible. Setup follows the lifecycle: onCreate gets the view model,
 * onCreateView inflates the binding and subscribes the banner, and onActivityCreated injects,
 * registers on EventBus and builds the tabs. onDestroyView clears the collected subscriptions and
 * unregisters.
 */
package app.alerts2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import app.analytics.AppCenterLogger
import app.badge.NavBadgeManager
import app.badges.BadgeNotifier
import app.model.OrgSettingsRepository2
import app.crisis.EventsListFragment
import app.databinding.FragmentFeedsBinding
import app.drawable.ProgressFragment
import app.event.util.ImageLoader
import app.incident.ui.IncidentsTabFragment
import app.ixvavik.ConversationInfo
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.ui.message.ExposureEventActivity
import com.teldetro.mobile.iv.recipient.ui.message.MessagesFragment
import com.teldetro.mobile.iv.recipient.ui.setting.ContactTracerSettingsActivity
import com.teldetro.mobile.model.DorveVexSetting
import com.teldetro.mobile.model.IncidentZoneAgency
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.util.file.CBImageCallback
import com.teldetro.mobile.widget.EBNavigationMenuView
import com.teldetro.mobile.widget.SegmentTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class FeedFragment : ProgressFragment(), ActionBarDetailsProvider {

    companion object {
        /**
         * Builds the navigation entry for the feed tab. It logs the click and recolours the system
         * bar at once, then opens one fragment transaction that the returned lambda finishes.
         * Looking up the tag "tab_feed" first means later selections show the existing
         * FeedFragment instead of adding another, so only the first selection creates one and adds
         * it to R.id.realtabcontent.
         */
        @JvmStatic
        fun createTabSetup(activity: FragmentActivity): TabFragmentSetup {
            AppCenterLogger.logEvent("Feed tab clicked")

            ScreenUtil.setSystemBarColor(activity, R.color.app_bar_bg)
            val tx: FragmentTransaction = activity.supportFragmentManager.beginTransaction()

            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.FEED, tx) {
                val tag = "tab_feed"
                val frag = activity.supportFragmentManager.findFragmentByTag(tag)?.also { tx.show(it) } ?: run {
                    FeedFragment().also { tx.add(R.id.realtabcontent, it, tag) }
                }
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but a change made then can be lost when the activity is restored.
                tx.commitAllowingStateLoss()
                frag
            }
        }
    }

    private lateinit var binding: FragmentFeedsBinding
    private lateinit var viewModel: AlertsViewModel

    /**
     * Starts null; the banner loads its logo only through a safe call, so while this is null the
     * logo step is skipped.
     */
    @JvmField
    var imageLoader: ImageLoader? = null

    /**
     * Title order must match tabFragments and the TabType indices, because the tab layout pairs
     * them by position.
     */
    private val tabTitles by lazy {
        arrayOf(getString(R.string.notifications), getString(R.string.incidents), getString(R.string.events))
    }

    /**
     * Lazy, so the same three instances go to the tab layout and are later cast back by TabType
     * index in the event handlers. Reordering the list breaks those casts with a
     * ClassCastException.
     */
    private val tabFragments by lazy {
        arrayListOf<ProgressFragment>(MessagesFragment(), IncidentsTabFragment(), EventsListFragment())
    }

    /**
     * Collects the subscriptions made in onCreateView, onActivityCreated and initTabs.
     */
    private val disposables = CompositeDisposable()

    /**
     * Positions in the segmented tab bar. The tab listener in initTabs also uses the literals 1
     * and 2 for INCIDENTS and EVENTS, so renumbering means changing both places.
     */
    private enum class TabType(val index: Int) {
        MESSAGES(0),
        INCIDENTS(1),
        EVENTS(2),
    }

    /**
     * Masks uiMode down to its night bits, which share the field with the UI type bits. A normal
     * phone in night mode has uiMode 0x21, and 0x21 masked with 0x30 gives 0x20, which equals
     * UI_MODE_NIGHT_YES.
     */
    fun isNightMode(context: Context): Boolean {
        // An undefined mode (0) counts as day.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Both branches set the same title and navigation-menu up mode. Only day mode also sets the
     * foreground colour, so night mode keeps the builder's default.
     */
    override fun getDetailsBundle(): Bundle {
        return if (isNightMode(mContext)) {
            EBActionBarUtils.Builder()
                .title(resources.getString(R.string.feeds))
                .upMode(EBActionBarUpMode.NAV_MENU)
                .build()
        } else {
            EBActionBarUtils.Builder()
                .title(resources.getString(R.string.feeds))
                .fgColor(ContextCompat.getColor(mContext, R.color.color_signup_title))
                .upMode(EBActionBarUpMode.NAV_MENU)
                .build()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a true value shows the contact-tracer prompt; false is ignored. Results arrive on
        // the main thread because the prompt builds a dialog.
        viewModel.dorveVexSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b ->
                if (b) {
                    showContactTracerPrompt()
                }
            }, { e -> e.printStackTrace() })
            .also { it.addTo(disposables) }

        // onDestroyView undoes this registration. EventBus throws if the same subscriber is
        // registered twice, so register and unregister must stay paired for each view.
        EBApplication.getInstance().component.inject(this)
        EventBus.getDefault().register(this)

        // initTabs uses the binding, which onCreateView has already inflated by this point in the
        // lifecycle.
        initTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same AlertsViewModel survives view recreation.
        // onCreateView and onActivityCreated both rely on it already being set.
        viewModel = ViewModelProviders.of(this)[AlertsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@FeedFragment
            tabBar.close.setOnClickListener { showRemoveExposureDialog() }
        }
        // Each emission is a triple. The first part goes to the image loader, the second is the
        // OrganizationSetting, and the third is the exposure time, converted with the Joda
        // DateTime constructor.
        viewModel.orgSettingSubject
            .subscribe({ s ->
                val orgSetting: OrganizationSetting = s.second
                val dorveVexSetting: DorveVexSetting? = orgSetting.dorveVexSetting
                val time = DateTime(s.third)

                // Built before the visibility check so the banner's click listener can capture it.
                // The extra keys are plain strings, so the receiving activity has to read exactly
                // these spellings, including "orgnization_name".
                val intent = Intent(activity!!, ExposureEventActivity::class.java).apply {
                    putExtra("orgnization_name", orgSetting.organizationName)
                    // Sends the time as ISO 8601 in UTC, to whole seconds, with no milliseconds.
                    putExtra("time", time.toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()))
                    putExtra("message", dorveVexSetting?.exposureEventNotification?.message)
                }

                // The banner shows only when the setting exists and its notification flag is
                // exactly true. A null notification or a null flag hides it, the same as false.
                if (dorveVexSetting != null && dorveVexSetting.exposureEventNotification?.enabled == true) {
                    binding.tabBar.root.visibility = View.VISIBLE
                    binding.tabBar.tvName.text = orgSetting.organizationName
                    val textView: TextView = binding.tabBar.tvDescription
                    // A missing message becomes an empty string, so fromHtml always gets input and
                    // the description ends up blank.
                    val message = dorveVexSetting?.exposureEventNotification?.message ?: ""
                    textView.text = Html.fromHtml(message)
                    val incidentZoneAgency: IncidentZoneAgency? = s.second.incidentZoneAgency
                    val logoId = incidentZoneAgency?.logoFileId
                    // A logo is requested only when the incident zone agency has a file id.
                    // Without one, or when loading fails, the avatar keeps whatever image it
                    // already had.
                    if (logoId != null) {
                        val logosBeans = arrayListOf(OrganizationLogosBean(logoId))
                        imageLoader?.loadFirstImageWithCallback(
                            s.first,
                            binding.tabBar.ivAvatar,
                            logosBeans,
                            object : CBImageCallback {
                                override fun imageLoadedOk(bitmap: Bitmap) {
                                    binding.tabBar.ivAvatar.setImageBitmap(bitmap)
                                }

                                override fun imageLoadedFail(message: String) {
                                }
                            })
                    }

                    binding.tabBar.root.setOnClickListener {
                        startActivity(intent)
                    }
                } else {
                    binding.tabBar.root.visibility = View.GONE
                }
            }, { it.printStackTrace() })
            .also { it.addTo(disposables) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the container usable, so the next onCreateView and
        // onActivityCreated can add subscriptions to it again.
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.eventType) {
            MessageEvent.ACTION_CHECK_ITA_DASHBOARD -> {
                // data must be a Boolean here, or the cast throws. True switches the incidents tab
                // to process tags and false to the incidents view, without the pending-incidents
                // check that syncIncidentsTab applies.
                val isDorveVexEnabled = messageEvent.data as Boolean
                val incidentsFragment = tabFragments[TabType.INCIDENTS.index] as IncidentsTabFragment
                if (isDorveVexEnabled) {
                    incidentsFragment.setupProcessTags()
                } else {
                    incidentsFragment.setupIncidentsView()
                }
            }
            // show the dot on the tab matching the badge
            MessageEvent.ACTION_UPDATE_FEED_TAB_RED_DOT -> {
                val badgeType = messageEvent.data as NavBadgeManager.BadgeType
                highlightTab(badgeType)
            }
            // let the tab matching the badge show its new-items toast
            MessageEvent.ACTION_UPDATE_FEED_TOAST_VISIBLE -> refreshBadgeFragment(messageEvent.data as NavBadgeManager.BadgeType)
        }
    }

    @MainThread
    @Subscribe
    fun onMessagesEvent(messagesEvent: MessagesEvent) {
        when (messagesEvent.eventType) {
            MessagesEvent.ACTION_REFRESH_FEED_TAB_VISIBLE -> refreshTabVisibility()
            MessagesEvent.ACTION_CHECK_NEW_MESSAGES_COUNT -> observeBadgeCounts()
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-fetch the exposure event settings if needed
        val e = DorveVexManager.getStoredExposureNotification()
        if (e != null) {
            viewModel.requestOrgSetting(e.accountId, e.orgId, e.time)
        }

        // Both notice flags default to false when unset. For each flag that is set, the matching
        // tab's notice is refreshed and a dot is added unless that tab is the current one. The
        // incidents dot is set whether or not Incidents is current. Example: on the Events tab
        // with both flags true, both notices refresh but only the messages dot appears.
        val hasUnreadMessages = shouldShowNewMessagesToast()
        val hasNewEvents = shouldShowNewEventsToast()
        val hasNewIncidentChats = NavBadgeManager.isBadgeEnabled(NavBadgeManager.BadgeType.INCIDENTS)

        if (hasUnreadMessages) {
            refreshBadgeFragment(NavBadgeManager.BadgeType.MESSAGES)
        }

        if (hasNewEvents) {
            refreshBadgeFragment(NavBadgeManager.BadgeType.CRISIS_EVENT)
        }

        if (hasUnreadMessages && binding.segmentTabs.currentTab != TabType.MESSAGES.index) {
            binding.segmentTabs.setDotVisible(TabType.MESSAGES.index, true)
        }

        if (hasNewIncidentChats) {
            binding.segmentTabs.setDotVisible(TabType.INCIDENTS.index, true)
        }

        if (hasNewEvents && binding.segmentTabs.currentTab != TabType.EVENTS.index) {
            binding.segmentTabs.setDotVisible(TabType.EVENTS.index, true)
        }
    }

    // --------------------------------------------
    // ------- Implementation details
    // --------------------------------------------

    private fun syncIncidentsTab() {
        // Acts only when the flag and the fragment's pending-incidents state disagree. Enabled
        // with none pending switches to process tags; disabled with some pending switches to the
        // incidents view. The other two combinations leave the fragment unchanged.
        viewModel.checkDorveVexEnabled { b ->
            val incidentsFragment = tabFragments[TabType.INCIDENTS.index] as IncidentsTabFragment
            when {
                b && !incidentsFragment.hasPendingIncidents() -> {
                    incidentsFragment.setupProcessTags()
                }
                !b && incidentsFragment.hasPendingIncidents() -> {
                    incidentsFragment.setupIncidentsView()
                }
            }
        }
    }

    private fun observeBadgeCounts() {
        // Only raises badges. A count of zero or less, or no new events, leaves any existing badge
        // as it is. The local crisis-event refresh is posted after every events check, whatever
        // the result.
        viewModel.checkNewMessages { count ->
            if (count > 0) {
                // new messages came in
                BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.MESSAGES, true)
            }
        }
        viewModel.checkNewEvents { hasNewEvents ->
            if (hasNewEvents) {
                BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.CRISIS_EVENT, true)
            }

            EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT, null))
        }
    }

    /**
     * Only hides the dot at this index; it does not change which tab is selected.
     */
    private fun setCurrentTab(index: Int) {
        binding.segmentTabs.setDotVisible(index, false)
    }

    private fun showRemoveExposureDialog() {
        // Yes removes the stored exposure and hides the banner. Since onResume re-requests org
        // settings only while a stored exposure exists, the banner is not fetched again
        // afterwards. No just closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.confirm_remove_exposure_alert_dialog_title)
            .setMessage(R.string.confirm_remove_exposure_alert_dialog_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                DorveVexManager.clearStoredExposure()
                binding.tabBar.root.visibility = View.GONE
            }
            .setNegativeButton(R.string.no, null)
            .create()
            .show()
    }

    private fun shouldShowNewEventsToast(): Boolean {
        return EBAppSettings.getValue("show_new_events_toast", false)
    }

    private fun shouldShowNewMessagesToast(): Boolean {
        return EBAppSettings.getValue("show_new_messages_toast", false)
    }

    private fun initTabs() {
        // Converts the chat manager's stream to a Flowable with LATEST backpressure, so only the
        // newest conversation list is kept when items arrive faster than they are requested. It
        // then bridges into an RxJava 3 Observable through the Reactive Streams Publisher
        // interface.
        io.reactivex.rxjava3.core.Observable.fromPublisher(ChatManager.getJoinedConversations().toFlowable(io.reactivex.BackpressureStrategy.LATEST))
            .subscribe(
                { conversationInfoList: List<ConversationInfo> ->
                    val hasUnreadEmergencyChat = conversationInfoList.any {
                        // Counts only conversations that have unread items and for which
                        // isDraleRel() is true. An empty list gives false, which disables the
                        // badge and clears the dot.
                        it.unreadCount > 0 && it.conversation.isDraleRel()
                    }
                    NavBadgeManager.setBadgeEnabled(NavBadgeManager.BadgeType.INCIDENTS, hasUnreadEmergencyChat)
                    updateIncidentsTab(hasUnreadEmergencyChat)
                },
                { e -> e.printStackTrace() }
            )
            .also {
                // Wraps the subscription so that clearing the composite in onDestroyView disposes
                // it along with the others.
                Disposable.fromAction(it::dispose).addTo(disposables)
            }

        // Declares an options menu, posts the indicator update and rebuilds the activity's menu so
        // it reflects this fragment.
        setHasOptionsMenu(true)
        EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_UPDATE_INDICATOR, null))
        activity?.invalidateOptionsMenu()
        val tabLayout = binding.segmentTabs
        // Child fragments go into R.id.fl_content through childFragmentManager, so they are tied
        // to this fragment's lifecycle.
        tabLayout.setTabData(tabTitles, childFragmentManager, R.id.fl_content, tabFragments)
        tabLayout.currentTab = TabType.MESSAGES.index
        tabLayout.setTabContentDescription(tabLayout.currentTab)
        // Every selection, including a reselection, clears that tab's dot and updates its content
        // description. Incidents (1) also re-checks the incidents mode, and Events (2) posts a
        // crisis-event refresh.
        tabLayout.setOnTabSelectListener(object : SegmentTabLayout.OnTabSelectListener {
            override fun onTabSelect(position: Int, reselected: Boolean) {
                setCurrentTab(position)
                tabLayout.setTabContentDescription(position)
                when (position) {
                    1 ->
                        syncIncidentsTab()
                    2 ->
                        EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_CRISIS_EVENT, null))
                }
            }
        })
        // Runs last so tabs disabled in the org settings are hidden as soon as the tab data is
        // set.
        refreshTabVisibility()
    }

    /**
     * Adds a dot only to a tab that is not currently shown. Badge types without a tab are ignored.
     */
    private fun highlightTab(badgeType: NavBadgeManager.BadgeType) {
        when (badgeType) {
            NavBadgeManager.BadgeType.MESSAGES -> {
                if (binding.segmentTabs.currentTab != TabType.MESSAGES.index) {
                    binding.segmentTabs.setDotVisible(TabType.MESSAGES.index, true)
                }
            }
            NavBadgeManager.BadgeType.CRISIS_EVENT -> {
                if (binding.segmentTabs.currentTab != TabType.EVENTS.index) {
                    binding.segmentTabs.setDotVisible(TabType.EVENTS.index, true)
                }
            }
            NavBadgeManager.BadgeType.INCIDENTS -> {
                if (binding.segmentTabs.currentTab != TabType.INCIDENTS.index) {
                    binding.segmentTabs.setDotVisible(TabType.INCIDENTS.index, true)
                }
            }
            else -> {
            }
        }
    }

    private fun refreshBadgeFragment(badgeType: NavBadgeManager.BadgeType) {
        // Shows the tab's new-items notice by its flag; incidents and other badge types have no notice.
        when (badgeType) {
            NavBadgeManager.BadgeType.MESSAGES -> {
                // The cast relies on the tabFragments order; the lazy list returns the same
                // instance the tab layout displays.
                val messagesFragment: MessagesFragment =
                    tabFragments[TabType.MESSAGES.index] as MessagesFragment
                messagesFragment.refreshNewMessagesToast()
            }
            NavBadgeManager.BadgeType.CRISIS_EVENT -> {
                val eventFragment: EventsListFragment =
                    tabFragments[TabType.EVENTS.index] as EventsListFragment
                eventFragment.updateNewEventsToast()
            }
            else -> {
            }
        }
    }

    /**
     * Both buttons open the contact-tracer settings with CONTACT_TRACER_OVERRIDE set. They differ
     * only in CONTACT_TRACER: true for allow, false for deny. Cancelling the dialog any other way
     * opens nothing.
     */
    private fun showContactTracerPrompt() {
        // Requires the fragment to be attached to an activity; the !! throws otherwise.
        val activity = activity!!
        AlertDialog.Builder(activity)
            .setIcon(R.drawable.ic_contact_tracer_settings)
            .setTitle(R.string.ct_enable_request_message)
            .setPositiveButton(R.string.allow) { dialogInterface, _ ->
                val i =
                    Intent(this@FeedFragment.activity!!, ContactTracerSettingsActivity::class.java)
                i.putExtra("CONTACT_TRACER", true)
                i.putExtra("CONTACT_TRACER_OVERRIDE", true)
                startActivity(i)
                dialogInterface.dismiss()
            }
            .setNegativeButton(R.string.deny) { dialogInterface, _ ->
                val i =
                    Intent(this@FeedFragment.activity!!, ContactTracerSettingsActivity::class.java)
                i.putExtra("CONTACT_TRACER", false)
                i.putExtra("CONTACT_TRACER_OVERRIDE", true)
                startActivity(i)
                dialogInterface.dismiss()
            }
            .show()
    }

    /**
     * The Messages tab is never hidden here. Example: incidents enabled and crisis management
     * disabled leaves Notifications and Incidents visible. With both disabled, the whole tab bar
     * is hidden.
     */
    private fun refreshTabVisibility() {
        val jsonMapper = OrgSettingsRepository2.instance
        val hasIncidents = jsonMapper.isIncidentContainerEnabled()
        val hasEvents = jsonMapper.isCrisisManagementEnabled()
        binding.segmentTabs.getTabView(TabType.INCIDENTS.index).visibility =
            if (hasIncidents) View.VISIBLE else View.GONE
        binding.segmentTabs.getTabView(TabType.EVENTS.index).visibility =
            if (hasEvents) View.VISIBLE else View.GONE
        binding.segmentTabs.visibility = if (hasIncidents || hasEvents) View.VISIBLE else View.GONE
    }

    /**
     * Unlike highlightTab, this sets or clears the incidents dot whatever the current tab is,
     * following each emission of the conversation stream.
     */
    private fun updateIncidentsTab(show: Boolean) {
        binding.segmentTabs.setDotVisible(TabType.INCIDENTS.index, show)
    }
}
