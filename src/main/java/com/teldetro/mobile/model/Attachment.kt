/*
 * Describes an attachment stored in the Room table attachment, with an indexed message_id column
 * held in the property message, and lets it cross an Android Parcel. Because metadata is marked
 * @Ignore, Room never stores it, so it survives only through parcels and not through the database.
 * writeToParcel and Creator must list the fields in identical order, since reading depends only on
 * position.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "attachment", indices = [Index(value = ["message_id"])])
data class Attachment(
        @PrimaryKey(autoGenerate = true) var _id: Int = 0,
        var id: String? = null,
        var bucket: String? = null,
        var name: String? = null,
        var path: String? = null,
        @ColumnInfo(name = "account_id") var accountId: String? = null,
        @ColumnInfo(name = "created_id") var createdId: String? = null,
        @ColumnInfo(name = "last_modified_id") var lastModifiedId: String? = null,
        @ColumnInfo(name = "organization_id") var organizationId: String? = null,
        var length: String? = null,
        @ColumnInfo(name = "content_type") var contentType: String? = null,
        @Ignore var metadata: Metadata? = null,
        @ColumnInfo(name = "message_id") var message: Int = 0
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeString(id)
        parcel.writeString(bucket)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(accountId)
        parcel.writeString(createdId)
        parcel.writeString(lastModifiedId)
        parcel.writeString(organizationId)
        parcel.writeString(length)
        parcel.writeString(contentType)
        // A presence flag comes before metadata: 0 when it is absent, or 1 followed by its own
        // written fields. The Creator uses this flag to decide whether to read a Metadata from the
        // same parcel.
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metadata?.writeToParcel(parcel, flags)
        }
        // message is written after the metadata block, so the Creator reads it only once any
        // nested Metadata has consumed its own fields.
        parcel.writeInt(message)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> = Creator()
    }

    class Creator : Parcelable.Creator<Attachment> {
        /**
         * Reads _id, then the ten nullable strings, then the metadata flag, then message, all in
         * write order. For example, a flag of 0 yields null metadata, and the next int read
         * becomes message.
         */
        override fun createFromParcel(parcel: Parcel) = Attachment(
                parcel.readInt(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                parcel.readString()?.toString(),
                if (parcel.readInt() == 0) null else Metadata.CREATOR.createFromParcel(parcel),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Attachment>(size)
    }



}
