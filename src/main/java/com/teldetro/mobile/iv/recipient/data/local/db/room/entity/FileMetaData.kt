package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo

import java.io.Serializable

/**
 * This is not an entity; the column names apply wherever this class is embedded.
 */
data class FileMetaData(
        @ColumnInfo(name = "original_file_name") var OriginalFileName: String?,
        @ColumnInfo(name = "content_type") var ContentType: String?,
        @ColumnInfo(name = "content_length") var ContentLength: Long?

): Serializable
