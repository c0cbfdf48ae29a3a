/*
 * Holds six nullable strings (category, certainty, event description, instructions, severity and
 * urgency) and can be sent as a Parcel between components.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class CapBean : Parcelable {
    var category: String? = null
    var certainty: String? = null
    var eventDescription: String? = null
    var instructions: String? = null
    var severity: String? = null
    var urgency: String? = null

    /**
     * The empty constructor leaves every field null until it is assigned.
     */
    constructor() {}

    constructor(category: String?, certainty: String?, eventDescription: String?, instructions: String?, severity: String?, urgency: String?) {
        this.category = category
        this.certainty = certainty
        this.eventDescription = eventDescription
        this.instructions = instructions
        this.severity = severity
        this.urgency = urgency
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All six values are strings, written in constructor order. createFromParcel depends on that
     * order because parceled values carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        out.writeString(certainty)
        out.writeString(eventDescription)
        out.writeString(instructions)
        out.writeString(severity)
        out.writeString(urgency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CapBean> = object : Parcelable.Creator<CapBean> {
            // Six readString calls fill the constructor parameters by position, so each read must
            // line up with its matching write. A field written as null comes back as null.
            override fun createFromParcel(`in`: Parcel): CapBean {
                return CapBean(`in`.readString(), `in`.readString(),
                        `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<CapBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
