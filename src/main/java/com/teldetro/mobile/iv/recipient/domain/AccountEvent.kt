/*
 * Carries an integer event type, and the companion constants give three known type codes.
 */
package com.teldetro.mobile.iv.recipient.domain

class AccountEvent(val eventType:Int) {

    companion object {
        @JvmField val UPDATE_SELECTED = 100
        @JvmField val HIDE_SAFETY_SETTING = 101
        @JvmField val SHOW_SAFETY_SETTING = 102
    }
}
