package com.teldetro.mobile.iv.recipient.ui.events.dashboard

/**
 * Supplies the fixed toolbar title as a no-argument function for setupToolbar.
 */
internal object DashboardTitle: Function0<String> {

    override fun invoke(): String {
       return "Dashboard"
    }

}
