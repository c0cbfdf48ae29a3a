/*
 * Wraps a single nullable id as a Parcelable. writeToParcel writes only that string and CREATOR
 * reads it back, so a missing id comes back as null after the round trip.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class BelongTo(var id: String? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BelongTo> {
            override fun createFromParcel(parcel: Parcel): BelongTo {
                return BelongTo(
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<BelongTo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
