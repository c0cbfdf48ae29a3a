/*
 * Describes a file's name, MIME type and size. SerializedName maps capitalized JSON keys, while
 * ColumnInfo names the columns when the class is embedded in a Room entity.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FileMetaData(
        @SerializedName("OriginalFileName") @ColumnInfo(name = "original_file_name") var originalFileName: String?,
        @SerializedName("ContentType") @ColumnInfo(name = "content_type") var contentType: String?,
        @SerializedName("ContentLength") @ColumnInfo(name = "content_length") var contentLength: Long?

): Serializable
