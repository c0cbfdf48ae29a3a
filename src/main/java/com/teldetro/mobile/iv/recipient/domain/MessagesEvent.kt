/*
 * Carries an integer event code and an optional untyped payload, compared by value as a data
 * class.
 */
package com.teldetro.mobile.iv.recipient.domain

data class MessagesEvent(@JvmField val eventType: Int, @JvmField val data: Any? = null) {
    /**
     * Codes are listed out of numeric order but stay distinct within this object; 100 also appears
     * in MenuEvent.
     */
    companion object {
        const val ACTION_REFRESH_MESSAGES = 100
        const val ACTION_REFRESH_LOCAL_MESSAGES = 101
        const val ACTION_RELOAD_SPECIFIC_MESSAGE = 102
        const val ACTION_REFRESH_MESSAGE_DETAIL = 105
        const val ACTION_REFRESH_MESSAGES_ADEPTER = 107
        const val ACTION_CHECK_NEW_MESSAGES_COUNT = 110
        const val ACTION_SET_INCIDENTS_INDICATOR = 115
        const val ACTION_CHANGE_TASK_STATE = 112
        const val ACTION_FINISH_ACTION_MODE = 114
        const val ACTION_REFRESH_TRACKERS = 116
        const val ACTION_STOP_AUDIO_PLAY = 109
        const val ACTION_REFRESH_FEED_TAB_VISIBLE = 106
    }
}
