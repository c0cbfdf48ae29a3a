/*
 * Room row for a task list in the library_task_list table, keyed by id, with folder, creator,
 * modifier, organization and region columns. Owner and performer details are embedded as extra
 * columns, while tasks, contacts and access are held only in memory.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.teldetro.mobile.model.Account

import java.io.Serializable

/**
 * RegionConverter is registered here so the Account.Region column can be written and read.
 */
@Entity(tableName = "library_task_list")
@TypeConverters(RegionConverter::class)
data class LibraryTaskList(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "description") var description: String?,
    @ColumnInfo(name = "folder_id") var folderId: String?,
    @ColumnInfo(name = "folder_name") var folderName: String?,
    @Embedded var owner: Owner?,
    @ColumnInfo(name = "created_name") var createdName: String?,
    @ColumnInfo(name = "created_id") val createdId: Long?,
    @ColumnInfo(name = "created_date") val createdDate: Long?,
    @ColumnInfo(name = "last_modified_name") var lastModifiedName: String?,
    @ColumnInfo(name = "last_modified_id") var lastModifiedId: Long?,
    @ColumnInfo(name = "last_modified_date") var lastModifiedDate: Long,
    @Embedded var performedUserInfo: PerformedUserInfo?,
    @ColumnInfo(name = "organization_id") var organizationId: Long,
    @ColumnInfo(name = "region") var region: Account.Region,
    @ColumnInfo(name = "is_read") var isRead: Boolean = false,
    @ColumnInfo(name = "download_modified_date") var downloadTime: Long = 0
) : Serializable {
    /**
     * Room ignores this field, and because it is declared in the class body it is not stored and
     * not part of the generated equals, hashCode or copy.
     */
    @Ignore
    var crisisTasks: List<LibraryTask>? = null

    @Ignore
    var libContacts: List<LibTaskListContact>? = null

    /**
     * Defaults to true, not null, when nothing sets it.
     */
    @Ignore
    var hasAccess: Boolean? = true

    // Only assigns a contact when none has been set yet
    fun setContact(contactId: String) {
        // isNullOrEmpty treats null and an empty list alike, so a second call with another contact
        // id keeps the first contact.
        if (libContacts.isNullOrEmpty()) {
            libContacts = listOf(LibTaskListContact(id, contactId))
        }
    }
}
