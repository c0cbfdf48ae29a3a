/*
 * Room type converters that store string lists and FormVariableOptions lists as JSON text and read
 * them back, creating a fresh Gson per call.
 */
package com.teldetro.mobile.model

import androidx.room.TypeConverter
import com.google.gson.Gson

class FormTypeConverter {
    companion object {
        /**
         * A null list is written as the text "null", which the matching reader turns back into
         * null.
         */
        @JvmStatic
        @TypeConverter
        fun stringListToJson(list: List<String>?): String? = Gson().toJson(list)

        @JvmStatic
        @TypeConverter
        fun jsonToStringList(value: String): List<String>? {
            // Parsing into an array avoids needing a TypeToken for the generic List type.
            val objects = Gson().fromJson(value, Array<String>::class.java)
            return objects?.toList()
        }

        @JvmStatic
        @TypeConverter
        fun formOptionsListToJson(list: List<FormVariableOptions>?): String? = Gson().toJson(list)

        @JvmStatic
        @TypeConverter
        fun jsonToFormOptionsList(value: String): List<FormVariableOptions>? {
            val objects = Gson().fromJson(value, Array<FormVariableOptions>::class.java)
            return objects?.toList()
        }
    }
}
