/*
 * Room type converters that store a List<String> column as a JSON array string through Gson and
 * turn it back into a list when read.
 */
package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class Converters2 {

    internal class ListOfStringsTypeTokenForWrite : TypeToken<List<String>>()
    internal class ListOfStringsTypeTokenForRead : TypeToken<List<String>>()

    @TypeConverter
    fun fromList(aListOfStrings: List<String>): String {
        val collectionType: Type = ListOfStringsTypeTokenForWrite().type
        // this turns the list into a json string
        return Gson().toJson(aListOfStrings, collectionType)
    }

    @TypeConverter
    fun fromString(stringSet: String?): List<String> {
        // A null column value reads back as an empty list rather than null.
        if (null == stringSet) return emptyList()
        val collectionType: Type = ListOfStringsTypeTokenForRead().type
        // this turns back from json into obj
        return Gson().fromJson(stringSet, collectionType)
    }
}
