/*
 * Describes one calendar record with its ownership, audit and status fields, plus a sortLetters
 * key used only for ordering. Instances can be sent as a Parcel, where writeToParcel and CREATOR
 * agree on a fixed field order. They can also be sorted through compareTo, which reads only
 * sortLetters.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CalendarEntity(var id: Long = 0,
                          var type: String? = null,
                          var accountId: Long = 0,
                          var active: Boolean = false,
                          var createdDate: String? = null,
                          var createdId: Long = 0,
                          var createdName: String? = null,
                          var isEmailNotificationEnabled: Boolean = false,
                          var externalId: String? = null,
                          var lastModifiedDate: String? = null,
                          var lastModifiedId: Long = 0,
                          var lastModifiedName: String? = null,
                          var name: String? = null,
                          var organizationId: Long = 0,
                          var resourceBundleId: Long = 0,
                          var status: String? = null,
                          var sortLetters: String = "") : Parcelable, Comparable<CalendarEntity> {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Puts "@" before every other key and "#" after every other key, and compares other keys as
     * strings. For example, "@" vs "A" gives -1, "#" vs "A" gives 1, and "B" vs "A" gives a
     * positive result. Two entities with equal sortLetters compare as 0 even when data-class
     * equals says they differ.
     */
    override fun compareTo(another: CalendarEntity): Int {
        return if (sortLetters == another.sortLetters) {
            0
        } else if ("@" == sortLetters || "#" == another.sortLetters) {
            -1
        } else if ("#" == sortLetters || "@" == another.sortLetters) {
            1
        } else {
            sortLetters.compareTo(another.sortLetters)
        }
    }

    /**
     * Booleans go out as 1 or 0. All seventeen values are written in constructor order, so
     * createFromParcel can pass them straight back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(type)
        out.writeLong(accountId)
        out.writeInt((if (active) 1 else 0))
        out.writeString(createdDate)
        out.writeLong(createdId)
        out.writeString(createdName)
        out.writeInt((if (isEmailNotificationEnabled) 1 else 0))
        out.writeString(externalId)
        out.writeString(lastModifiedDate)
        out.writeLong(lastModifiedId)
        out.writeString(lastModifiedName)
        out.writeString(name)
        out.writeLong(organizationId)
        out.writeLong(resourceBundleId)
        out.writeString(status)
        out.writeString(sortLetters)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarEntity> = object : Parcelable.Creator<CalendarEntity> {
            override fun createFromParcel(`in`: Parcel): CalendarEntity {
                // Each read mirrors one write above, and reordering either side would shift every
                // later field into the wrong slot. sortLetters is non-null, so the last string
                // written is never null, and the !! holds for parcels produced by writeToParcel.
                return CalendarEntity(`in`.readLong(),
                        `in`.readString(),
                        `in`.readLong(),
                        `in`.readInt() != 0,
                        `in`.readString(),
                        `in`.readLong(),
                        `in`.readString(),
                        `in`.readInt() != 0,
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readLong(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readLong(),
                        `in`.readLong(),
                        `in`.readString(),
                        `in`.readString()!!)
            }

            override fun newArray(size: Int): Array<CalendarEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
