/*
 * Describes a country with name, dial code, code and a sort key. It can travel in a Parcel and be
 * sorted by that key.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class Country(var name: String? = null,
                   var dialCode: String? = null,
                   var code: String? = null,
                   var sortLetters: String = "") : Parcelable, Comparable<Country> {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(dialCode)
        parcel.writeString(code)
        parcel.writeString(sortLetters)
    }

    /**
     * "@" sorts before everything and "#" after everything; otherwise the keys compare as strings.
     * For example, "@" against "A" gives -1, "B" against "#" gives -1, and "A" against "B" is
     * negative.
     */
    override fun compareTo(another: Country): Int = when {
        "@" == sortLetters || "#" == another.sortLetters -> -1
        "#" == sortLetters || "@" == another.sortLetters -> 1
        else -> this.sortLetters.compareTo(another.sortLetters)
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            // Reads in the order written; sortLetters is asserted non-null because it is written
            // from a non-null field.
            return Country(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
