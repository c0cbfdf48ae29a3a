/*
 * Plain holder for a note file and its metadata, with no Room annotations.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

data class NoteFile(
    var id: String?,
    var fileId: String,
    var documentType: String,
    val metadata: FileMetaData,
    var name: String?
)
