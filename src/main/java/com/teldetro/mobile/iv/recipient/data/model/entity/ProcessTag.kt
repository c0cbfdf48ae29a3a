/*
 * Lets a tag made of an integer id and a name travel through Android Parcels, with the nested
 * Creator rebuilding tags that writeToParcel wrote.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ProcessTag(var id: Int, var name: String) : Parcelable {

    class Creator : Parcelable.Creator<ProcessTag> {
        override fun createFromParcel(parcel: Parcel): ProcessTag {
            // Reads in the same order writeToParcel writes, id then name, so reordering either
            // side breaks decoding; the !! throws if the name reads back null.
            return ProcessTag(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProcessTag?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessTag> = Creator()
    }
}
