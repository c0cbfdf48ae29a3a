/*
 * Parcelable data class for an organization with an Int _id (default 0) and a nullable String id
 * and name. The Creator reads the three fields in the order writeToParcel writes them and passes
 * them to the primary constructor.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class Organization(
        var _id: Int = 0,
        var id: String? = null,
        var name: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is _id, then id, then name, and createFromParcel depends on it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Organization> = Creator()
    }

    class Creator : Parcelable.Creator<Organization> {
        override fun createFromParcel(parcel: Parcel): Organization {
            val _id = parcel.readInt()
            val id = parcel.readString()
            val name = parcel.readString()
            return Organization(_id, id, name)
        }

        override fun newArray(size: Int): Array<Organization?> {
            return arrayOfNulls(size)
        }
    }
}
