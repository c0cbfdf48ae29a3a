/*
 * Gson-mapped header that describes the device and app a batch of log entries came from. The
 * constructor fixes the device fields when it is built. Package, version and session fields start
 * as null and are set afterwards.
 */
package app.logging

import com.google.gson.annotations.SerializedName

data class LogBatchHeader(
    @SerializedName("sm_log_tag")
    val logTag: String,
    @SerializedName("time_stamp")
    val timestamp: String,
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("push_token")
    val pushToken: String?,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("battery_level")
    var batteryLevelPercentage: String,
    val platform: String = "android",
    val environment: String? = null
) {
    /**
     * Left null until assigned. By default Gson leaves null fields out of its output, and
     * sessionTag, platform and environment are written under their property names.
     */
    @SerializedName("app_package_name")
    var appPackageName: String? = null

    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("app_version_code")
    var appVersionCode: Int? = null

    var sessionTag: String? = null
}
