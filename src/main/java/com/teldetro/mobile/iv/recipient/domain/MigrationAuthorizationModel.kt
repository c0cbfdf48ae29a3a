/*
 * Bundles a client id, access and refresh tokens, and account, organization and region strings
 * into a data class that crosses Android component boundaries as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: clientId, the access-token flag and token, the
 * refresh-token flag and token, then four strings.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class MigrationAuthorizationModel(
    var clientId: String? = null,
    var accessToken: MigrationTokenModel? = null,
    var refreshToken: MigrationTokenModel? = null,
    var individualAccountId: String? = null,
    var organizationId: String? = null,
    var organizationName: String? = null,
    var region: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientId)

        // Each token is preceded by an int flag, 1 when present and 0 when null, so the reader
        // knows whether a MigrationTokenModel record follows.
        accessToken?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: kotlin.run {
            dest.writeInt(0)
        }

        refreshToken?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: kotlin.run {
            dest.writeInt(0)
        }

        dest.writeString(individualAccountId)
        dest.writeString(organizationId)
        dest.writeString(organizationName)
        dest.writeString(region)
    }

    companion object CREATOR : Parcelable.Creator<MigrationAuthorizationModel> {
        override fun createFromParcel(parcel: Parcel): MigrationAuthorizationModel {
            return MigrationAuthorizationModel(
                clientId = parcel.readString(),
                accessToken = if (parcel.readInt() == 0) {
                    null
                } else {
                    MigrationTokenModel.CREATOR.createFromParcel(parcel)
                },
                refreshToken = if (parcel.readInt() == 0) {
                    null
                } else {
                    MigrationTokenModel.CREATOR.createFromParcel(parcel)
                },
                individualAccountId = parcel.readString(),
                organizationId = parcel.readString(),
                organizationName = parcel.readString(),
                region = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MigrationAuthorizationModel?> {
            return arrayOfNulls(size)
        }
    }

}
