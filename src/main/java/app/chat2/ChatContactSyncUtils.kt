package app.chat2

import logging.Logger
import com.teldetro.mobile.util.EBAppSettings
import java.text.SimpleDateFormat
import java.util.Date

fun getSinceKey(accountId: String) = "directory_chat_contact_since_$accountId"

fun getNetworkSinceKey(accountId: String) = "directory_chat_contact_network_since_$accountId"

/**
 * Return current timestamp as a label to differentiate the timing
 */
fun getCurrentTimeLabel(): String {
    // Has no year and uses the default locale and time zone. It serves only as a log label.
    val pattern = "MM-dd - HH:mm:ss"
    val simpleDateFormat = SimpleDateFormat(pattern)
    val now = System.currentTimeMillis()
    val date = Date(now)
    return simpleDateFormat.format(date)
}

/**
 * Returns true when the stored time is within the last 10 minutes (600,000 ms). For example,
 * 300,000 ms ago logs 5.0. A missing key reads as 0 and gives false, while a future time counts as
 * recent.
 */
fun isSyncRecent(preferenceKey: String, prefix: String): Boolean {
    val lastSinceValue: Long = EBAppSettings.getValue(preferenceKey, 0L)

    // only sync data if more than X seconds in between (10 mins)
    val delta = (System.currentTimeMillis() - lastSinceValue) * 1.0f

    if (delta <= 10 * 60 * 1000) {
        val diff = delta / (60 * 1000)
        Logger.log("${getCurrentTimeLabel()}: $diff <= 10 minutes rule for $prefix")

        return true
    }
    return false
}
