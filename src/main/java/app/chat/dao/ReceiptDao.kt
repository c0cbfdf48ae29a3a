/*
 * Declares the Room access for receipts_table: receipts are inserted with replace-on-conflict,
 * read per channel or per message, and deleted per conversation. observeReceiptsByMessage re-emits
 * as receipts for that message are stored.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt
import io.reactivex.Flowable

@Dao
interface ReceiptDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReceipts(list: List<Receipt>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReceipt(receipt: Receipt)

    @Query("DELETE FROM receipts_table where conversationId = :conversationId")
    fun deleteReceiptsByConversation(conversationId: String)

    @Query("select * from receipts_table where channelId = :channelId")
    fun findReceiptsByChannel(channelId: String): List<Receipt>

    /**
     * All four values must match, so a receipt stored under another messageType for the same
     * message is not returned.
     */
    @Query("select * from receipts_table where channelId = :channelId and contactId = :contactId and messageId = :messageId and messageType = :messageType")
    fun findReceiptsForMessage(channelId: String, contactId: String, messageId: String, messageType: String): List<Receipt>

    @Query("select * from receipts_table where messageId = :messageId")
    fun observeReceiptsByMessage(messageId: String): Flowable<List<Receipt>>
}
