/*
 * Shows a notification for an event tracker push and opens the WebView screen for its resource.
 * parseData reads accountId, body and resourceId and resolves the account, and shouldNotify
 * requires both the resource id and that account. The content intent and onNotificationOpened
 * build the same WebView intent from those fields.
 */
package app.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI

/**
 * Event Tracker push handler.
 *
 * Displays a notification and opens the WebView UI for tracker content:
 * - Shows notification text (body)
 * - Opens a WebView screen for the resource of the event
 *
 * Expected payload fields:
 * - accountId
 * - body (notification text)
 * - resourceId
 *
 * Without a resource ID or a known account, no notification is shown.
 */
class EventTrackerPush(
    context: Context,
    channelId: String,
    silent: Boolean
) : BasePushHandler(context, channelId, silent) {

    private var resourceId: String? = null

    private fun createWebViewIntent(): Intent =
        Intent(context, WebViewUI::class.java).apply {
            putExtra("type", "EVENT_TRACKER_PUSH")
            // The extras take the field values at the moment the intent is built, so parseData
            // must have run first.
            putExtra("accountId", accountId)
            putExtra("resourceId", resourceId)
            putExtra("is_push", true)
        }

    override fun configureBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // Vibration is the only default when the push is not silent and names a non-empty sound
        // other than default. In every other case, silent pushes included, both the sound and
        // vibration defaults apply.
        val defaultMask =
            if (!isSilent && "default" != sound && !TextUtils.isEmpty(sound)) {
                NotificationCompat.DEFAULT_VIBRATE
            } else {
                NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE
            }

        builder
            .setDefaults(defaultMask)
            .setContentText(body)

        return builder
    }

    override fun createContentIntent(): PendingIntent? {
        // Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE there. The current
        // time as an Int is the request code.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                createWebViewIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                createWebViewIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun createStyle(): NotificationCompat.Style {
        val style = NotificationCompat.BigTextStyle()
        style.bigText(body)
        return style
    }

    override fun onNotificationOpened() {
        context.startActivity(createWebViewIntent())
    }

    override fun parseData(data: Map<String, String>) {
        accountId = data["accountId"]
        body = data["body"]
        resourceId = data["resourceId"]

        // A missing accountId leaves the account unresolved, which makes shouldNotify false.
        accountId?.let {
            account = AccountRepository.getInstance().getAccountById(it)
        }
    }

    override fun shouldNotify(): Boolean =
        resourceId != null && account != null
}
