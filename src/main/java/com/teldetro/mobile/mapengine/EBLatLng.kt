/*
 * Stores one latitude/longitude pair as two doubles, which Android can write into a Parcel and
 * rebuild from one through the CREATOR companion.
 */
package com.teldetro.mobile.mapengine

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds a Latitude and Longitude point.
 */
class EBLatLng(val latitude: Double, val longitude: Double) : Parcelable {

    /**
     * Reads latitude first and then longitude, in the same order that writeToParcel writes them,
     * so the two values are never swapped.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<EBLatLng> {
        override fun createFromParcel(parcel: Parcel): EBLatLng = EBLatLng(parcel)

        override fun newArray(size: Int): Array<EBLatLng?> = arrayOfNulls(size)
    }
}
