/*
 * Holds one account's message and notification settings, filled from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the seven fields in the same order, because a Parcel carries no field names.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MemberAccountSetting(

    @JvmField
    var individualAccountId: String? = null,
    @SerializedName("acceptUnsolicitedMessage")
    @JvmField
    var isAcceptUnsolicitedMessage: Boolean = false,

    @JvmField
    var messageLiveDuration: Int = 0,
    @SerializedName("messageLiveDurationEnabled")
    @JvmField
    var isMessageLiveDurationEnabled: Boolean = false,

    @JvmField
    var nonPrioritySound: String? = null,
    @JvmField
    var prioritySound: String? = null,

    @SerializedName("privacyPushEnabled")
    @JvmField
    var isPrivacyPushEnabled: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(individualAccountId)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // int as true.
        dest.writeInt(if (isAcceptUnsolicitedMessage) 1 else 0)
        dest.writeInt(messageLiveDuration)
        dest.writeInt(if (isMessageLiveDurationEnabled) 1 else 0)
        dest.writeString(nonPrioritySound)
        dest.writeString(prioritySound)
        dest.writeInt(if (isPrivacyPushEnabled) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * rebuilding this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MemberAccountSetting> {
        override fun createFromParcel(parcel: Parcel): MemberAccountSetting {
            return MemberAccountSetting(
                individualAccountId = parcel.readString(),
                isAcceptUnsolicitedMessage = parcel.readInt() != 0,
                messageLiveDuration = parcel.readInt(),
                isMessageLiveDurationEnabled = parcel.readInt() != 0,
                nonPrioritySound = parcel.readString(),
                prioritySound = parcel.readString(),
                isPrivacyPushEnabled = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MemberAccountSetting?> {
            return arrayOfNulls(size)
        }
    }

}
