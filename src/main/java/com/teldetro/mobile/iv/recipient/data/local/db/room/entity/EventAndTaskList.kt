/*
 * Room query result that pairs one crisis event with all task lists whose crisis_event_id matches
 * its id.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.Embedded
import androidx.room.Relation

class EventAndTaskList {
    @Embedded
    lateinit var event: CrisisEvent
    @Relation(parentColumn = "id", entityColumn = "crisis_event_id", entity = CrisisTaskList::class)
    var taskLists: List<CrisisTaskList> = mutableListOf()


    /**
     * Changes and returns the same event instance.
     */
    fun toCrisisEvent(): CrisisEvent {
        event.crisisTaskListInfo = taskLists
        return event
    }
}
