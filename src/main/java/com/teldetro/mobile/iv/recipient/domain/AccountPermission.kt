/*
 * Parcelable holder for a single flag saying whether unsolicited messages are accepted, stored in
 * the parcel as an int.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

internal data class AccountPermission(var acceptUnsolicitedMessage:Boolean = false):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // True is written as 1 and false as 0.
        out.writeInt(if (acceptUnsolicitedMessage) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AccountPermission> {
        override fun createFromParcel(parcel: Parcel): AccountPermission {
            // Any non-zero int read back counts as true.
            return AccountPermission(parcel.readInt()!=0)
        }

        override fun newArray(size: Int): Array<AccountPermission?> {
            return arrayOfNulls(size)
        }
    }

}
