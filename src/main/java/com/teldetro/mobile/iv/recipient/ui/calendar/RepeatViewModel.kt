/*
 * Holds the state of a repeat picker and converts it to and from an RRULE string carried in an
 * Intent. readFromIntent must run first: it reads the "repeat" and "rrule" extras and fills the
 * weekday and month-day lists that selectDay, writeToIntent and parseRrule index into. parseRrule
 * restores option, interval and day choice from the saved rule. The setters change these values as
 * the user picks, and writeToIntent builds the new rule and label. interval is one below the RRULE
 * INTERVAL, and monthDaySelection pairs a day of month with a last-day flag.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.RecurrenceUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil

class RepeatViewModel : ViewModel() {
    private var repeatOption: String? = null
    /**
     * Zero-based index into intervalLabels; 2 means every 3 units.
     */
    private var interval = 0
    private var selectedWeekday: String? = null
    private var repeatLabel: String? = null
    private var rrule: String? = null
    private val intervalLabels = arrayOfNulls<String>(999)
    private val weekdays = ArrayList<String>()
    private val monthDays = ArrayList<Int>()
    /**
     * Slot 0 is the chosen day of month (0 when last day is chosen); slot 1 is 0 for a fixed day
     * or -1 for last day of month.
     */
    private val monthDaySelection = arrayOfNulls<Int>(2)

    val frequency: Frequency
        get() {
            return when (repeatOption) {
                "Never" -> Frequency.NEVER
                "Daily" -> Frequency.DAILY
                "Weekly" -> Frequency.WEEKLY
                "Monthly" -> Frequency.MONTHLY
                else -> Frequency.UNKNOWN
            }
        }
    val month: List<Int>
        get() = monthDays

    fun getWeekdays(): List<String> {
        return weekdays
    }

    fun getIntervalLabels(): Array<String?> {
        return intervalLabels
    }

    fun getMonthDaySelection(): Array<Int?> {
        return monthDaySelection
    }

    fun getInterval(): Int {
        return interval
    }

    fun setInterval(interval: Int) {
        this.interval = interval
    }

    fun hasRrule(): Boolean {
        return !EBStringUtil.isEmpty(rrule)
    }

    private fun initMonthDays() {
        // This and loadWeekdays append to their lists, so readFromIntent should run once per
        // instance.
        for (i in 1..31) {
            monthDays.add(i)
        }
        monthDaySelection[0] = 1
        monthDaySelection[1] = 0
    }

    private fun loadWeekdays() {
        val context = EBLibUtils.application!!
        val weekdayArr = context.resources.getStringArray(R.array.week)
        weekdays.addAll(listOf(*weekdayArr))
        // The first entry is the default; writeToIntent uses its first two letters uppercased as
        // BYDAY, so "Monday" gives "MO".
        selectedWeekday = weekdays[0]
    }

    fun setRepeatOption(option: Int) {
        // An index outside 0..3 keeps the current option but still recomputes the label.
        repeatOption = when (option) {
            0 -> "Never"
            1 -> "Daily"
            2 -> "Weekly"
            3 -> "Monthly"
            else -> repeatOption
        }
        val context = EBLibUtils.application!!
        repeatLabel = RecurrenceUtils.getRepeatLabel(context, repeatOption)
    }

    fun isMonthDaySelected(selected: Int): Boolean {
        return selected == monthDaySelection.get(0)
    }

    fun isWeekdaySelected(weekday: String): Boolean {
        return weekday == selectedWeekday
    }

    fun selectDay(showIndex: Int, type: DayType) {
        if (type == DayType.DaysOfWeek) {
            selectedWeekday = weekdays.get(showIndex)
        } else if (type == DayType.DaysOfMonth) {
            monthDaySelection[0] = monthDays[showIndex]
            // Days above 28 are missing from some months, so they set the last-day flag: picking
            // 30 gives [30, -1], which writeToIntent turns into BYMONTHDAY=-1.
            monthDaySelection[1] =
                if (monthDaySelection[0]!! > 28) -1 else 0
        }
    }

    fun setLastDayOfMonth(lastDay: Boolean) {
        if (lastDay) {
            monthDaySelection[0] = 0
            monthDaySelection[1] = -1
        } else {
            monthDaySelection[0] = 1
            monthDaySelection[1] = 0
        }
    }

    fun writeToIntent(intent: Intent, showLastDayOfMonth: Boolean) {
        // FREQ=DAILY;INTERVAL=3
        // FREQ=WEEKLY;INTERVAL=1;BYDAY=MO
        // FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=21
        // FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=-1
        var rrule: String? = "FREQ=" + (repeatOption?.uppercase() ?: "")
        if ("Never" != repeatOption) {
            // Never yields a null rule; other options add INTERVAL one above the stored index, so
            // Daily with interval 2 gives FREQ=DAILY;INTERVAL=3.
            rrule += (";INTERVAL=" + (interval + 1))
        } else {
            rrule = null
        }
        if ("Weekly" == repeatOption) {
            val byDay = selectedWeekday?.uppercase()?.substring(0, 2) ?: ""
            rrule += (";BYDAY=$byDay")
        } else if ("Monthly" == repeatOption) {
            // The cast needs initMonthDays to have run. With the last-day option slot 0 is 0, so
            // showLastDayOfMonth decides; day 15 with it false gives BYMONTHDAY=15.
            if (monthDaySelection.get(0) as Int > 28) {
                rrule += ";BYMONTHDAY=-1"
            } else {
                rrule = if (!showLastDayOfMonth) {
                    "$rrule;BYMONTHDAY=" + monthDaySelection.get(0)
                } else {
                    "$rrule;BYMONTHDAY=-1"
                }
            }
        }
        intent.putExtra("repeat", repeatLabel)
        intent.putExtra("rrule", rrule)
    }

    fun readFromIntent(intent: Intent?) {
        intent?.also {
            repeatLabel = it.getStringExtra("repeat")
            rrule = it.getStringExtra("rrule")
        }
        // Loaded after the extras so parseRrule can match BYDAY against weekdays.
        loadWeekdays()
        initMonthDays()
    }

    fun parseRrule(): RepeatRule {
        val rule = RepeatRule()
        rrule?.takeIf { !EBStringUtil.isEmpty(it) }?.run {
            val context = EBLibUtils.application!!
            val ruleMap = RecurrenceUtils.parseRrule(this)
            val freq = ruleMap["FREQ"]
            val byDay = ruleMap["BYDAY"]
            val monthDay = ruleMap["BYMONTHDAY"]
            // A missing INTERVAL counts as 1, stored as index 0.
            val interval =
                if (!EBStringUtil.isEmpty(ruleMap["INTERVAL"])) ruleMap["INTERVAL"]!!
                    .toInt() else 1
            if ("Never".equals(freq, ignoreCase = true)) {
                repeatOption = "Never"
            } else if ("Daily".equals(freq, ignoreCase = true)) {
                repeatOption = "Daily"
            } else if ("Weekly".equals(freq, ignoreCase = true)) {
                repeatOption = "Weekly"
            } else if ("Monthly".equals(freq, ignoreCase = true)) {
                repeatOption = "Monthly"
            }
            // An unrecognized FREQ leaves repeatOption as it was but still sets the label.
            repeatLabel = RecurrenceUtils.getRepeatLabel(context, freq)
            rule.label = repeatLabel
            // Runs after repeatOption is set so the labels use that option's plural.
            updateIntervalLabels()
            setInterval(interval - 1)
            if ("Monthly".equals(freq, ignoreCase = true)) {
                repeatOption = "Monthly"
                // Monthly rules must carry BYMONTHDAY. A list such as 28,-1 keeps 28 in slot 0
                // with the last-day flag, a single -1 becomes [0, -1], and a single 15 becomes
                // [15, 0].
                val days = monthDay!!.split(",")
                monthDaySelection[0] = Integer.valueOf(days[0])
                if (days.size > 1) {
                    monthDaySelection[1] = -1
                } else {
                    monthDaySelection[1] = if (monthDaySelection[0] != -1) 0 else -1
                    if (monthDaySelection[1] == -1) {
                        monthDaySelection[0] = 0
                        monthDaySelection[1] = -1
                    }
                }
                if (monthDaySelection[1] == -1) {
                    rule.lastDayOfMonth = true
                }
            } else if ("Weekly".equals(freq, ignoreCase = true)) {
                // Takes the first weekday whose uppercased name contains the code, so MO matches
                // MONDAY; no match keeps the previous choice.
                for (weekday in weekdays) {
                    if (weekday.uppercase().contains(byDay!!)) {
                        selectedWeekday = weekday
                        break
                    }
                }
            }
        }
        return rule
    }

    fun reset() {
        repeatOption = "Never"
        // For Never no plural is chosen, so the existing labels stay.
        updateIntervalLabels()
        interval = 0
    }

    fun updateIntervalLabels() {
        val context = EBLibUtils.application!!
        var pluralId = 0
        when (repeatOption) {
            "Daily" -> pluralId = R.plurals.n_l_day
            "Weekly" -> pluralId = R.plurals.n_l_week
            "Monthly" -> pluralId = R.plurals.n_l_month
        }
        if (pluralId != 0) {
            for (i in intervalLabels.indices) {
                // Count i+1 both picks the plural form and fills the number, so index 0 reads as
                // one unit.
                intervalLabels[i] = context.resources.getQuantityString(pluralId, i + 1, i + 1)
            }
        }
    }

    /**
     * Result of parseRrule: the label to show and whether last day of month is chosen; both keep
     * their defaults when there is no rule.
     */
    class RepeatRule {
        var label: String? = null
        var lastDayOfMonth = false
    }

    enum class Frequency {
        UNKNOWN,
        NEVER,
        DAILY,
        WEEKLY,
        MONTHLY
    }

    enum class DayType {
        Unknown,
        DaysOfWeek,
        DaysOfMonth
    }
}
