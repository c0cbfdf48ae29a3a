/*
 * Carries the credential, account id and message ids of a delete request through an Android
 * Parcel, writing and reading the fields in one fixed order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Input params for delete messages request
 */
class DeleteMessagesParam(
        var credential: String? = null,
        var individualAccountId: String? = null,
        var messageIds: List<String> = emptyList()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel, which reads two strings and then the list; swapping
     * steps puts values in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(credential)
            writeString(individualAccountId)
            writeStringList(messageIds)
        }
    }

    class Creator : Parcelable.Creator<DeleteMessagesParam> {
        override fun createFromParcel(parcel: Parcel): DeleteMessagesParam {
            return parcel.run {
                DeleteMessagesParam(readString(),
                        readString(),
                        createStringArrayList()!!)
            }
        }

        override fun newArray(size: Int): Array<DeleteMessagesParam?> {
            return Array(size) { null }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteMessagesParam> = Creator()
    }
}
