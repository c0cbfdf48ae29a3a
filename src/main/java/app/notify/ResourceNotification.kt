package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventWrapper
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI

/**
 * Turns a resource push into a notification that opens WebViewUI on the event dashboard for that
 * resource. parseData stores the account id, body and resourceId and looks up the account.
 * shouldNotify requires both a resourceId and a found account. The same dashboard intent serves
 * the notification tap and onNotificationOpened, and no badge is touched.
 */
class ResourceNotification : BasePushHandler {
    private var resourceId: String? = null

    constructor(context: Context, channelId: String, inForeground: Boolean) : super(
        context,
        channelId,
        inForeground
    )

    /**
     * Fills only the resource id, contact id, account id, organization id and region; every other
     * field gets fixed zero or empty values. Needs resourceId and accountId, plus an account whose
     * first individuality has a contactId; that contactId and orgnizationId must be numeric
     * strings, because a null value or a failed toLong throws.
     */
    private fun buildDashboardIntent(): Intent {
        val dashboardIntent = Intent(context, WebViewUI::class.java)
        val dashboard = CrisisEventDashboard(resourceId!!,
            0,0,"","","", CrisisEventWrapper("",0,"","","",), PerformedUserInfo(0,0,"",""),
            account!!.individualities!![0].contactId!!.toLong(),
            accountId!!, account!!.orgnizationId!!.toLong(),account!!.region)
        // WebViewUI reads these three extras: the screen type, the dashboard object under
        // "Bundle", and a push flag.
        dashboardIntent.putExtra("type", "EVENT_DASHBOARD")
        dashboardIntent.putExtra("Bundle", dashboard)
        dashboardIntent.putExtra("is_push", true)
        return dashboardIntent
    }

    /**
     * Uses sound plus vibration when isSilent is set or sound is empty or exactly "default";
     * otherwise vibration only.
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
        // On API 31 and above the intent is made immutable; the time-based request code keeps
        // separate taps from sharing one PendingIntent in most cases.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                buildDashboardIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                buildDashboardIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun createStyle(): NotificationCompat.Style {
        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.bigText(body)
        return notificationStyle
    }

    override fun onNotificationOpened() {
        context.startActivity(buildDashboardIntent())
    }

    /**
     * The body is always read, whatever the payload type; with no accountId the lookup is skipped
     * and account keeps its earlier value.
     */
    override fun parseData(data: Map<String, String>) {
        this.accountId = data["accountId"]
        this.body = data["body"]
        resourceId = data["resourceId"]
        if (accountId != null) {
            account = AccountRepository.getInstance().getAccountById(accountId!!)
        }
    }

    override fun shouldNotify(): Boolean {
        return resourceId != null && account != null
    }

}
