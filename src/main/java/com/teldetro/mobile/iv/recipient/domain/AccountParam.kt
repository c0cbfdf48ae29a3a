/*
 * Bundles a credential, an individual account ID and a region (US by default) into a Parcelable,
 * writing all three as strings in the order the creator reads them back.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable
import com.teldetro.mobile.model.Account

class AccountParam(var credential:String? = null,  var individualAccountId:String? = null,var region: Account.Region = Account.Region.US):Parcelable{
    override fun describeContents(): Int =  0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(credential)
        out.writeString(individualAccountId)
        out.writeString(region.name)
    }

    companion object CREATOR : Parcelable.Creator<AccountParam> {
        override fun createFromParcel(parcel: Parcel): AccountParam {
            // The region is written by enum name, so valueOf with !! throws if that string is
            // absent or matches no Account.Region constant.
            return AccountParam(parcel.readString(),parcel.readString(),Account.Region.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<AccountParam?> {
            return arrayOfNulls(size)
        }
    }


}
