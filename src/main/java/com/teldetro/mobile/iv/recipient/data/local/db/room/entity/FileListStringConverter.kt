/*
 * Room type converter that stores a list of NoteFile as one JSON text column through Gson and
 * parses it back.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FileListStringConverter {

    private class FromStringType : TypeToken<MutableList<NoteFile>>()

    private class FromListType : TypeToken<MutableList<NoteFile>>()


    @TypeConverter
    fun fromString(json: String?): MutableList<NoteFile>? {
        return json?.let { Gson().fromJson(json, FromStringType().type) }
    }

    @TypeConverter
    fun fromList(fileList: MutableList<NoteFile>?): String? {
        // An empty list is stored as null, so it reads back as null, not as an empty list.
        return if (fileList != null && fileList.isNotEmpty()) Gson().toJson(fileList, FromListType().type) else null
    }
}
