/*
 * Carries an integer key, three nullable strings and an enabled flag between Android components as
 * a Parcelable. writeToParcel and Creator.createFromParcel use the same field order.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class SSOInfo (
        var _id: Int = 0,
        var idpDiscoReturnParam: String? = null,
        var idp: String? = null,
        var idpDiscoReturnURL: String? = null,
        var enabledSSO: Boolean = false
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(idpDiscoReturnParam)
        out.writeString(idp)
        out.writeString(idpDiscoReturnURL)
        // The flag is stored as 1 or 0.
        out.writeInt(if(enabledSSO) 1 else 0)
    }

    class Creator : Parcelable.Creator<SSOInfo>{
        /**
         * The values are read in write order; a nonzero final int makes enabledSSO true.
         */
        override fun createFromParcel(parcel: Parcel) = SSOInfo(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SSOInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSOInfo> = Creator()
    }
}
