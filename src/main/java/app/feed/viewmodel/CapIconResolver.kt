/*
 * Maps severity, urgency and certainty text to one of five shared drawables. Each method turns its
 * four recognised values into cap_1 through cap_4 in the order listed. Matching is exact and
 * case-sensitive, so null, other casing or any other string falls through to cap_0.
 */
package app.feed.viewmodel

import com.teldetro.mobile.iv.recipient.R

object CapIconResolver {

    @JvmStatic
    fun getSeverityIcon(severity: String?): Int {
        when (severity) {
            "Minor" -> return R.drawable.cap_1
            "Moderate" -> return R.drawable.cap_2
            "Severe" -> return R.drawable.cap_3
            "Extreme" -> return R.drawable.cap_4
        }
        return R.drawable.cap_0
    }

    @JvmStatic
    fun getUrgencyIcon(urgency: String?): Int {
        when (urgency) {
            "Past" -> return R.drawable.cap_1
            "Future" -> return R.drawable.cap_2
            "Expected" -> return R.drawable.cap_3
            "Immediate" -> return R.drawable.cap_4
        }
        return R.drawable.cap_0
    }

    @JvmStatic
    fun getCertaintyIcon(certainty: String?): Int {
        when (certainty) {
            "Unlikely" -> return R.drawable.cap_1
            "Possible" -> return R.drawable.cap_2
            "Likely" -> return R.drawable.cap_3
            "Observed" -> return R.drawable.cap_4
        }
        return R.drawable.cap_0
    }
}
