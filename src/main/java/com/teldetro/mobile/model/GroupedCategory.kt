/*
 * Carries a named group of categories with its account ID across a Parcel and rebuilds it from
 * one. The list is written as a presence flag, then a count, then each Category through its own
 * writeToParcel. The reader consumes that same sequence through Category.CREATOR, so the field
 * order in both methods must stay aligned.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

data class GroupedCategory(var id: String? = null,
                           var name: String? = null,
                           var categories: List<Category>? = null,
                           var accountID: String = ""): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A flag of 0 marks a null list, which stays distinct from an empty list: an empty list
        // writes 1 followed by a size of 0 and reads back as an empty list.
        if (categories == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(categories!!.size)
            for (categ in categories!!)
                categ.writeToParcel(out,flags)
        }
        out.writeString(accountID)

    }
    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupedCategory> = object : Parcelable.Creator<GroupedCategory> {
            override fun createFromParcel(`in`: Parcel): GroupedCategory {
                val id = `in`.readString()
                val name = `in`.readString()
                var values : ArrayList<Category>? = null
                if (`in`.readInt()!=0){
                    val size = `in`.readInt()
                    values = ArrayList<Category>(size)
                    for (i in 0 until size)
                        values!!.add(Category.CREATOR.createFromParcel(`in`))
                }
                val accountID = `in`.readString()
                // accountID is a non-null String when written, so the string read here is asserted
                // non-null.
                return GroupedCategory(id, name, values, accountID!!)
            }
            override fun newArray(size: Int): Array<out GroupedCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
