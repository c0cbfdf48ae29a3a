/*
 * Carries a template id and its list of FormItem entries across Android Parcels, with hand-written
 * serialization. writeToParcel writes the id, the item count, then each item in turn, and CREATOR
 * reads that same sequence back, so the two must change together.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ConfigButtonIncidentTemplate(val id: Long,
                                        val formItems: ArrayList<FormItem>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The count goes before the items so the reader knows how many to read; an empty list
        // writes 0 and reads back empty.
        parcel.writeInt(formItems.size)
        for (item in formItems) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigButtonIncidentTemplate> {
        override fun createFromParcel(parcel: Parcel): ConfigButtonIncidentTemplate {
            val templateId = parcel.readLong()
            val formItemsCount = parcel.readInt()
            val items: ArrayList<FormItem> = ArrayList(formItemsCount)
            for (i in 0 until formItemsCount) {
                // Each item is rebuilt through the parcelize creator for FormItem, which must read
                // exactly what FormItem.writeToParcel wrote.
                val formItem = parcelableCreator<FormItem>().createFromParcel(parcel)
                items.add(formItem)
            }

            return ConfigButtonIncidentTemplate(templateId, items)
        }

        override fun newArray(size: Int): Array<ConfigButtonIncidentTemplate?> = arrayOfNulls(size)
    }
}
