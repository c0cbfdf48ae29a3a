/*
 * Carries an integer event type; REFRESH is the only defined constant.
 */
package com.teldetro.mobile.iv.recipient.domain

class CalendarEvent(@JvmField val eventType: Int) {

    companion object {
        @JvmField
        val REFRESH = 100
    }

}
