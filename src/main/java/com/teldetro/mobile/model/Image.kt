/*
 * Describes an image row that Room stores in the image table, and passes it between Android
 * components as a Parcel. Each pair of id and message_id must be unique, and reply_id is indexed
 * for lookups by reply. writeToParcel emits the seven properties in constructor order, and
 * createFromParcel reads them back positionally in that same order.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "image",
        indices = [(Index(value = ["id", "message_id"], name = "index_image_id", unique = true)),
        (Index(value = ["reply_id"]))])
/**
 * An _id of 0 lets Room assign a new key on insert, and reply and message default to 0 when unset.
 */
data class Image(@NonNull @PrimaryKey(autoGenerate = true) var _id: Int = 0,
                 var id: String? = null,
                 var original: String? = null,
                 var path: String? = null,
                 @ColumnInfo(name = "thumb_path") var thumbPath: String? = null,
                 @ColumnInfo(name = "reply_id") var reply: Int = 0,
                 @ColumnInfo(name = "message_id") var message: Int = 0) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(original)
        out.writeString(path)
        out.writeString(thumbPath)
        out.writeInt(reply)
        out.writeInt(message)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(`in`: Parcel): Image {
                // The arguments are positional, so the four string reads map to id, original, path
                // and thumbPath in write order.
                return Image(`in`.readInt(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readInt(),
                        `in`.readInt())
            }

            override fun newArray(size: Int): Array<out Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
