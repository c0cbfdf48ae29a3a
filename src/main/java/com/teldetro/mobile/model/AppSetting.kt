/*
 * Stores one row of app settings in the Room table app_settings and lets that row cross an Android
 * Parcel. Room maps each property to a column, indexes send_alert_to_id, and generates _id on
 * insert when it is 0. writeToParcel and Creator must keep the same field order, because a Parcel
 * carries no field names.
 */
package com.teldetro.mobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "app_settings", indices = [Index(value = ["send_alert_to_id"])])
data class AppSetting(
        @PrimaryKey(autoGenerate = true) var _id: Int = 0,
        @ColumnInfo(name = "auto_check_in") var isAutoCheckIn: Boolean = false,
        @ColumnInfo(name = "send_alert_to_id") var sendAlertToId: String = "",
        @ColumnInfo(name = "enable_geolocation_log") var isEnableGeoLocationLog: Boolean = false,
        @ColumnInfo(name = "location_settings_public") var isLocationSettingsPublic: Boolean = false,
        @ColumnInfo(name = "location_settings_private_org_ids") var locationSettingsPrivateOrgs: String = "",
        @ColumnInfo(name = "enable_force_directory_sync") var isEnableForceDirectorySync: Boolean = false

        ) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        // Booleans are written as ints, 1 for true and 0 for false, and the Creator turns any
        // non-zero value back into true.
        parcel.writeInt(if (isAutoCheckIn) 1 else 0)
        parcel.writeString(sendAlertToId)
        parcel.writeInt(if (isEnableGeoLocationLog) 1 else 0)
        parcel.writeInt(if (isLocationSettingsPublic) 1 else 0)
        parcel.writeString(locationSettingsPrivateOrgs)
        parcel.writeInt(if (isEnableForceDirectorySync) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSetting> = Creator()
    }

    class Creator : Parcelable.Creator<AppSetting> {
        /**
         * Reads the fields in the exact order writeToParcel wrote them: _id, auto check-in,
         * send_alert_to_id, geolocation log, public location, private org ids, forced sync. The !!
         * on both strings holds because writeToParcel only ever writes the non-null String
         * properties here.
         */
        override fun createFromParcel(parcel: Parcel) = AppSetting(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<AppSetting>(size)
    }


}
