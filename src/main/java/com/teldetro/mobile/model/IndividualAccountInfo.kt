/*
 * Room entity for the individual_account table, keyed by organizationId, with indexes on
 * individualaccountid and organizationid. It is also Parcelable, but a parcel round trip carries
 * only one marker int, so an instance rebuilt from a parcel holds only default values.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "individual_account",
    indices = [Index(value = ["individualaccountid"]), Index(value = ["organizationid"])])
class IndividualAccountInfo() : Parcelable {

    /**
     * As the primary key, organizationId allows at most one stored row per organization.
     */
    @PrimaryKey
    @ColumnInfo(name = "organizationid")
    var organizationId: Long = 0L

    @ColumnInfo(name = "contactid")
    var contactId: Long = 0L

    @ColumnInfo(name = "individualaccountid")
    var individualAccountId: String? = null

    @ColumnInfo(name = "contactfirstname")
    var contactFirstName: String? = null

    @ColumnInfo(name = "contactlastname")
    var contactLastName: String? = null

    var uuid: String? = null

    var region = Account.Region.US

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parceled; no field values are carried across.
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndividualAccountInfo> = object : Parcelable.Creator<IndividualAccountInfo> {
            override fun createFromParcel(i: Parcel): IndividualAccountInfo {
                // Reads the marker so the parcel position moves past this object; the result has
                // organizationId 0, null strings and region US.
                i.readInt()
                return IndividualAccountInfo()
            }

            override fun newArray(size: Int): Array<IndividualAccountInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
