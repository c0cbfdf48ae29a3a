/*
 * Declares the Room queries that store, look up, flag and delete rows of chatmessages_table.
 * Inserts replace any row with a conflicting key, so a re-delivered message overwrites its stored
 * copy. Flowable results re-emit whenever the table changes, while the List and Unit methods run
 * once on the calling thread. findMessagesForReceipt and markDownloadReceiptSent work as a pair: a
 * message marked by the second drops out of the first.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import io.reactivex.Flowable

@Dao
interface ChatMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChatMessages(list: List<ChatMessage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: ChatMessage)

    @Update
    fun updateMessage(message: ChatMessage)

    @Query("select * from chatmessages_table where id = :messageId order by timeStamp")
    fun observeMessageById(messageId: String): Flowable<ChatMessage>

    @Query("select * from chatmessages_table where channelId = :channelId order by timeStamp")
    fun findMessagesByChannel(channelId: String): List<ChatMessage>

    @Query("select * from chatmessages_table where id = :messageId order by timeStamp")
    fun findMessagesById(messageId: String): List<ChatMessage>

    /**
     * Returns messages in the channel that still lack a download receipt and were not sent by
     * myAccountId, newest first.
     */
    @Query("select * from chatmessages_table where channelId = :channelId AND downloadReceiptSent != 1 AND contactId != :myAccountId order by timeStamp DESC")
    fun findMessagesForReceipt(channelId: String, myAccountId: String): List<ChatMessage>

    @Query("select * from chatmessages_table WHERE isUnread = 1")
    fun findUnreadMessages(): Flowable<List<ChatMessage>>

    /**
     * A message is pending only when all five conditions hold: type is ATTACHMENT, attachmentReady
     * is 1, and downloaded, attachmentErrorState and attachmentSentLocally are all 0.
     */
    @Query("select * from chatmessages_table WHERE type = 'ATTACHMENT' AND attachmentReady = 1 AND downloaded = 0 AND attachmentErrorState = 0 AND attachmentSentLocally = 0 ORDER BY timeStamp DESC")
    fun findAttachmentsPendingDownload(): Flowable<List<ChatMessage>>

    @Query("DELETE FROM chatmessages_table where conversationId = :conversationId")
    fun deleteMessagesByConversation(conversationId: String)

    @Query("UPDATE chatmessages_table SET readReceiptSent = 1, downloadReceiptSent = 1, isUnread = 0 WHERE contactId = :accountId")
    fun markReadByContact(accountId: String)

    @Query("UPDATE chatmessages_table SET downloadReceiptSent = 1 WHERE id = :msgId")
    fun markDownloadReceiptSent(msgId: String)

    /**
     * There is no WHERE clause, so the attachmentInProgress flag of every message is reset to 0.
     */
    @Query("UPDATE chatmessages_table SET attachmentInProgress = 0")
    fun clearAttachmentInProgress()

    @Query("DELETE FROM chatmessages_table WHERE id = :msgId")
    fun deleteMessageById(msgId: String)

    /**
     * The comparison is strict: with maxTimestamp 1000, a message stamped 999 is deleted and one
     * stamped 1000 is kept.
     */
    @Query("DELETE FROM chatmessages_table WHERE timeStamp < :maxTimestamp")
    fun deleteMessagesOlderThan(maxTimestamp: Long)

    @Query("select * from chatmessages_table")
    fun observeAllMessages(): Flowable<List<ChatMessage>>

    @Query("DELETE FROM chatmessages_table")
    fun deleteAllMessages()
}
