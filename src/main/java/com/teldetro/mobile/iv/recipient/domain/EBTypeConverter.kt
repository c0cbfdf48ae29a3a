/*
 * Gives Room paired conversions between model types and values it can store in a column. Dates
 * become epoch milliseconds, regions and booleans become integers, bitmaps become PNG bytes, and
 * two settings objects become JSON. Linked models are stored by their _id, and reading one back
 * queries the matching DAO on the database built from EBLibUtils.application. Each pair must
 * agree, so that a value written to a column reads back as the same value.
 */
package com.teldetro.mobile.iv.recipient.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.TypeConverter
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.ConferenceInfo
import com.teldetro.mobile.model.DorveVexSetting
import com.teldetro.mobile.model.Location
import com.teldetro.mobile.model.LocationTracingSetting
import com.teldetro.mobile.model.ServiceProvider
import com.teldetro.mobile.model.Token
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.Date

class EBTypeConverter {
    companion object {
        @JvmStatic
        @TypeConverter
        fun toDate(value: Long?): Date? {
            // Null passes through unchanged in both directions; any other Long is milliseconds
            // since the epoch, so 0 becomes the epoch instant.
            return value?.let { Date(it) }
        }

        @JvmStatic
        @TypeConverter
        fun toLong(date: Date?): Long? {
            return date?.time
        }

        @JvmStatic
        @TypeConverter
        fun toRegion(value: Int?): Region {
            // Null and 0 both mean US; any other number, such as 1 or 5, reads as EU.
            return when (value) {
                null, 0 -> Region.US
                else -> Region.EU
            }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(region: Region): Int {
            // Every region other than US writes 1, and 1 reads back as EU.
            return when (region) {
                Region.US -> 0
                else -> 1
            }
        }

        @JvmStatic
        @TypeConverter
        fun toConferenceInfo(id: Int?): ConferenceInfo? {
            // A null id skips the query; otherwise EBLibUtils.application must be set, or the !!
            // throws.
            return id?.let { EmaDatabase.buildDatabase(EBLibUtils.application!!).conferenceInfoDao().findById(it) }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(conferenceInfo: ConferenceInfo?): Int {
            // A null reference is stored as 0, and 0 is not null, so reading it back runs
            // findById(0) rather than returning null.
            return when (conferenceInfo) {
                null -> 0
                else -> conferenceInfo._id
            }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(value: Boolean): Int {
            return if (value) 1 else 0
        }

        @JvmStatic
        @TypeConverter
        fun toBoolean(value: Int): Boolean {
            // Any nonzero value counts as true, so 2 gives true; the converter above only ever
            // writes 0 or 1.
            return value != 0
        }

        @JvmStatic
        @TypeConverter
        fun toAccount(id: Int?): Account? {
            return id?.let { EmaDatabase.buildDatabase(EBLibUtils.application!!).accountDao().findById(it) }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(account: Account?): Int {
            return account?._id ?: 0
        }

        @JvmStatic
        @TypeConverter
        fun toToken(id: Int?): Token? {
            return id?.let { EmaDatabase.buildDatabase(EBLibUtils.application!!).tokenDao().findToken(it) }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(token: Token?): Int {
            return token?._id ?: 0
        }

        @JvmStatic
        @TypeConverter
        fun toLocation(id: Int?): Location? {
            return id?.let { EmaDatabase.buildDatabase(EBLibUtils.application!!).locationDao().findById(it) }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(location: Location?): Int {
            return location?._id ?: 0
        }

        @JvmStatic
        @TypeConverter
        fun toServiceProvider(id: Int?): ServiceProvider? {
            return id?.let { EmaDatabase.buildDatabase(EBLibUtils.application!!).serviceProviderDao().findById(it) }
        }

        @JvmStatic
        @TypeConverter
        fun toInteger(provider: ServiceProvider?): Int {
            return provider?._id ?: 0
        }

        @JvmStatic
        @TypeConverter
        fun toByteArray(bitmap: Bitmap?): ByteArray {
            val stream = ByteArrayOutputStream()
            // A null bitmap writes nothing, so the result is an empty array; PNG is lossless, so
            // the quality of 100 does not change the output.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return stream.toByteArray()
        }

        @JvmStatic
        @TypeConverter
        fun toBitmap(bytes: ByteArray): Bitmap? {
            // Returns null when the bytes cannot be decoded, which includes the empty array
            // produced for a null bitmap.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        @JvmStatic
        @TypeConverter
        fun jsonToDorveVexSettings(value: String?): DorveVexSetting? {
            // A null column value gives null, because Gson returns null for a null string.
            return Gson().fromJson<DorveVexSetting>(value, DorveVexSetting::class.java)
        }

        @JvmStatic
        @TypeConverter
        fun dorveVexSettingsToJson(settings: DorveVexSetting?): String {
            return Gson().toJson(settings)
        }

        @JvmStatic
        @TypeConverter
        fun locationTracingSettingsToJson(settings: LocationTracingSetting?): String {
            return Gson().toJson(settings)
        }

        @JvmStatic
        @TypeConverter
        fun jsonToLocationTracingSettings(value: String?): LocationTracingSetting? {
            return Gson().fromJson<LocationTracingSetting?>(value, LocationTracingSetting::class.java)
        }
    }
}
