/*
 * Room entity for an audio record linked to a message row, which can also be passed between
 * Android components as a Parcelable. writeToParcel writes every property in constructor order,
 * and CREATOR builds a new Audio by reading them back in that same order. Both sides must change
 * together whenever a property is added, removed or reordered.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on message_id speeds up finding audio by its message. With autoGenerate, an _id of 0
 * tells Room to assign a new key on insert.
 */
@Entity(tableName = "audio", indices = [Index(value = ["message_id"])])
data class Audio(@PrimaryKey(autoGenerate = true)
                 var _id: Int = 0,
                 var id: String? = null,
                 var bucket: String? = null,
                 var name: String? = null,
                 var path: String? = null,

                 @ColumnInfo(name = "account_id")
                 var accountId: String? = null,
                 @ColumnInfo(name = "created_id")
                 var createdId: String? = null,
                 @ColumnInfo(name = "last_modified_id")
                 var lastModifiedId: String? = null,
                 @ColumnInfo(name = "organization_id")
                 var organizationId: String? = null,

                 @ColumnInfo(name = "message_id")
                 var message: Int = 0) : Parcelable {

    /**
     * Writes an int, then eight strings, then an int, with _id first and message last. A null
     * string is written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(bucket)
        out.writeString(name)
        out.writeString(path)
        out.writeString(accountId)
        out.writeString(createdId)
        out.writeString(lastModifiedId)
        out.writeString(organizationId)
        out.writeInt(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio {
                // The argument order here mirrors writeToParcel exactly. Swapping two readString
                // calls would compile, but would quietly put, for example, the bucket value into
                // name.
                return Audio(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<Audio?> {
                return arrayOfNulls(size)
            }
        }
    }
}
