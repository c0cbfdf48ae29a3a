/*
 * Reads and writes rows of conversations_table and of the two away-status tables through
 * Room-generated SQL. The Flowable, Observable and LiveData queries re-run whenever Room sees the
 * queried table change, while Single and plain return types read once. The upsert helpers insert
 * with IGNORE and fall back to update when the insert reports a conflict. The @Transaction
 * annotation makes both steps commit together.
 */
package com.teldetro.mobile.incidentchatmodule.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.chat.AwayStatus
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.ConversationWithDetails
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface ConversationDao {

    /**
     * With IGNORE, Room returns -1 instead of a row id when the primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConversation(conversation: Conversation): Long

    /**
     * Returns the number of rows changed, which is 0 when no row has a matching key.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateConversation(conversation: Conversation): Int

    @Transaction
    fun upsertConversation(conversation: Conversation) {
        // An existing row is updated in place rather than deleted and reinserted. A new row is
        // inserted and the update is skipped.
        if (insertConversation(conversation) == -1L) updateConversation(conversation)
    }

    @Transaction
    fun getOrInsertConversation(conversation: Conversation): Conversation {
        // On a miss the caller's own object is returned after the insert, not a re-read row.
        return getConversation(conversation.id, conversation.accountId)
            ?: run { insertConversation(conversation); conversation }
    }

    /**
     * Both id and accountId must match, so the same conversation id stored under another account
     * stays.
     */
    @Query("DELETE FROM conversations_table WHERE id = :conversationId AND accountId = :accountId")
    fun deleteConversation(conversationId: String, accountId: String)

    @Query("select * from conversations_table")
    fun getAllConversations(): Flowable<List<Conversation>>

    @Query("SELECT * FROM conversations_table c")
    fun getConversationSummaries(): List<ConversationWithDetails>

    /**
     * A Flowable that re-emits the full list after any write to conversations_table.
     */
    @Query("SELECT * FROM conversations_table c")
    fun observeConversationSummaries(): Flowable<List<ConversationWithDetails>>

    /**
     * Room's single-object Flowable emits nothing while no row matches, and emits once a matching
     * row appears.
     */
    @Query("SELECT * FROM conversations_table c WHERE c.id = :conversationId AND c.accountId = :accountId")
    fun observeConversationSummary(conversationId: String, accountId: String): Flowable<ConversationWithDetails>

    @Query("SELECT * FROM conversations_table where accountId = :accountId")
    fun getConversationsByAccount(accountId: String): List<Conversation>

    @Query("DELETE FROM conversations_table where accountId = :accountId")
    fun deleteConversationsByAccount(accountId: String)

    /**
     * Only rows with both isRegistered and statusCode equal to 1 are returned. Room runs the query
     * off the main thread and delivers results to LiveData observers.
     */
    @Query("select * from conversations_table where isRegistered = 1 and statusCode = 1 ")
    fun observeActiveConversations(): LiveData<List<Conversation>>

    /**
     * Returns null when no row has this id under this account.
     */
    @Query("select * from conversations_table where id = :conversationId and accountId = :accountId")
    fun getConversation(conversationId: String, accountId: String): Conversation?

    @Query("select * from conversations_table where id = :conversationId and accountId = :accountId")
    fun observeConversation(conversationId: String, accountId: String): Flowable<Conversation>

    /**
     * Filters by id alone, so if several accounts hold the same id, the single-object result is
     * the first row SQLite returns.
     */
    @Query("select * from conversations_table where id = :conversationId")
    fun getConversationById(conversationId: String): Flowable<Conversation>

    /**
     * Returns every account's row with this id.
     */
    @Query("select * from conversations_table where id = :conversationId")
    fun getConversationsListById(conversationId: String): List<Conversation>

    @Query("select * from conversations_table where id = :conversationId")
    fun getConversationsList(conversationId: String): Flowable<List<Conversation>>

    /**
     * Counts once per subscription and does not re-emit on later changes.
     */
    @Query("select count(*) from conversations_table")
    fun countConversations(): Single<Int>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAwayStatus(awayStatus: AwayStatus): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateAwayStatus(awayStatus: AwayStatus): Int

    @Transaction
    fun upsertAwayStatus(awayStatus: AwayStatus) {
        if (insertAwayStatus(awayStatus) == -1L) {
            updateAwayStatus(awayStatus)
        }
    }

    /**
     * REPLACE overwrites any row with the same orgId and contactId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAwayStatuses(vararg awayStatuses: AwayStatus)

    @Query("select * from chat_away_status")
    fun getAllAwayStatuses(): Observable<List<AwayStatus>>

    /**
     * Filters on contactId only, across all orgs.
     */
    @Query("select * from chat_away_status where contactId = :contactId")
    fun getAwayStatusByContact(contactId: String): Observable<AwayStatus?>

    /**
     * Returns a one-shot Single despite the observe prefix.
     */
    @Query("select * from chat_away_status where contactId = :contactId")
    fun observeAwayStatus(contactId: String): Single<AwayStatus?>

    /**
     * Both the CSV and contactId are wrapped in commas so only whole entries match. For example,
     * with "a,bc" the text searched is ",a,bc,": contact "bc" is found and keeps its flag, while
     * "b" is not found and is disabled. Rows are only switched off, never deleted. The return
     * value is the number of rows changed.
     */
    @Query("UPDATE chat_away_status SET enabled = 0 where orgId = :orgId AND instr(',' || :excludeContactIdsCsv || ',', ',' || contactId || ',') = 0")
    fun disableAwayStatusExcept(orgId: String, excludeContactIdsCsv: String): Int

    @Transaction
    fun replaceAwayStatuses(orgId: String, statuses: List<AwayStatus>) {
        // Collects the ids of the incoming statuses so those contacts are spared by the disable
        // step.
        val excludeCsv = statuses.joinToString(",") { it.contactId }
        // Disables first and inserts second. In the end the org's listed contacts carry the given
        // rows, and the others remain but with enabled set to 0.
        disableAwayStatusExcept(orgId, excludeCsv)
        insertAwayStatuses(*statuses.toTypedArray())
    }

    /**
     * Removes every last-sent record for all conversations.
     */
    @Query("DELETE FROM chat_away_status_sent")
    fun clearAwayStatusSent()

    /**
     * Filters by id only and returns null when no row matches.
     */
    @Query("select * from conversations_table where id = :conversationId")
    fun getConversationSync(conversationId: String): Conversation?

    @Query("select id from conversations_table where chatType in (:callTypes) AND (callState='STARTED' OR callState='RINGING')")
    fun getWaitingCallsConversationIds(callTypes: List<String> = listOf("VIDEO_CALL", "AUDIO_CALL")): List<String>

    /**
     * Returns one id per row, so an id stored under several accounts appears more than once.
     */
    @Query("select id from conversations_table")
    fun getIds(): List<String>
}
