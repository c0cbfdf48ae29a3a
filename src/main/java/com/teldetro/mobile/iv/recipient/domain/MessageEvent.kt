/*
 * Carries an integer event code and an optional untyped payload; as a data class, events with
 * equal code and equal payload compare equal.
 */
package com.teldetro.mobile.iv.recipient.domain

data class MessageEvent(@JvmField val eventType: Int, @JvmField val data: Any? = null) {
    /**
     * Codes are distinct within this object but reuse values from other event classes, such as
     * 103, so a receiver has to check the event class before comparing codes.
     */
    companion object {
        const val ACTION_FINISH_WELCOME = 0
        const val ACTION_HIDE_CALENDAR = 103
        const val ACTION_UPDATE_ACCOUNT_ORGSETTING = 108
        const val ACTION_SWITCH_TO_MESSAGETAB = 111
        const val ACTION_CANCEL_SAFETY = 113
        const val ACTION_REMOVE_ALLVIEWS_SAFETY = 114
        const val ACTION_TYPE_SELECT_MESSAGE_TAB = 115
        const val ACTION_REFRESH_UI_BY_ORG_SETTINGS = 116
        const val ACTION_MESSAGE_DETAIL_BACK_ACTION = 117
        const val ACTION_ORG_REQUIRE_PASSCODE = 120
        const val ACTION_CHECK_ITA_DASHBOARD = 121
        const val ACTION_UPDATE_RED_DOT = 122
        const val ACTION_UPDATE_FEED_TAB_RED_DOT = 123
        const val ACTION_UPDATE_FEED_TOAST_VISIBLE = 124
        const val ACTION_AUTO_LOGOUT = 216
        const val ACTION_CHECK_ACCOUNT_STATUS = 217
    }

}
