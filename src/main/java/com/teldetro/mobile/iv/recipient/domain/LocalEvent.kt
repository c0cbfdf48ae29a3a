/*
 * Couples an event kind from the ACTION_ constants with an optional payload; @JvmField lets Java
 * code read both as plain fields.
 */
package com.teldetro.mobile.iv.recipient.domain

class LocalEvent(@JvmField val eventType: Int, @JvmField val data: Any?) {

    companion object {
        const val ACTION_SELECTED_PLACE = 100
        const val ACTION_FINISH_ALERTS_DETAILS = 102
        const val ACTION_REFRESH_ALERTS = 103
        const val ACTION_SHOW_HELP = 104
        const val ACTION_SHOW_OR_HIDE_DRAG_VIEW = 105
    }
}
