/*
 * Room entity for a service provider row, also parcelable so it can be nested inside
 * ServiceProviderInfo. categoryGroups is not a column and is kept only through the parcel. The
 * parcel holds _id, id and name, then a presence flag, a count and each group in turn. The Parcel
 * constructor reads them back in that same order.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "service_provider", indices = [Index(value = ["name"], unique = true)])
data class ServiceProvider (
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,
    var id: String? = null,
    var name: String? = null,
    @Ignore
    var categoryGroups: List<GroupedCategory>? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<GroupedCategory>().apply {
            parcel.readInt().let {
            for (i in 0 until it) {
                add(GroupedCategory.CREATOR.createFromParcel(parcel))
            }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeString(id)
        parcel.writeString(name)
        if (categoryGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categoryGroups?.let {
                parcel.writeInt(it.size)
                for (jt in it) {
                    // Each group writes itself inline, so the reader must use GroupedCategory's
                    // creator to consume exactly those values.
                    jt.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java the static CREATOR field that Android looks for.
     */
    companion object CREATOR : Parcelable.Creator<ServiceProvider> {
        override fun createFromParcel(parcel: Parcel): ServiceProvider {
            return ServiceProvider(parcel)
        }

        override fun newArray(size: Int): Array<ServiceProvider?> {
            return arrayOfNulls(size)
        }
    }

}
