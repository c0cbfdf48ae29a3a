/*
 * Stores a keyword subscription as a Room row in the "keyword" table, passes it between Android
 * components as a Parcelable, and sorts it by creation time. Equality and hashing use only
 * keywordId. The parcel holds every constructor field, including isSubscription and
 * individualAccountInfo, which Room ignores. writeToParcel and CREATOR must keep the same field
 * order. compareTo puts the newest createdTime first and keywords with no time last.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.teldetro.mobile.util.DateUtil

@Entity(tableName = "keyword")
data class Keyword(@PrimaryKey(autoGenerate = true) var _id: Int = 0,
                          @ColumnInfo(name = "keywordid") var keywordId: Long = 0,
                          @ColumnInfo(name = "keywordname") var keywordName: String? = null,
                          @ColumnInfo(name = "organizationid") var organizationId: Long = 0,
                          @ColumnInfo(name = "organizationname") var organizationName: String? = null,
                          @ColumnInfo(name = "organizationlogofileid") var organizationLogoFileId: String? = null,
                          @ColumnInfo(name = "appBrandedFileId") var appBrandedFileId: String? = null,
                          @ColumnInfo(name = "createdtime") var createdTime: String? = null,
                          var enableAnonymousSubscribe: Boolean = false,
                          @Ignore var isSubscription: Boolean = false,
                          @Ignore var individualAccountInfo: IndividualAccountInfo = IndividualAccountInfo(),
                          @ColumnInfo(name = "region") var region: Account.Region = Account.Region.US) : Parcelable, Comparable<Keyword> {

    /**
     * Equality by keyword id
     *
     * @param other compare keyword object to this
     * @return whether keyword id's are equal
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Keyword) {
            return false
        }
        // Only keywordId decides equality, so rows with different _id values but the same
        // keywordId are equal; hashCode hashes the same single field to stay consistent.
        return this.keywordId == other.keywordId
    }

    /**
     * Hash code based on the keyword id
     * @return hashcode
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(keywordId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the exact order that CREATOR reads them back. Booleans go in as 1 or 0
     * ints, and region goes in as its enum name.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(_id)
        out.writeLong(keywordId)
        out.writeString(keywordName)
        out.writeLong(organizationId)
        out.writeString(organizationName)
        out.writeString(organizationLogoFileId)
        out.writeString(appBrandedFileId)
        out.writeString(createdTime)
        out.writeInt(if (enableAnonymousSubscribe) 1 else 0)
        out.writeInt(if (isSubscription) 1 else 0)
        // The nested info is written inline at this position and is read back at the same position
        // by IndividualAccountInfo.CREATOR.
        individualAccountInfo.writeToParcel(out, i)
        out.writeString(region.name)
    }

    /**
     * Sorts in descending time order, with empty or null createdTime values after all non-empty
     * ones. For example, if this keyword has a time and the other has none, the result is -1, so
     * this one comes first.
     */
    override fun compareTo(keyword: Keyword): Int {
        if (TextUtils.isEmpty(createdTime) && TextUtils.isEmpty(keyword.createdTime)) {
            return 0
        } else if (!TextUtils.isEmpty(createdTime) && TextUtils.isEmpty(keyword.createdTime)) {
            return -1
        } else if (TextUtils.isEmpty(createdTime) && !TextUtils.isEmpty(keyword.createdTime)) {
            return 1
        }

        // Both times are non-empty here. If getSQTime returns null, the !! throws a
        // NullPointerException. For example, if thisTime is 2000 and targTime is 1000, the result
        // is -1, so the newer keyword sorts first.
        val thisTime = DateUtil.getSQTime(createdTime)!!.time
        val targTime = DateUtil.getSQTime(keyword.createdTime)!!.time

        return if (thisTime > targTime) {
            -1
        } else if (thisTime == targTime) {
            0
        } else {
            1
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Keyword> = object : Parcelable.Creator<Keyword> {
            override fun createFromParcel(parcel: Parcel): Keyword {
                return Keyword(
                    parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0,
                    IndividualAccountInfo.CREATOR.createFromParcel(parcel), Account.Region.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(i: Int): Array<Keyword?> {
                return arrayOfNulls(i)
            }
        }
    }
}
