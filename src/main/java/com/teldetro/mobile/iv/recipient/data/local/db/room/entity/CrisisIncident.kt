/*
 * Holds one crisis incident's id, name, type, template id and auto-launch flag. It can be passed
 * as Java Serializable or as an Android Parcel. The Parcel path relies on writeToParcel and
 * CREATOR reading fields in the same order.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CrisisIncident(
    var id: Long,
    var name: String,
    var type: String,
    var templateId: Long,
    var enableAutoLaunch: Boolean
) : Serializable, Parcelable {
    /**
     * Fields are written in exactly the order createFromParcel reads them back, so reordering
     * either side would put values in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(name)
        writeString(type)
        writeLong(templateId)
        writeInt(if (enableAutoLaunch) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrisisIncident> {
            override fun createFromParcel(parcel: Parcel): CrisisIncident = with(parcel) {
                // readInt() != 0 turns the 1 or 0 written for enableAutoLaunch back into true or
                // false.
                CrisisIncident(readLong(), readString()!!, readString()!!, readLong(), readInt() != 0)
            }

            override fun newArray(size: Int): Array<CrisisIncident?> = arrayOfNulls(size)
        }
    }
}
