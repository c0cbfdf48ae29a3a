/*
 * Pairs an integer action code with an optional, untyped payload.
 */
package com.teldetro.mobile.iv.recipient.domain

class CrisisEventEvent(val eventType: Int, val data: Any?) {

    companion object {
        const val ACTION_REFRESH_CRISIS_EVENT = 100
        const val ACTION_REFRESH_LOCAL_CRISIS_EVENT = 101
    }
}
