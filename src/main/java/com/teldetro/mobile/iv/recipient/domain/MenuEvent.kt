/*
 * Carries an integer event code and an optional untyped payload; as a plain class, two events are
 * equal only when they are the same object.
 */
package com.teldetro.mobile.iv.recipient.domain

class MenuEvent(eventType: Int, data: Any? = null) {
    @JvmField
    val eventType: Int
    @JvmField
    val data: Any?

    init {
        this.eventType = eventType
        this.data = data
    }

    companion object {
        const val ACTION_SHOW_MESSAGE = 100
        const val ACTION_SHOW_REPORT = 101
        const val ACTION_UPDATE_INDICATOR = 102
    }
}
