/*
 * Models a named variable holding one or more string values, stored by Room in incident_variables
 * and linked to a message by messageId. Room persists the values as one pipe-joined varValues
 * column, and assigning varValues splits it into the in-memory list. Gson fills that list directly
 * from variableValue. deepClone copies the object through Java serialization, while the Parcel
 * form carries only a marker int and yields a blank instance.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import logging.Logger

@Entity(tableName = "incident_variables", indices = [Index("message_id")])
class IncidentVariable : Serializable, Parcelable {

    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var _id: Int = 0

    @NonNull
    @ColumnInfo(name = "message_id")
    var messageId: Int = 0

    @SerializedName("variableName")
    @ColumnInfo(name = "name")
    @NonNull
    var name: String = ""

    @SerializedName("variableValue")
    @Ignore
    private var _values: List<String>? = listOf("")

    var values: List<String>?
        get() = _values
        set(newValues) {
            // Null or empty input is stored as a single empty string, so values = emptyList()
            // keeps [""] and the list is never empty after this setter.
            _values = if (newValues == null || newValues.isEmpty()) listOf("") else newValues
        }

    @ColumnInfo(name = "var_values")
    @NonNull
    var varValues: String = ""
        set(newValues) {
            // Splitting "a|b" yields [a, b], and an empty string yields [""]; assigning values
            // does not update varValues.
            _values = newValues.split("|")
            field = newValues
        }

    // Copies this object through a Java serialization round trip.
    fun deepClone(): IncidentVariable? {
        // Stays null if writing or reading fails, so after the error is logged the caller receives
        // null.
        var incidentVariable: Any? = null
        try {
            ByteArrayOutputStream().use { bos ->
                (ObjectOutputStream(bos)).use {
                    it.writeObject(this)
                    it.flush()
                    // The bytes are read back after flush, inside the output stream's use block,
                    // so the copy sees the complete serialized form.
                    incidentVariable = ObjectInputStream(ByteArrayInputStream(bos.toByteArray())).readObject()
                }
            }
        } catch (ioe: IOException) {
            Logger.logError(ioe)
        } catch (cfe: ClassNotFoundException) {
            Logger.logError(cfe)
        }
        return incidentVariable as IncidentVariable?
    }

    override fun describeContents(): Int = 0


    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    val displayValue: String
        get() {
            // A list holding only an empty string shows as empty; otherwise entries are joined by
            // newlines and trimmed at both ends, so [" a", "b "] gives "a\nb".
            return if (values.isNullOrEmpty() || (values!!.size == 1 && values!![0] == "")) ""
            else TextUtils.join("\n", values!!).trim { it <= ' ' }
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IncidentVariable> {
            override fun createFromParcel(`in`: Parcel): IncidentVariable? {
                `in`.readInt()
                return IncidentVariable()
            }

            override fun newArray(size: Int): Array<out IncidentVariable?>? {
                return arrayOfNulls(size)
            }
        }
    }

    @Transient
    @Ignore
    var shouldHighlight: Boolean = false
}
