/*
 * Holds one organization logo's file id, size label, pixel width and height, and URL, and flattens
 * it into an Android Parcel so it can be passed between components.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class OrganizationLogosBean(
  var fileId: String? = null,
  var logoSize: String? = null,
  var width: Int = 0,
  var height: Int = 0,
  var url: String? = null) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Parcels carry no field names, so this write order must match the read order in
   * createFromParcel exactly; swapping two writes would put values into the wrong properties.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(fileId)
    out.writeString(logoSize)
    out.writeInt(width)
    out.writeInt(height)
    out.writeString(url)
  }

  companion object CREATOR : Parcelable.Creator<OrganizationLogosBean> {
    override fun createFromParcel(parcel: Parcel): OrganizationLogosBean {
      return OrganizationLogosBean(parcel.readString(), parcel.readString(), parcel.readInt(),
        parcel.readInt(), parcel.readString())
    }

    override fun newArray(size: Int): Array<OrganizationLogosBean?> {
      return arrayOfNulls(size)
    }
  }

}
