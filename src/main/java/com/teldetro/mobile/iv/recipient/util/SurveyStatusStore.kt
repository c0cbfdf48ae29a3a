/*
 * Reads and writes the survey status string in AppPreferences under "survey_status", passing
 * "status_not_seen" as the default.
 */
package com.teldetro.mobile.iv.recipient.util

object SurveyStatusStore {

    private val settings: AppPreferences = AppPreferences.getInstance()

    @JvmStatic
    fun getSurveyStatus(): String {
        return settings.getStringPreferenceOrDefault("survey_status", "status_not_seen")
    }

    @JvmStatic
    fun setSurveyStatus(value: String) {
        settings.putStringPreference("survey_status", value)
    }
}
