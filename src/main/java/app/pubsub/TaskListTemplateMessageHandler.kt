package app.pubsub

import app.badge.NavBadgeManager.BadgeType
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage

/**
 * Handles task list template messages. The library badge is set whenever a data object is present,
 * so an unrecognized action type only sets the badge. super.checkOperator is not called.
 */
class MessageHandler : CrisisEventHandler() {
    override fun checkOperator(message: PNCommonMessage?) {
        if (message != null) {
            val currentDataObject = message.getCurrentDataObject()
            if (currentDataObject != null) {
                setBadge(BadgeType.LIBRARY, false)
                if (message.getActionType() == ActionType.TASKLISTTEMPLATE_UPDATE.getType()
                ) {
                    LibraryTaskSync.handleTaskListUpdate(currentDataObject)
                } else if (message.getActionType() == ActionType.TASKLISTTEMPLATE_SHARE_UPDATE.getType()
                ) {
                    LibraryTaskSync.handleTaskListShareUpdate(currentDataObject)
                } else if (message.getActionType() == ActionType.TASKLISTTEMPLATE_DELETE.getType()
                ) {
                    LibraryTaskSync.handleTaskListDelete(currentDataObject)
                }
            }
        }
    }
}
