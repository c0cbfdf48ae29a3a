/*
 * Carries one page of contacts, with its page size, start value and total count, and lets Android
 * pass it as a Parcelable. writeToParcel writes the three counters, then the list behind a
 * presence flag, and CREATOR reads them back in that same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class ResponseContacts (var pageSize: Int = 0, var start: Int = 0, var totalCount: Int = 0, var data: List<Contact>? = null):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageSize)
        out.writeInt(start)
        out.writeInt(totalCount)

        // After the counters comes 0 for a null list, or else 1, the size and each Contact's own
        // record. For example, three contacts write 1, 3 and then three records.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data!!.size)
            for (item in data!!) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseContacts> =
            object : Parcelable.Creator<ResponseContacts> {
                // Each Contact is read by Contact.CREATOR, which must consume exactly what
                // Contact.writeToParcel wrote, or every later read in the parcel shifts.
                override fun createFromParcel(`in`: Parcel): ResponseContacts {
                    val pageSize = `in`.readInt()
                    val start = `in`.readInt()
                    val totalCount = `in`.readInt()
                    var data: ArrayList<Contact>? = null
                    // Only a flag of 0 leaves data null; a size of 0 gives an empty list.
                    val newTagsExists = `in`.readInt()
                    if (newTagsExists == 0)
                    else {
                        data = arrayListOf()
                        val size = `in`.readInt()
                        for (x in 0 until size) {
                            data.add(
                                Contact.CREATOR.createFromParcel(
                                    `in`
                                )
                            )
                        }
                    }
                    return ResponseContacts(
                        pageSize,
                        start,
                        totalCount,
                        data
                    )
                }

                override fun newArray(size: Int): Array<ResponseContacts?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
