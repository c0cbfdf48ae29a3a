/*
 * Parcelable request carrying latitude, longitude and altitude as strings, plus a title, message
 * and type, all nullable and defaulting to null. writeToParcel writes the six fields in a fixed
 * order, and the private Parcel constructor reads them back in that same order, so the two must
 * always change together.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class RequestPanic(var latitude: String? = null,
                   var longitude: String? = null,
                   var altitude: String? = null,
                   var title: String? = null,
                   var message: String? = null,
                   var type: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RequestPanic> {
        override fun createFromParcel(parcel: Parcel): RequestPanic {
            return RequestPanic(parcel)
        }
        override fun newArray(size: Int): Array<RequestPanic?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads six strings by position, so reordering these reads without matching writeToParcel
     * would swap field values.
     */
    private constructor (parcel: Parcel) : this(parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(latitude)
        out.writeString(longitude)
        out.writeString(altitude)
        out.writeString(title)
        out.writeString(message)
        out.writeString(type)
    }
}
