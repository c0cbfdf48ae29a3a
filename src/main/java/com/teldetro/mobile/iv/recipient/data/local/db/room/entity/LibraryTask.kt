/*
 * Room entity for one task row, owned by a LibraryTaskList row through library_task_list_id. Every
 * constructor field carries @Expose and maps to a column, while the two flags at the end are held
 * only in memory.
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
 * Deleting a LibraryTaskList row also deletes every task whose library_task_list_id matches its
 * id.
 */
@Entity(
    tableName = "library_task",
    foreignKeys = [ForeignKey(
        entity = LibraryTaskList::class, parentColumns = ["id"],
        childColumns = ["library_task_list_id"], onDelete = ForeignKey.CASCADE
    )]
)
/**
 * The embedded Owner's fields are stored as columns of this same table, and Room reads owner as
 * null when all of those columns are null.
 */
data class LibraryTask(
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
    @ColumnInfo(name = "folder_id")
    var folderId: String?,
    @Expose
    @ColumnInfo(name = "folder_name")
    var folderName: String?,
    @Expose
    @ColumnInfo(name = "organization_id")
    val organizationId: Long?,
    @Expose
    @ColumnInfo(name = "crisis_task_status")
    var crisisTaskStatus: String,
    @Expose
    @ColumnInfo(name = "position")
    val position: Long?,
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
    @ColumnInfo(name = "library_task_list_id")
    var libraryTaskListId: String
) : Serializable, BaseDataItem {

    // The @Ignore flags are not stored, so each loaded row starts with firstItem false and
    // lastItem true until code sets them.
    @Ignore
    var firstItem: Boolean = false
    @Ignore
    var lastItem: Boolean = true

}
