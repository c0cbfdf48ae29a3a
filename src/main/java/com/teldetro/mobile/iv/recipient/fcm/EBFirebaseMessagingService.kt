/*
 * Receives Firebase Cloud Messaging callbacks. Each data message is logged and its data map is
 * routed through PushMessageRouter with false as the third argument, where
 * NotificationMessagingActivity passes true for extras it gets. A refreshed token is saved as the
 * registration id in AppPreferences, and a device sync job is then enqueued through
 * DeviceJobIntentService.
 */
package com.teldetro.mobile.iv.recipient.fcm

import android.content.Intent

import app.analytics.AppCenterLogger
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import app.push.PushMessageRouter

class EBFirebaseMessagingService : FirebaseMessagingService() {
    private val tag = "EBFirebaseMessagingService"

    private fun enqueueDeviceJob(token: String) {
        AppCenterLogger.logEvent("MyInstanceIDListenerService -> onTokenRefresh")

        DeviceJobIntentService.dispatch(this, Intent(this, DeviceJobIntentService::class.java))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.logVerbose(tag, "From: " + remoteMessage.from)
        Timber.tag("EBFirebaseMessaging")
            .i("onMessageReceieved - Priority: ${remoteMessage.priority}, OriginalPriority: ${remoteMessage.originalPriority}")
        val data = remoteMessage.data
        // Only the data map is routed; the message's notification part is not passed on.
        PushMessageRouter.onDataReceived(data, this, false)
    }

    override fun onNewToken(token: String) {
        AppLogger.logVerbose(tag, "Refreshed token")
        // The token is saved before the sync job is enqueued.
        AppPreferences.getInstance().registrationId = token
        enqueueDeviceJob(token)
    }
}
