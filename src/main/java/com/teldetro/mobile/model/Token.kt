/*
 * A Room row for a token, together with a hand-written Parcelable implementation. An _id of 0 lets
 * Room generate the key on insert. writeToParcel and CREATOR must stay in step: they share one
 * field order, so adding a column means changing both.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored access or refresh token. account.access_token_id and refresh_token_id hold its _id.
 */
@Entity(tableName = "token")
data class Token(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,
    @ColumnInfo(name = "grant_date")
    var grantDate: String? = null,
    @ColumnInfo(name = "expire_date")
    var expireDate: String? = null,
    var value: String? = null
) : Parcelable {

    /**
     * Nothing here holds a file descriptor, so there are no special contents to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes in the order _id, grantDate, expireDate, value; createFromParcel reads them back
        // in the same order.
        out.writeInt(_id)
        out.writeString(grantDate)
        out.writeString(expireDate)
        out.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Token> = object : Parcelable.Creator<Token> {
            override fun createFromParcel(parcel: Parcel): Token {
                // Each read fills the next constructor position, matching the write order.
                return Token(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Token?> {
                // Returns an array with every entry null.
                return arrayOfNulls(size)
            }
        }
    }
}
