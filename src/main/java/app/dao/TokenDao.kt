/*
 * Room access to tokens keyed by their row _id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.teldetro.mobile.model.Token

@Dao
interface TokenDao {
    @Insert
    fun insertToken(token: Token?): Long

    @Query("SELECT * FROM token WHERE _id = :id")
    fun findToken(id: Int): Token?

    @Update
    fun updateToken(token: Token?): Int

    /**
     * Returns the number of rows removed, which is 0 when no token has that id.
     */
    @Query("DELETE FROM token WHERE _id = :id")
    fun deleteToken(id: Int): Int
}
