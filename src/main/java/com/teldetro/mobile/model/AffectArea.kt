/*
 * Carries an id, an optional Message and an optional list of points across a Parcel. Nullable
 * values are written behind a 0/1 presence flag and the list behind a length prefix, so Creator
 * can tell null apart from empty. Nested objects are written by their own writeToParcel and read
 * by their CREATOR, so both layouts must stay in step.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class AffectArea(
        var _id:Int = 0,
        var message : Message? = null,
        var points : List<AffectAreaPoint>? = null) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this._id)
        // A leading 0/1 marks whether each nullable value follows
        val message = this.message
        if (message == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            message.writeToParcel(out, flags)
        }
        val points = this.points
        if (points == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size prefix tells the reader how many point records follow. For example, two
            // points write 1, 2 and then two records, and an empty list writes 1, 0 and reads back
            // as an empty list, not null.
            out.writeInt(points.size)
            for (point in points) {
                point.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AffectArea> {
        override fun createFromParcel(parcel: Parcel): AffectArea {
            val id = parcel.readInt()
            // Message.CREATOR must consume exactly what message.writeToParcel wrote, or the points
            // flag is read from the wrong position.
            val message = if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel)
            var points: ArrayList<AffectAreaPoint>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                points = ArrayList(size)
                var i = 0
                while (i != size) {
                    points.add(AffectAreaPoint.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return AffectArea(id, message, points)
        }

        override fun newArray(size: Int): Array<AffectArea?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffectArea> = Creator()
    }
}
