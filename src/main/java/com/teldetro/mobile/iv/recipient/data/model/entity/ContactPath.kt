/*
 * Carries a country code, a numeric path id and a value, and parcels them as a string, a long and
 * a string, in that order.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ContactPath(
    var countryCode: String,
    var pathId: Long,
    var value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeLong(pathId)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactPath> {
            // The non-null assertions throw if either string was written as null, which the
            // non-null constructor types prevent on the write side.
            override fun createFromParcel(parcel: Parcel): ContactPath {
                return ContactPath(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ContactPath?> {
                return arrayOfNulls(size)
            }
        }
    }
}
