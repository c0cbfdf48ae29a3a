/*
 * Event carrying an integer eventType and an optional ConfigButton, with contentAction set after
 * construction. The ACTION codes run 1100 to 1104, and the EVENT codes are 2200 and 2300.
 */
package com.teldetro.mobile.model

/**
 * Event carrying a configuration button action
 */
class LegacyConfigButtonEvent (@JvmField val eventType: Int = 0, val configButton: ConfigButton? = null) {
    var contentAction: ConfigButtonAction? = null

    companion object {
        const val ACTION_START_SOS = 1100
        const val ACTION_START_SAFE_CORRIDOR = 1101
        const val ACTION_START_CHECKIN = 1102
        const val ACTION_START_EMERGENCY_CALL = 1103
        const val ACTION_DISMISSED_NO_ACTION = 1104
        const val EVENT_CHECK_IN_SUCCESSFUL = 2200
        const val EVENT_SERVER_SAFE_CORRIDOR_SYNCH = 2300
    }
}
