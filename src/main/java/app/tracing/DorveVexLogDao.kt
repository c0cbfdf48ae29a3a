/*
 * Room DAO for the contact_tracing_logs table. It observes all rows as an Observable list, inserts
 * one log and returns its new row id, and deletes every row in the table.
 */
package app.tracing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.DorveVexLog
import io.reactivex.rxjava3.core.Observable

@Dao
interface DorveVexLogDao {
    @Query("SELECT * FROM contact_tracing_logs")
    fun getDorveVexLogs(): Observable<List<DorveVexLog>>

    @Insert
    fun insert(dorveVexLog: DorveVexLog): Long

    @Query("DELETE FROM contact_tracing_logs")
    fun clear()
}
