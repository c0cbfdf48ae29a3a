/*
 * Wraps an optional list of DeleteMessagesParam items as a Parcelable, using the same flag, count
 * and per-item layout as MessageParam.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class MessagesDeleteRequestInfo(@JvmField var messageDeleteRequestItems: List<DeleteMessagesParam>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 0 or 1 flag keeps a null list distinct from an empty one; an empty list writes 1
        // then a count of 0 and reads back as an empty list.
        if (messageDeleteRequestItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            messageDeleteRequestItems?.let {
                val size = it.size
                dest.writeInt(size)
                it.forEach { i ->
                    i.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesDeleteRequestInfo> = object : Parcelable.Creator<MessagesDeleteRequestInfo> {
            override fun createFromParcel(source: Parcel): MessagesDeleteRequestInfo {
                val len = source.readInt()
                var messageDeleteRequestItems: MutableList<DeleteMessagesParam>? = null
                if (len != 0) {
                    messageDeleteRequestItems = mutableListOf()
                    // The count read here bounds the loop, and each DeleteMessagesParam is rebuilt
                    // by its own CREATOR, which must consume exactly what its writeToParcel wrote.
                    val lenAccount = source.readInt()
                    for (i in 0 until lenAccount) {
                        messageDeleteRequestItems.add(DeleteMessagesParam.CREATOR.createFromParcel(source))
                    }
                }
                return MessagesDeleteRequestInfo(messageDeleteRequestItems)
            }

            override fun newArray(size: Int): Array<MessagesDeleteRequestInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
