/*
 * Inserts, deletes and looks up conference_info rows by their integer _id key. delete matches the
 * passed entity on its primary key and returns the count removed.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.ConferenceInfo

@Dao
interface ConferenceInfoDao {
    @Insert
    fun insert(conferenceInfo: ConferenceInfo): Long

    @Delete
    fun delete(conferenceInfo: ConferenceInfo): Int

    @Query("SELECT * FROM conference_info WHERE _id = :id")
    fun findById(id: Int): ConferenceInfo
}
