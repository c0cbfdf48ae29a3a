/*
 * Room query result that loads one task list row together with every contact link whose
 * task_list_id matches its id.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.Embedded
import androidx.room.Relation

class LibTaskListAndContacts {

    @Embedded
    lateinit var libraryTaskList: LibraryTaskList

    @Relation(parentColumn = "id", entityColumn = "task_list_id", entity = LibTaskListContact::class)
    var libTaskListContacts: List<LibTaskListContact> = ArrayList()

    fun toLibraryTaskList(): LibraryTaskList {
        // Attaches the loaded links to the embedded task list and returns that same instance.
        return libraryTaskList.apply { libContacts = libTaskListContacts }
    }
}
