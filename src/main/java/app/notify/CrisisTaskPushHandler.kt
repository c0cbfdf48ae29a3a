/*
 * Turns a crisis-task push into local task updates and a system notification that opens the task
 * list. handleData parses the payload, drops pushes whose uuid matches this device, plays the
 * alert and runs the updates in prepareNotification. It then looks up the crisis event that owns
 * the task list on the io scheduler. Its callback copies the event's account, contact,
 * organization and region into fields, refreshes the task's comments and only then builds and
 * posts the notification, so createContentIntent and syncTaskComments read values supplied by the
 * event. The foreground flag is never consulted.
 */
package app.notify

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.badges.BadgeNotifier
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEventData
import com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail.TaskListActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import app.api.config.ApiConfig
import app.device.DeviceUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import app.badge.NavBadgeManager
import org.greenrobot.eventbus.EventBus
import app.account.CrisisEventRepository
import app.account.CrisisTaskRepository
import java.util.Locale

/**
 * Handler for notifications related to Crisis Tasks.
 * Extends [BasePushHandler].
 */
class CrisisTaskPushHandler(context: Context, channelId: String, inForeground: Boolean) :
    BasePushHandler(context, channelId, inForeground) {

    private var actionType: String? = null
    private var title: String? = null
    private var bodyText: String? = null

    /**
     * Unlike the payload fields, these are set from the crisis event found in handleData, so they
     * stay null until that lookup succeeds.
     */
    private var organizationId: String? = null
    private var region: Account.Region? = null
    private var eventId: String? = null
    private var taskListId: String? = null
    private var taskId: String? = null
    private var contactId: String? = null
    private var status: String? = null
    private var uuid: String? = null

    private val taskRepository: CrisisTaskRepository
    private val crisisEventRepository: CrisisEventRepository

    init {
        taskRepository = CrisisTaskRepository.getInstance(EBLibUtils.application!!)
        crisisEventRepository = CrisisEventRepository.instance
    }

    /**
     * Fetches latest task comments from the API and updates the local database.
     */
    private fun syncTaskComments() {
        try {
            // US accounts use the environment token; every other region, null included, uses the
            // production token.
            val token =
                if (region === Account.Region.US) ApiConfig.environmentToken else ApiConfig.prodToken()
            // From handleData this runs inside the event-lookup callback, which is subscribed on
            // the io scheduler.
            val result = ApiClient.getService(region).getTaskComments(
                token, organizationId, contactId, taskId, "CRISISTASK", 1, 10000
            ).execute()

            // Each comment is stamped with taskId, and comments are saved only when the task
            // already exists locally; the saved count is passed to updateTaskFlag, e.g. 3 comments
            // give updateTaskFlag(3, taskId).
            val data: List<TaskComment>? = result.body()?.data
            if (data != null) {
                for (comment in data) {
                    comment.taskId = taskId!!
                }
                if (taskRepository.hasTask(taskId!!)) {
                    taskRepository.replaceTaskComments(data.toMutableList(), taskId!!)
                    taskRepository.updateTaskFlag(data.size, taskId!!)
                }
            }

            // Posted whether or not comments came back; an exception above skips it.
            val eventData = TaskEventData(eventId, taskListId, taskId)
            val pubNubData: PubNubEventData = PubNubEventData(
                EventType.PUBNUB_EVENT_CRISIS_TASK_UPDATE.type,
                eventData
            )
            val pubNubEvent: PubNubEvent = PubNubEvent(pubNubData)
            EventBus.getDefault().post(pubNubEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the [CrisisEvent] observable to reflect changes in the task list.
     */
    @SuppressLint("CheckResult")
    private fun updateTaskListObservable(taskListId: String) {
        // Once the task list is marked as updated, a local crisis-event refresh is posted; errors
        // are dropped without notice.
        crisisEventRepository.setTaskListUpdatedObservable(taskListId, true)
            .subscribeOn(Schedulers.io())
            .subscribe({
                EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT, null))
            }, { throwable: Throwable? -> })
    }

    /**
     * Clears the unread badge for the crisis events section.
     */
    private fun clearCrisisEventBadge() {
        BadgeNotifier.updateBadge(NavBadgeManager.BadgeType.CRISIS_EVENT, false)
    }

    /**
     * Updates local task status in the background.
     */
    @SuppressLint("CheckResult")
    private fun updateTaskStatus(status: String, taskId: String) {
        // The status write runs on the io scheduler and nothing waits for its result.
        Observable.create { emitter: ObservableEmitter<Boolean>? ->
            saveTaskStatus(
                status, taskId,
                emitter!!
            )
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Database update logic for task status.
     */
    private fun saveTaskStatus(
        status: String,
        taskId: String,
        emitter: ObservableEmitter<Boolean>
    ) {
        taskRepository.updateTaskState(status, taskId)
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun configureBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // When the ringer was not silenced and the payload names its own sound, playAlertSound has
        // already played it, so only vibration is requested. Example: sound "chime" with a normal
        // ringer gives DEFAULT_VIBRATE; an empty sound gives DEFAULT_SOUND or DEFAULT_VIBRATE.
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
     * Fetches a [CrisisEvent] by task list ID and executes [callBack].
     */
    @SuppressLint("CheckResult")
    fun fetchCrisisEvent(taskListId: String?, callBack: (CrisisEvent) -> Unit) {
        // The callback runs only for a found event, and lookup errors are swallowed, so in
        // handleData a failed lookup posts no notification.
        crisisEventRepository.findEventByTaskListObservable(taskListId!!)
            .subscribeOn(Schedulers.io())
            .subscribe({ event: CrisisEvent? ->
                if (event != null) {
                    callBack(event)
                }
            }, { throwable: Throwable? -> })
    }

    /**
     * Creates a notification intent to open the [TaskListActivity].
     */
    override fun createContentIntent(): PendingIntent? {
        // tap on notification
        val intent = Intent()

        // Only the task list id is known here; the other arguments are blank or zero placeholders.
        val taskList = CrisisTaskList(
            taskListId!!,
            "",
            0,
            "",
            "",
            0,
            0,
            "",
            null,
            ""
        )
        // Missing ids fall back to empty strings and a missing region to US.
        val taskListArgs = TaskListActivity.TaskListArgs(
            taskList,
            true,
            accountId ?: "",
            contactId ?: "",
            organizationId ?: "",
            region ?: Account.Region.US,
            ""
        )

        intent.setClass(context, TaskListActivity::class.java)
        intent.putExtra("Bundle", taskListArgs)
        // A fresh action per notification makes each Intent differ under Intent.filterEquals, so
        // with request code 0 and FLAG_UPDATE_CURRENT a newer notification does not overwrite the
        // extras of an older one's PendingIntent.
        val action = System.currentTimeMillis().toString() + ""
        intent.setAction(action)

        // From Android 12 (S) a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Creates a [NotificationCompat.BigTextStyle] for task-related notifications.
     */
    override fun createStyle(): NotificationCompat.Style? {
        val bigTextStyle =
            NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(
            title
        )
        bigTextStyle.bigText(bodyText)
        return bigTextStyle
    }

    /**
     * prepareNotification runs before the event lookup, so local task updates happen even when no
     * event is found and nothing is posted.
     */
    override fun handleData(data: Map<String, String>) {
        parseData(data)

        if (shouldNotify()) {
            if (shouldPlayAlert()) {
                playAlertSound()
            }
            prepareNotification()
            fetchCrisisEvent(taskListId) { event: CrisisEvent ->
                eventId = event.id
                accountId = event.accountId
                contactId = event.contactId
                organizationId = event.organizationId
                region = event.region
                // Called before building so that the posted notification follows the comment
                // refresh.
                syncTaskComments()

                // This handler never sets the base secure-collaboration flag, so the id comes from
                // getNotificationId.
                postNotification(buildNotification())
            }
        }
    }

    /**
     * Parses data for both generic and task-specific notifications.
     */
    override fun parseData(data: Map<String, String>) {
        super.parseData(data)
        this.actionType = data.get("actionType")
        this.taskListId = data.get("taskListId")
        this.taskId = data.get("taskId")
        this.uuid = data.get("uuid")
        this.title = data.get("title")
        // Reads the same "body" key as the base body field; it feeds only the expanded style.
        this.bodyText = data.get("body")
        this.status = data.get("status")
    }

    /**
     * Checks if the notification was triggered by the local device (to avoid self-notifications).
     */
    override fun shouldNotify(): Boolean {
        // Skips pushes carrying this device's Android id. It replaces the base checks on loaded
        // accounts and the pushAlertEnabled setting, so account stays null and the location worker
        // is not started.
        return uuid != DeviceUtils.androidId
    }

    /**
     * Dispatches update logic based on the task-specific update type.
     */
    override fun prepareNotification() {
        // A status update needs both status and taskId; a comment addition only clears the badge
        // and flags the list; other action types change nothing locally.
        if (actionType == ActionType.TASK_STATUS_UPDATE.type) {
            clearCrisisEventBadge()
            updateTaskListObservable(taskListId!!)
            updateTaskStatus(
                status!!,
                taskId!!
            )
        } else if (actionType == ActionType.TASK_COMMENT_ADD.type) {
            clearCrisisEventBadge()
            updateTaskListObservable(taskListId!!)
        }
    }
}
