/*
 * Holds the editing state for one staff substitution across the date, repeat, calendar and contact
 * picker screens, and turns that state into intent extras for the next step. Dates are kept as
 * strings of the form date plus "T00:00:00". loadFromIntent seeds them with today and tomorrow,
 * and loadSubstitution then overwrites them from an existing record. Picker screens receive
 * current values through the put methods and send new ones back through onActivityResult, keyed by
 * request code. validate checks the collected fields before putMakeUnavailableExtras writes them
 * into the StaffSubstitution, creating it when none was loaded.
 */
package app.substitution

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import com.teldetro.mobile.iv.recipient.domain.Contact
import com.teldetro.mobile.iv.recipient.domain.StaffIncluded
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.RecurrenceUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.DatesApplicable
import com.teldetro.mobile.model.RecurrenceEntity
import com.teldetro.mobile.model.RecurrenceEvent
import com.teldetro.mobile.model.StaffAssignment
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import com.google.gson.Gson

import java.util.Calendar
import java.util.TimeZone

class SubstitutionEditViewModel : ViewModel() {

    companion object {
        private val tag = SubstitutionEditViewModel::class.java.simpleName
    }

    /**
     * Start and end of the edited range as date-time strings; validate and the display methods
     * read them, and the date pickers replace them.
     */
    var startDate: String? = null
    var endDate: String? = null
    var repeatLabel: String? = null
    /**
     * repeatEndDate becomes the UNTIL part of rrule when saving, and repeatLabel is compared with
     * the localized "Never" label to decide whether the range repeats; loadSubstitution clears
     * rrule when the record has none.
     */
    var repeatEndDate: String? = null
    var rrule: String? = null

    var substitution: StaffSubstitution? = null
    var calendar: CalendarEntity? = null

    var contact: Contact? = null

    var account: Account? = null

    /**
     * Reads the substitution and account passed in and resets the range to today at midnight
     * through tomorrow at midnight with no repetition; the StaffIncluded extra is not stored here,
     * only returned for setContact.
     */
    fun loadFromIntent(intent: Intent): StaffIncluded? {
        substitution = intent.getSerializableExtra("staff_substitution") as StaffSubstitution?
        val staffIncluded = intent.getSerializableExtra("contact") as StaffIncluded?
        account = intent.getParcelableExtra("account")

        val starts = Calendar.getInstance()
        starts.add(Calendar.DAY_OF_MONTH, 0)
        var startYear: Int = starts.get(Calendar.YEAR)
        var startMonth: Int = starts.get(Calendar.MONTH)
        var startDay: Int = starts.get(Calendar.DAY_OF_MONTH)

        val day: Int = starts.get(Calendar.DAY_OF_MONTH)
        val ends = Calendar.getInstance()
        // The end defaults to one day after the start; Calendar rolls the month and year over, so
        // the last day of a month gives the first of the next.
        ends.add(Calendar.DAY_OF_MONTH, 1)
        var endYear: Int = ends.get(Calendar.YEAR)
        var endMonth: Int = ends.get(Calendar.MONTH)
        var endDay: Int = ends.get(Calendar.DAY_OF_MONTH)

        // mergeDate is given Calendar's zero-based month, the same convention that getYearMonthDay
        // returns.
        this.startDate = DateUtil.mergeDate(startYear, startMonth, startDay)
        this.endDate = DateUtil.mergeDate(endYear, endMonth, endDay)
        this.startDate = "${this.startDate}T00:00:00"
        this.endDate = "${this.endDate}T00:00:00"
        this.repeatLabel = RecurrenceUtils.getRepeatLabel(EBLibUtils.application!!,
            "Never")
        return staffIncluded
    }

    /**
     * A null StaffIncluded leaves any existing contact in place; the id is stored as a string and
     * parsed back to Long in putMakeUnavailableExtras and putContactAndSubstitution.
     */
    fun setContact(staffIncluded: StaffIncluded?) {
        if (staffIncluded != null) {
            this.contact = Contact(staffIncluded.id.toString(), staffIncluded.firstName, staffIncluded.lastName)
        }
    }

    /**
     * Returns a string resource id for the first failing check, or 0 when all checks pass. The
     * Boolean is true only for the repeat-interval check, where the range is longer than one
     * repeat period; the other failures carry false.
     */
    fun validate(): Pair<Int, Boolean> {
        // Only the date part is compared with today, so a start earlier today still passes: both
        // sides become today at T00:00:00 and the difference is 0.
        var startDay = this.startDate?.substring(0, 10)
        val newStart = "$startDay" +
                "T00:00:00"

        var now = DateUtil.nowStr()
        now = now.substring(0, 10)
        val expireNow = "$now" +
                "T00:00:00"

        var diffForExpire: Long = DateUtil.diffMinutes(expireNow, newStart)
        if (diffForExpire < 0) {
            return Pair(R.string.start_lt_now, false)
        }

        // A zero-length range fails, as does an end before the start.
        var diffForStartEnd = DateUtil.diffMinutes(this.startDate, this.endDate)
        if (diffForStartEnd <= 0) {
            return Pair(R.string.start_gt_end, false)
        }

        if (!EBStringUtil.isEmpty(this.rrule) && EBStringUtil.isEmpty(this.repeatEndDate)) {
            return Pair(R.string.end_repeat_is_required, false)
        }

        if (!EBStringUtil.isEmpty(this.rrule)) {
            val args: MutableMap<String?, String?> = RecurrenceUtils.parseRrule(this.rrule)
            val freq = args["FREQ"]
            var intervalText: String? = args["INTERVAL"]
            // A missing INTERVAL counts as 1. For FREQ=DAILY;INTERVAL=2 the limit is 2*24*60 =
            // 2880 minutes, so a 3000-minute range returns start_end_gt_repeat_interval. Monthly
            // periods are taken as 31 days, which is 44640 minutes per interval.
            var interval = if (!EBStringUtil.isEmpty(intervalText)) Integer.parseInt(intervalText) else 1
            diffForStartEnd =
                DateUtil.diffMinutes(this.startDate, this.endDate)

            if ("Daily".equals(freq, true)) {
                if (diffForStartEnd > interval * 24 * 60) {
                    return Pair(R.string.start_end_gt_repeat_interval, true)

                }
            } else if ("Weekly".equals(freq, true)) {
                if (diffForStartEnd > interval * 7 * 24 * 60) {
                    return Pair(R.string.start_end_gt_repeat_interval, true)

                }
            } else if ("Monthly".equals(freq, true)) {
                if (diffForStartEnd > interval * 31 * 24 * 60) {
                    return Pair(R.string.start_end_gt_repeat_interval, true)

                }
            }
        }

        if (!EBStringUtil.isEmpty(this.rrule)) {
            // The range must end no later than the repeat end; equal values pass.
            diffForStartEnd = DateUtil.diffMinutes(this.endDate, this.repeatEndDate)
            if (diffForStartEnd < 0) {
                return Pair(R.string.end_gt_endrepeat, false)
            }
        }

        // The calendar check comes last, so date problems are reported before a missing calendar.
        if (this.calendar == null) {
            return Pair(R.string.calendar_is_required, false)
        }
        return Pair(0, false)
    }

    /**
     * False when no substitution is loaded; true only for a loaded one whose calendarName is null
     * or empty.
     */
    fun isCalendarNameEmpty(): Boolean {
        return this.substitution != null && (this.substitution?.calendarName == null || this.substitution!!.calendarName.isEmpty())
    }

    /**
     * Copies an existing record into the edit fields. The event start and end are converted with
     * the record's own time zone string, UNTIL from the rrule becomes repeatEndDate, and FREQ
     * picks the repeat label.
     */
    fun loadSubstitution(substitution: StaffSubstitution?) {
        val context: Application = EBLibUtils.application!!
        val recurrence: RecurrenceEntity? = substitution?.recurrence
        val timezone: String? = substitution?.timeZoneString
        this.startDate =
            DateUtil.formatDateTimeByTimeZone(timezone, recurrence?.event?.start)
        this.endDate = DateUtil.formatDateTimeByTimeZone(timezone, recurrence?.event?.end)
        if (!EBStringUtil.isEmpty(recurrence?.rrule)) {
            this.rrule = recurrence?.rrule
            val kvs = RecurrenceUtils.parseRrule(rrule)
            val until = kvs["UNTIL"]
            if (!EBStringUtil.isEmpty(until)) {
                repeatEndDate = DateUtil.formatUtilDateTime(until)
            }
            val freq = kvs["FREQ"]
            if (!EBStringUtil.isEmpty(freq)) {
                repeatLabel = RecurrenceUtils.getRepeatLabel(context,
                    EBStringUtil.toUpperCaseFirst(freq!!))
            }
        } else {
            rrule = null
            repeatLabel = RecurrenceUtils.getRepeatLabel(context,
                "Never")
        }
        // The calendar is rebuilt from the stored ids and name alone; without a calendarId it is
        // cleared, which makes validate report calendar_is_required.
        if (substitution?.calendarId != null) {
            calendar = CalendarEntity()
            calendar?.id = substitution.calendarId.toLong()
            if (substitution.resourceBundleId != null) {
                calendar?.resourceBundleId = substitution.resourceBundleId.toLong()
            }
            if (!isCalendarNameEmpty()) {
                calendar?.name = substitution.calendarName
            }
        } else {
            calendar = null
        }
    }

    /**
     * Repeating is decided by the label, not by rrule: any label other than the localized "Never"
     * counts as repeating.
     */
    fun isRepeating(): Boolean {
        val context : Application = EBLibUtils.application!!
        val neverStr: String = RecurrenceUtils.getRepeatLabel(context,
            "Never")
        return (neverStr != repeatLabel)
    }

    fun logSubstitution() {
        val gson = Gson()
        if (substitution!= null) {
            val json = gson.toJson(substitution)
            AppLogger.logVerbose(tag, json)
        }
    }

    /**
     * isEnd selects the repeat end, not the range end; a new start date also moves endDate to the
     * following day via nextDay.
     */
    fun setDate(isEnd: Boolean, year: Int, month: Int, day: Int) {
        val date: String = DateUtil.mergeDate(year, month, day)
        if (isEnd) {
            this.repeatEndDate = date + "T00:00:00"
        }
        else {
            this.startDate = date + "T00:00:00"
            this.endDate = DateUtil.nextDay(date)
        }
    }

    fun formatDisplayRange(isAllDay : Boolean) : Pair<String, String> {
        if (isAllDay) {
            return Pair(DateUtil.formatShowDate(this.startDate), DateUtil.formatShowDate(this.endDate))
        } else {
            return Pair (DateUtil.formatShowDateTime(this.startDate), DateUtil.formatShowDateTime(this.endDate))
        }
    }

    fun getFullName(): String? {
        if (this.contact != null) {
            return EBLibUtils.application!!.getString(R.string.fullName, this.contact?.firstName, this.contact?.lastName)
        }
        return null
    }

    /**
     * Returns year, zero-based month and day for a date picker. ymd[1] is taken as one-based, so
     * month 3 becomes 2. With no repeat end set, the end picker starts on today.
     */
    fun getYearMonthDay(isForEndDate: Boolean): Triple<Int, Int, Int> {
        var year: Int
        var month: Int
        var day: Int
        if (isForEndDate) {
            if (EBStringUtil.isEmpty(repeatEndDate)) {
                val starts = Calendar.getInstance()
                starts.add(Calendar.DAY_OF_MONTH, 0)
                year = starts.get(Calendar.YEAR)
                month = starts.get(Calendar.MONTH)
                day = starts.get(Calendar.DAY_OF_MONTH)
            } else {
                val ymd: IntArray = DateUtil.getYmdArrs(repeatEndDate)
                year = ymd[0]
                month = ymd[1] - 1
                day = ymd[2]
            }
        } else {
            // start date
            val ymd: IntArray = DateUtil.getYmdArrs(startDate)
            year = ymd[0]
            month = ymd[1] - 1
            day = ymd[2]
        }
        return Triple(year, month, day)
    }

    /**
     * A from value other than the three keys leaves the intent unchanged.
     */
    fun putTitleAndDate(from: String, intent: Intent) {
        val context : Context = EBLibUtils.application!!
        if ("start_date" == from) {
            intent.putExtra("title", context.getString(R.string.starts_date))
            intent.putExtra("datetime", startDate)
        } else if ("end_date" == from) {
            intent.putExtra("title", context.getString(R.string.ends_date))
            intent.putExtra("datetime", endDate)
        } else if ("end_repeat_date" == from) {
            intent.putExtra("title", context.getString(R.string.end_repeat))
            intent.putExtra("datetime", repeatEndDate)
        }
    }

    fun putPickerExtras(intent : Intent) {
        intent.putExtra("calendar", calendar)
        intent.putExtra("contact", contact)
        intent.putExtra("account", account)
    }

    fun putRepeatExtras(intent : Intent) {
        intent.putExtra("repeat", repeatLabel)
        intent.putExtra("rrule", rrule)
        intent.putExtra("diff_days", DateUtil.getDiffDays(endDate, startDate))
        intent.putExtra("account", account)
    }

    /**
     * Writes the edited fields into substitution, creating it when nothing was loaded; a loaded
     * record is changed in place. The stored time zone is the device default at the time of this
     * call.
     */
    fun putMakeUnavailableExtras(intent: Intent) {
        // creating
        if (substitution == null) {
            substitution = StaffSubstitution()
        }
        substitution?.let {
            it.type = "staffSubstitution"
            it.calendarId = calendar?.id
            it.calendarName = calendar?.name
            it.timeZoneString = TimeZone.getDefault().id
        }

        // Without a contact the assignment is removed. With one, a contact-type assignment
        // replaces any existing one, and its contactIds stay unset when the id is null.
        if (contact != null) {
            substitution?.let {
                val staffAssignment = StaffAssignment()
                staffAssignment.type = "contact"
                if (contact?.id != null) {
                    staffAssignment.contactIds = listOf(contact?.id!!.toLong())
                }
                it.staffAssignment = staffAssignment
            }
        } else {
            substitution?.staffAssignment = null
        }

        val recurrence = RecurrenceEntity()
        // The repeat end is converted with formatDateTimeToZ and stored back into repeatEndDate,
        // then written as UNTIL into a rebuilt rrule that also replaces the rrule field. A null
        // result gives an empty UNTIL.
        if (!EBStringUtil.isEmpty(rrule)) {
            repeatEndDate = DateUtil.formatDateTimeToZ(repeatEndDate)
            val args: MutableMap<String?, String?> = RecurrenceUtils.parseRrule(rrule)
            args["UNTIL"] = repeatEndDate ?: ""
            rrule = RecurrenceUtils.buildRruleString(args)
            recurrence.rrule = rrule
        } else {
            recurrence.rrule = null
        }
        recurrence.type = "ical"
        val datesApplicable = DatesApplicable()
        // datesApplicable.from takes the same value as the event start.
        datesApplicable.from = startDate
        recurrence.datesApplicable = datesApplicable
        val event = RecurrenceEvent()
        event.start = startDate
        event.end = endDate
        recurrence.event = event
        substitution?.recurrence = recurrence

        intent.putExtra("command", "making_unavailable")
        intent.putExtra("staff_substitution", substitution)
        intent.putExtra("account", account)
    }

    fun putDeleteExtras(intent: Intent) {
        intent.putExtra("command", "delete_staff_substitution_uri")
        intent.putExtra("staff_substitution_id", substitution?.id)
        intent.putExtra("account", account)
    }

    /**
     * In all-day mode both values come from startDate; otherwise the start and end are shown with
     * their times.
     */
    fun formatStartDisplay(isAllDay: Boolean): Pair<String, String> {
        if (isAllDay) {
            return Pair(DateUtil.formatShowDate(startDate), DateUtil.formatShowDate(startDate))
        } else {
            return Pair (DateUtil.formatShowDateTime(startDate), DateUtil.formatShowDateTime(endDate))
        }
    }

    fun putCalendarAndAccount(intent: Intent) {
        intent.putExtra("calendar", calendar)
        intent.putExtra("account", this.account)
    }

    /**
     * Converts the contact back to a StaffIncluded for the next screen, using 0 when its id is
     * null; with no contact, a null extra is put.
     */
    fun putContactAndSubstitution(intent: Intent) {
        var staffIncluded : StaffIncluded? = null
        contact?.let {
            staffIncluded = StaffIncluded()
            staffIncluded?.id = it.id?.toLong() ?: 0
            staffIncluded?.firstName = it.firstName
            staffIncluded?.lastName = it.lastName
        }
        intent.putExtra("contact", staffIncluded)
        intent.putExtra("staff_substitution", substitution)
    }

    /**
     * Truncates the start to its date at midnight and sets the end to the following day, as for an
     * all-day range.
     */
    fun normalizeStartDate() {
        val newStart = startDate?.substring(0, 10)
        startDate = "$newStart" +
                "T00:00:00"
        val newEnd = DateUtil.nextDay(startDate?.substring(0, 10))
        endDate = newEnd
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled picker keeps the previous values.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        // 1000: start date, 1001: end date, 1003: end of repeat
        if (arrayOf(1000, 1001, 1003).contains(requestCode)) {
            val dateTime = intent?.getStringExtra("datetime")
            when (requestCode) {
                1000 -> startDate = dateTime

                1001 -> endDate = dateTime

                1003 -> repeatEndDate = dateTime
            }
        } else if (requestCode == 1004) {
            // Choosing a calendar clears the selected contact; a null calendar result leaves the
            // contact as it was.
            calendar = intent?.getParcelableExtra("calendar")
            if (calendar != null) {
                contact = null
            }
        } else if (requestCode == 1002) {
            // The label and rrule are replaced together, and each becomes null when its extra is
            // missing.
            repeatLabel = intent?.getStringExtra("repeat")
            rrule = intent?.getStringExtra("rrule")
        } else if (requestCode == 1005) {
            contact = intent?.getParcelableExtra("contact")
        }
    }
}
