/*
 * Holds authorization data (id, key, two Token objects, a JWT string, and organization and sync
 * details) and moves it through a Parcel. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in exactly the same order, since a Parcel stores no field names and one mismatch
 * shifts every later read. Nullable strings and Tokens are written directly, while the nullable
 * Long is written behind a flag int.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable
import com.teldetro.mobile.model.Token

class MigrationPublicAuthorizationModel(
    var id: String? = null,
    var key: String? = null,
    var accessToken: Token? = null,
    var refreshToken: Token? = null,
    var jwtToken: String? = null,
    var lastModifiedDate: String? = null,
    var authorizeType: String? = null,
    var lastSyncTime: Long? = null,
    var region: String? = null,
    var organizationId: String? = null,
    var organizationName: String? = null
) : Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(key)
    out.writeParcelable(accessToken, flags)
    out.writeParcelable(refreshToken, flags)
    out.writeString(jwtToken)
    out.writeString(lastModifiedDate)
    out.writeString(authorizeType)
    // A Parcel cannot hold a null long, so 0 marks null, and 1 is followed by the value; for
    // example, lastSyncTime = 5000 writes 1 then 5000, and null writes only 0.
    if (lastSyncTime == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(lastSyncTime!!)
    }
    out.writeString(region)
    out.writeString(organizationId)
    out.writeString(organizationName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<com.teldetro.mobile.iv.recipient.domain.MigrationPublicAuthorizationModel> = object : Parcelable.Creator<com.teldetro.mobile.iv.recipient.domain.MigrationPublicAuthorizationModel> {


      override fun newArray(size: Int): Array<MigrationPublicAuthorizationModel?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(parcel: Parcel): com.teldetro.mobile.iv.recipient.domain.MigrationPublicAuthorizationModel {
        // Both Tokens are read with this class's class loader, in the same order they were
        // written.
        return MigrationPublicAuthorizationModel(parcel.readString(), parcel.readString(),
            parcel.readParcelable(MigrationPublicAuthorizationModel::class.java.classLoader),
            parcel.readParcelable(MigrationPublicAuthorizationModel::class.java.classLoader),
            parcel.readString(), parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(),
            parcel.readString(), parcel.readString())
      }

    }
  }
}
