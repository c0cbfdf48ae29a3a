/*
 * Moves a contact's division, email, name and phone between Android components through a Parcel;
 * as a plain class rather than a data class, it has no generated equals, hashCode or copy.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class ContactInformationBean(
    var division: String? = null,
    var email: String? = null,
    var name: String? = null,
    var phone: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(division)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactInformationBean> {
        override fun createFromParcel(parcel: Parcel): ContactInformationBean {
            // Constructor arguments must follow the write order of division, email, name, then
            // phone, or values land in the wrong fields.
            return ContactInformationBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactInformationBean?> {
            return arrayOfNulls(size)
        }
    }
}
