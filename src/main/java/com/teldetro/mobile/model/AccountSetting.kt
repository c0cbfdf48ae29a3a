package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "account_setting")
data class AccountSetting(
        @PrimaryKey(autoGenerate = true) @NonNull var _id: Int = 0,
        var id: String? = null,
        var value: Boolean = false,
        @ColumnInfo(name = "account_id") var account: Int = 0) : Parcelable {
    @Ignore
    constructor() : this(0, null, false, 0)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this._id)
        out.writeString(this.id)
        // The Boolean travels as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (this.value) 1 else 0)
        out.writeInt(this.account)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<AccountSetting> {
        /**
         * Reads in write order: _id, id, value, account. Reordering either side shifts every later
         * field.
         */
        override fun createFromParcel(parcel: Parcel): AccountSetting = AccountSetting(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<AccountSetting?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<AccountSetting> = Creator()
    }
}
