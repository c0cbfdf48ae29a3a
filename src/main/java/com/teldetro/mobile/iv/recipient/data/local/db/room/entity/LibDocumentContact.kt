/*
 * Room join row linking a library document to one contact, keyed on the pair so each
 * document–contact link is stored only once.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Rows are deleted automatically when their parent library_document row is removed.
 */
@Entity(
    tableName = "library_document_contact",
    primaryKeys = ["file_id", "contact_id"],
    foreignKeys = [
        ForeignKey(
            entity = LibraryDocument::class,
            parentColumns = ["id"],
            childColumns = ["file_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class LibDocumentContact(
    @ColumnInfo(name = "file_id")
    var fileId: String,
    @ColumnInfo(name = "contact_id")
    var contactId: String
)
