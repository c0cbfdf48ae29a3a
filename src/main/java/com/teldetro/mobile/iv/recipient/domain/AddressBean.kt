/*
 * Parcelable address with four nullable string parts and an optional nested location, written in
 * field order with the location behind a presence marker.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class AddressBean (
        var streetAddress:String? = null,
        var city:String? = null,
        var state:String? = null,
        var postalCode:String? = null,
        var location:LocationBean? = null
):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streetAddress)
        out.writeString(city)
        out.writeString(state)
        out.writeString(postalCode)
        // A 0 marker means no location, and 1 means the location's own fields follow, so the
        // reader knows whether to call LocationBean's creator.
        if (location==null) out.writeInt(0)
        else {
            out.writeInt(1)
            location!!.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean{
            // Arguments are evaluated in write order: the four strings, then the marker, then
            // location data only when the marker is non-zero.
            return AddressBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if(parcel.readInt()==0) null else LocationBean.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size:  Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }


}
