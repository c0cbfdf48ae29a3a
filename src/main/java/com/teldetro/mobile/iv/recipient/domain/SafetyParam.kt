/*
 * Holds session identifiers, a latitude/longitude pair and an interval as a Parcelable.
 * writeToParcel writes the fields one by one, and CREATOR rebuilds them in the same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class SafetyParam(
    var appKey: String? = null,
    var panicId: Long = 0L,
    var sessionId: String? = null,
    var token: String? = null,
    var archiveId: String? = null,
    var garteRoId: String? = null,
    var isArchive: Boolean = false,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var interval: Int = 0
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. createFromParcel reads by position, so any field
     * added or reordered here must be mirrored there, or later values are read from the wrong
     * offsets.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appKey)
        out.writeLong(panicId)
        out.writeString(sessionId)
        out.writeString(token)
        out.writeString(archiveId)
        out.writeString(garteRoId)
        // The flag is stored as an Int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (isArchive) 1 else 0)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(interval)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SafetyParam> = object : Parcelable.Creator<SafetyParam> {
            override fun createFromParcel(parcel: Parcel): SafetyParam {
                return SafetyParam(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SafetyParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
