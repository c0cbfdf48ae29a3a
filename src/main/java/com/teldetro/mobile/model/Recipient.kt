/*
 * Carries a recipient's identifiers between Android components as a Parcelable. Fields are written
 * and read back in declaration order, and any of the strings may be null.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class Recipient(

        var _id: Int = 0,
        var id: String? = null,
        var contactId: String? = null,
        var accountId: String? = null,
        var organizationId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order needs the same change in createFromParcel, or the values are read
     * back into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(contactId)
        out.writeString(accountId)
        out.writeString(organizationId)
    }

    companion object {

        /**
         * Exposed as a static field so the Android framework can find it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Recipient> = Creator()
    }

    class Creator : Parcelable.Creator<Recipient> {

        override fun createFromParcel(parcel: Parcel): Recipient {
            return Recipient(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Recipient?> {
            return arrayOfNulls(size)
        }
    }
}
