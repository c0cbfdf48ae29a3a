/*
 * Holds one stored login's credentials (an integer and a string identifier, a key, access and
 * refresh tokens, a JWT string, whether it is the current login, and its authorize type) and lets
 * them travel as a Parcel. A Parcel is read by position, with no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.teldetro.mobile.model.Token

@SuppressLint("ParcelCreator")
class Authorization : Parcelable {
    var _id: Int = 0
    var id: String? = null
    var key: String? = null
    var accessToken: Token? = null
    var refreshToken: Token? = null
    var jwtToken: String? = null
    var isCurrentLogin: Boolean = false
    var authorizeType: String? = null

    constructor() {}

    constructor(_id: Int, id: String?, key: String?, accessToken: Token?, refreshToken: Token?, jwtToken: String?, isCurrentLogin: Boolean, authorizeType: String?) {
        this._id = _id
        this.id = id
        this.key = key
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        this.jwtToken = jwtToken
        this.isCurrentLogin = isCurrentLogin
        this.authorizeType = authorizeType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(_id)
        out.writeString(id)
        out.writeString(key)
        out.writeParcelable(accessToken, flags)
        out.writeParcelable(refreshToken, flags)
        out.writeString(jwtToken)
        // The flag is written as 1 or 0 and read back as readInt() != 0.
        out.writeInt(if (isCurrentLogin) 1 else 0)
        out.writeString(authorizeType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authorization> = object : Parcelable.Creator<Authorization> {
            override fun createFromParcel(`in`: Parcel): Authorization {
                // Arguments follow the write order: int, two strings, two tokens, string, flag,
                // string. The class loader lets readParcelable create the Token instances.
                return Authorization(`in`.readInt(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readParcelable(Authorization::class.java.classLoader),
                        `in`.readParcelable(Authorization::class.java.classLoader),
                        `in`.readString(),
                        `in`.readInt() != 0,
                        `in`.readString())
            }

            override fun newArray(size: Int): Array<Authorization?> {
                return arrayOfNulls(size)
            }
        }
    }
}
