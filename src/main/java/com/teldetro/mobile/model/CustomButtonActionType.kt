/*
 * Maps the action strings of custom buttons to enum constants, with UNKNOWN as the fallback.
 */
package com.teldetro.mobile.model

enum class CustomButtonActionType(val type: String) {
    CONTENT("showContent"),
    DIAL_PHONE_NUMBER("dialPhoneNumber"),
    REPORT_LOCATION("reportLocation"),
    AUTO_CHECK_IN("autoCheckIn"),
    SEND_PHONE_NUMBER("sendPhoneNumber"),
    RECORD_VIDEO_AUDIO("recordVideoAudio"),
    TRIGGER_INCIDENT("triggerIncident"),
    ANONYMOUS_REPORT("anonymousReport"),
    SHARE_PROXIMITY_KEYS("shareProximityKeys"),
    SHOW_COUNTRY_REPORT("showCountryReport"),
    UNKNOWN("");
    companion object {
        @JvmStatic
        fun getType(type: String): CustomButtonActionType {
            for (value in values()) {
                if (value.type == type) {
                    return value
                }
            }
            return UNKNOWN
        }
    }
}
