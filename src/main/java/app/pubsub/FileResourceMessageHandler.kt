/*
 * Applies file resource pub/sub messages to the local library. Any message with a data object sets
 * the library badge, and then the update, delete and share-update actions are passed to
 * LibraryDocumentManager.
 */
package app.pubsub

import app.badge.NavBadgeManager.BadgeType
import app.filecache.LibraryDocumentManager
import com.teldetro.mobile.iv.recipient.domain.ActionType
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage

class FileResourceMessageHandler : CrisisEventHandler() {
    override fun checkOperator(message: PNCommonMessage?) {
        if (message != null) {
            val currentDataObject = message.currentDataObject
            if (currentDataObject != null) {
                // The badge is set before the action check, so it is set even when the action
                // matches none of the three branches.
                setBadge(BadgeType.LIBRARY, false)
                if (message.actionType == ActionType.FILERESOURCE_UPDATE.type) {
                    LibraryDocumentManager.updateDocument(currentDataObject)
                } else if (message.actionType == ActionType.FILERESOURCE_DELETE.type) {
                    LibraryDocumentManager.removeDocument(currentDataObject)
                } else if (message.actionType == ActionType.FILERESOURCE_SHARE_UPDATE.type) {
                    LibraryDocumentManager.updateShareDocument(currentDataObject)
                }
            }
        }
    }
}
