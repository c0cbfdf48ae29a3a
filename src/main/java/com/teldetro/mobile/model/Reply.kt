/*
 * Stores a reply as a row of the Room table "reply" and carries it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order to rebuild the object. The location goes through Location's own
 * parcel code, behind a presence flag. The images list belongs to neither path.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because the index on id is unique, inserting a second row with the same non-null id causes a
 * conflict.
 */
@Entity(tableName = "reply", indices = [Index(value = ["id"], name = "index_reply_id", unique = true), Index(value = ["message_id"])])
data class Reply (
        @NonNull @PrimaryKey(autoGenerate = true) var _id: Int = 0,
        var id: String? = null,
        var body: String? = null,
        @ColumnInfo(name = "reply_to") var replyTo:String? = null,
        @ColumnInfo(name = "created_at") var createdAt: String? = null,
        var source: String? = null,
        @ColumnInfo(name = "message_id") var message: Int = 0,
        @ColumnInfo(name = "location_id") var location: Location? = null
): Parcelable {
    /**
     * Room ignores this field and writeToParcel never writes it, so it comes back null after a
     * database load or a parcel round trip.
     */
    @Ignore var images: List<Image>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(body)
        out.writeString(replyTo)
        out.writeString(createdAt)
        out.writeString(source)
        out.writeInt(message)
        // The flag 0 means no Location follows; 1 means Location's fields follow.
        if(location == null) out.writeInt(0)
        else{
            out.writeInt(1)
            location?.writeToParcel(out,flags)
        }
    }

    class Creator : Parcelable.Creator<Reply>{
        /**
         * Reads must match the write order exactly, or every later field shifts; a leading 0 flag
         * makes location null.
         */
        override fun createFromParcel(parcel: Parcel) = Reply(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if(parcel.readInt()==0) null
                else Location.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Reply?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reply> = Creator()
    }

}
