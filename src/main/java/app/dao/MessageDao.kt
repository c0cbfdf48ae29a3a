/*
 * Manages the message table, keyed by the integer _id and by the string id column. Messages are
 * linked to accounts by belong_to_id and to incidents by incident_id. Most list queries sort by
 * created_at descending, so the latest message comes first.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.model.Message

@Dao
interface MessageDao {

    @Insert
    fun insert(message: Message): Long

    @Update
    fun update(message: Message): Int

    @Delete
    fun delete(message: Message): Int

    @Query("SELECT * FROM message WHERE _id = :id")
    fun findById(id: Int): Message

    @Query("SELECT * FROM message WHERE id = :messageId")
    fun findByMessageId(messageId: String): Message

    @Query("DELETE FROM message WHERE id = :id")
    fun deleteByMessageId(id: String)

    /**
     * Ordering is on the stored created_at value, so for text timestamps the latest is the
     * lexically greatest.
     */
    @Query("SELECT created_at FROM message ORDER BY created_at DESC LIMIT 1")
    fun findLatestCreatedAt(): String

    @Query("SELECT count(*) FROM message")
    fun count(): Int

    @Query("DELETE FROM message")
    fun deleteAll(): Int

    /**
     * Room expands the list into one placeholder per id. An empty list gives IN (), which matches
     * no rows.
     */
    @Query("SELECT * FROM message WHERE belong_to_id IN (:accountIds) ORDER BY created_at DESC")
    fun findByBelongToIds(accountIds: List<String>): List<Message>

    @Query("SELECT * FROM message WHERE belong_to_id = :accountId")
    fun findByBelongToId(accountId: String): List<Message>

    @Query("SELECT count(*) > 0 FROM message WHERE incident_id = :incidentId")
    fun hasIncidentMessages(incidentId: String): Boolean

    /**
     * Both conditions must hold on the same row. An incident that has messages, none of them with
     * enable_incident_chat=1, returns false.
     */
    @Query("SELECT count(*) > 0 FROM message WHERE incident_id = :incidentId AND enable_incident_chat=1")
    fun hasDraleRelEnabled(incidentId: String): Boolean

    @Query("SELECT * FROM message WHERE message_type = :messageType ORDER BY created_at DESC")
    fun findByMessageType(messageType: String = "KeywordMessage"): List<Message>

    /**
     * Same query as findByMessageType; only the default message type differs.
     */
    @Query("SELECT * FROM message WHERE message_type = :messageType ORDER BY created_at DESC")
    fun findByMessageTypeLatest(messageType: String = "PublicIncidentZone"): List<Message>

    /**
     * Leaves out rows whose source equals the given value. A NULL source also fails != and is left
     * out.
     */
    @Query("SELECT * FROM message WHERE belong_to_id = :accountId AND source != :source ORDER BY created_at DESC")
    fun findReceivedByAccountId(accountId: String, source: String = "RECIPIENT_APP"): List<Message>

    @Query("UPDATE message SET read=1 WHERE _id = :id")
    fun markRead(id: String): Int

    @Query("UPDATE message SET confirmed=1 WHERE _id = :id")
    fun markConfirmed(id: String): Int
}
