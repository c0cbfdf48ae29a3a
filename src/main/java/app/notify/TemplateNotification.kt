/*
 * Handles a template push in one of two ways: a payload carrying a resourceType key becomes a
 * notification opening MainActivity on tab 1, and any other payload has its currentData JSON
 * applied through LibraryTaskSync at parse time with no notification. parseData sets the account,
 * the resource flag, the body or the pending update. shouldNotify requires the resource flag and a
 * found account. prepareNotification runs during parsing for updates and when a resource
 * notification is opened.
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
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.CurrentData
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.google.gson.Gson

class TemplateNotification : BasePushHandler {

    /**
     * Set by the mere presence of the "resourceType" key, whatever its value, even an empty one.
     */
    private var isResourceType = false
    private var currentDataJson: String? = null
    private var actionType: String? = null

    constructor(context: Context, channelId: String, inForeground: Boolean) : super(
        context,
        channelId,
        inForeground
    )

    /**
     * MainActivity reads "from" = 5 and "tab_num" = 1; the message handler uses tab 0.
     */
    private fun buildMainIntent(): Intent {
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.putExtra("from", 5)
        mainIntent.putExtra("tab_num", 1)
        return mainIntent
    }

    /**
     * Silent, empty or exactly "default" sound gives sound plus vibration; any other value,
     * including "Default", gives vibration only.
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
        // API 31 and above requires FLAG_IMMUTABLE or FLAG_MUTABLE, so immutable is added. The
        // time-based request code keeps distinct notifications from overwriting each other's
        // PendingIntent.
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
     * For a resource payload, badges and the contact update run only here, right before
     * MainActivity starts.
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
        isResourceType = data.containsKey("resourceType")
        if (isResourceType) {
            this.body = data["body"]
        } else {
            currentDataJson = data["currentData"]
            actionType = data["actionType"]
            // Update payloads are applied during parsing, so the sync happens even though
            // shouldNotify will be false.
            prepareNotification()
        }
    }

    override fun shouldNotify(): Boolean {
        return isResourceType && account != null
    }

    override fun prepareNotification() {
        if (isResourceType) {
            // Both the library and messages badges are set to true.
            BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.LIBRARY, true)
            BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.MESSAGES, true)
            // Without an account or an individuality there is no contact to update.
            val contactId = account?.individualities?.firstOrNull()?.contactId
            if (contactId != null) {
                LibraryTaskSync.notifyContactUpdated(contactId)
            }
        } else if (currentDataJson != null) {
            // The actionType is matched against the three template ActionType strings. An
            // unmatched action changes nothing in LibraryTaskSync, but the library badge is still
            // set to false first.
            val currentData = Gson().fromJson(currentDataJson, CurrentData::class.java)
            BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.LIBRARY, false)
            if (actionType == ActionType.TASKLISTTEMPLATE_UPDATE.type) {
                LibraryTaskSync.handleTaskListUpdate(currentData!!)
            } else if (actionType == ActionType.TASKLISTTEMPLATE_SHARE_UPDATE.type) {
                LibraryTaskSync.handleTaskListShareUpdate(currentData!!)
            } else if (actionType == ActionType.TASKLISTTEMPLATE_DELETE.type) {
                LibraryTaskSync.handleTaskListDelete(currentData!!)
            }
        }
    }


}
