/*
 * Maps a crisis task to a row of the Room table crisis_task. Owner and CrisisTaskTimer are
 * embedded, so their fields become columns in the same row. Fields marked @Ignore live only on the
 * in-memory object. @Expose marks the fields Gson keeps when it is set to require that annotation.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * crisis_task_list_id must match an existing CrisisTaskList id, or the insert fails. CASCADE
 * deletes a list's tasks when that list row is deleted.
 */
@Entity(
    tableName = "crisis_task",
    foreignKeys = [
        (ForeignKey(
            onDelete = ForeignKey.CASCADE,
            entity = CrisisTaskList::class,
            parentColumns = ["id"],
            childColumns = ["crisis_task_list_id"]
        ))
    ]
)
data class CrisisTask(
    @Expose
    @PrimaryKey
    var id: String,

    @Expose
    @ColumnInfo(name = "name")
    var name: String,

    @Expose
    @ColumnInfo(name = "created_date")
    val createdDate: Long?,

    @Expose
    @ColumnInfo(name = "created_id")
    val createdId: Long?,

    @Expose
    @ColumnInfo(name = "created_name")
    val createdName: String?,

    @Expose
    @ColumnInfo(name = "last_modified_date")
    val lastModifiedDate: Long?,

    @Expose
    @ColumnInfo(name = "last_modified_id")
    val lastModifiedId: Long?,

    @Expose
    @ColumnInfo(name = "last_modified_name")
    val lastModifiedName: String?,

    @Expose
    @ColumnInfo(name = "has_owner_permission_for_contact")
    var hasOwnerPermissionForContact: Boolean,

    @Expose
    @ColumnInfo(name = "has_write_permission_for_contact")
    var hasWritePermissionForContact: Boolean,

    @Expose
    @Embedded
    val owner: Owner?,

    @Expose
    @Embedded
    val crisisTaskTimer: CrisisTaskTimer?,

    @Expose
    @ColumnInfo(name = "organization_id")
    val organizationId: Long?,

    @Expose
    @ColumnInfo(name = "crisis_task_list_id")
    var taskListId: String,

    @Expose
    @ColumnInfo(name = "crisis_task_status")
    var crisisTaskStatus: String,

    @Expose
    @ColumnInfo(name = "task_comment_num")
    var taskCommentsNum: Int = 0
) : Serializable, BaseDataItem {
    // Ignored fields are not columns, so every object Room loads starts with position 0, firstItem
    // false and lastItem true.
    @Ignore
    val position: Int = 0

    @Ignore
    var firstItem: Boolean = false

    @Ignore
    var lastItem: Boolean = true

    @Ignore
    val firstPerformedInfo: PerformedInfo? = null

    @Ignore
    val lastPerformedInfo: PerformedInfo? = null

    // File resources and comments are not stored in this table. After a load they stay null until
    // code assigns them.
    @Ignore
    var fileResources: List<TaskFile>? = null

    @Ignore
    var taskComments: List<TaskComment>? = null
}
