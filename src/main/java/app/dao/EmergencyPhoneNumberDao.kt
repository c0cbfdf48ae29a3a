/*
 * Keeps emergency phone numbers grouped by org_id. insertAll has no conflict strategy, so a key
 * clash throws, and Room's transaction rolls back the whole list.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.EmergencyPhoneNumber

@Dao
interface EmergencyPhoneNumberDao {

    @Query("SELECT * FROM emergency_phone_number WHERE org_id = :orgId")
    fun findByOrgId(orgId: String): List<EmergencyPhoneNumber>

    @Insert
    fun insertAll(emergencyPhoneNumbers: List<EmergencyPhoneNumber>)

    @Query("DELETE FROM emergency_phone_number WHERE org_id = :orgId")
    fun delete(orgId: String): Int

}
