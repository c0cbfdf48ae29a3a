/*
 * Pairs two EBLatLng corners as a bounding area and sends it through a Parcel by nesting each
 * corner's own parcel form, with southwest before northeast.
 */
package com.teldetro.mobile.mapengine

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the southwest and northeast corner points of a bounding area.
 */
class EBLatLngBounds(val southwest: EBLatLng, val northeast: EBLatLng) : Parcelable {

    /**
     * Each corner is rebuilt with EBLatLng's class loader, and the !! throws if the parcel holds
     * null where a corner should be.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<EBLatLng>(EBLatLng::class.java.classLoader)!!,
            parcel.readParcelable<EBLatLng>(EBLatLng::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(southwest, flags)
        writeParcelable(northeast, flags)
    }

    companion object CREATOR : Parcelable.Creator<EBLatLngBounds> {
        override fun createFromParcel(parcel: Parcel): EBLatLngBounds = EBLatLngBounds(parcel)

        override fun newArray(size: Int): Array<EBLatLngBounds?> = arrayOfNulls(size)
    }
}
