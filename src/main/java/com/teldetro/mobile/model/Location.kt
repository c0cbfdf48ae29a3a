package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "location")
data class Location(@PrimaryKey(autoGenerate = true) var _id: Int = 0,
                           var longitude: String? = null,
                           var latitude: String? = null,
                           var time: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order _id, longitude, latitude, time must match the reads in createFromParcel. A null
     * string comes back as null, because writeString and readString both handle null.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(_id)
        out.writeString(longitude)
        out.writeString(latitude)
        out.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                return Location(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(i: Int): Array<Location?> {
                return arrayOfNulls(i)
            }
        }
    }
}
