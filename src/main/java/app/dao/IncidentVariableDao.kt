/*
 * Room access to the incident variables stored per message row, with bulk deletion by entity.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.teldetro.mobile.model.IncidentVariable

@Dao
interface IncidentVariableDao {
    @Query("SELECT * FROM incident_variables WHERE message_id = :messageId")
    fun findIncidentVariables(messageId: Int): List<IncidentVariable?>?

    @Insert
    fun insertIncidentVariable(incidentVariable: IncidentVariable?): Long

    /**
     * Deletes the given rows by primary key and returns how many were removed.
     */
    @Delete
    fun deleteIncidentVariables(incidentVariables: List<IncidentVariable?>?): Int
}
