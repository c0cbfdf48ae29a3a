/*
 * Room type converters that store a list of CrisisIncident in one string column as Gson JSON, and
 * parse it back into a list when read.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CrisisIncidentConverter {
    @TypeConverter
    fun converterRegion(list: List<CrisisIncident>?): String? {
        // Both null and empty lists are stored as null, so an empty list saved here reads back as
        // null, not as an empty list.
        return if (list.isNullOrEmpty()) {
            null
        } else {
            val type = object : TypeToken<List<CrisisIncident>>() {}.type
            Gson().toJson(list, type)
        }
    }

    @TypeConverter
    fun revertRegion(s: String?): List<CrisisIncident>? {
        return if (s == null) {
            null
        } else {
            val type = object : TypeToken<List<CrisisIncident>>() {}.type
            Gson().fromJson(s, type)
        }
    }
}
