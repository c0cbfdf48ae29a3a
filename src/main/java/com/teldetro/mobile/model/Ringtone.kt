/*
 * Carries two sound names, three boolean switches, a live duration and an account number between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must list the
 * fields in the same order, because a parcel holds values by position only. Booleans travel as
 * ints.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class Ringtone(
        var prioritySound: String? = null,
        var nonPrioritySound: String? = null,
        var isAcceptUnsolicitedMessage: Boolean=false,
        var isPrivacyPushEnabled: Boolean=false,
        var isMessageLiveDurationEnabled: Boolean=false,
        var messageLiveDuration: Int = 0,
        var accountId: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(prioritySound)
        out.writeString(nonPrioritySound)
        // Each flag is written as 1 or 0; the reader takes any nonzero value as true.
        out.writeInt(if(isAcceptUnsolicitedMessage) 1 else 0)
        out.writeInt(if(isPrivacyPushEnabled) 1 else 0)
        out.writeInt(if(isMessageLiveDurationEnabled) 1 else 0)
        out.writeInt(messageLiveDuration)
        out.writeInt(accountId)
    }

    class Creator : Parcelable.Creator<Ringtone>{
        /**
         * The read order is two strings, three flag ints, then messageLiveDuration and accountId;
         * changing only this side or only writeToParcel corrupts every later value.
         */
        override fun createFromParcel(parcel: Parcel) = Ringtone(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int) : Array<Ringtone?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Ringtone> = Creator()
    }

}
