/*
 * Carries an Int event code from the constants below plus an optional untyped payload that
 * receivers must cast themselves. requestingButton is declared in the class body, so data-class
 * equals, hashCode, copy and toString ignore it, and a copy starts with it null.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.ConfigButtonData

data class SafetyEvent(@JvmField val eventType: Int, @JvmField val data: Any? = null) {
    companion object {
        const val ACTION_PANIC 							= 100;
        const val ACTION_SAFE_CORRIDOR 					= 101;
        const val ACTION_BACK_INTERVAL 					= 102;
        const val ACTION_CHECK_IN 						= 103;
        const val ACTION_CREATE_PANIC 					= 104;
        const val ACTION_STOP_PANIC  					= 105;
        const val ACTION_SAFE_CORRIDOR_END 				= 106;
        const val ACTION_SAFE_CORRIDOR_START_TIME 		= 107;
        const val ACTION_CANCEL_SAFETY 					= 108;
        const val ACTION_SAFE_PANIC 					= 109;
        const val ACTION_CANCEL_PANIC 					= 110;
        const val ACTION_CREATE_PANIC_SUCCESS 			= 111;
        const val ACTION_STOP_COUNT_DOWN_TIME 			= 112;
        const val ACTION_DISMISS_PANIC_DIALOG 			= 113;
        const val ACTION_SHOW_PANIC_DIALOG 				= 114;

        /**
         * Error and location codes use a separate 500 range.
         */
        const val ACTION_HANDLER_SAFETY_ERROR 			= 500;
        const val ACTION_SEND_LOCATION 					= 501;
    }

    var requestingButton: ConfigButtonData? = null
}
