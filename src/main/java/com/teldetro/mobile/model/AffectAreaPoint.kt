/*
 * Holds one point as two nullable strings, x and y, and flattens it to and from an Android Parcel
 * by writing and reading them in that order.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class AffectAreaPoint(
        var x: String? = null,
        var y: String? = null) : Parcelable {


    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(x)
        out.writeString(y)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffectAreaPoint> = Creator()
    }
    class Creator : Parcelable.Creator<AffectAreaPoint> {
        /**
         * Reads x and then y, the same order writeToParcel wrote them, so a null written for
         * either comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = AffectAreaPoint(
                parcel.readString()?.toString(),
                parcel.readString()?.toString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AffectAreaPoint>(size)
    }
}
