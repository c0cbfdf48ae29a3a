/*
 * Shows a month calendar and a list of one day's events for the selected account, loading both
 * from the API on background AsyncTasks. Widget callbacks for date and month changes, two
 * broadcast receivers, an EventBus CalendarEvent and a static Handler all lead to refreshListView,
 * refreshMonthView and loadCalendarData. Those methods cancel running tasks and start a new
 * EventsLoadTask and SummaryLoadTask. Shared state lives in CalendarViewModel: the selected date
 * (held on the class itself), the event list and the calendarDays map that the widget draws. Order
 * matters: onCreate builds the view model, onCreateView inflates the binding, and
 * onActivityCreated sets the selected date before the first load.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import app.analytics.AnalyticsEvents
import app.analytics.AppCenterLogger
import app.analytics.FirebaseTracker
import app.databinding.CalendarBinding
import app.drawable.ProgressFragment
import app.drawable.ToastUtils
import app.model.OrgSettingsRepository2
import adapters.EventAdapter
import adapters.EventDetailAdapter
import adapters.StaffSubstitutionAdapter
import ui.text.ViewTextHelper

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.CalendarEvent
import com.teldetro.mobile.iv.recipient.domain.Event
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.RetrievingEvent
import com.teldetro.mobile.iv.recipient.domain.RetrievingSummary
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.model.TabFragmentSetup
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.EBNavigationMenuView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter

import java.lang.ref.WeakReference
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CalendarFragment : ProgressFragment(), OnDateSelectedListener, OnMonthChangedListener, ActionBarDetailsProvider {

    /**
     * Built in onActivityCreated, so it is null until then; every update goes through ?. for that
     * reason.
     */
    private var calendarAdapter: EventAdapter? = null
    private var selectedDateReceiver: RefreshSelectedDateReceiver? = null
    private var calendarViewReceiver: RefreshCalendarViewReceiver? = null
    /**
     * The newest task of each kind is kept only so that cancelTasks can stop it before a
     * replacement starts.
     */
    private var eventsTask: EventsLoadTask? = null
    private var summaryTask: SummaryLoadTask? = null
    private lateinit var viewModel: CalendarViewModel
    private lateinit var binding: CalendarBinding
    private var moreMenuItem: MenuItem? = null
    private var title: String? = null
    /**
     * Set only by loadCalendarData and cleared by the next EventsLoadTask that completes. The
     * calendar-loaded analytics event is therefore logged once per full load, not on each date
     * tap.
     */
    private var refreshPending: Boolean = false
    /**
     * Holds the accountCountSubject subscription made in onCreateView; onDestroy clears it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read by onPrepareOptionsMenu to show or hide the iv_more item; the account-count
     * subscription updates it.
     */
    private var moreMenuVisible = true

    /**
     * A null task passes the status check, and the safe call then does nothing. A task cancelled
     * with true gets an interrupt, and AsyncTask then runs onCancelled instead of onPostExecute,
     * which clears the list or the day markers.
     */
    private fun cancelTasks() {
        if (eventsTask?.status != AsyncTask.Status.FINISHED)
            eventsTask?.cancel(true)
        if (summaryTask?.status != AsyncTask.Status.FINISHED)
            summaryTask?.cancel(true)
    }

    /**
     * When no account resolves but a selected one is still held, it may show the account's error
     * toast and ask the host to hide the calendar. It always returns without loading in that case.
     * Otherwise it restarts both tasks for the static selected date: events for that day in
     * FORMAT_YMD, and the summary for its month start.
     */
    private fun loadCalendarData() {
        if (resolveAccount() == null && viewModel.getSelectedAccount() != null) {
            if (viewModel.refreshSelectedAccount()) {
                val accessCode = viewModel.getSelectedAccount()!!.accessCode
                ToastUtils.showTextToast(appContext,
                        ErrorMessages.getErrorMessage(appContext, accessCode))
                EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_HIDE_CALENDAR, null))
            }
            return
        }

        // Cancelling first keeps an older task's onPostExecute from redrawing the list or markers
        // after the new load has begun.
        cancelTasks()
        refreshPending = true
        eventsTask = EventsLoadTask().apply {
            execute(DateUtil.FORMAT_YMD.format(CalendarViewModel.getSelectedDate()))
        }
        summaryTask = SummaryLoadTask().apply {
            // Requires CalendarViewModel.getSelectedDate() to be set; onActivityCreated sets it before
            // the first call here.
            execute(viewModel.formatMonthStart(CalendarViewModel.getSelectedDate()!!))
        }
    }

    /**
     * Reloads the accounts on every call and returns the selected account only when the view model
     * reports any accounts; otherwise it returns null.
     */
    private fun resolveAccount(): Account? {
        viewModel.loadAccounts()
        return if (viewModel.hasAccounts()) {
            viewModel.getSelectedAccount()
        } else {
            null
        }
    }

    /**
     * Does nothing without a resolved account. Item index 0 opens MakeUnavailableActivity and
     * index 1 opens ManageAvailabilityActivity. Both get the selected account as the "account"
     * extra and log an analytics event keyed by screen name.
     */
    private fun showManageDialog() {
        resolveAccount() ?: return

        val items = arrayOf<CharSequence>(resources.getString(R.string.make_unavailable), resources.getString(R.string.manage_availability))
        AlertDialog.Builder(activity!!).setItems(items) { dialogInterface, which ->
            dialogInterface.dismiss()
            when (which) {
                0 -> {
                    val intent = Intent(appContext, MakeUnavailableActivity::class.java)
                    intent.putExtra("account",
                            viewModel.getSelectedAccount())
                    startActivity(intent)
                    // log explicit make unavailable event
                    with(AnalyticsEvents) {
                        // The map is never null, so the let block always runs and the value is the
                        // organisation id of the account selected when the item is tapped.
                        mapOf(screenName() to viewModel.getSelectedAccount()?.orgnizationId)?.let { params ->
                            FirebaseTracker.logEvent(makeUnavailableEvent(), params) }}
                }
                1 -> {
                    val intent = Intent(appContext, ManageAvailabilityActivity::class.java)
                    intent.putExtra("account",
                            viewModel.getSelectedAccount())
                    startActivity(intent)
                    // log explicit manage availability event
                    with(AnalyticsEvents) {
                        mapOf(screenName() to viewModel.getSelectedAccount()?.orgnizationId)?.let { params ->
                            FirebaseTracker.logEvent(manageAvailabilityEvent(), params) }}
                }
            }
        }.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }.show()
    }

    /**
     * Connectivity is checked twice: once to decide on the toast and again for the return value.
     * The activity!! calls throw if the fragment is detached.
     */
    private fun checkNetworkAvailable(): Boolean {
        if (!ConnectivityUtil.isConnected(activity!!)) {
            Toast.makeText(activity,
                    resources.getString(R.string.network_not_available_toast),
                    Toast.LENGTH_SHORT).show()
        }
        return ConnectivityUtil.isConnected(activity!!)
    }

    /**
     * Pushes whatever the view model holds after clearData into the adapter, then shows the list
     * and hides headerLayout, the view that EventsLoadTask shows when a day has no events.
     */
    private fun refreshListView() {
        viewModel.clearData()
        calendarAdapter?.updateEvents(viewModel.getEvents(),
                viewModel.getIncludedSubstitutions())
        binding.listView.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.GONE
    }

    /**
     * Detaching the month listener keeps setCurrentDate from calling onMonthChanged, which would
     * cancel tasks and start new loads. The selected date is reset to today, the day markers are
     * cleared, and the title is set to today's month and year.
     */
    private fun refreshMonthView() {
        binding.calendarView.setOnMonthChangedListener(null)
        CalendarViewModel.setSelectedDate(Calendar.getInstance().time)
        val selectedDate = CalendarViewModel.getSelectedDate()
        binding.calendarView.setCurrentDate(selectedDate)
        binding.calendarView.setSelectedDate(selectedDate)
        viewModel.calendarDays.clear()
        binding.calendarView.setMessageTypeMap(viewModel.calendarDays)
        binding.calendarView.invalidateMonthView()
        binding.calendarView.setOnMonthChangedListener(this)
        binding.calendarView.isDynamicHeightEnabled = true
        setActionBarTitle(viewModel.formatMonthYear(selectedDate!!))
    }

    /**
     * On API 33 and later the receiver is registered as not exported, as that platform level
     * requires a flag; older versions use the two-argument overload. It is registered on the
     * activity, so onDestroy must unregister it there.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerCalendarViewReceiver() {
        calendarViewReceiver = RefreshCalendarViewReceiver()
        val filter = IntentFilter().apply {
            addAction("com.teldetro.receiver.action.refreshcalendarview")
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity?.registerReceiver(calendarViewReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else
            activity?.registerReceiver(calendarViewReceiver, filter)
    }

    /**
     * Same registration pattern as registerCalendarViewReceiver, for the selected-date refresh
     * action.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerSelectedDateReceiver() {
        selectedDateReceiver = RefreshSelectedDateReceiver()
        val filter = IntentFilter().apply {
            addAction("com.teldetro.receiver.action.refreshselecteddate")
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity?.registerReceiver(selectedDateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else
            activity?.registerReceiver(selectedDateReceiver, filter)
    }

    /**
     * The tapped index selects an account in the same order as getAccountNicknames, and the
     * calendar then reloads for it. The analytics event is logged after selection, so it carries
     * the new account's organisation id.
     */
    private fun showServiceAccountDialog() {
        val accounts = viewModel.getAccountNicknames()

        AlertDialog.Builder(activity!!).setTitle(R.string.service_account_title)
                .setItems(accounts) { dialog, which ->
                    dialog.dismiss()
                    viewModel.selectAccount(which)
                    loadCalendarData()
                    // log account changed
                    with(AnalyticsEvents) {
                        mapOf(screenName() to viewModel.getSelectedAccount()?.orgnizationId)?.let { params ->
                            FirebaseTracker.logEvent(serviceAccountEvent(), params) }}
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }.show()
    }

    /**
     * A non-empty title is shown and remembered; null or empty shows the remembered one instead.
     * For example, onPrepareOptionsMenu passes null to put back the last month title. If the
     * activity has no support action bar, nothing is shown or stored.
     */
    private fun setActionBarTitle(newTitle: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            if (!TextUtils.isEmpty(newTitle)) {
                setTitle(newTitle)
                this@CalendarFragment.title = newTitle
            } else {
                setTitle(this@CalendarFragment.title)
            }
        }
    }

    /**
     * The click listener is null, so rows in these dialogs only display data; the Close button
     * cancels the dialog.
     */
    private fun showAdapterDialog(adapter: ArrayAdapter<*>) {
        AlertDialog.Builder(activity!!)
                .setAdapter(adapter, null)
                .setNegativeButton(R.string.close) { dialog, _ -> dialog.cancel() }.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.calendarView.setDateTextAppearance(R.style.CustomDayTextAppearance)
        val customMonths = resources.getTextArray(R.array.custom_months)
        binding.calendarView.setTitleFormatter(MonthArrayTitleFormatter(customMonths))
        binding.calendarView.setTitleTextColor(ContextCompat.getColor(appContext, R.color.secondary_background))
        val customWeekdays = resources.getTextArray(R.array.custom_weekdays)
        binding.calendarView.setWeekDayFormatter(ArrayWeekDayFormatter(customWeekdays))
        binding.calendarView.setWeekDayTextAppearance(R.style.CustomWeekDayTextAppearance)
        // Weeks start on Sunday, so custom_weekdays is drawn in that order.
        binding.calendarView.setFirstDayOfWeek(Calendar.SUNDAY)
        binding.calendarView.setSelectionColor(resources.getColor(R.color.calendar_selection))
        binding.calendarView.setOnDateChangedListener(this)
        binding.calendarView.setOnMonthChangedListener(this)
        binding.calendarView.showOtherDates = MaterialCalendarView.SHOW_OUT_OF_RANGE
        binding.calendarView.isDynamicHeightEnabled = true

        // Both receivers are registered here and unregistered in onDestroy.
        registerSelectedDateReceiver()
        registerCalendarViewReceiver()

        // The selected date must be set before loadCalendarData runs, because SummaryLoadTask
        // dereferences it with !!.
        CalendarViewModel.setSelectedDate(Calendar.getInstance().time)
        val selectedDate = CalendarViewModel.getSelectedDate()
        setActionBarTitle(viewModel.formatMonthYear(selectedDate!!))
        // The widget's own month header is hidden; the month and year go to the action bar through
        // setActionBarTitle instead.
        binding.calendarView.setTopbarVisible(false)

        // A null event list starts the adapter empty.
        calendarAdapter = EventAdapter(appContext, viewModel.getEvents() ?: listOf(),
                viewModel.getIncludedSubstitutions())
        binding.listView.setAdapter(calendarAdapter)
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val detailedEvents = ArrayList<Event>()
            // The position indexes viewModel.getEvents(), and getOrNull ignores out-of-range taps. Only
            // "shift" and "contact" rows open a dialog.
            val clickEvent = viewModel.getEvents()?.getOrNull(position)
            if (clickEvent != null && "shift" == clickEvent.type) {
                detailedEvents.add(clickEvent)
                showAdapterDialog(EventDetailAdapter(appContext, detailedEvents))
            } else if (clickEvent != null && "contact" == clickEvent.type) {
                viewModel.updateSubstitution(clickEvent)
                // updateSubstitution is called first so that getSubstitutions holds the entries
                // for the tapped contact row; the !! throws if it is still null.
                showAdapterDialog(StaffSubstitutionAdapter(appContext, viewModel.getSubstitutions()!!))
            }
        }

        // The list and month view are reset to today before the first load, so loadCalendarData
        // reads the date set just above.
        refreshListView()
        refreshMonthView()
        loadCalendarData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is static and outlives each fragment. It holds only a weak reference to the
        // newest instance, which it reloads when a message arrives.
        refreshHandler.fragmentRef = WeakReference(this)
        // The view model is created here so lateinit viewModel is set before onCreateView and
        // every later callback.
        viewModel = ViewModelProviders.of(this).get(CalendarViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_calendar, menu)
        // The item is kept so onPrepareOptionsMenu can toggle its visibility without looking it up
        // again.
        moreMenuItem = menu.findItem(R.id.iv_more)
        super.onCreateOptionsMenu(menu, inflater)
    }

    public override fun onCreateView(inflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        // EventBus throws if a subscriber registers twice, so a view recreated for the same
        // fragment only registers once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = CalendarBinding.inflate(inflater)
        setHasOptionsMenu(true)
        EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_UPDATE_INDICATOR, null))
        binding.calendarView.isDynamicHeightEnabled = true
        setActionBarTitle(resources.getString(R.string.calendar))

        binding.titleText.setOnClickListener {
            if (viewModel.hasMultipleAccounts()) {
                showServiceAccountDialog()
            }
        }

        // The value emitted is the account count. With no accounts, the title and the iv_more item
        // are hidden. Otherwise the account name shows and is tappable only when the count is not
        // 1; with 3 accounts it is enabled and opens the account picker. invalidateOptionsMenu
        // makes onPrepareOptionsMenu apply moreMenuVisible.
        disposables.add(viewModel.accountCountSubject.subscribe {
            moreMenuVisible = viewModel.hasAccounts()
            activity?.invalidateOptionsMenu()
            if (!moreMenuVisible) {
                binding.titleText.visibility = View.GONE
            } else {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.isEnabled = (it != 1)
                ViewTextHelper.setTextOrBlank(binding.titleText, viewModel.getSelectedAccountName())
            }
        })

        return binding.root
    }


    /**
     * The date is stored even when offline, so a later reload uses it. Only the day's events are
     * reloaded; the month summary task is left running because the month is unchanged.
     */
    override fun onDateSelected(widget: MaterialCalendarView,
                                date: CalendarDay,
                                selected: Boolean) {
        CalendarViewModel.setSelectedDate(date.date)
        if (!checkNetworkAvailable()) {
            return
        }
        if (eventsTask?.status != AsyncTask.Status.FINISHED)
            eventsTask?.cancel(true)
        eventsTask = EventsLoadTask().apply {
            execute(viewModel.formatSelectedDate())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Everything set up in onCreateView and onActivityCreated is released here: the
        // subscription, both receivers on the activity, and the EventBus registration.
        disposables.clear()
        activity?.unregisterReceiver(calendarViewReceiver)
        activity?.unregisterReceiver(selectedDateReceiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handle calendar refresh.
     */
    @Subscribe
    fun onEvent(event: CalendarEvent) {
        // createTabSetup posts REFRESH each time the tab is shown, which resets the calendar to
        // today and reloads.
        if (event.eventType == CalendarEvent.REFRESH) {
            refreshListView()
            refreshMonthView()
            loadCalendarData()
        }
    }

    /**
     * The title changes to the new month and the list is cleared first. Offline, only the markers
     * are cleared. Online, both tasks are cancelled and the new month's summary loads. The day's
     * events reload only when isSameMonth accepts the new month: swiping from the selected date's
     * month to the next one loads markers only, and swiping back also reloads that day's events.
     */
    override fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay) {
        setActionBarTitle(viewModel.formatMonthYear(date.date))
        refreshListView()
        val selectedDate = date.date
        if (!checkNetworkAvailable()) {
            viewModel.calendarDays.clear()
            widget.setMessageTypeMap(viewModel.calendarDays)
            widget.invalidateMonthView()
            return
        }
        cancelTasks()
        summaryTask = SummaryLoadTask().apply { execute(viewModel.formatMonthStart(date.date)) }

        if (viewModel.isSameMonth(selectedDate)) {
            eventsTask = EventsLoadTask().apply {
                execute(viewModel.formatSelectedDate())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only iv_more is handled here; it opens the availability dialog, and every other item
        // goes to the superclass.
        return if (item.itemId == R.id.iv_more) {
            showManageDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        moreMenuItem?.isVisible = moreMenuVisible
        // Passing null puts back the stored month title after a menu rebuild.
        setActionBarTitle(null)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sets the system bar colour as a side effect, then describes the action bar with the last
     * stored title and the calendar background colour.
     */
    override fun getDetailsBundle(): Bundle {
        ScreenUtil.setSystemBarColorInt(activity, resources.getColor(R.color.calendar_background))
        return EBActionBarUtils.Builder()
                .elevation(0f)
                .title(title)
                .fgColor(resources.getColor(R.color.color_erebus))
                .bgColor(resources.getColor(R.color.calendar_background))
                .upMode(EBActionBarUpMode.NAV_MENU)
                .build()
    }

    /**
     * Summary markers load for the month the widget is showing. If that month holds the selected
     * date, both tasks are cancelled again. That includes the summary task started just before,
     * which is restarted from the selected date alongside the day's events.
     */
    inner class RefreshSelectedDateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshListView()
            cancelTasks()
            val selectedDate = binding.calendarView.currentDate.date
            summaryTask = SummaryLoadTask().apply { execute(viewModel.formatMonthStart(selectedDate)) }
            if (viewModel.isSameMonth(selectedDate)) {
                cancelTasks()
                eventsTask = EventsLoadTask().apply { execute(viewModel.formatSelectedDate()) }
                summaryTask = SummaryLoadTask().apply { execute(viewModel.formatMonthStart(CalendarViewModel.getSelectedDate()!!)) }
            }
        }
    }

    /**
     * Only resets the list and the month view to today; no data is loaded here.
     */
    inner class RefreshCalendarViewReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            refreshListView()
            refreshMonthView()
        }
    }

    /**
     * Takes one date string, fetches that day's events into the view model off the main thread,
     * then redraws the list on the main thread.
     */
    private inner class EventsLoadTask : AsyncTask<String, Void, Unit>() {

        public override fun doInBackground(vararg dateStrings: String) {
            loadEvents(*dateStrings)
        }

        public override fun onPostExecute(result: Unit) {
            super.onPostExecute(result)

            // Contact events are moved to the end by removing and re-adding them. For example, a
            // contact row followed by a shift row becomes the shift row followed by the contact
            // row. A null or empty list hides the list and shows headerLayout.
            viewModel.getEvents()?.takeIf { it.isNotEmpty() }?.let {
                if (viewModel.hasContactEvents()) {
                    viewModel.getEvents()?.removeAll(viewModel.getContactEvents())
                    viewModel.getEvents()?.addAll(viewModel.getContactEvents())
                    binding.listView.visibility = View.VISIBLE
                    binding.headerLayout.visibility = View.GONE
                } else {
                    binding.listView.visibility = View.VISIBLE
                    binding.headerLayout.visibility = View.GONE
                }
            } ?: run {
                binding.listView.visibility = View.GONE
                binding.headerLayout.visibility = View.VISIBLE
            }
            calendarAdapter?.updateEvents(viewModel.getEvents(),
                    viewModel.getIncludedSubstitutions())

            dismissProgressDialog()

            // Logs the loaded event only for loads started by loadCalendarData, then clears the
            // flag so later date taps do not log again.
            if (refreshPending) {
                with(AnalyticsEvents) {
                    mapOf(screenName() to viewModel.getSelectedAccount()?.orgnizationId)?.let { params ->
                        FirebaseTracker.logEvent(calendarLoadedEvent(), params) }}
                refreshPending = false
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // The list is emptied and a loading message shown before the request, so the previous
            // day's rows do not remain visible.
            this@CalendarFragment.refreshListView()
            showMessageResource(R.string.loading)
        }

        override fun onCancelled() {
            super.onCancelled()
            // A cancelled load leaves the list in the cleared state from refreshListView.
            this@CalendarFragment.refreshListView()
        }

        /**
         * Loads calendar events from the API.
         *
         * @param params date string
         */
        private fun loadEvents(vararg params: String) {
            // Runs on the worker thread. With no selected account, nothing is fetched, and
            // onPostExecute still runs with the current list. params[0] is the date string every
            // caller passes.
            viewModel.getSelectedAccount() ?: return

            var calendarEvents: RetrievingEvent? = null
            try {
                calendarEvents = ApiManager.getCalendarEvents(viewModel.getSelectedAccount()!!.id, DateUtil.getLocalTimezone(), params[0])
            } catch (apiException: ApiException) {
                val errorCode = apiException.code
                ErrorMessages.markInactive(activity!!, viewModel.getSelectedAccount()!!.id, errorCode)
                if (ErrorMessages.isAccountError(errorCode)) {
                    dismissProgressDialog()
                    EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(viewModel.getSelectedAccount()!!.id!!, errorCode)))
                    return
                }
                if (ErrorMessages.isSessionError(errorCode))
                    // Sent through the handler because this code is off the main thread, and the
                    // reload starts new AsyncTasks and touches views.
                    refreshHandler.sendEmptyMessage(1)
                if (EBException.ERROR_CODE_ORG_SCHEDULE_DISABLE_11320 == errorCode) {
                    // For error 11320 the organisation's safety feature flag is cleared. Message 2 then
                    // reloads and shows that error's toast.
                    OrgSettingsRepository2.instance.updateSafetyFeature(viewModel.getSelectedAccount()!!.orgnizationId!!, false)
                    refreshHandler.sendEmptyMessage(2)
                }
                dismissProgressDialog()
            } catch (e: Exception) {
                e.printStackTrace()
                dismissProgressDialog()
            }
            // The view model is updated only when the request succeeded, keyed by the same date
            // string.
            calendarEvents?.let { viewModel.updateEvents(it, params[0]) }
        }
    }

    /**
     * Loads the calendar summary for a month from the API.
     */
    protected inner class SummaryLoadTask : AsyncTask<Any, Void, Void?>() {

        /**
         * Fetches the month summary for date[0], the month-start string. The second dash-separated
         * field becomes the month key, so a yyyy-MM-dd string yields MM. Error handling follows
         * EventsLoadTask.loadEvents.
         */
        override fun doInBackground(vararg date: Any): Void? {
            if (viewModel.getSelectedAccount() != null) {
                var calendarEventSummary: RetrievingSummary? = null
                try {
                    calendarEventSummary = ApiManager.getCalendarEventSummary(viewModel.getSelectedAccount()!!.id, date[0].toString(), DateUtil.getLocalTimezone())
                } catch (apiException: ApiException) {
                    val errorCode = apiException.code
                    ErrorMessages.markInactive(activity!!, viewModel.getSelectedAccount()!!.id, errorCode)
                    if (ErrorMessages.isAccountError(errorCode)) {
                        dismissProgressDialog()
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(viewModel.getSelectedAccount()!!.id!!, errorCode)))
                        return null
                    }
                    if (ErrorMessages.isSessionError(errorCode))
                        refreshHandler.sendEmptyMessage(1)
                    if (EBException.ERROR_CODE_ORG_SCHEDULE_DISABLE_11320 == errorCode) {
                        OrgSettingsRepository2.instance.updateSafetyFeature(viewModel.getSelectedAccount()!!.orgnizationId!!, false)
                        refreshHandler.sendEmptyMessage(2)
                    }
                    dismissProgressDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissProgressDialog()
                }

                if (calendarEventSummary != null) {
                    viewModel.updateSummaries(calendarEventSummary.data, date[0].toString().split("-").toTypedArray()[1])
                }
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // Hands the summaries that updateSummaries wrote into calendarDays to the widget and
            // redraws the month.
            binding.calendarView.setMessageTypeMap(viewModel.calendarDays)
            binding.calendarView.invalidateMonthView()
            dismissProgressDialog()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            showMessageResource(R.string.loading)
            // Markers are cleared before loading so the previous month's markers are not drawn
            // over the new month.
            viewModel.calendarDays.clear()
            binding.calendarView.setMessageTypeMap(viewModel.calendarDays)
            binding.calendarView.invalidateMonthView()
        }

        override fun onCancelled() {
            super.onCancelled()
            // A cancelled summary leaves the month without markers until the next load.
            viewModel.calendarDays.clear()
            binding.calendarView.setMessageTypeMap(viewModel.calendarDays)
            binding.calendarView.invalidateMonthView()
        }
    }

    companion object {

        /**
         * A single static handler is shared by all fragment instances. A no-argument Handler binds
         * to the looper of the thread that first touches the companion object.
         */
        private val refreshHandler = RefreshHandler()

        private class RefreshHandler : Handler() {
            var fragmentRef = WeakReference<CalendarFragment>(null)

            // Any message reloads the referenced fragment, and message 2 also shows the 11320
            // error toast. If the fragment has been collected, the message is ignored.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val fragment = fragmentRef.get()
                if (fragment != null) {
                    fragment.loadCalendarData()
                    if (msg.what == 2) {
                        ToastUtils.showTextToast(fragment.appContext, ErrorMessages.getErrorMessage(fragment.appContext, EBException.ERROR_CODE_ORG_SCHEDULE_DISABLE_11320))
                    }
                }
            }
        }

        /**
         * The transaction is created now, but the lambda adds or shows the fragment and commits it
         * later. Any existing fragment is found by the "tab_calendar" tag.
         */
        @JvmStatic
        fun createTabSetup(activity: FragmentActivity): TabFragmentSetup {
            //track tab click
            AppCenterLogger.logEvent("Calendar tab clicked")
            ScreenUtil.setSystemBarColor(activity, R.color.app_bar_bg)
            val transaction = activity.supportFragmentManager.beginTransaction()
            return TabFragmentSetup(EBNavigationMenuView.MenuItem2.CALENDAR, transaction) {
                var fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag("tab_calendar")
                if (fragment == null) {
                    fragment = CalendarFragment()
                    transaction.add(R.id.realtabcontent, fragment, "tab_calendar")
                    // The event is not sticky, and a new fragment registers with EventBus only in
                    // onCreateView after the commit. Its first load therefore comes from
                    // onActivityCreated.
                    EventBus.getDefault().post(CalendarEvent(CalendarEvent.REFRESH))
                } else {
                    transaction.show(fragment)
                    EventBus.getDefault().post(CalendarEvent(CalendarEvent.REFRESH))
                }
                // Allows the commit even after the activity has saved its state; the change may
                // then be lost if that state is restored.
                transaction.commitAllowingStateLoss()
                fragment
            }
        }
    }
}
