/*
 * Room access to surveys, each stored under its own id and the row id of the message that holds
 * it.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.teldetro.mobile.model.Survey

@Dao
interface SurveyDao {
    @Insert
    fun insertSurvey(survey: Survey?): Long

    @Query("SELECT * FROM survey WHERE id = :surveyId AND message_id = :messageDBId")
    fun findSurvey(messageDBId: Int, surveyId: String): Survey?

    @Delete
    fun deleteSurveys(surveys: List<Survey?>?)

    /**
     * Returns every survey stored for that message row.
     */
    @Query("SELECT * FROM survey WHERE message_id = :messageDBId")
    fun findSurveysByMessage(messageDBId: Int): List<Survey?>?
}
