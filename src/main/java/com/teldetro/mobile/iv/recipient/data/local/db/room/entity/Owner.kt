/*
 * Holds an owner record with optional direct, group and rule owner ids and names, passable between
 * Android components either by Java serialization or as a Parcelable. showName picks the first
 * non-empty name in the order owner, group, rule. writeToParcel and Creator.createFromParcel must
 * keep the same field order: each nullable id goes out as an int flag, 0 for null and 1 otherwise,
 * followed by the long only when present, and then its name string.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import java.io.Serializable

data class Owner(
        var ownerId: Long?,

        var ownerName: String?,

        val groupOwnerId: Long?,

        val groupOwnerName: String?,

        val ruleOwnerId: Long?,

        val ruleOwnerName: String?
) : Serializable, Parcelable {
        val showName: String
                get() {
                        // TextUtils.isEmpty treats null and an empty string alike, so a blank
                        // ownerName falls through to the group name; the elvis fallbacks only
                        // satisfy the nullable type.
                        return if (!TextUtils.isEmpty(ownerName)) {
                                ownerName ?: ""
                        } else if (!TextUtils.isEmpty(groupOwnerName)) {
                                groupOwnerName ?: ""
                        } else if (!TextUtils.isEmpty(ruleOwnerName)) {
                                ruleOwnerName ?: ""
                        } else ""
                }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                if (ownerId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // ownerId is a var, so the null check above does not smart-cast it and the
                        // non-null assertion is needed, unlike the val ids below.
                        out.writeLong(ownerId!!)
                }
                out.writeString(ownerName)
                if (groupOwnerId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeLong(groupOwnerId)
                }
                out.writeString(groupOwnerName)
                if (ruleOwnerId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeLong(ruleOwnerId)
                }
                out.writeString(ruleOwnerName)
        }

        class Creator : Parcelable.Creator<Owner> {
                override fun createFromParcel(parcel: Parcel): Owner {
                        // Arguments run left to right, so the reads follow the write order; for a
                        // null id only its 0 flag is read and no long is consumed.
                        return Owner(
                                if (parcel.readInt() == 0) null else parcel.readLong(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readLong(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readLong(),
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<Owner?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which is where Parcelable looks it
                 * up by name.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Owner> = Creator()
        }
}
