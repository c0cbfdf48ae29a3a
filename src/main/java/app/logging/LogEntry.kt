/*
 * A single log line as Gson writes it, with a log tag that can be attached after construction.
 */
package app.logging

import com.google.gson.annotations.SerializedName

data class LogEntry(
    @SerializedName("severity")
    val severity: Severity,
    @SerializedName("category")
    val category: String?,
    @SerializedName("text")
    val text: String,
    @SerializedName("time_stamp")
    val timestamp: String
) {
    @SerializedName("sm_log_tag")
    var logTag: String? = null
}
