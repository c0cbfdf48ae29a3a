/*
 * Wraps an optional list of AccountParam credentials so it can cross Android component boundaries
 * as a Parcelable.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class MessageParam constructor(var credentials: List<AccountParam>? = null) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int of 0 or 1 records whether the list exists, so null and empty lists
        // round-trip distinctly; for example, two credentials write 1, then 2, then two
        // AccountParam records.
        if (credentials == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            credentials?.let {
                val size = it.size
                dest.writeInt(size)
                it.forEach { i ->
                    i.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun isEmpty(subscribe: MessageParam?): Boolean {
            // A null wrapper, a null list and an empty list all count as empty here.
            return subscribe == null || subscribe.credentials.isNullOrEmpty()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MessageParam> = object : Parcelable.Creator<MessageParam> {
            override fun createFromParcel(source: Parcel): MessageParam {
                val len = source.readInt()
                var credentials: MutableList<AccountParam>? = null
                // Any nonzero flag means a count and that many AccountParam records follow, read
                // in write order.
                if (len != 0) {
                    credentials = mutableListOf()
                    val lenAccount = source.readInt()
                    for (i in 0 until lenAccount) {
                        credentials.add(AccountParam.CREATOR.createFromParcel(source))
                    }
                }
                return MessageParam(credentials)
            }

            override fun newArray(size: Int): Array<MessageParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
