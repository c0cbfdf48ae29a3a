/*
 * Four boolean status flags, all false by default. The class is Parcelable through a one-int
 * marker that Creator reads back before returning a fresh default State.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

class State : Parcelable {
  var read: Boolean = false
  var shared: Boolean = false
  var active: Boolean = false
  var confirmed : Boolean = false

  override fun describeContents(): Int { return 0 }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  class Creator : Parcelable.Creator<State> {
    override fun createFromParcel(src: Parcel): State {
      // Reading the marker keeps the parcel position aligned with what writeToParcel wrote.
      src.readInt()
      return State()
    }

    override fun newArray(size: Int): Array<State?> {
      return arrayOfNulls(size)
    }
  }

  companion object { @JvmField val CREATOR: Parcelable.Creator<State> = Creator() }
}
