/*
 * Turns a message push into a messages-badge update plus either an opened message screen or a
 * system notification. Through the base handleData, a foreground push with an Activity context
 * runs onNotificationOpened on the UI thread, which updates the badge and starts
 * MessageDetailActivity at once. A background push plays the alert, updates the badge through
 * prepareNotification and posts a notification whose tap opens the same screen with the same
 * extras.
 */
package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.badges.BadgeNotifier
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.iv.recipient.R
import app.badge.NavBadgeManager
import java.util.Locale

/**
 * Handler for notifications related to incoming messages.
 * Extends [BasePushHandler].
 */
class MessagePushHandler(context: Context, channelId: String, inForeground: Boolean) :
    BasePushHandler(context, channelId, inForeground) {

    /**
     * Prepares an intent to open the [MessageDetailActivity].
     */
    private fun createDetailIntent(): Intent {
        val intent = Intent(context, MessageDetailActivity::class.java)
        // Only messageType "1" adds this extra; any other value, null included, leaves it out.
        if ("1" == messageType) intent.putExtra("PublicIncidentZone", true)
        intent.putExtra("is_push", true)
        intent.putExtra("message_id", messageId)
        intent.putExtra("accountId", accountId)
        return intent
    }

    /**
     * Configures the notification builder with message-specific settings (Text, sounds).
     */
    override fun configureBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // A sound named in the payload was already played by playAlertSound unless the ringer was
        // silenced, so only vibration is requested then.
        val defaults = if (!isSilent && "Default".lowercase(Locale.getDefault()) != sound && !TextUtils.isEmpty(
                sound
            )
        ) {
            Notification.DEFAULT_VIBRATE
        } else Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        builder.setDefaults(defaults).setContentText(body)
        return builder
    }

    /**
     * Creates a flag-appropriate [PendingIntent] for opening the message detail activity.
     */
    override fun createContentIntent(): PendingIntent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the current time truncated to Int, so notifications built in
            // different milliseconds keep separate PendingIntents with their own message_id and
            // accountId.
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                createDetailIntent(),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                createDetailIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Creates a [NotificationCompat.BigTextStyle] to show the full message body.
     */
    override fun createStyle(): NotificationCompat.Style {
        val style: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(context.getString(R.string.app_name))
        // account is set only when the base shouldNotify resolved accountId; otherwise no summary
        // line appears.
        style.setSummaryText(if (account != null) account!!.nickname else null)
        style.bigText(body)
        return style
    }

    override fun onNotificationOpened() {
        prepareNotification()
        context.startActivity(createDetailIntent())
    }

    /**
     * Updates the message badge.
     */
    override fun prepareNotification() {
        BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.MESSAGES, true)
    }
}
