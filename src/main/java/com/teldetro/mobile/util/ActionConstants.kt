/*
 * Holds shared request, result and notification codes plus a qualified-name string. The four
 * request codes are distinct values from 100 to 103.
 */
package com.teldetro.mobile.util

object ActionConstants {

    const val REQUEST_CODE_ANSWER_CALL = 101
    const val REQUEST_CODE_REJECT_CALL = 100
    const val REQUEST_CODE_EXPOSURE_EVENT = 102
    const val REQUEST_LOCATION_PERMISSION = 103
    const val EXPOSURE_EVENT_NOTIFICATION_ID = 10000
    const val RESULT_CODE_SELECTED_CATEGORY = 20
    const val DEBUG_SETTINGS: String = "com.teldetro.mobile.ui.DebugSettings"
}
