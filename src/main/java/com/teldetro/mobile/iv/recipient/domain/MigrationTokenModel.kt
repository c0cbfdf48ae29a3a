/*
 * Holds a token's grant date, expire date and value strings and writes them to a Parcel in that
 * order. createFromParcel reads them back in the same order, keeping nulls as nulls.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class MigrationTokenModel(
  var grantDate: String? = null,
  var expireDate: String? = null,
  var value: String? = null
) : Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(grantDate)
    out.writeString(expireDate)
    out.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<MigrationTokenModel> = object : Parcelable.Creator<MigrationTokenModel> {

      override fun newArray(size: Int): Array<MigrationTokenModel?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(parcel: Parcel): MigrationTokenModel {
        // The argument order matches the write order, and swapping arguments would mix up the
        // dates.
        return MigrationTokenModel(parcel.readString(), parcel.readString(), parcel.readString())
      }

    }
  }
}
