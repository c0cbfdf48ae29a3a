/*
 * Describes a place search result with its coordinates, stored in Room's place_prediction table
 * and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order. zoomLevel travels in parcels but is not
 * persisted.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * place_id is unique, so at most one stored row per place.
 */
@Entity(tableName = "place_prediction",
        indices = [Index(value = ["place_id"], unique = true)])
data class PlacePrediction(
        @PrimaryKey(autoGenerate = true)
        @NonNull
        var _id: Int = 0,
        @ColumnInfo(name = "place_id")
        var placeId: String = "",
        @ColumnInfo(name = "primary_text")
        var primaryText: String? = null,
        @ColumnInfo(name = "secondary_text")
        var secondaryText: String? = null,
        var description: String? = null,
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        @Ignore
        var zoomLevel: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order read in createFromParcel. placeId
     * is non-null, so the reader's !! holds for parcels written here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(placeId)
        out.writeString(primaryText)
        out.writeString(secondaryText)
        out.writeString(description)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeInt(zoomLevel)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlacePrediction> = Creator()
    }

    class Creator : Parcelable.Creator<PlacePrediction> {

        override fun createFromParcel(parcel: Parcel): PlacePrediction {
            return PlacePrediction(parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PlacePrediction?> {
            return arrayOfNulls(size)
        }
    }
}
