/*
 * Routes incoming PubNub messages by action type to a new handler subclass and provides the shared
 * steps those handlers use. The subclass's checkOperator receives the message. fetchCrisisEvent
 * then looks up the crisis event on the IO scheduler and hands it to a callback, from which
 * showNotification, setBadge and refreshTaskList can be called. refreshTaskList posts a refresh
 * event on EventBus once the repository write finishes. Because dispatchMessage builds a new
 * handler for each message, per-message state such as operatorIsSelf lives only in that instance.
 */
package app.pubsub

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.util.Log
import app.badges.BadgeNotifier
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.util.EBLibUtils
import app.device.DeviceUtils
import app.badge.NavBadgeManager
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import app.account.CrisisEventRepository
import app.account.CrisisTaskRepository

open class CrisisEventHandler {
    val crisisRepository: CrisisEventRepository = CrisisEventRepository.instance
    /**
     * Both repositories are fetched when a handler is constructed, so EBLibUtils.application must
     * already be set or construction throws; dispatchMessage constructs one handler per routed
     * message.
     */
    val taskRepository: CrisisTaskRepository = CrisisTaskRepository.getInstance(EBLibUtils.application!!)

    /**
     * Dispatch message according to pub-nub message action-type.
     *
     * (Tasklist annc, Taskannc, Attachmentannc, TaskListTemplateannc)
     */
    fun dispatchMessage(message: PNCommonMessage?) {
        if (null != message) {
            val actionType = message.actionType
            // A null message, or an action type outside these four groups, is dropped with no
            // effect.
            if (actionType == ActionType.TASKLIST_BASEINFO_UPDATE.type
                || actionType == ActionType.TASKLIST_LAUNCH.type
                || actionType == ActionType.TASKLIST_DELETE.type
                || actionType == ActionType.CRISISTASK_REMOVE.type
            ) {
                TaskListCrisisHandler().checkOperator(message)
            } else if (actionType == ActionType.TASK_ADD.type
                || actionType == ActionType.TASK_COMMENT_ADD.type
                || actionType == ActionType.TASK_STATUS_UPDATE.type
                || actionType == ActionType.TASK_UPDATE.type
            ) {
                CrisisTaskMessageHandler().checkOperator(message)
            } else if (actionType == ActionType.FILERESOURCE_DELETE.type
                || actionType == ActionType.FILERESOURCE_UPDATE.type
                || actionType == ActionType.FILERESOURCE_SHARE_UPDATE.type
            ) {
                FileResourceMessageHandler().checkOperator(message)
            } else if (actionType == ActionType.TASKLISTTEMPLATE_UPDATE.type
                || actionType == ActionType.TASKLISTTEMPLATE_SHARE_UPDATE.type
                || actionType == ActionType.TASKLISTTEMPLATE_DELETE.type
            ) {
                TaskListTemplateMessageHandler().checkOperator(message)
            }
        }
    }

    /**
     * Sets operatorIsSelf by comparing the message's operatorPhoneUuid with this device's
     * androidId; a null message leaves operatorIsSelf unchanged.
     */
    open fun checkOperator(message: PNCommonMessage?) {
        if(message != null) {
            operatorIsSelf = (message?.operatorPhoneUuid == DeviceUtils.androidId)
        }
    }

    /**
     * The CrisisEventEvent is posted only after the task list has been marked updated, so
     * listeners that reload local crisis events read the new flag; on failure nothing is posted
     * and the error is only logged.
     */
    @SuppressLint("CheckResult")
    fun refreshTaskList(taskListId: String) {
        // refresh crisis-task list
        crisisRepository.setTaskListUpdatedObservable(taskListId, true)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // post CrisisEventEvent
                    EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT, null))
                },
                { error ->
                    Log.e("CrisisEventHandler", "Failed to mark task list $taskListId updated", error)
                }
            )
    }

    /**
     * find crisis-event and relative account information according to crisisEventId
     */
    @SuppressLint("CheckResult")
    fun fetchCrisisEvent(crisisEventId: String?, callBack: (CrisisEvent) -> Unit) {
        // A null crisisEventId throws here, on the caller's thread, before anything is subscribed.
        // There is no observeOn, so callBack runs off the main thread, and if the lookup fails or
        // emits nothing the callback is never invoked.
        crisisRepository.findEventObservable(crisisEventId!!)
            .subscribeOn(Schedulers.io())
            .subscribe({
                it?.let {
                    callBack(it)
                }
            }, {
            })
    }

    /**
     * show / notify pub-nub message.
     * (tasklist-annc, task-annc, attachmentannc, tlt-annc)
     */
    open fun showNotification(
        channelId: String,
        title: String,
        body: String,
        resultPendingIntent: () -> PendingIntent
    ) {
        NotificationsUtil.showNotification(
            channelId,
            title,
            body,
            null,
            resultPendingIntent
        )
    }

    open fun setBadge(badgeType: NavBadgeManager.BadgeType, isAdd: Boolean) {
        BadgeNotifier.updateBadge(badgeType, isAdd)
    }

    /**
     * Starts as false and changes only through checkOperator in this class.
     */
    var operatorIsSelf = false
        private set

    companion object
}
