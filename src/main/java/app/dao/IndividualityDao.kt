/*
 * Room access to individualities, which are linked to accounts by account_id and found by
 * contactId.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.teldetro.mobile.model.Individuality

@Dao
interface IndividualityDao {
    @Insert
    fun insertIndividuality(individuality: Individuality?): Long

    @Insert
    fun insertIndividualities(individuality: List<Individuality?>?)

    @Update
    fun updateIndividuality(info: Individuality?): Int

    @Delete
    fun deleteIndividuality(info: Individuality?): Int

    /**
     * Returns the rows for one account. The contactId lookup below returns null when nothing
     * matches, and saveCrisisEvents turns that into an exception through !!.
     */
    @Query("SELECT * FROM IndividualityTable WHERE account_id = :account_id")
    fun findIndividualitiesByAccount(account_id: Int): List<Individuality?>?

    @Query("SELECT * FROM IndividualityTable WHERE contactId = :contactId")
    fun findIndividualityByContactId(contactId: String?): Individuality?
}
