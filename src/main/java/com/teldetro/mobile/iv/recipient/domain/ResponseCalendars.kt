/*
 * Carries one page of calendar results and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the four counters, then writes the list behind a presence
 * flag, and CREATOR reads the same values back in the same order. A null list and an empty list
 * stay distinct across the round trip.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.os.Parcel
import android.os.Parcelable

class ResponseCalendars (var currentPageNo: Int = 0, var totalPageCount: Int = 0, var totalCount: Int = 0, var pageSize: Int = 0, var data: List<CalendarEntity>? = null):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads these values in this exact order, so a new field must be added at the
     * same spot on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currentPageNo)
        out.writeInt(totalPageCount)
        out.writeInt(totalCount)
        out.writeInt(pageSize)

        // A flag of 0 marks a null list; a flag of 1 is followed by the size and then each
        // entity's record. For example, two entries write 1, 2 and then both entity records.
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
        val CREATOR: Parcelable.Creator<ResponseCalendars> =
            object : Parcelable.Creator<ResponseCalendars> {
                override fun createFromParcel(`in`: Parcel): ResponseCalendars {
                    val currentPageNo = `in`.readInt()
                    val totalPageCount = `in`.readInt()
                    val totalCount = `in`.readInt()
                    val pageSize = `in`.readInt()

                    var data: ArrayList<CalendarEntity>? = null
                    val newTagsExists = `in`.readInt()
                    // Any non-zero flag counts as present, and a size of 0 yields an empty list
                    // rather than null.
                    if (newTagsExists == 0)
                    else {
                        data = arrayListOf()
                        val size = `in`.readInt()
                        for (x in 0 until size) {
                            data.add(
                                CalendarEntity.CREATOR.createFromParcel(
                                    `in`
                                )
                            )
                        }
                    }
                    return ResponseCalendars(
                        currentPageNo,
                        totalPageCount,
                        totalCount,
                        pageSize,
                        data
                    )
                }

                override fun newArray(size: Int): Array<ResponseCalendars?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
