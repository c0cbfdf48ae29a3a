/*
 * Converts between RRULE-style strings of KEY=VALUE parts joined by ";" and maps, and builds
 * localized labels from them. parseRrule keeps six known keys, and getRecurrenceDescription turns
 * that map into plural string resources for daily, weekly or monthly repeats. buildRruleString
 * joins a map back into a string. Frequency names are compared case-insensitively, so "WEEKLY"
 * matches "Weekly". Weekday codes such as "MO" are resolved by getWeekdayName from the first two
 * letters of the localized week names.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.EBStringUtil

object RecurrenceUtils {



    @JvmStatic
    fun getRepeatLabel(context: Context, repeatKey: String?): String {
        // Matching ignores case; a null or unknown key gives an empty string.
        if ("Never".equals(repeatKey, ignoreCase = true)) {
            return context.getString(R.string.never)
        }
        if ("Daily".equals(repeatKey, ignoreCase = true)) {
            return context.getString(R.string.daily)
        }
        if ("Weekly".equals(repeatKey, ignoreCase = true)) {
            return context.getString(R.string.weekly)
        }
        if ("Monthly".equals(repeatKey, ignoreCase = true)) {
            return context.getString(R.string.monthly)
        }
        return ""
    }


    @JvmStatic
    fun getRecurrenceDescription(context: Context, rrule: String): String {
        val map = parseRrule(rrule)
        val freq = map["FREQ"]
        // INTERVAL must be present and numeric, or this throws. For example,
        // "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE" gives interval 2 and the two weekday names joined
        // by ", " for the every_week_on plural. An unknown FREQ gives an empty string.
        val interval = map["INTERVAL"]!!.toInt()

        var repeatDesp = ""
        if ("Daily".equals(freq, ignoreCase = true)) {
            repeatDesp = context.resources.getQuantityString(R.plurals.every_days, interval, interval)
        } else if ("Weekly".equals(freq, ignoreCase = true)) {
            //Weekly
            var weekdayStr = ""
            if (!EBStringUtil.isEmpty(map["BYDAY"])) {
                weekdayStr = map["BYDAY"]!!.split(",").joinToString(", ") { getWeekdayName(context, it) }
            }
            repeatDesp =
                context.resources.getQuantityString(R.plurals.every_week_on, interval, interval, weekdayStr)
        } else if ("Monthly".equals(freq, ignoreCase = true)) {
            //Monthly
            var monthDayStr: String
            if (!EBStringUtil.isEmpty(map["BYMONTHDAY"])) {
                val monthday =
                    map["BYMONTHDAY"]!!.split(",").toTypedArray()
                // Only the first BYMONTHDAY value is used. -1 means the last day, 1 to 3 take
                // their own ordinal strings, and any other day is the number followed by other_th,
                // so 15 becomes "15" plus that suffix.
                val day = monthday[0].toInt()
                if (day == -1) monthDayStr = context.resources.getString(R.string.last_day)
                else if (day == 1) monthDayStr = context.resources.getString(R.string.one_st)
                else if (day == 2) monthDayStr = context.resources.getString(R.string.two_nd)
                else if (day == 3) monthDayStr = context.resources.getString(R.string.three_rd)
                else monthDayStr = day.toString() + context.resources.getString(R.string.other_th)
            } else {
                // Without BYMONTHDAY, both BYSETPOS and BYDAY are required. BYSETPOS -1 picks
                // entry 5 of on_the_select1, and any other value picks entry setPos-1, so 2 gives
                // entry 1; a value outside the array throws.
                val setPos = map["BYSETPOS"]!!.toInt()
                val byDay =
                    map["BYDAY"]!!.split(",").toTypedArray()
                val on_the_select1 = context.resources.getStringArray(R.array.on_the_select1)
                val on_the_select2 = context.resources.getStringArray(R.array.on_the_select2)

                var daystr = ""
                var setposstr: String

                if (setPos == -1) setposstr = on_the_select1[5]
                else setposstr = on_the_select1[setPos - 1]

                // One day gives its weekday name. Two days give the last on_the_select2 entry only
                // when they are SA and SU, and five give the second-to-last entry only when they
                // are MO to FR; any other set leaves daystr empty. For example,
                // BYSETPOS=-1;BYDAY=SA,SU gives entry 5 of on_the_select1, a space, then that last
                // entry.
                if (byDay.size == 1) daystr = getWeekdayName(context, byDay[0])
                else if (byDay.size == 2
                ) {
                    if (map["BYDAY"]!!.contains("SA") &&
                        map["BYDAY"]!!.contains("SU")
                    ) daystr = on_the_select2[on_the_select2.size - 1]
                } else if (byDay.size == 5) {
                    if (map["BYDAY"]!!.contains("MO") &&
                        map["BYDAY"]!!.contains("TU") &&
                        map["BYDAY"]!!.contains("WE") &&
                        map["BYDAY"]!!.contains("TH") &&
                        map["BYDAY"]!!.contains("FR")
                    ) daystr = on_the_select2[on_the_select2.size - 2]
                }
                monthDayStr = setposstr + " " + daystr
            }
            repeatDesp = context.resources.getQuantityString(R.plurals.every_month_on, interval, interval, monthDayStr)
        }
        return repeatDesp
    }


    @JvmStatic
    fun getWeekdayName(context: Context, weekday: String?): String {
        if (!EBStringUtil.isEmpty(weekday)) {
            val weeks = context.resources.getStringArray(R.array.week)
            for (i in weeks.indices) {
                // A code matches only when the first two letters of a localized name equal it,
                // ignoring case; a name shorter than two characters would throw.
                val weekdayPrefix = weeks[i].substring(0, 2)
                if (weekdayPrefix.equals(weekday, ignoreCase = true)) {
                    return weeks[i]
                }
            }
        }
        return ""
    }

    @JvmStatic
    fun buildRruleString(rruleMap: MutableMap<String?, String?>): String? {
        val sb = StringBuffer()
        // Pairs follow the map's iteration order, and a null value is written as "null"; the
        // trailing ";" is cut afterwards, so an empty map gives an empty string.
        for (key in rruleMap.keys) {
            sb.append(key)
            sb.append("=")
            sb.append(rruleMap.get(key))
            sb.append(";")
        }

        var rrule = sb.toString()
        if (!EBStringUtil.isEmpty(rrule)) {
            rrule = rrule.substring(0, rrule.length - 1)
        }
        return rrule
    }

    @JvmStatic
    fun parseRrule(rrule: String?): MutableMap<String?, String?> {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        if (!EBStringUtil.isEmpty(rrule)) {
            var array = rrule?.split(";")?.toTypedArray() ?: arrayOf()
            for (rule in array) {
                if (EBStringUtil.isEmpty(rule)) continue

                // Each part is classified by substring checks in this order, and its value is
                // taken after a fixed prefix length. For example, "INTERVAL=2".substring(9) gives
                // "2". Unknown keys are dropped, a repeated key keeps its last value, and a part
                // shorter than its prefix throws.
                if (rule.contains("FREQ")) {
                    map.put("FREQ", rule.substring(5))
                } else if (rule.contains("INTERVAL")) {
                    map.put("INTERVAL", rule.substring(9))
                } else if (rule.contains("BYDAY")) {
                    map.put("BYDAY", rule.substring(6))
                } else if (rule.contains("BYSETPOS")) {
                    map.put("BYSETPOS", rule.substring(9))
                } else if (rule.contains("BYMONTHDAY")) {
                    map.put("BYMONTHDAY", rule.substring(11))
                } else if (rule.contains("UNTIL")) {
                    map.put("UNTIL", rule.substring(6))
                }
            }
        }
        return map
    }
}
