/*
 * Holds safety settings (auto check-in, duress code, safety phone number and two country models)
 * and flattens them to a Parcel. Each nullable non-string field is written behind an int flag, 0
 * for null and 1 for present. createFromParcel reads the same flags in the same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class MigrationSafetySettingsModel(
    var autoCheckIn: Boolean? = null,
    var duressCode: String? = null,
    var safetyPhonePhoneNumber: String? = null,
    var safetyPhoneCountry: MigrationCountryModel? = null,
    var currentCountry: MigrationCountryModel? = null
) : Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    if (autoCheckIn == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The Boolean is stored as an int after its flag: true gives 1,1, false gives 1,0, and null
      // gives only 0.
      out.writeInt(if (autoCheckIn!!) 1 else 0)
    }
    out.writeString(duressCode)
    out.writeString(safetyPhonePhoneNumber)
    if (safetyPhoneCountry == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The nested country is written inline rather than with writeParcelable, so reading must
      // call MigrationCountryModel.CREATOR directly instead of readParcelable.
      safetyPhoneCountry!!.writeToParcel(out, flags)
    }
    if (currentCountry == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      currentCountry!!.writeToParcel(out, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<MigrationSafetySettingsModel> = object : Parcelable.Creator<MigrationSafetySettingsModel> {


      override fun newArray(size: Int): Array<MigrationSafetySettingsModel?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(parcel: Parcel): MigrationSafetySettingsModel {
        return MigrationSafetySettingsModel(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, // autoCheckIn
            parcel.readString(), // duressCode
            parcel.readString(), // phone
            if (parcel.readInt() == 0) null else MigrationCountryModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else MigrationCountryModel.CREATOR.createFromParcel(parcel))

      }

    }
  }
}
