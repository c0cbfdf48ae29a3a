/*
 * Manages device rows, which are tied to an account either by the integer account_id or by the
 * string individual_account_id. The lookups, updates and deletes are keyed on one or the other of
 * these. The update and delete queries return the number of rows touched, so 0 means no device
 * belonged to that key.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.Device

@Dao
interface DeviceDao {
    @Insert
    fun insert(device: Device): Long

    @Query("SELECT count(_id) > 0 FROM device WHERE account_id = :account_id")
    fun hasAccount(account_id: Int): Boolean

    @Query("SELECT count(_id) > 0 FROM device WHERE individual_account_id = :individualAccountId")
    fun hasIndividualAccountId(individualAccountId: String): Boolean

    @Query("SELECT * FROM device WHERE account_id = :account_id")
    fun findByAccountId(account_id: Int): Device

    @Query("SELECT * FROM device WHERE individual_account_id = :individualAccountId")
    fun findByIndividualAccountId(individualAccountId: String): Device

    @Query("UPDATE device SET id = :id WHERE account_id = :account_id")
    fun updateId(account_id: Int, id: String): Int

    @Query("UPDATE device SET id = :id, registration_id = :registrationId WHERE account_id = :account_id")
    fun updateIdAndRegistrationId(account_id: Int, id: String, registrationId: String): Int

    /**
     * Reassigns every device of oldAccountId to newAccountId in one statement and returns how many
     * devices moved.
     */
    @Query("UPDATE device SET account_id = :newAccountId WHERE account_id = :oldAccountId")
    fun moveToAccount(newAccountId: Int, oldAccountId: Int): Int

    @Query("DELETE FROM device WHERE account_id = :account_id")
    fun deleteByAccountId(account_id: Int): Int

    @Query("DELETE FROM device WHERE individual_account_id = :individualAccountId")
    fun deleteByIndividualAccountId(individualAccountId: String): Int

    /**
     * Treats an empty string and NULL alike, so both count as a missing id.
     */
    @Query("SELECT * FROM device WHERE id='' OR id IS NULL")
    fun findWithoutId(): List<Device>

    @Query("SELECT count(*) > 0 FROM device")
    fun hasAnyDevice(): Boolean
}
