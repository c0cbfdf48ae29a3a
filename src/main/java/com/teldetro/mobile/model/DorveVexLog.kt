/*
 * Room entity for the contact_tracing_logs table holding a message and a timestamp, and it can
 * also be passed in a Parcel. The timestamp defaults to the current time in milliseconds when an
 * instance is created.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "contact_tracing_logs")
data class DorveVexLog(@PrimaryKey(autoGenerate = true) var _id: Int = 0,
                             var message: String,
                             var timestamp: Long = DateTime().millis) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeString(message)
        parcel.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<DorveVexLog> {
        /**
         * Reads id, message, then timestamp, matching writeToParcel; message is asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel): DorveVexLog  = DorveVexLog(parcel.readInt(), parcel.readString()!!,
                parcel.readLong())

        override fun newArray(size: Int): Array<DorveVexLog?> = arrayOfNulls(size)
    }
}
