/*
 * Room join row linking a task list to one contact. The composite key stores each pairing only
 * once, and the class is Serializable.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

import java.io.Serializable

/**
 * Deleting the parent library_task_list row cascades to remove its contact rows.
 */
@Entity(
    tableName = "library_task_list_contact",
    primaryKeys = ["task_list_id", "contact_id"],
    foreignKeys = [
        ForeignKey(
            entity = LibraryTaskList::class,
            parentColumns = ["id"],
            childColumns = ["task_list_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class LibTaskListContact(
    @ColumnInfo(name = "task_list_id")
    var taskListId: String,
    @ColumnInfo(name = "contact_id")
    var contactId: String,
) : Serializable
