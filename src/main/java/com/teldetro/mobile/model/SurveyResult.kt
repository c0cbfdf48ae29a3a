/*
 * Pairs a survey with the option chosen in it, both null at first. Parcel round trips carry only
 * one int marker, so the unparceled copy has both fields null.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

class SurveyResult : Parcelable {
    var survey : Survey? = null
    var selectedOption : SurveyOption? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<SurveyResult> {
        override fun createFromParcel(src: Parcel): SurveyResult {
            // Consumes the marker written by writeToParcel.
            src.readInt()
            return SurveyResult()
        }

        override fun newArray(size: Int): Array<SurveyResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyResult> = Creator()
    }
}
