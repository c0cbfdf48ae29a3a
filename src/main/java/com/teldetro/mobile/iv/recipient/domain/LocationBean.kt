/*
 * Stores a longitude and a latitude that Android can write to a Parcel and rebuild through the
 * CREATOR field.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class LocationBean(var lon: Double = 0.0, var lat: Double = 0.0) :Parcelable{

    override fun describeContents(): Int = 0

    /**
     * Writes lon before lat, and createFromParcel reads them in that order into the (lon, lat)
     * constructor, so reordering either side swaps the coordinates.
     */
    override fun writeToParcel(out: Parcel, flags: Int){
        out.writeDouble(lon)
        out.writeDouble(lat)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationBean> = Creator()
    }

    @Suppress("NewApi")
    class Creator : Parcelable.Creator<LocationBean> {

        override fun createFromParcel(parcel: Parcel): LocationBean = LocationBean(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<LocationBean?> = arrayOfNulls(size)
    }

}
