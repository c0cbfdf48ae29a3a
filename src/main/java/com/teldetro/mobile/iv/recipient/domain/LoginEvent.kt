/*
 * Wraps one integer event code in an immutable object; the companion lists two codes.
 */
package com.teldetro.mobile.iv.recipient.domain

class LoginEvent(eventType: Int) {
    @JvmField
    val eventType: Int

    init {
        this.eventType = eventType
    }

    companion object {
        const val ACTION_FINISH_SSOLOGIN = 103
        const val ACTION_FINISH_SSOKEY = 104
    }
}
