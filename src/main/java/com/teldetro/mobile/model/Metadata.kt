/*
 * Parcelable holder for two strings, contentType and length, both starting as empty strings. Its
 * Creator builds an instance with the no-argument constructor and then fills both fields in the
 * order writeToParcel wrote them.
 */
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
     * Writes one int, then contentType and length, which createFromParcel reads back in that
     * order. Keep the two sides paired.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeString(contentType)
        out.writeString(length)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = Creator()
    }

    class Creator : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            // Consumes the leading int written by writeToParcel; the value is ignored, but
            // skipping this read would shift both strings.
            parcel.readInt()
            return Metadata().apply {
                contentType = parcel.readString() ?: ""
                length = parcel.readString() ?: ""
            }
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }
}
