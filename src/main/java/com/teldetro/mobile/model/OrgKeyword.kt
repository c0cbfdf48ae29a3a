/*
 * Parcelable pair of optional lists, organization infos and keywords, each filled through its own
 * addAll method.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class OrgKeyword : Parcelable {

    var organizationInfoList: MutableList<OrganizationInfo>? = null
    var keywordList: MutableList<Keyword>? = null

    /**
     * Creates the list on first use and then appends, so duplicates are kept and earlier entries
     * remain.
     */
    fun addAllKeywordList(keywordList: List<Keyword>) {
        if (this.keywordList == null)
            this.keywordList = ArrayList()
        this.keywordList!!.addAll(keywordList)
    }

    fun addAllOrganizationInfoList(orgInfoList: List<OrganizationInfo>) {
        if (this.organizationInfoList == null)
            this.organizationInfoList = ArrayList()
        this.organizationInfoList!!.addAll(orgInfoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only one int marker; neither list goes into the parcel, so createFromParcel returns
     * an OrgKeyword whose lists are both null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrgKeyword> = Creator()
    }

    class Creator : Parcelable.Creator<OrgKeyword> {
        override fun createFromParcel(parcel: Parcel): OrgKeyword {
            // Reads back the single marker int that writeToParcel wrote.
            parcel.readInt()
            return OrgKeyword()
        }

        override fun newArray(size: Int): Array<OrgKeyword?> {
            return arrayOfNulls(size)
        }
    }
}
