/*
 * Holds an agency's name, designation and logo file ID, with Room column names for the stored
 * fields; Room ignores designation. The Parcel form writes only a marker int, and the creator
 * reads it and returns an instance whose fields are all null.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Ignore

class IncidentZoneAgency() : Parcelable
{
    override fun describeContents(): Int = 0

    @ColumnInfo(name = "agency_name")
    var name: String? = null
    @Ignore
    var designation: String? = null
    @ColumnInfo(name = "agency_logo")
    var logoFileId: String? = null

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IncidentZoneAgency> {
            override fun createFromParcel(`in`: Parcel): IncidentZoneAgency? {
                `in`.readInt()
                return IncidentZoneAgency()
            }

            override fun newArray(size: Int): Array<out IncidentZoneAgency?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
