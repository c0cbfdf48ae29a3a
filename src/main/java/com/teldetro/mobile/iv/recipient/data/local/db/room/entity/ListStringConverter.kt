/*
 * Room type converter that stores a list of strings as one JSON text column through Gson and
 * parses it back.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListStringConverter {
    @TypeConverter
    fun fromList(list: List<String>?): String? {
        // Null and empty lists both become null, so an empty list reads back as null rather than
        // empty.
        if (list?.isNotEmpty() == true) {
            val gson = Gson()
            val type = object : TypeToken<List<String>>() {}.type
            return gson.toJson(list, type)
        }
        return null
    }

    @TypeConverter
    fun fromString(value: String?): List<String>? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(value, type)
    }
}
