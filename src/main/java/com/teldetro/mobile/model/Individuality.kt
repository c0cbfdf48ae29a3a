package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "IndividualityTable",
        indices = [Index(value = ["account_id"])])
data class Individuality(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,
    var id: String? = null,
    var contactId: String? = null,
    var organizationId: String? = null,
    var accountId: String? = null,
    var longId: Long? = null,
    var longContactId: Long? = null,
    var longOrganizationId: Long? = null,
    var longAccountId: Long? = null,
    var individualAccountId: Long? = null,
    @ColumnInfo(name = "account_id")
    var account: Int = 0): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(contactId)
        out.writeString(organizationId)
        out.writeString(accountId)
        // Example: longId = 42 writes 1 then 42, while null writes only 0, so the reader skips
        // readLong and its next read is longContactId's flag.
        if (longId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(longId!!)
        }
        if (longContactId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(longContactId!!)
        }

        if (longOrganizationId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(longOrganizationId!!)
        }

        if (longAccountId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(longAccountId!!)
        }

        if (individualAccountId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(individualAccountId!!)
        }

        // account is written last as a plain int, matching the final readInt in createFromParcel.
        out.writeInt(account)
    }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Individuality> = object : Parcelable.Creator<Individuality> {
            override fun createFromParcel(i: Parcel): Individuality {
                // Kotlin evaluates arguments left to right, so each flag readInt is checked just
                // before its optional readLong, mirroring the write order; _id comes first, so a
                // restored copy keeps its row id.
                return Individuality(i.readInt(),
                        i.readString(),
                        i.readString(),
                        i.readString(),
                        i.readString(),
                        if (i.readInt() == 0) null else i.readLong(),
                        if (i.readInt() == 0) null else i.readLong(),
                        if (i.readInt() == 0) null else i.readLong(),
                        if (i.readInt() == 0) null else i.readLong(),
                        if (i.readInt() == 0) null else i.readLong(),
                        i.readInt())
            }

            override fun newArray(size: Int): Array<Individuality?> {
                return arrayOfNulls(size)
            }
        }
    }
}
