/*
 * Holds a latitude/longitude pair that Android can pass between components as a Parcelable.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import android.os.Parcel
import android.os.Parcelable

data class GisLocation(var lat: Double, var lon: Double) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeDouble(lat)
        out.writeDouble(lon)
    }

    companion object CREATOR : Parcelable.Creator<GisLocation> {
        override fun createFromParcel(parcel: Parcel): GisLocation {
            // Reads lat and then lon, the order writeToParcel writes them, so changing either
            // side's order would swap the coordinates.
            return GisLocation(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GisLocation?> {
            return arrayOfNulls(size)
        }
    }
}
