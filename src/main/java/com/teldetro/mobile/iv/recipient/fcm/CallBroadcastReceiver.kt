/*
 * Forwards each received broadcast's context and intent straight to
 * VideoChatManager.handleNotificationAction, passing true as the third argument.
 */
package com.teldetro.mobile.iv.recipient.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager

class CallBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        VideoChatManager.handleNotificationAction(context, intent, true)
    }
}
