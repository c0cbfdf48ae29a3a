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
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail.TaskListActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.iv.recipient.R

/**
 * Turns a task-list push into a notification that opens TaskListActivity on the task list named by
 * resourceId. parseData runs the inherited parsing, then looks up the account and copies its first
 * contact id, organization id and region into fields. shouldNotify needs both resourceId and
 * contactId. The expanded style shows the app name as title and the account nickname as summary,
 * and opening the notification raises the crisis-event and message badges before the activity
 * starts.
 */
class TaskListNotification : BasePushHandler {
    private var resourceId: String? = null
    private var contactId: String? = null
    private var organizationId: String? = null
    private var region: Account.Region? = null

    constructor(context: Context, channelId: String, inForeground: Boolean) : super(
        context,
        channelId,
        inForeground
    )

    /**
     * The CrisisTaskList carries only the id, and the other fields get fixed values. A missing
     * account id, contact or organization becomes "" and a missing region becomes US, but
     * resourceId must be non-null or this throws.
     */
    private fun buildTaskListIntent(): Intent {
        val taskListIntent = Intent(context, TaskListActivity::class.java)
        taskListIntent.putExtra(
            "Bundle", TaskListActivity.TaskListArgs(
                CrisisTaskList(resourceId!!, "", 0,"","",0,0,"",null,""),
                true,
                if (accountId == null) "" else accountId!!,
                if (contactId == null) "" else contactId!!,
                if (organizationId == null) "" else organizationId!!,
                if (region == null) Account.Region.US else region!!,
                ""
            )
        )
        return taskListIntent

    }

    /**
     * Sound plus vibration is chosen when isSilent is set or sound is empty or exactly "default"
     * (case-sensitive); otherwise only vibration.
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
        // API 31 and above needs an explicit mutability flag; the request code from the truncated
        // clock separates notifications made in different milliseconds.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                buildTaskListIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                buildTaskListIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun createStyle(): NotificationCompat.Style {
        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.setBigContentTitle(context.getString(R.string.app_name))
        // With no account the summary text is null.
        notificationStyle.setSummaryText(account?.nickname)
        notificationStyle.bigText(body)
        return notificationStyle
    }

    override fun onNotificationOpened() {
        prepareNotification()
        context.startActivity(buildTaskListIntent())
    }

    /**
     * accountId must be non-null after the inherited parsing, because the lookup below asserts it.
     */
    override fun parseData(data: Map<String, String>) {
        super.parseData(data)
        resourceId = data["resourceId"]
        account = AccountRepository.getInstance().getAccountById(accountId!!)
        if (account != null) {
            val individualities = account?.individualities
            // An account with a null or empty individuality list leaves contactId null, which
            // makes shouldNotify false.
            if (individualities != null && individualities.isNotEmpty()) {
                contactId = account?.individualities!![0].contactId
            }
        }
        organizationId = account?.orgnizationId
        region = account?.region
    }

    /**
     * A non-null contactId also implies the account was found, since contactId is set only from
     * it.
     */
    override fun shouldNotify(): Boolean {
        return resourceId != null && contactId != null
    }


    override fun prepareNotification() {
        BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.CRISIS_EVENT, true)
        BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.MESSAGES, true)
    }
}
