/*
 * Room entity in the conference_info table that holds dial-in details and can also be passed
 * between components as a Parcelable. Each property maps to a snake_case column through
 * ColumnInfo. writeToParcel writes _id and then four strings, and CREATOR reads them back in the
 * same order, so the two lists must stay aligned.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conference_info")
data class ConferenceInfo(@PrimaryKey(autoGenerate = true)
                          var _id: Int = 0,
                          @ColumnInfo(name = "phone_number")
                          var phoneNumber: String? = null,
                          @ColumnInfo(name = "international_phone_number")
                          var internationalPhoneNumber: String? = null,
                          @ColumnInfo(name = "access_code")
                          var accessCode: String? = null,
                          @ColumnInfo(name = "access_phone_number")
                          var accessPhoneNumber: String? = null) : Parcelable {

    /**
     * _id is written even before insert, while it is still 0, so a record that was never saved is
     * still unsaved after it is read back from the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(phoneNumber)
        out.writeString(internationalPhoneNumber)
        out.writeString(accessCode)
        out.writeString(accessPhoneNumber)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConferenceInfo> {
            override fun createFromParcel(parcel: Parcel): ConferenceInfo {
                return ConferenceInfo(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            // Returns a sized array of nulls, which Parcel fills when it reads a typed array.
            override fun newArray(size: Int): Array<ConferenceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
