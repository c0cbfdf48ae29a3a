/*
 * Room query result that joins a library document with every contact row whose file_id equals the
 * document's id.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.Embedded
import androidx.room.Relation

class LibDocumentAndContacts {
    @Embedded
    lateinit var libraryDocument: LibraryDocument
    @Relation(parentColumn = "id", entityColumn = "file_id", entity = LibDocumentContact::class)
    var libDocumentContacts: List<LibDocumentContact> = mutableListOf()

    /**
     * Attaches the contacts to the same document instance and returns it.
     */
    fun toLibraryDocument(): LibraryDocument {
        return libraryDocument.apply {
            libContacts = libDocumentContacts
        }
    }
}
