/*
 * Room entity for a library document row. It holds creator and modifier details, embedded file
 * metadata and performed-user fields, and a region stored through RegionConverter. Fields marked
 * @Ignore hold selection, download and access state that Room never persists, so they reset to
 * their defaults on every load. Identity depends on the file id alone.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.teldetro.mobile.iv.recipient.data.model.entity.FileDownloadStatus
import com.teldetro.mobile.model.Account

@TypeConverters(RegionConverter::class)
@Entity(tableName = "library_document")
data class LibraryDocument(

    @PrimaryKey
    @ColumnInfo(name = "id")
    var fileId: String,

    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "document_type")
    var documentType: String,

    @ColumnInfo(name = "file_link")
    var fileLink: String?,

    @ColumnInfo(name = "folder_id")
    var folderId: String?,

    @ColumnInfo(name = "folder_name")
    var folderName: String?,

    @Embedded
    var metadata: FileMetaData?,

    @ColumnInfo(name = "created_name")
    var createdName: String?,

    @ColumnInfo(name = "created_id")
    val createdId: Long?,

    @ColumnInfo(name = "created_date")
    val createdDate: String?,

    @ColumnInfo(name = "last_modified_name")
    val lastModifiedName: String?,

    @ColumnInfo(name = "last_modified_id")
    val lastModifiedId: Long?,

    @ColumnInfo(name = "last_modified_date")
    var lastModifiedDate: Long,

    @Embedded
    var performedUserInfo: PerformedUserInfo,

    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,

    @ColumnInfo(name = "is_read")
    var isRead: Boolean = false,

    @ColumnInfo(name = "download_modified_date")
    var downloadTime: Long = 0L,

    @ColumnInfo(name = "organization_id")
    var organizationId: Long,

    @ColumnInfo(name = "region")
    var region: Account.Region

) {

    @Ignore
    var downloadStatus: FileDownloadStatus? = null

    @Ignore
    var isSelected = false

    /**
     * Callers fill in these contact links; Room does not load them here, since they live in
     * library_document_contact.
     */
    @Ignore
    var libContacts: List<LibDocumentContact>? = null

    @Ignore
    var hasAccess: Boolean? = true

    /**
     * Two documents are equal when their ids match, even if other fields differ, so sets and list
     * lookups treat an edited copy as the same document.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is LibraryDocument) other.fileId == fileId else false
    }

    override fun hashCode(): Int {
        return fileId.hashCode()
    }

    fun setContact(contactId: String) {
        // Adds a single link only when none exist; a non-empty list is left unchanged and the new
        // contact is dropped.
        if (libContacts == null || libContacts?.isEmpty() == true) {
            libContacts = listOf(LibDocumentContact(fileId, contactId))
        }
    }
}
