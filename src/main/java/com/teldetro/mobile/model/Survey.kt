/*
 * Room entity for a survey tied to a message id; its options are ignored by Room, so they travel
 * only in memory and through Parcel. writeToParcel emits the scalar fields, then a count, then
 * each option's own record. Creator reads them back in the same order and hands each option to
 * SurveyOption.CREATOR.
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
 * The non-unique index on message_id speeds lookups by message and lets many surveys share one
 * message.
 */
@Entity(tableName = "survey",
    indices = [(Index(value = ["message_id"], unique = false))])
data class Survey(
    @PrimaryKey(autoGenerate = true) @NonNull var _id: Int = 0,
    var id: String? = null,
    @ColumnInfo(name = "input_option_allowable") var inputOptionAllowable: Boolean = false,
    @ColumnInfo(name = "message_id") var message: String? = null,
    @Ignore var options: List<SurveyOption> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this._id)
		out.writeString(this.id)
        out.writeInt(if (this.inputOptionAllowable) 1 else 0)
        out.writeString(this.message)

        // The count goes first so the reader knows how many records follow; with two options the
        // parcel holds 2, then two option records.
        out.writeInt(this.options.size)
        for (i in 0 until options.size) options[i].writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<Survey> {
        override fun createFromParcel(src: Parcel): Survey {
            val in_id = src.readInt()
            val in_id_str = src.readString()
            val in_inputOptionAllowable = src.readInt() != 0
            val in_message = src.readString()

            // ArrayList is presized to the stored count, and each pass reads one full option
            // record, so option layout changes must stay in SurveyOption.
            val size = src.readInt()
            val opt_list = ArrayList<SurveyOption>(size)
            for(i in 0 until size) opt_list.add(SurveyOption.CREATOR.createFromParcel(src))
            return Survey(in_id, in_id_str, in_inputOptionAllowable, in_message, opt_list)
        }

        override fun newArray(size: Int): Array<Survey?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Survey> = Creator()
    }
}
