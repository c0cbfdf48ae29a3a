/*
 * Shares one Gson instance whose registered adapter handles Joda DateTime. The adapter writes the
 * value as the string from toString and reads it back by passing the JSON string to the DateTime
 * constructor.
 */
package com.teldetro.mobile.iv.recipient.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import java.lang.reflect.Type

object GsonProvider {

    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter())
        .create()

    /**
     * Deserialization needs a JSON string primitive; asString throws for objects or arrays.
     */
    private class DateTimeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime {
            return DateTime(json.asString)
        }

        override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src.toString())
        }
    }
}
