/*
 * Declares the Room access for participants_table and for participants_map_table, which links an
 * account to its contact participants. Contacts of an account are read by joining through the map,
 * so a participant row appears for an account only once a map row points at it. Mappings are added
 * and removed as AccountContactMap entities, or cleared all at once per account.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.incidentchatmodule.model.db.AccountContactMap
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ParticipantDao {

    @Query("select * from participants_table where id = :id")
    fun findParticipantById(id: String): Participant?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParticipants(vararg info: Participant): Array<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParticipant(info: Participant)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun replaceParticipant(info: Participant)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateParticipant(info: Participant)

    /**
     * Room expands the list into the IN clause, and an empty list matches no rows.
     */
    @Query("select * from participants_table where id IN (:chatContactIds)")
    fun findParticipantsByIds(chatContactIds: List<String>): Flowable<List<Participant>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParticipantMaps(vararg maps: AccountContactMap): Array<Long>

    /**
     * Returns how many map rows matched the given entities and were deleted.
     */
    @Delete
    fun deleteParticipantMaps(vararg maps: AccountContactMap): Int

    @Query("select COUNT(*) from participants_table")
    fun countParticipants(): Flowable<Int>

    @Query("\n" +
            "        select p.* from participants_table p\n" +
            "            inner join participants_map_table pm on\n" +
            "                pm.accountId = :id and pm.contactId = p.id\n" +
            "        ")
    fun findContactsOfAccount(id: String): Flowable<List<Participant>>

    @Query("DELETE FROM participants_map_table WHERE accountId = :accountId")
    fun deleteMappingsForAccount(accountId: String)

    /**
     * Emits true when at least one map row exists for any of the given accounts.
     */
    @Query("select count(*) > 0 from participants_map_table WHERE accountId IN (:accounts)")
    fun hasMappingsForAccounts(accounts: List<String>): Single<Boolean>
}
