/*
 * Room queries for per-account boolean settings, each one identified by a setting key together
 * with an account id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.teldetro.mobile.model.AccountSetting

@Dao
interface AccountSettingDao {
    /**
     * The methods below match a setting by key plus account_id. The UPDATE returns how many rows
     * changed, so 0 means no such setting exists.
     */
    @Query("SELECT * FROM account_setting WHERE account_id = :accountId")
    fun findSettingsByAccount(accountId: Int): List<AccountSetting?>?

    @Query("SELECT * FROM account_setting WHERE id = :settingKey AND account_id = :accountId")
    fun findSetting(settingKey: String?, accountId: Int): AccountSetting?

    @Query("UPDATE account_setting SET value = :value WHERE id = :settingKey AND account_id = :accountId")
    fun updateSettingValue(settingKey: String?, accountId: Int, value: Boolean): Int

    @Query("DELETE FROM account_setting WHERE account_id = :accountId")
    fun deleteByAccount(accountId: Int): Int

    /**
     * Moves every setting of oldAccountId to newAccountId and returns the number of rows moved.
     */
    @Query("UPDATE account_setting SET account_id = :newAccountId WHERE account_id = :oldAccountId")
    fun reassignAccount(oldAccountId: Int, newAccountId: Int): Int

    @Update
    fun updateSetting(setting: AccountSetting?): Int

    @Insert
    fun insertSetting(setting: AccountSetting?): Long
}
