/*
 * Applies task list template pub/sub messages to the library. Any message with a data object sets
 * the library badge, and then the update, share-update and delete actions are passed to
 * LibraryTaskSync.
 */
package app.pubsub

import app.badge.NavBadgeManager.BadgeType
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage

class TaskListTemplateMessageHandler : CrisisEventHandler() {
    override fun checkOperator(message: PNCommonMessage?) {
        if (message != null) {
            val currentDataObject = message.currentDataObject
            if (currentDataObject != null) {
                // The badge is set before the action check, so it is set even for actions matching
                // none of the three branches.
                setBadge(BadgeType.LIBRARY, false)
                if (message.actionType == ActionType.TASKLISTTEMPLATE_UPDATE.type
                ) {
                    LibraryTaskSync.handleTaskListUpdate(currentDataObject)
                } else if (message.actionType == ActionType.TASKLISTTEMPLATE_SHARE_UPDATE.type
                ) {
                    LibraryTaskSync.handleTaskListShareUpdate(currentDataObject)
                } else if (message.actionType == ActionType.TASKLISTTEMPLATE_DELETE.type
                ) {
                    LibraryTaskSync.handleTaskListDelete(currentDataObject)
                }
            }
        }
    }
}
