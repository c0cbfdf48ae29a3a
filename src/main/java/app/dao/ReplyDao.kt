/*
 * Stores replies to messages. IGNORE makes insert return -1 on a key clash, and
 * findByMessageIdSorted returns a message's replies oldest first by created_at. deleteById takes
 * the integer _id, while findById takes the string id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.model.Reply

@Dao
interface ReplyDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(reply: Reply): Long

    @Update
    fun update(reply: Reply): Int

    @Query("DELETE FROM reply WHERE _id = :id")
    fun deleteById(id: Int): Int

    @Query("SELECT * FROM reply WHERE id = :id")
    fun findById(id: String): Reply

    @Query("SELECT * FROM reply WHERE message_id = :messageId ORDER BY created_at ASC")
    fun findByMessageIdSorted(messageId: Int): List<Reply>
}
