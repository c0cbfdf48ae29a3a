/*
 * Holds a numeric _id and two nullable string ids as a Parcelable; writeToParcel and CREATOR both
 * use int, string, string order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class Sender(
    var _id: Int = 0,
    var id: String? = null,
    var accountId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel's positional reads, or every later field is
     * shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(accountId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sender> = object : Parcelable.Creator<Sender> {
            override fun createFromParcel(parcel: Parcel): Sender {
                return Sender(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Supplies the empty typed array that Parcel needs when reading arrays of Sender.
            override fun newArray(size: Int): Array<Sender?> {
                return arrayOfNulls(size)
            }
        }
    }
}
