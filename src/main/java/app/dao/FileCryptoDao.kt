/*
 * Room access to the crypto record stored for each file, keyed by fileId.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.teldetro.mobile.model.FileCrypto

import io.reactivex.Single

@Dao
interface FileCryptoDao {
    @Insert
    fun insertFileCrypto(fileCrypto: FileCrypto?)

    /**
     * A missing row makes Room's Single signal an error instead of emitting.
     */
    @Query("SELECT * FROM file_crypto WHERE fileId = :id")
    fun findFileCrypto(id: String?): Single<FileCrypto>

    @Query("DELETE FROM file_crypto WHERE fileId = :id")
    fun deleteFileCrypto(id: String?)
}
