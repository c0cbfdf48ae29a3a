/*
 * Room access to the images stored against messages and against replies.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.teldetro.mobile.model.Image

@Dao
interface ImageDao {
    /**
     * A conflicting row is skipped, and Room then returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertImage(image: Image?): Long

    /**
     * Only rows with reply_id 0 are returned, so images stored against a reply are left out.
     */
    @Query("SELECT * FROM image WHERE message_id = :messageId and reply_id = 0")
    fun findImagesByMessage(messageId: Int): List<Image?>?

    @Query("SELECT * FROM image WHERE reply_id = :replyId")
    fun findImagesByReply(replyId: Int): List<Image?>?

    @Delete
    fun deleteImage(image: Image?): Int
}
