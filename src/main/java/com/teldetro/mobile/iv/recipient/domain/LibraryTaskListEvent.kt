/*
 * Pairs an event kind, whose only defined value is ACTION_ITEM_STATE_UPDATE (0), with its task
 * list.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList

class LibraryTaskListEvent(val eventType: Int, val data: LibraryTaskList) {
    companion object {
        const val ACTION_ITEM_STATE_UPDATE = 0
    }
}
