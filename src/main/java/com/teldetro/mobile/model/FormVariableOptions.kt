/*
 * Holds a display text and its value, and writes both to a Parcel as two strings in that order.
 * The CREATOR reads them back in the same order, so the two methods must change together.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class FormVariableOptions (val text: String, val value: String): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(value)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormVariableOptions> = object : Parcelable.Creator<FormVariableOptions> {
            override fun createFromParcel(`in`: Parcel): FormVariableOptions {
                // The first string read becomes text and the second becomes value.
                return FormVariableOptions(`in`.readString()!!, `in`.readString()!!)
            }
            override fun newArray(size: Int): Array<out FormVariableOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
