/*
 * Holds a contact's postal address fields plus an optional GIS location, and flattens them into an
 * Android Parcel that CREATOR rebuilds. The write and read sides must visit the fields in the same
 * order.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ContactAddress(
    var city: String? = "",
    var countryName: String? = "",
    var country: String? = "",
    var gisLocation: GisLocation? = null,
    var locationName: String? = "",
    var postalCode: String? = "",
    var state: String? = "",
    var streetAddress: String? = "",
    var suite: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(countryName)
        parcel.writeString(country)
        // A leading int marks whether a location follows: 0 means none, and 1 means the location's
        // own fields come next. This tells the reader whether to call GisLocation.CREATOR.
        if (gisLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gisLocation?.writeToParcel(parcel, flags)
        }
        parcel.writeString(locationName)
        parcel.writeString(postalCode)
        parcel.writeString(state)
        parcel.writeString(streetAddress)
        parcel.writeString(suite)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactAddress> = object : Parcelable.Creator<ContactAddress> {
            override fun createFromParcel(parcel: Parcel): ContactAddress {
                // Reads the values in exactly the order writeToParcel wrote them. Adding or
                // reordering a field on only one side shifts every later read.
                return ContactAddress(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else GisLocation.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ContactAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
