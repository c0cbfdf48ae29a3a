/*
 * Stores audio rows linked to a message by message_id. insert returns the new row id, and
 * findByMessageId returns an empty list when the message has none.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.Audio

@Dao
interface AudioDao {
    @Insert
    fun insert(audio: Audio): Long

    @Delete
    fun delete(audio: Audio): Int

    @Query("SELECT * FROM audio WHERE message_id = :message_id")
    fun findByMessageId(message_id: Int): List<Audio>
}
