/*
 * Reacts to crisis-task pub/sub messages when operatorIsSelf is false after the superclass check.
 * It sets the crisis event badge and refreshes the task list, and for some actions it also
 * downloads one task from the server. checkOperator works out the message kind and stores the task
 * id and task list id in fields. It then calls refreshCrisisTask, which reads those fields, finds
 * the crisis event that owns the task list, fetches the task with a region-specific token, saves
 * it and posts an update on the EventBus. Because the fields carry state between the two methods,
 * refreshCrisisTask must run after checkOperator has set them.
 */
package app.pubsub

import app.api.config.ApiConfig
import app.badge.NavBadgeManager.BadgeType
import app.notify.TaskEventData
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.OperatorType
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEventData
import com.teldetro.mobile.model.Account
import org.greenrobot.eventbus.EventBus

class CrisisTaskMessageHandler : CrisisEventHandler() {
    /**
     * The task id, task list id and crisis event id from the latest handled message; they are kept
     * between messages and only overwritten, never cleared.
     */
    private var taskId: String? = null
    private var resourceId: String? = null
    private var crisisEventId: String? = null
    /**
     * Does nothing unless both taskId and resourceId are set, and resourceId is treated as the
     * task list id. The call uses execute(), so it runs synchronously on the calling thread. Any
     * exception, including a network failure, is printed and swallowed, so checkOperator never
     * sees an error.
     */
    private fun refreshCrisisTask() {
        try {
            // Copying the fields into locals lets the null check smart-cast them and keeps this
            // run unaffected if the fields change.
            val taskID = taskId
            val tasklistId = resourceId
            if (taskID != null && tasklistId != null) {
                val event: CrisisEvent? =
                    crisisRepository.findEventByTaskListId(tasklistId)
                // If no crisis event is stored for this task list, nothing is fetched or posted.
                if (event != null) {
                    crisisEventId=event.id
                    // US events use the environment token, and every other region uses the
                    // production token.
                    val token: String =
                        when (event.region) {
                            Account.Region.US -> ApiConfig.environmentToken
                            else -> ApiConfig.prodToken()
                        }
                    val taskResponse = ApiClient.getService(event.region)
                        .getTaskDetail(
                            token,
                            event.organizationId,
                            event.contactId,
                            taskID
                        ).execute()
                    // body() is null for a non-success HTTP response, so such responses are
                    // dropped without saving or posting.
                    val task: CrisisTask? = taskResponse.body()
                    if (task != null) {
                        // The task is saved before the event is posted, so subscribers that reload
                        // from the repository see the new data.
                        taskRepository.saveTaskDetail(task, tasklistId)
                        EventBus.getDefault().post(
                            PubNubEvent(
                                PubNubEventData(
                                    EventType.PUBNUB_EVENT_CRISIS_TASK_UPDATE.type,
                                    TaskEventData(crisisEventId,tasklistId,taskID)
                                )
                            )
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * super runs first so that operatorIsSelf reflects this message. Null messages and messages
     * where operatorIsSelf is true are ignored.
     */
    override fun checkOperator(message: PNCommonMessage?) {
        super.checkOperator(message)
        if (!operatorIsSelf && message != null) {
            // For a task update the payload's own id is the task id, so the single task is fetched
            // after the list refresh.
            if (message.actionType == ActionType.TASK_UPDATE.type) {
                resourceId = message.subscribeResourceId
                taskId = message.currentDataObject?.id
                setBadge(BadgeType.CRISIS_EVENT, false)
                refreshTaskList(message.subscribeResourceId)
                refreshCrisisTask()
            } else if (message.actionType == ActionType.TASK_ADD.type) {
                // Adding a task fetches no task. It refreshes the list, posts a task list update
                // carrying the resource id, and then posts an event update carrying the payload's
                // crisis event id, which may be null.
                setBadge(BadgeType.CRISIS_EVENT, false)
                refreshTaskList(message.subscribeResourceId)
                EventBus.getDefault().post(
                    PubNubEvent(
                        PubNubEventData(
                            EventType.PUBNUB_EVENT_TASKLIST_UPDATE.type,
                            message.subscribeResourceId
                        )
                    )
                )
                val id: String? = message.currentDataObject?.crisisEventId
                EventBus.getDefault()
                    .post(PubNubEvent(PubNubEventData(EventType.PUBNUB_EVENT_UPDATE.type, id)))
            } else if (message.actionType == ActionType.TASK_COMMENT_ADD.type
                || message.actionType == ActionType.TASK_STATUS_UPDATE.type
            ) {
                // Comments and status changes are handled only when the operator type is USER or
                // CONTACT. Calling equals on the enum's string means a null operatorType simply
                // does not match.
                if (OperatorType.USER.operatorType
                        .equals(message.operatorType) || OperatorType.CONTACT.operatorType
                        .equals(message.operatorType)
                ) {
                    resourceId = message.subscribeResourceId
                    // Status updates carry the task id, comments carry it as the scope id
                    taskId = if (ActionType.TASK_STATUS_UPDATE.type == message.actionType
                    ) message.currentDataObject?.id else message.currentDataObject?.scopeId
                    setBadge(BadgeType.CRISIS_EVENT, false)
                    refreshTaskList(message.subscribeResourceId)
                    refreshCrisisTask()
                }
            }
        }
    }
}
