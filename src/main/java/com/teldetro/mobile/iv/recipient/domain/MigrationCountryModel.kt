/*
 * Carries a country's name, native name, code and phone values, and flattens them to and from a
 * Parcel as four strings in a fixed order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class MigrationCountryModel(
    var name: String,
    var native: String,
    var code: String,
    var phone: String,
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeString(native)
    out.writeString(code)
    out.writeString(phone)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<MigrationCountryModel> = object : Parcelable.Creator<MigrationCountryModel> {

      override fun newArray(size: Int): Array<MigrationCountryModel?> {
        return arrayOfNulls(size)
      }

      // Reads the four strings back in the same order writeToParcel wrote them; every field is
      // non-null, so a null string in the parcel makes the !! throw.
      override fun createFromParcel(parcel: Parcel): MigrationCountryModel {
        return MigrationCountryModel(parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!)
      }

    }
  }
}
