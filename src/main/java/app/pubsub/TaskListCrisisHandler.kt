/*
 * Handles task-list messages by remembering which task list the message refers to and looking up
 * the message's crisis event. Once that event is found, it shows a notification that opens
 * TaskListActivity and posts PubNub update events. The overridden showNotification also sets the
 * crisis-event badge with isAdd false and marks the task list updated, so these steps run only
 * when the crisis event lookup succeeds. All of this runs inside the fetchCrisisEvent callback,
 * off the main thread.
 */
package app.pubsub

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEventData
import com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail.TaskListActivity
import com.teldetro.mobile.util.EBLibUtils
import app.badge.NavBadgeManager
import org.greenrobot.eventbus.EventBus

/** tasklist-announcement, tasklist-delete / terminate */
class TaskListCrisisHandler : CrisisEventHandler() {
    /**
     * Set in checkOperator before the asynchronous lookup and read later by the callback, the
     * notification intent and postPubNubEvents; a null value makes refreshTaskList and the intent
     * builder throw.
     */
    var taskListId: String? = null
        private set

    override fun showNotification(
        channelId: String,
        title: String,
        body: String,
        resultPendingIntent: () -> PendingIntent
    ) {
        super.showNotification(channelId, title, body, resultPendingIntent)
        setBadge(NavBadgeManager.BadgeType.CRISIS_EVENT, false)
        refreshTaskList(taskListId!!)
    }

    override fun checkOperator(message: PNCommonMessage?) {
        taskListId = message?.subscribeResourceId
        val crisisEventId = message?.currentDataObject?.crisisEventId
        fetchCrisisEvent(crisisEventId) {
            showNotification(
                channelId = "pubnub_channel",
                title = "Task list",
                body = "${message?.currentDataObject?.name} updated!",
                resultPendingIntent = {
                    val resultIntent = Intent()
                    val taskListArgs = TaskListActivity.TaskListArgs(
                        /* Uses only taskListId to display the task list details */
                        CrisisTaskList(taskListId!!, "", 0L, "", "", 0L, 0L, "", null, ""),
                        true,
                        it.accountId,
                        it.contactId,
                        it.organizationId,
                        it.region,
                        ""
                    )
                    resultIntent.setClass(EBLibUtils.application?.applicationContext!!, TaskListActivity::class.java)
                    resultIntent.action = "${System.currentTimeMillis()}"
                    resultIntent.putExtra("Bundle", taskListArgs)

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // The request code is always 0, so the timestamp action set above keeps
                        // each intent distinct under Intent.filterEquals; without it,
                        // FLAG_UPDATE_CURRENT would rewrite the extras of an earlier
                        // notification's PendingIntent. From Android 12 a mutability flag is
                        // required, hence FLAG_IMMUTABLE on this branch.
                        PendingIntent.getActivity(
                            EBLibUtils.application?.applicationContext!!,
                            0,
                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )!!
                    } else {
                        PendingIntent.getActivity(
                            EBLibUtils.application?.applicationContext!!,
                            0,
                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        )!!
                    }
                }
            )
            // Runs after the notification is shown, and only when the crisis event was found.
            postPubNubEvents(message)
        }
    }

    /**
     * Posts two events: first a task-list update keyed by taskListId, then a general update keyed
     * by the message's crisisEventId; a null message posts neither.
     */
    open fun postPubNubEvents(message: PNCommonMessage?) {
        message?.let {
            EventBus.getDefault().post(
                PubNubEvent(
                    PubNubEventData(
                        EventType.PUBNUB_EVENT_TASKLIST_UPDATE.type,
                        taskListId
                    )
                )
            )

            val dataObject = it.currentDataObject
            EventBus.getDefault().post(
                PubNubEvent(
                    PubNubEventData(
                        EventType.PUBNUB_EVENT_UPDATE.type,
                        dataObject?.crisisEventId
                    )
                )
            )
        }
    }
}
