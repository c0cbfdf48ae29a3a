/*
 * Parcelable holder for an optional ServiceProviderInfo list. Parceling carries only one int
 * marker, so unparceling yields a fresh instance whose list is null.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

class ServiceProviderInfos : Parcelable {
  var serviceProviderInfos: List<ServiceProviderInfo>? = null

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The reader in Creator consumes exactly this one int, so writer and reader must change
   * together.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  class Creator : Parcelable.Creator<ServiceProviderInfos> {
    override fun createFromParcel(src: Parcel): ServiceProviderInfos {
      src.readInt()
      return ServiceProviderInfos()
    }

    override fun newArray(size: Int): Array<ServiceProviderInfos?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ServiceProviderInfos> = Creator()
  }
}
