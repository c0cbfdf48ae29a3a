/*
 * Room entity for one survey choice, linked to its survey by the integer survey_id column. It is
 * Parcelable with a fixed field order shared by writer and reader.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * survey_id is indexed but not unique, so one survey can own many option rows.
 */
@Entity(tableName = "survey_option",
    indices = [(Index(value = ["survey_id"], unique = false))])
data class SurveyOption(
    @PrimaryKey(autoGenerate = true) @NonNull var _id : Int = 0,
    var id : String? = null,
    var text : String? = null, // Option text
    @ColumnInfo(name = "is_selected") var isSelected : Boolean = false, // Has option been selected?
    @ColumnInfo(name = "survey_id") var survey : Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(this._id)
        out.writeString(this.id)
        out.writeString(this.text)
        out.writeInt(if (this.isSelected) 1 else 0)
        out.writeInt(this.survey)
    }

    class Creator : Parcelable.Creator<SurveyOption> {
        /**
         * Kotlin evaluates these arguments left to right, matching the write order: _id, id, text,
         * selection flag, survey. Any nonzero flag value, such as the stored 1, becomes true.
         */
        override fun createFromParcel(src: Parcel): SurveyOption = SurveyOption(src.readInt(), src.readString(), src.readString(), src.readInt() != 0, src.readInt())
        override fun newArray(size: Int): Array<SurveyOption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyOption> = Creator()
    }
}
