/*
 * Keeps place predictions and hands them out through fetchAndRemoveFirst, which reads all rows and
 * removes the first one from the table in one transaction.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.teldetro.mobile.model.PlacePrediction

@Dao
abstract class PlacePredictionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(placePrediction: PlacePrediction): Long

    /**
     * On an empty table nothing is deleted and an empty list comes back. Otherwise, with rows A,
     * B, C as read, every row with A's placeId is deleted and the caller gets C, B, A, so the
     * removed entry is last. findAll has no ORDER BY, so the first row is whichever SQLite returns
     * first.
     */
    @Transaction
    open fun fetchAndRemoveFirst(): List<PlacePrediction> {
        val predictions = findAll()
        if (predictions != null && predictions.size > 0) {
            val firstPlace = predictions.get(0)
            // The taken row stays in the returned list, so it reaches the caller.
            deleteByPlaceId(firstPlace.placeId)
        }
        if (predictions != null) {
            predictions.reverse()
        }
        return predictions
    }

    @Query("SELECT * FROM place_prediction")
    abstract fun findAll(): MutableList<PlacePrediction>

    @Query("DELETE FROM place_prediction WHERE place_id = :placeId")
    abstract fun deleteByPlaceId(placeId: String): Int
}
