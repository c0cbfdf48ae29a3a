/*
 * Handles a push payload in one of two ways: a message that becomes a visible notification opening
 * MainActivity on tab 0, or a data update whose currentData JSON is applied to the document
 * library with no notification. parseData sets the account, the message flag, the body or the
 * pending update, and for updates runs prepareNotification at once. shouldNotify then admits only
 * messages with a found account, and the builder, style and content intent all show the inherited
 * body.
 */
package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.account.AccountRepository
import app.badge.NavBadgeManager
import app.badges.BadgeNotifier
import app.filecache.LibraryDocumentManager
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.CurrentData
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.google.gson.Gson

class MessageNotification : BasePushHandler {

    /**
     * True for every type value except the one tested in parseData; it picks between the
     * notification path and the silent data path.
     */
    private var isMessage = false
    private var currentDataJson: String? = null
    private var actionType: String? = null

    constructor(context: Context, channelId: String, inForeground: Boolean) : super(
        context,
        channelId,
        inForeground
    )

    /**
     * MainActivity reads "from" = 5 and "tab_num" = 0; the template handler sends tab 1 instead.
     */
    private fun buildMainIntent(): Intent {
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.putExtra("from", 5)
        mainIntent.putExtra("tab_num", 0)
        return mainIntent
    }

    /**
     * Sound plus vibration is used when isSilent is set, or when sound is empty or exactly
     * "default"; any other sound keeps only vibration. The comparison is case-sensitive, so
     * "Default" gives vibration only.
     */
    override fun configureBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val defaults = if (isSilent) {
            Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        } else {
            if ("Default".toLowerCase() == sound || TextUtils.isEmpty(sound)) {
                Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
            } else {
                Notification.DEFAULT_VIBRATE
            }
        }
        builder.setDefaults(defaults).setContentText(body)
        return builder
    }


    override fun createContentIntent(): PendingIntent {
        // From Android 12 (API 31) every PendingIntent must state its mutability, so
        // FLAG_IMMUTABLE is added there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                buildMainIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                buildMainIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun createStyle(): NotificationCompat.Style {
        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.bigText(body)
        return notificationStyle
    }

    /**
     * For a message, the badge and contact-share updates run here, just before MainActivity starts
     * from the stored context.
     */
    override fun onNotificationOpened() {
        prepareNotification()
        context.startActivity(buildMainIntent())
    }

    override fun parseData(data: Map<String, String>) {
        this.accountId = data["accountId"]
        if (accountId != null) {
            account = AccountRepository.getInstance().getAccountById(accountId!!)
        }
        // The comparison ignores case, and a missing type compares unequal, so a payload without
        // "type" counts as a message.
        isMessage = !"PUBNUB".equals(data["type"], true)
        if (isMessage) {
            this.body = data["body"]
        } else {
            currentDataJson = data["currentData"]
            actionType = data["actionType"]
            prepareNotification()
        }
    }

    override fun shouldNotify(): Boolean {
        return isMessage && account != null
    }

    override fun prepareNotification() {
        println("onReceivePushData" + actionType)
        if (isMessage) {
            BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.LIBRARY, true)
            BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.MESSAGES, true)
            // Uses the first individuality's contact; a found contactId marks a new share for that
            // contact.
            val contactId = account?.individualities!![0].contactId
            if (contactId != null) {
                LibraryDocumentManager.markNewShareForContact(contactId)
            }
        } else if (currentDataJson != null) {
            // An action that matches none of the three ActionType strings changes no document, but
            // the library badge below is still updated with false.
            val currentData = Gson().fromJson(currentDataJson, CurrentData::class.java)
            BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.LIBRARY, false)
            if (actionType == ActionType.FILERESOURCE_UPDATE.type) {
                LibraryDocumentManager.updateDocument(currentData!!)
            } else if (actionType == ActionType.FILERESOURCE_DELETE.type) {
                LibraryDocumentManager.removeDocument(currentData!!)
            } else if (actionType == ActionType.FILERESOURCE_SHARE_UPDATE.type) {
                LibraryDocumentManager.updateShareDocument(currentData!!)
            }
        }
    }

}
