/*
 * Holds the app_settings table, and no query here has a WHERE clause, so the code treats the table
 * as a single settings row. Each update method changes its column in every row and returns how
 * many rows changed.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.model.AppSetting

@Dao
interface AppSettingDao {

    /**
     * REPLACE removes a row with the same key before inserting, so saving settings again
     * overwrites them rather than throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(appSetting: AppSetting): Long

    @Update
    fun update(appSetting: AppSetting): Int

    @Query("SELECT * FROM app_settings")
    fun findSettings(): AppSetting?

    @Query("UPDATE app_settings SET auto_check_in = :isCheckIn")
    fun updateAutoCheckIn(isCheckIn: Boolean): Int

    @Query("UPDATE app_settings SET send_alert_to_id = :sentAlertToId")
    fun updateSentAlertToId(sentAlertToId: String): Int

    @Query("UPDATE app_settings SET location_settings_public = :locationSettingsPublic")
    fun updatePublicLocationSettings(locationSettingsPublic: Boolean): Int

    @Query("UPDATE app_settings SET location_settings_private_org_ids = :orgIds")
    fun updatePrivateOrgIds(orgIds: String): Int

}
