/*
 * Holds a task's reminder timing and lets it pass through Android Parcels as well as Java
 * serialization. writeToParcel and Creator.createFromParcel must handle the seven fields in the
 * same order and types.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CrisisTaskTimer(
        var reminderType: String,
        var startTime: Long,
        var deadline: Long,
        var escalationMode: String,
        var enableNotification: Boolean,
        var duration: Long,
        var timeUnit: String
) : Serializable, Parcelable {
    /**
     * The match is exact and case-sensitive, so any other reminderType value, such as lowercase,
     * counts as not relative.
     */
    fun isRelative(): Boolean = "RELATIVE" == reminderType

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reminderType)
        out.writeLong(startTime)
        out.writeLong(deadline)
        out.writeString(escalationMode)
        // The flag is stored as 1 or 0 and read back as true for any nonzero int.
        out.writeInt(if (enableNotification) 1 else 0)
        out.writeLong(duration)
        out.writeString(timeUnit)
    }

    class Creator : Parcelable.Creator<CrisisTaskTimer> {
        override fun createFromParcel(`in`: Parcel) = CrisisTaskTimer(
                reminderType = `in`.readString()!!,
                startTime = `in`.readLong(),
                deadline = `in`.readLong(),
                escalationMode = `in`.readString()!!,
                enableNotification = `in`.readInt() != 0,
                duration = `in`.readLong(),
                timeUnit = `in`.readString()!!
        )

        override fun newArray(size: Int): Array<CrisisTaskTimer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CrisisTaskTimer> = Creator()
    }

}
