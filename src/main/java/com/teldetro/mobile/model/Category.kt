/*
 * Parcelable holder for a category's integer _id, string id and name, with no Room mapping.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class Category(var _id: Int = 0,
                    var id: String? = null,
                    var name: String? = null) : Parcelable {

    /**
     * The write order _id, id, name must match the one readInt and two readString calls in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
