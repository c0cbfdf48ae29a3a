/*
 * Room entity for the device table that can also be passed through an Android Parcel. Writing and
 * reading use a fixed field order, so writeToParcel and CREATOR.createFromParcel must change
 * together.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An _id of 0 lets Room generate the key on insert, and account_id defaults to -1 until it is set.
 */
@Entity(tableName = "device")
@Keep
data class Device(
    @PrimaryKey(autoGenerate = true)
    @NonNull
    var _id: Int = 0,
    var id: String? = null,
    @ColumnInfo(name = "registration_id")
    var registrationID: String? = null,
    @ColumnInfo(name = "account_id")
    @NonNull
    var account_id: Int = -1,
    @ColumnInfo(name = "individual_account_id")
    var individualAccountId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is int, string, string, int, string. createFromParcel reads in the same
     * order, and any mismatch shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(registrationID)
        out.writeInt(account_id)
        out.writeString(individualAccountId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel): Device {
                return Device(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}
