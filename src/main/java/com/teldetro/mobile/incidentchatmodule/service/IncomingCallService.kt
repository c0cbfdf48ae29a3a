/*
 * Shows an incoming call as a foreground-service notification and removes it again.
 * startIncomingCall sends the call details as extras, and onStartCommand builds a high-priority
 * full-screen notification with Decline and Answer actions, then promotes the service to the
 * foreground under the conversation id's hash. Intents from buildIntent always carry
 * CANCEL_CALL_NOTIFICATION, so they make onStartCommand drop the foreground notification instead.
 * The Decline action also sets REJECT_CALL so that VideoChatManager rejects the call first.
 * cancelIncomingCall also sends a broadcast for the full-screen call screen.
 */
package com.teldetro.mobile.incidentchatmodule.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.res.DrawableIds
import app.res.StringResources
import com.teldetro.mobile.incidentchatmodule.view.IncomingCallActivity
import com.teldetro.mobile.incidentchatmodule.view.VideoChatActivity

class IncomingCallService : Service() {

    /**
     * Binding is refused, so the service is only driven by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val conversationId = intent.getStringExtra("conversationId")
        // The rejection runs before the cancel check, so a single decline intent both rejects the
        // call and removes the notification. If there is no conversation id, the rejection is
        // skipped.
        if (intent.getBooleanExtra("REJECT_CALL", false) && conversationId != null)
            VideoChatManager.rejectIncomingCall(conversationId)

        if (intent.getBooleanExtra("CANCEL_CALL_NOTIFICATION", false))
            // This removes the notification, but the service itself stays started.
            stopForeground(true)
        else {
            val callerName = intent.getStringExtra("callerName")
            val invitedAccountId = intent.getStringExtra("invitedAccountId")
            val channel = intent.getStringExtra("channel")
            val token = intent.getStringExtra("token")
            val chatType = intent.getStringExtra("chatType")
            // These non-null assertions throw if any call extra is missing, so every intent
            // without CANCEL_CALL_NOTIFICATION must come from startIncomingCall. If no channel id
            // is given, "teldetro_video" is used.
            val notification = buildCallNotification(conversationId!!, callerName!!, invitedAccountId!!, channel!!, token!!, chatType!!, intent.getStringExtra("notificationChannelId") ?: "teldetro_video")
            // On Android 14 and later the foreground service type is passed explicitly, and it has
            // to match a type declared for this service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                // The notification id is the conversation id's hash, so a second call for the same
                // conversation replaces the first notification.
                startForeground(conversationId.hashCode(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            else
                startForeground(conversationId.hashCode(), notification)
        }
        // The system will not restart the service with a null intent, which the non-null intent
        // parameter could not accept.
        return START_NOT_STICKY
    }

    private fun buildCallNotification(
        conversationId: String,
        callerName: String,
        invitedAccountId: String,
        channel: String,
        token: String,
        chatType: String,
        notificationChannelId: String
    ): Notification {
        // Only the exact value "VIDEO_CALL" selects video; any other chat type is treated as
        // audio.
        val incomingCallFullScreenIntent = IncomingCallActivity.createIntent(this, conversationId, callerName, invitedAccountId, channel, token, chatType == "VIDEO_CALL", isIncomingCall = true)
        // Android 12 and later require an explicit mutability flag. Request code 0 is shared by
        // all calls, so FLAG_UPDATE_CURRENT makes the newest call's extras replace those of an
        // earlier pending full-screen intent.
        val incomingCallFullScreenPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getActivity(
                this,
                0,
                incomingCallFullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        else
            PendingIntent.getActivity(
                this,
                0,
                incomingCallFullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )

        // The custom action, category and extra let VideoChatActivity tell that it was opened from
        // the Answer button.
        val callIntent = VideoChatActivity.buildIntent(this, conversationId, callerName, invitedAccountId, channel, token, chatType == "VIDEO_CALL", isIncomingCall = true)
            .apply {
                addCategory("com.teldetro.mobile.iv.recipient")
                action = "com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL"
                putExtra("NOTIFICATION_ACTION_TYPE", "com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL")
            }
        // Offsets of 101 for Answer and 100 for Decline keep the two actions' request codes apart
        // within one conversation. For example, a hash of 5 gives 106 and 105.
        val callPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getActivity(this, conversationId.hashCode() + 101, callIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getActivity(this, conversationId.hashCode() + 101, callIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // FLAG_CANCEL_CURRENT cancels any earlier decline PendingIntent with the same request
        // code, so an older Decline button stops working.
        val rejectPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getService(this, conversationId.hashCode() + 100, buildIntent(this, conversationId, true), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getService(this, conversationId.hashCode() + 100, buildIntent(this, conversationId, true), PendingIntent.FLAG_CANCEL_CURRENT)

        val status = if (chatType == "VIDEO_CALL")
            getString(StringResources.notification_video_call_text)
        else
            getString(StringResources.notification_audio_call_text)
        // The builder is created without a channel; the channel is set below only where the
        // platform supports channels.
        val notificationBuilder = NotificationCompat.Builder(this)
            .setSmallIcon(DrawableIds.ic_call)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setContentTitle(status)
            .setContentText(getString(StringResources.notification_video_call_text_with_name, callerName))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setFullScreenIntent(incomingCallFullScreenPendingIntent, true)
            .addAction(DrawableIds.notification_reject, getString(StringResources.decline), rejectPendingIntent)
            .addAction(DrawableIds.notification_answer, getString(StringResources.answer), callPendingIntent)
        with(notificationBuilder) {
            setAutoCancel(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                // From Android 8 onward the sound comes from the channel, so a raw sound resource
                // is set directly only on older versions.
                setChannelId(notificationChannelId)
            else
                setSound(Uri.parse("android.resource://${applicationContext.packageName}/raw/video_call_sound"))
        }
        return notificationBuilder.build()
    }

    companion object {
        /**
         * On Android 8 and later startForegroundService obliges the service to call
         * startForeground soon, which onStartCommand does for these intents, since they carry no
         * cancel flag.
         */
        fun startIncomingCall(context: Context, conversationId: String, callerName: String, invitedAccountId: String, channel: String, token: String, chatType: String, notificationChannelId: String) {
            val intent = Intent(context, IncomingCallService::class.java).apply {
                action = "com.teldetro.mobile.iv.recipient.INCOMING_CALL"
                putExtra("conversationId", conversationId)
                putExtra("callerName", callerName)
                putExtra("invitedAccountId", invitedAccountId)
                putExtra("channel", channel)
                putExtra("token", token)
                putExtra("chatType", chatType)
                putExtra("notificationChannelId", notificationChannelId)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun cancelIncomingCall(context: Context, conversationId: String) {
            // The cancel intent uses plain startService, so it reaches the service's stop branch
            // without promising a new foreground notification.
            context.startService(buildIntent(context, conversationId))
            val intent = Intent("com.teldetro.mobile.iv.recipient.cancelIncomingCallActivity")
            context.sendBroadcast(intent)
        }

        /**
         * rejectCall defaults to false, so this intent only removes the notification unless a
         * rejection is asked for.
         */
        fun buildIntent(context: Context, conversationId: String, rejectCall: Boolean = false): Intent {
            return Intent(context, IncomingCallService::class.java).apply {
                action = "com.teldetro.mobile.iv.recipient.INCOMING_CALL"
                putExtra("conversationId", conversationId)
                putExtra("CANCEL_CALL_NOTIFICATION", true)
                putExtra("REJECT_CALL", rejectCall)
            }
        }

    }
}
