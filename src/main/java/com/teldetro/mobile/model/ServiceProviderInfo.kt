/*
 * Pairs an individual account id with its service providers and passes both through a Parcel. The
 * list is written as a presence flag and a count, then each provider inline through
 * ServiceProvider's own writeToParcel, so the constructor must read in that matching order.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class ServiceProviderInfo (
    var individualAccountId: String? = null,
    var serviceProviders: List<ServiceProvider>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<ServiceProvider>().apply {
            parcel.readInt().let {
                for (i in 0 until it) {
                    // ServiceProvider's companion is its creator, so each call consumes one
                    // provider along with its nested category groups.
                    add(ServiceProvider.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(individualAccountId)
        // For example, two providers write 1, then 2, then each provider's fields in list order.
        if (serviceProviders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            serviceProviders?.let {
                parcel.writeInt(it.size)
                for (jt in it) {
                    jt.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceProviderInfo> {
        override fun createFromParcel(parcel: Parcel): ServiceProviderInfo {
            return ServiceProviderInfo(parcel)
        }

        override fun newArray(size: Int): Array<ServiceProviderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
