/*
 * Holds only an event code; its values match the two constants below.
 */
package com.teldetro.mobile.iv.recipient.domain

data class SlidingBrandEvent(@JvmField val eventType: Int) {
    companion object {
        const val ACTION_EVENT_UPDATE 	= 100;
        const val ACTION_USER_UPDATE 	= 101;
    }
}
