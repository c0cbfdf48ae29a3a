/*
 * Model for six boolean flags that Gson fills from JSON. Its Parcelable round trip writes one int
 * marker and restores an instance with every flag false.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Setting : Parcelable {
  /**
   * Each SerializedName gives the JSON key Gson reads and writes, so a Kotlin property can carry
   * an is prefix that the key lacks.
   */
  @SerializedName("allowShare") var isAllowShare : Boolean = false
  @SerializedName("pushAlertEnabled") var isPushAlertEnabled : Boolean = false
  @SerializedName("requestComment") var isRequestComment : Boolean = false
  @SerializedName("requestImage") var isRequestImage : Boolean = false
  @SerializedName("requestLocation") var isRequestLocation : Boolean = false
  @SerializedName("requireConfirm") var isRequireConfirm : Boolean = false

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  class Creator : Parcelable.Creator<Setting> {
    override fun createFromParcel(src: Parcel): Setting {
      src.readInt()
      return Setting()
    }

    override fun newArray(size: Int): Array<Setting?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Setting> = Creator()
  }
}
