/*
 * Stores a RawMessage through Room, replacing any stored row that has a conflicting key.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.teldetro.mobile.incidentchatmodule.model.db.RawMessage

@Dao
interface EntityInsertDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(item: RawMessage)
}
