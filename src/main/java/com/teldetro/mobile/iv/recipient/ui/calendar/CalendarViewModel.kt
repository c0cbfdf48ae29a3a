/*
 * Holds the calendar screen's state: the account list and the chosen scheduling account, the
 * events and included substitutions from one retrieval, and per-day markers built from monthly
 * summaries. loadAccounts fills the account list and restores or picks the selected account. It
 * saves that account's id under "key_Scheduling_account_id" and pushes the count through
 * accountCountSubject. updateSummaries passes each summary to categorizeSummary, which files days
 * into dayMap for calendarDays. updateEvents replaces events and appends contact events, and
 * updateSubstitution builds a one-item substitution list for an event from the included records.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.domain.Event
import com.teldetro.mobile.iv.recipient.domain.RetrievingEvent
import com.teldetro.mobile.iv.recipient.domain.Summary
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.DateUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CalendarViewModel : ViewModel() {
    private var events: MutableList<Event>? = null
    /**
     * Grows with every updateEvents call, and only clearData resets it, so clearData must run
     * before a new retrieval is loaded or earlier contact events stay in the list.
     */
    private var contactEvents = ArrayList<Event>()
    /**
     * Substitution records sent alongside the events; updateSubstitution finds both the event's
     * substitution and the assigned staff names here.
     */
    private var includedSubstitutions: List<StaffSubstitution> = ArrayList()
    private var summaries: List<Summary>? = null
    /**
     * Keyed by the category strings described on categorizeSummary; the same day is appended again
     * if its summary is categorized twice.
     */
    private val dayMap = HashMap<String, ArrayList<CalendarDay>>()
    private var substitutions: MutableList<StaffSubstitution>? = null
    private var accounts: MutableList<Account>? = null
    private var selectedAccount: Account? = null
    val accountCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    // Day keys: "1" = shifts with unavailable or replaced staff, "2" = shifts only,
    // "3" = unavailable or replaced staff without shifts
    private fun categorizeSummary(summary: Summary, currentMonth: String) {
        // If the date is missing or unparsable, day stays null and the calendar keeps the current
        // time, so the summary is filed under today when today falls in the requested month.
        var day: Date? = null
        try {
            day = DateUtil.FORMAT_YMD.parse(summary.date ?: "")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val calendar = Calendar.getInstance()
        if (day != null) {
            calendar.time = day
        }
        val calendarDay = CalendarDay.from(calendar)
        // Calendar.MONTH is zero-based while currentMonth is one-based text, hence the minus one:
        // "03" becomes 2 and matches a March date; summaries from other months are dropped.
        val month = calendar[Calendar.MONTH]
        if (month != currentMonth.toInt() - 1) {
            return
        }
        val unavailableCount =
            summary.staffUnavailables
        val replacementCount =
            summary.staffReplacements
        if (summary.shifts > 0) {
            if (unavailableCount > 0 || replacementCount > 0) {
                if (dayMap["1"] == null) {
                    dayMap["1"] = ArrayList()
                }
                dayMap["1"]!!.add(calendarDay)
            } else {
                if (dayMap["2"] == null) {
                    dayMap["2"] = ArrayList()
                }
                dayMap["2"]!!.add(calendarDay)
            }
        } else {
            // A day with no shifts and no unavailable or replaced staff gets no marker.
            if (unavailableCount > 0 || replacementCount > 0) {
                if (dayMap["3"] == null) {
                    dayMap["3"] = ArrayList()
                }
                dayMap["3"]!!.add(calendarDay)
            }
        }
    }

    val calendarDays: HashMap<String, ArrayList<CalendarDay>>
        get() = dayMap

    fun getContactEvents(): List<Event> {
        return contactEvents
    }

    fun getSubstitutions(): List<StaffSubstitution>? {
        return substitutions
    }

    fun getEvents(): MutableList<Event>? {
        return events
    }

    fun getIncludedSubstitutions(): List<StaffSubstitution> {
        return includedSubstitutions
    }

    fun formatSelectedDate(): String {
        return selectedDate?.let { DateUtil.FORMAT_YMD.format(it) } ?: ""
    }

    fun formatMonthStart(date: Date): String {
        return monthStartFormat.format(date)
    }

    fun formatMonthYear(date: Date): String {
        return DateUtil.FORMAT_MONTH_YEAR.format(date)
    }

    fun loadAccounts() {
        val ids: List<String> =
            OrgSettingsRepository2.instance.getOrganizationIds()
        accounts = AccountRepository.getInstance().filterByOrganizations(ids).toMutableList()
        if (accounts!!.isNotEmpty()) {
            // Sorting uses Account's natural order, which also decides which account is the
            // fallback at index 0.
            accounts!!.sort()
            val accountId =
                AppPreferences.getInstance().getStringPreference("key_Scheduling_account_id")
            // A saved id is reused only if its account still exists, is not anonymous, is not
            // "inactive" and belongs to a current organization; otherwise the first sorted account
            // is chosen and saved back.
            selectedAccount = if (!TextUtils.isEmpty(accountId)) {
                val account =
                    AccountRepository.getInstance().getAccountById(accountId!!)
                if (account == null || account.type == Constant.ACCOUNT_TYPE_ANONYMOUS || "inactive" == account.status || !ids.contains(
                        account.orgnizationId
                    )
                ) {
                    accounts!![0]
                } else {
                    account
                }
            } else {
                accounts!![0]
            }
            AppPreferences.getInstance().putStringPreference(
                "key_Scheduling_account_id",
                selectedAccount!!.id
            )
            accountCountSubject.onNext(accounts!!.size)
        } else {
            // With no accounts the saved id is cleared and the emitted count is zero.
            AppPreferences.getInstance().putStringPreference("key_Scheduling_account_id", "")
            accountCountSubject.onNext(if (accounts == null) -1 else accounts!!.size)
        }
    }

    fun updateEvents(retrievingEvent: RetrievingEvent, currentDate: String) {
        // A null data list leaves events null and adds no contact events, but included is still
        // replaced.
        events = retrievingEvent.data?.toMutableList()
        events?.forEach {
            it.currentDate = currentDate
            if (it.type == "contact") {
                contactEvents.add(it)
            }
        }
        includedSubstitutions = retrievingEvent.included ?: emptyList()
    }

    fun updateSubstitution(event: Event) {
        // With no matching substitution, substitutions stays exactly as it was.
        val substitutionInEvent = includedSubstitutions.firstOrNull { it.id == event.substitutionId }
        substitutionInEvent?.run {
            if (substitutions == null) {
                substitutions = ArrayList()
            } else {
                substitutions!!.clear()
            }
            // These writes change the shared object inside includedSubstitutions, so later lookups
            // see the copied calendar name and times.
            calendarName = event.calendarName
            recurrence.event?.start = event.start
            recurrence.event?.end = event.end
            staffAssignment?.also {
                val ids = it.contactIds
                // For each assigned contact id, the included record with that id supplies the
                // first and last name; each match overwrites the previous one, so the last
                // matching id decides the name.
                ids?.forEach { assignId ->
                    for (includedSubstitution in includedSubstitutions) {
                        if (includedSubstitution.id == assignId) {
                            firstName = includedSubstitution.firstName
                            lastName = includedSubstitution.lastName
                            break
                        }
                    }
                }
            }
            substitutions!!.add(this)
        }
    }

    fun hasAccounts(): Boolean {
        return !accounts.isNullOrEmpty()
    }

    fun hasContactEvents(): Boolean {
        return contactEvents.size > 0
    }

    fun isSameMonth(date: Date): Boolean {
        return selectedDate?.let { 
            // Compares only year and month through Date's deprecated fields; with no selected date
            // the answer is false.
            it.year == date.year && it.month == date.month
        } ?: false
    }

    fun hasMultipleAccounts(): Boolean {
        return (accounts?.size ?: 0) > 1
    }

    fun getSelectedAccountName(): String {
        return selectedAccount?.nickname ?: ""
    }

    fun getSelectedAccount(): Account? {
        return selectedAccount
    }

    fun clearData() {
        events = ArrayList()
        contactEvents = ArrayList()
        includedSubstitutions = ArrayList()
    }

    fun selectAccount(index: Int) {
        // An unloaded list or an index outside it leaves the selection unchanged.
        val accounts = accounts ?: return
        val account = accounts.getOrNull(index)
        account?.id?.let {
            // The account is fetched again by id; a null lookup returns before anything is saved,
            // keeping the previous selection.
            selectedAccount = AccountRepository.getInstance().getAccountById(it) ?: return
            selectedAccount?.also { selectedAccount ->
                AppPreferences.getInstance().putStringPreference(
                    "key_Scheduling_account_id",
                    selectedAccount.id
                )
            }
        }
    }

    fun getAccountNicknames(): Array<String?> {
        return accounts?.map { it.nickname }?.toTypedArray() ?: emptyArray()
    }

    fun refreshSelectedAccount(): Boolean {
        // Needs a selected account; a failed lookup sets selectedAccount to null and returns
        // false.
        selectedAccount = AccountRepository.getInstance()
            .getAccountByIndex(selectedAccount!!._id)
        return selectedAccount != null
    }

    fun updateSummaries(summaries: List<Summary>?, month: String) {
        // Categorized days are added to whatever dayMap already holds; month must parse as an
        // integer.
        this.summaries = summaries
        summaries?.forEach {
            categorizeSummary(it, month)
        }
    }

    companion object {
        /**
         * Fixes the day to 01, so any date in May formats as its year followed by -05-01.
         */
        private val monthStartFormat = SimpleDateFormat("yyyy-MM-01")
        /**
         * Static, so the selected day is shared by every instance and outlives a single ViewModel;
         * formatSelectedDate and isSameMonth read it.
         */
        private var selectedDate: Date? = null

        @JvmStatic
        fun getSelectedDate(): Date? {
            return selectedDate
        }

        @JvmStatic
        fun setSelectedDate(date: Date?) {
            selectedDate = date
        }
    }

}
