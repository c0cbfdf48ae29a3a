/*
 * Declares the Room inserts and lookups for chatparticipants_table, observed by conversation and
 * counted by channel.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import io.reactivex.Flowable

@Dao
interface ChatParticipantDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChatParticipants(list: List<ChatParticipant>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChatParticipant(chatParticipant: ChatParticipant)

    /**
     * IGNORE keeps every existing row whose key conflicts and inserts only the list entries that
     * are new.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun replaceChatParticipants(list: List<ChatParticipant>)

    @Query("select * from chatparticipants_table where conversationId = :conversationId")
    fun findChatParticipantsByConversation(conversationId: String): Flowable<List<ChatParticipant>>

    /**
     * Yields 0 when the channel has no participants.
     */
    @Query("select COUNT(*) from chatparticipants_table where channelId = :channelId")
    fun countChatParticipantsByChannel(channelId: String): Int
}
