/*
 * Room data-access queries for the conversations_table, chat_away_status and chat_away_status_sent
 * tables. Plain queries return results directly, while observe-named ones return LiveData or d_2
 * instead. The default methods chain the generated find, insert, update and disable queries inside
 * one @Transaction, so each one commits as a unit.
 */
package com.teldetro.mobile.incidentchatmodule.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import awaystatus.ChatAwayStatus
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.ConversationRow
import e7.d_2
import e7.k_2
import e7.r_2

@Dao
interface ChatDao {
    @Query("SELECT * FROM conversations_table c")
    fun getConversationRows(): List<ConversationRow>

    @Query("SELECT * FROM conversations_table c")
    fun observeConversationRows(): d_2<List<ConversationRow>>

    @Query("SELECT * FROM conversations_table c WHERE c.id = :conversationId AND c.accountId = :accountId")
    fun observeConversationRowByIdAndAccount(conversationId: String, accountId: String): d_2<ConversationRow?>

    @Query("SELECT * FROM conversations_table where accountId = :accountId")
    fun getConversationsByAccount(accountId: String): List<Conversation>

    @Query("DELETE FROM conversations_table where accountId = :accountId")
    fun deleteConversationsByAccount(accountId: String)

    /**
     * An insert that hits an existing key returns -1, and only then does updateConversation
     * overwrite that row with every field of the argument.
     */
    @Transaction
    fun upsertConversation(conversation: Conversation) {
        val rowId = insertConversation(conversation)
        if (rowId == -1L) {
            updateConversation(conversation)
        }
    }

    /**
     * Returns the stored row for this id and accountId if there is one, so its fields take
     * precedence over the argument. Otherwise it inserts the argument and returns it unchanged.
     */
    @Transaction
    fun getOrInsertConversation(conversation: Conversation): Conversation {
        var conv = findConversation(conversationId = conversation.id, accountId = conversation.accountId)
        if (conv == null) {
            insertConversation(conversation)
            conv = conversation
        }

        return conv
    }

    @Query("select * from conversations_table")
    fun observeAllConversations(): d_2<List<Conversation>>

    /**
     * Returns the new row id, or -1 when IGNORE skips a row whose key already exists; both upsert
     * methods rely on that -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConversation(conversation: Conversation): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateConversation(conversation: Conversation): Int

    /**
     * Only rows with isRegistered and statusCode both equal to 1 are returned, as LiveData rather
     * than d_2.
     */
    @Query("select * from conversations_table where isRegistered = 1 and statusCode = 1 ")
    fun observeRegisteredActiveConversations(): LiveData<List<Conversation>>

    /**
     * Requires both id and accountId to match, unlike the id-only queries below, which can return
     * rows from several accounts.
     */
    @Query("select * from conversations_table where id = :conversationId and accountId = :accountId")
    fun findConversation(conversationId: String, accountId: String): Conversation?

    @Query("select * from conversations_table where id = :conversationId")
    fun getConversation(conversationId: String): Conversation?

    @Query("select * from conversations_table where id = :conversationId")
    fun getConversationsById(conversationId: String): List<Conversation>

    @Query("select * from conversations_table where id = :conversationId")
    fun observeConversation(conversationId: String): d_2<Conversation?>

    @Query("select * from conversations_table where id = :conversationId")
    fun observeConversationListById(conversationId: String): d_2<List<Conversation>>

    @Query("select * from conversations_table where id = :conversationId and accountId = :accountId")
    fun observeConversationByIdAndAccount(conversationId: String, accountId: String): d_2<Conversation?>

    @Query("DELETE FROM conversations_table WHERE id = :conversationId AND accountId = :accountId")
    fun deleteConversation(conversationId: String, accountId: String)

    /**
     * A conversation counts as waiting while its callState is STARTED or RINGING.
     */
    @Query("select id from conversations_table where chatType in (:callTypes) AND (callState='STARTED' OR callState='RINGING')")
    fun getWaitingCallsConversationIds(callTypes: List<String> = listOf("VIDEO_CALL", "AUDIO_CALL")) : List<String>

    // Chat away status
    @Query("select * from chat_away_status")
    fun observeChatAwayStatuses(): k_2<List<ChatAwayStatus>>

    @Query("select * from chat_away_status where contactId = :contactId")
    fun findChatAwayStatus(contactId: String): k_2<ChatAwayStatus>

    @Query("select * from chat_away_status where contactId = :contactId")
    fun findChatAwayStatusSingle(contactId: String): r_2<ChatAwayStatus>

    /**
     * Same insert-then-update pattern as upsertConversation.
     */
    @Transaction
    fun upsertChatAwayStatus(status: ChatAwayStatus) {
        val rowId = insertChatAwayStatus(status)
        if (rowId == -1L) {
            updateChatAwayStatus(status)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertChatAwayStatus(status: ChatAwayStatus): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateChatAwayStatus(status: ChatAwayStatus): Int

    /**
     * REPLACE overwrites any row with the same key, so no conflict check is needed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChatAwayStatuses(vararg statuses: ChatAwayStatus)

    /**
     * Order matters: disabling first and then inserting with REPLACE leaves listed contacts with
     * the enabled value they carry. The org's other contacts keep their rows, with enabled set to
     * 0.
     */
    @Transaction
    fun replaceChatAwayStatuses(orgId: String, statuses: List<ChatAwayStatus>) {
        // Disable any entries that are not in the new list
        disableChatAwayStatusesExcept(orgId, statuses.joinToString(",") { it.contactId })
        // Insert new entries
        insertChatAwayStatuses(*statuses.toTypedArray())
    }

    /**
     * Commas wrapped around both the list and contactId make instr match whole ids only. For list
     * a,b the haystack is ,a,b, so contactId a finds ,a, and is kept, while c or ab returns 0 and
     * is disabled.
     */
    @Query("UPDATE chat_away_status SET enabled = 0 where orgId = :orgId AND instr(',' || :excludeContactIdsCsv || ',', ',' || contactId || ',') = 0")
    fun disableChatAwayStatusesExcept(orgId: String, excludeContactIdsCsv: String): Int

    // Chat away status sent
    @Query("DELETE FROM chat_away_status_sent")
    fun deleteChatAwayStatusSent()

    /**
     * Counts conversations across all accounts.
     */
    @Query("select count(*) from conversations_table")
    fun countConversations(): r_2<Int>

}
