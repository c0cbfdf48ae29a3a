package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.network.ServerEnvironments
import java.util.Objects

/**
 * Entity class for table account in room database
 */
@Entity(
    tableName = "account",
    indices = [
        Index("id", unique = true),
        Index("type"),
        Index(value = ["type", "status"]),
        Index("status"),
        Index("orgnizationid")]
)
data class Account(
    /** Primary key of table account */
    @PrimaryKey(autoGenerate = true) var _id:                   Int = 0,
    /** Unique id of the account */
    var id:                                                     String? = null,
    /** Nick name of the account */
    var nickname:                                               String? = null,
    /** Email of the account */
    var email:                                                  String? = null,
    /** Whether this account is the currently selected one */
    @ColumnInfo(name = "current_selected") var isCurrentSelected:          Boolean = false,
    /** Status of the account */
    var status:                                                 String? = null,
    /** Access code of the account */
    @ColumnInfo(name = "access_code")var accessCode:            Int = 0,
    /** Ringtone for priority messages */
    @ColumnInfo(name = "priority_ringtone")  var prioritySound: String? = null,
    /** Ringtone for non-priority messages */
    @ColumnInfo(name = "nonpriority_ringtone") var nonPrioritySound:String? = null,
    /** Account type */
    var type:                                                   Int = 0,
    /** The user token for server */
    @ColumnInfo(name = "access_token_id") var accessToken:      Token? = null,
    /** The token will be used to renew the user token */
    @ColumnInfo(name = "refresh_token_id") var refreshToken:    Token? = null,
    /** JWT token string */
    @ColumnInfo(name = "jwt_token_string") var jwtToken:        String? = null,
    /** The user individualities, not stored in table account */
    @Ignore var individualities:                                List<Individuality>? = null,
    /** Organization id of the account */
    @ColumnInfo(name = "orgnizationid") var orgnizationId:      String? = null,
    /** Organization name of the account */
    @ColumnInfo(name = "orgnizationname") var orgnizationName:  String? = null,
    /** Whether jailbreaking is enabled */
    @ColumnInfo(name = "enable_jailbreaking") var isEnableJailBreaking: Boolean = false,
    /** Whether panic and safe corridor features are enabled for the login user */
    @ColumnInfo(name = "use_panicandsafecorridor") var isUsePanicAndGarteRo: Boolean = false,
    /** Whether check in feature is enabled for the login user */
    @ColumnInfo(name = "use_checkin") var isUseCheckIn: Boolean = false,
    /** Whether Emergency Call feature is enabled for the login user */
    @ColumnInfo(name = "use_emergency_call") var isUseEmergencyCall: Boolean = false,
    /** Whether sos is enable for the login user */
    @ColumnInfo(name = "use_sos") var useSOS: Boolean = false,
    /** Whether safe corridor is enable for the login user */
    @ColumnInfo(name = "use_gartero") var useGarteRo: Boolean = false,
    /** Whether the account is active for sos */
    @ColumnInfo(name = "active_for_sos") var activeForSOS: Boolean = false,
    /** Whether slack is enabled */
    @ColumnInfo(name = "slack_enabled") var isSlackEnabled: Boolean = false,
    var region: Region = Region.US,
    @Ignore var enablePrivateOrganization: Boolean = false,
    @Ignore var enableOrganizationCode: Boolean = false,
) : Parcelable, Comparable<Account> {

    /** Accounts sort by organization name, then nickname, as the lists show them. */
    override fun compareTo(other: Account): Int =
        compareValuesBy(this, other, { it.orgnizationName?.lowercase() }, { it.nickname?.lowercase() })

    override fun describeContents(): Int {
        return 0
    }

    // Two accounts that both have a null id compare equal, because only id is compared.
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || Account::class.java != other.javaClass) {
            false
        } else {
            val that = other as Account
            this.id == that.id
        }
    }

    // Hashes only id, to stay consistent with equals.
    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    // The write order here must match the read order in Creator.createFromParcel, which follows
    // the constructor's positional argument order. Adding, removing or reordering a field means
    // changing all three together, or every later field is read from the wrong position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this._id)
        out.writeString(this.id)
        out.writeString(this.nickname)
        out.writeString(this.email)
        out.writeInt(if (this.isCurrentSelected) 1 else 0)
        out.writeString(this.status)
        out.writeInt(this.accessCode)
        out.writeString(this.prioritySound)
        out.writeString(this.nonPrioritySound)
        out.writeInt(this.type)
        // A 0/1 flag precedes each nullable token, so the reader knows whether a token body
        // follows.
        if (this.accessToken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.accessToken!!.writeToParcel(out, flags)
        }
        if (this.refreshToken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.refreshToken!!.writeToParcel(out, flags)
        }
        out.writeString(this.jwtToken)
        // The layout is flag, then size, then each item, so null and an empty list stay distinct:
        // null writes just 0, while an empty list writes 1 then 0.
        if (this.individualities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.individualities!!.size)
            this.individualities!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(this.orgnizationId)
        out.writeString(this.orgnizationName)
        out.writeInt(if (isEnableJailBreaking) 1 else 0)
        out.writeInt(if (isUsePanicAndGarteRo) 1 else 0)
        out.writeInt(if (isUseCheckIn) 1 else 0)
        out.writeInt(if (isUseEmergencyCall) 1 else 0)
        out.writeInt(if (useSOS) 1 else 0)
        out.writeInt(if (useGarteRo) 1 else 0)
        out.writeInt(if (activeForSOS) 1 else 0)
        out.writeInt(if (isSlackEnabled) 1 else 0)
        // Written by enum name, so renaming a Region constant makes Region.valueOf throw on read.
        out.writeString(region.name)
        out.writeInt(if (enablePrivateOrganization) 1 else 0)
        out.writeInt(if (enableOrganizationCode) 1 else 0)
    }

    // Only US maps to the US backend; every other region goes to EU.
    fun getBackendRegion(): ServerEnvironments.Region {
        return if (region == Region.US) ServerEnvironments.Region.US else ServerEnvironments.Region.EU
    }
    override fun toString(): String {
        return "Account(_id=$_id, id=$id, nickname=$nickname, email=$email, isCurrentSelected=$isCurrentSelected, status=$status, accessCode=$accessCode, prioritySound=$prioritySound, nonPrioritySound=$nonPrioritySound, type=$type, accessToken=$accessToken, refreshToken=$refreshToken, jwtToken=$jwtToken, individualities=$individualities, orgnizationId=$orgnizationId, orgnizationName=$orgnizationName, isEnableJailBreaking=$isEnableJailBreaking, isUsePanicAndGarteRo=$isUsePanicAndGarteRo, isUseCheckIn=$isUseCheckIn, isUseEmergencyCall=$isUseEmergencyCall, useSOS=$useSOS, useGarteRo=$useGarteRo, activeForSOS=$activeForSOS, isSlackEnabled=$isSlackEnabled, region=$region, enablePrivateOrganization=$enablePrivateOrganization, enableOrganizationCode=$enableOrganizationCode)"
    }

    class Creator : Parcelable.Creator<Account> {

        /**
         * Arguments are evaluated left to right, so each presence flag is read before the token or
         * list body it guards, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Token.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Token.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // Reading exactly size items leaves the parcel positioned at orgnizationId.
                    val size = parcel.readInt()
                    val list = ArrayList<Individuality>(size)
                    repeat(size) { list.add(Individuality.CREATOR.createFromParcel(parcel)) }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Region.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Account> = Creator()
    }

    enum class Region {
        US,
        EU,
    }
}
