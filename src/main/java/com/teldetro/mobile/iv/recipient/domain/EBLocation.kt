/*
 * Holds one geographic point with its upload time and address, and makes it a Parcelable so it can
 * be passed between Android components. writeToParcel writes the four fields, and the nested
 * Creator, exposed as CREATOR, reads them back in the same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class EBLocation @JvmOverloads constructor(
    @JvmField var latitude: Double = 0.0,
    @JvmField var longitude: Double = 0.0,
    @JvmField var uploadTime: Long = 0,
    @JvmField var address: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "EBLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", uploadTime=" + uploadTime +
                ", address=" + address +
                '}'
    }

    /**
     * The order of these writes is the parcel format: createFromParcel reads double, double, long,
     * string in this sequence, so changing either side scrambles the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeLong(uploadTime)
        out.writeString(address)
    }

    class Creator : Parcelable.Creator<EBLocation> {
        override fun newArray(size: Int): Array<EBLocation?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): EBLocation {
            // Arguments are read left to right, which matches the write order; the cast needs a
            // non-null string, and the non-null address field provides one.
            return EBLocation(parcel.readDouble(), parcel.readDouble(), parcel.readLong(), parcel.readString() as String)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EBLocation> = Creator()
    }
}
