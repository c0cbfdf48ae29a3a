/*
 * Parcelable record for one organization and account pairing: numeric ids, names, an SSO key, logo
 * ids, display flags, a region and a browser SSO flag. Gson maps the JSON key
 * publicNotificationsPortal onto isPublicNotificationsPortal. writeToParcel and the Creator pass
 * all eleven fields by position in one fixed order, so adding or moving a field means changing
 * both sides together.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OrganizationInfo(
        var organizationId: Long = 0L,
        var organizationName: String? = null,
        var accountId: Long = 0L,
        var accountName: String? = null,
        var ssoKey: String? = null,
        var appBrandingLogoId: String? = null,
        var incidentZoneLogoId: String? = null,
        @SerializedName("publicNotificationsPortal") var isPublicNotificationsPortal: Boolean = false,
        var showName: String? = null,
        var region: Account.Region = Account.Region.US,
        var useBrowserSSO: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(organizationId)
        out.writeString(organizationName)
        out.writeLong(accountId)
        out.writeString(accountName)
        out.writeString(ssoKey)
        out.writeString(appBrandingLogoId)
        out.writeString(incidentZoneLogoId)
        // Booleans are written as ints, 1 for true and 0 for false, and the Creator treats any
        // nonzero value as true.
        out.writeInt(if (isPublicNotificationsPortal) 1 else 0)
        out.writeString(showName)
        // The region is stored as its enum constant name, so US is written as the string "US".
        out.writeString(region.name)
        out.writeInt(if (useBrowserSSO) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationInfo> = Creator()
    }

    class Creator : Parcelable.Creator<OrganizationInfo> {
        override fun createFromParcel(parcel: Parcel): OrganizationInfo {
            // The arguments follow the writeToParcel order. Account.Region.valueOf throws if the
            // stored name is null or matches no constant.
            return OrganizationInfo(parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    Account.Region.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OrganizationInfo?> {
            return arrayOfNulls(size)
        }

    }
}
