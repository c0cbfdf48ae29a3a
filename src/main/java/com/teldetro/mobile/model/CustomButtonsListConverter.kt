/*
 * Room converters store a ConfigButton list as Gson JSON text. A null list is stored as "[]" and
 * null text reads back as an empty list.
 */
package com.teldetro.mobile.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CustomButtonsListConverter {
    @TypeConverter
    fun fromList(list: List<ConfigButton>?): String = if (list == null) {
        "[]"
    } else {
        // TypeToken keeps the element type so Gson builds ConfigButton objects.
        val type = object : TypeToken<List<ConfigButton>>() {}.type
        Gson().toJson(list, type)
    }
    @TypeConverter
    fun fromString(value: String?): List<ConfigButton> = if (value == null) {
        emptyList()
    } else {
        val type = object : TypeToken<List<ConfigButton>>() {}.type
        Gson().fromJson(value, type)
    }
}
