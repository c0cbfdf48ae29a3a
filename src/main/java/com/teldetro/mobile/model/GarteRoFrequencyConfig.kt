/*
 * Holds a time unit, a duration and a customized flag, which Gson maps by the serialized names and
 * Android can pass through a Parcel. writeToParcel and the Parcel constructor must agree on the
 * order: string, then int, then the flag as an int.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GarteRoFrequencyConfig (
    @SerializedName("timeUnit")
    val timeUnit: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("customized")
    val customized: Boolean
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel wrote; a null time unit in the parcel throws here
     * because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeUnit)
        parcel.writeInt(duration)
        // The boolean travels as 1 or 0 and is decoded on read as any non-zero value meaning true.
        parcel.writeInt(if (customized) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GarteRoFrequencyConfig> {
            override fun createFromParcel(parcel: Parcel): GarteRoFrequencyConfig {
                return GarteRoFrequencyConfig(parcel)
            }

            override fun newArray(size: Int): Array<GarteRoFrequencyConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
