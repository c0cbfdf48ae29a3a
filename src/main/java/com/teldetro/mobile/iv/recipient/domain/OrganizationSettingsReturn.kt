/*
 * Bundles a list of organization settings with a list of error records and writes them to a Parcel
 * as two count-prefixed sequences. Each setting is written with Java serialization, while each
 * error entry writes itself through its own writeToParcel. The CREATOR reads both sequences back
 * in the same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

import com.teldetro.mobile.model.OrganizationSetting

class OrganizationSettingsReturn(
  var organizationSettings: MutableList<OrganizationSetting> = mutableListOf(),
  var errorInfos: MutableList<ErrorsInfos> = mutableListOf()) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(organizationSettings.size)
    organizationSettings.forEach { writeSerializable(it) }
    writeInt(errorInfos.size)
    errorInfos.forEach { it.writeToParcel(this, flags) }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OrganizationSettingsReturn> = object : Parcelable.Creator<OrganizationSettingsReturn> {
      override fun createFromParcel(source: Parcel): OrganizationSettingsReturn =
        OrganizationSettingsReturn(
          ArrayList<OrganizationSetting>().apply {
            // The count written first decides how many entries are read here, and the cast throws
            // if the serialized object at that position is not an OrganizationSetting.
            repeat(source.readInt()) { add(source.readSerializable() as OrganizationSetting) }
          },
          ArrayList<ErrorsInfos>().apply {
            repeat(source.readInt()) { add(ErrorsInfos.CREATOR.createFromParcel(source)) }
          }
        )

      override fun newArray(size: Int): Array<OrganizationSettingsReturn?> = arrayOfNulls(size)
    }
  }
}
