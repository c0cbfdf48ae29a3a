/*
 * Stores attachment rows linked to a message by its integer message_id. delete matches the given
 * entity by primary key and returns how many rows it removed.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.Attachment

@Dao
interface AttachmentDao {
    @Insert
    fun insert(attachment: Attachment): Long

    @Delete
    fun delete(attachment: Attachment): Int

    @Query("SELECT * FROM attachment WHERE message_id = :message_id")
    fun findByMessageId(message_id: Int): List<Attachment>
}
