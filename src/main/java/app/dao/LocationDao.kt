/*
 * Stores location rows. With IGNORE, insert returns -1 instead of throwing when the row clashes
 * with an existing key. findById returns null for an unknown _id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.teldetro.mobile.model.Location

@Dao
interface LocationDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(location: Location): Long

    @Delete
    fun delete(location: Location): Int

    @Query("SELECT * FROM location WHERE _id = :id")
    fun findById(id: Int): Location?
}
