/*
 * Carries an integer value with a unit string and parcels them as an int followed by a string.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class Frequency(
    var value: Int = 0,
    var unit: String = ""
) : Parcelable {
    /**
     * Reads value then unit, matching writeToParcel; unit is non-null, so the !! holds for parcels
     * this class wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(value)
            writeString(unit)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Frequency> = object : Parcelable.Creator<Frequency> {
            override fun createFromParcel(parcel: Parcel) = Frequency(parcel)

            override fun newArray(size: Int): Array<Frequency?> {
                return arrayOfNulls(size)
            }
        }
    }
}
