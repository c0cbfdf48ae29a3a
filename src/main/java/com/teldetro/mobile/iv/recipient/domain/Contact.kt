/*
 * Carries a contact's id and names between Android components by writing them into a Parcel and
 * rebuilding a Contact from one.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class Contact(
    var id: String? = null,
    var firstName: String? = null,
    var lastName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        /**
         * Reads the three strings in the order writeToParcel wrote them, so reordering either side
         * silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
