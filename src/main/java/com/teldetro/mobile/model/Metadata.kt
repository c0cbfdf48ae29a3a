package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

class Metadata : Parcelable {
    var contentType = ""
    var length = ""

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one int, which createFromParcel reads back, so contentType and length come back as
     * "". Keep the two sides paired.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = Creator()
    }

    class Creator : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            parcel.readInt()
            return Metadata()
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }
}
