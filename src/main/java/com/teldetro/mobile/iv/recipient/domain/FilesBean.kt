/*
 * Holds one file's metadata and load state and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * reads them back in that same order, so the two must always change together. Nullable Long and
 * Boolean fields are written as a presence int followed by the value. Nullable strings rely on
 * Parcel's own null handling. CREATOR is the entry Android uses to rebuild instances from a
 * parcel.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

data class FilesBean(
    var fileId: String? = null,
    var fileName: String? = null,
    var fileOriginName: String? = null,
    var mimeType: String? = null,
    var url: String? = null,
    var s3FileId: String? = null,
    var accountId: String? = null,
    var loadState: Int = FILE_STATE_NOT_LOAD,
    var lastModifiedTime: Long? = null,
    var path: String? = null,
    var link: String? = null,
    var size: Long? = 0,
    var image: Boolean? = false,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A presence flag of 0 yields
     * null without reading a value; any other flag means the following long or int is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { exists ->
            if (exists == 0) {
                null
            } else {
                parcel.readLong()
            }
        }, parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { exists ->
            if (exists == 0) {
                null
            } else {
                parcel.readLong()
            }
        }, parcel.readInt().let { exists ->
            if (exists == 0) {
                null
            } else {
                // A stored 1 becomes true and a stored 0 becomes false.
                parcel.readInt() != 0
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(fileId)
            writeString(fileName)
            writeString(fileOriginName)
            writeString(mimeType)
            writeString(url)
            writeString(s3FileId)
            writeString(accountId)
            writeInt(loadState)
            // For example, lastModifiedTime = 5 writes 1 then 5, while null writes only 0.
            lastModifiedTime?.let {
                writeInt(1)
                writeLong(it)
            } ?: run {
                writeInt(0)
            }
            writeString(path)
            writeString(link)
            size?.let {
                writeInt(1)
                writeLong(it)
            } ?: run {
                writeInt(0)
            }
            image?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: run {
                writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    companion object {

        /**
         * These are load-state codes kept in loadState; a new instance starts at
         * FILE_STATE_NOT_LOAD (2).
         */
        const val FILE_STATE_NOT_CHECKED = 0
        const val FILE_STATE_LOADING = 1
        const val FILE_STATE_NOT_LOAD = 2
        const val FILE_STATE_ERROR = 3
        const val FILE_STATE_DELETED = 4
        const val FILE_STATE_UPDATE = 5
        const val FILE_STATE_LOADED = 6

        const val FILE_TYPE_FILE = "File"
        const val FILE_TYPE_LINK = "Link"

        @JvmField
        val CREATOR: Parcelable.Creator<FilesBean> = object : Parcelable.Creator<FilesBean> {
            override fun createFromParcel(parcel: Parcel) = FilesBean(parcel)

            override fun newArray(size: Int): Array<FilesBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
