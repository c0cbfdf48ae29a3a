/*
 * Stores service_provider rows, looked up either by the integer _id or by the string id.
 * findByServiceProviderId returns null when no row has that id, and delete matches the given
 * entity on its primary key.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.teldetro.mobile.model.ServiceProvider

@Dao
interface ServiceProviderDao {
    @Insert
    fun insert(serviceProvider: ServiceProvider): Long

    @Delete
    fun delete(serviceProvider: ServiceProvider): Int

    @Query("SELECT * FROM service_provider WHERE _id = :id")
    fun findById(id: Int): ServiceProvider

    @Query("SELECT * FROM service_provider WHERE id = :serviceProviderId")
    fun findByServiceProviderId(serviceProviderId: String): ServiceProvider?

}
