/*
 * Bundles an error code, an optional message and an optional individual account id into a
 * Parcelable, so error details can be passed between Android components.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class ErrorsInfos(@JvmField var errorCode: Int = 0, @JvmField var errorMessage: String? = null, @JvmField var individualAccountId: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is int, string, string, and createFromParcel reads in the same order; either
     * string may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(errorCode)
        out.writeString(errorMessage)
        out.writeString(individualAccountId)
    }

    class Creator : Parcelable.Creator<ErrorsInfos> {
        override fun newArray(size: Int): Array<ErrorsInfos?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ErrorsInfos {
            return ErrorsInfos(parcel.readInt(), parcel.readString(), parcel.readString())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorsInfos> = Creator()
    }
}
