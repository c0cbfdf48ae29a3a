/*
 * Room access to survey options, which are listed, cleared and marked selected per survey row.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.teldetro.mobile.model.SurveyOption

@Dao
interface SurveyOptionDao {
    @Insert
    fun insertSurveyOption(surveyOption: SurveyOption?): Long

    @Query("SELECT * FROM survey_option WHERE survey_id = :surveyId")
    fun findOptionsBySurvey(surveyId: Int): List<SurveyOption?>?

    @Query("UPDATE survey_option SET is_selected=1 WHERE survey_id = :surveyId AND id = :surveyOptionId")
    fun markSurveyOptionSelected(surveyId: Int, surveyOptionId: String): Int

    /**
     * Marks an option by its row _id instead of by survey plus option id. Like the query above, it
     * only sets is_selected to 1, so nothing here clears a selection.
     */
    @Query("UPDATE survey_option SET is_selected=1 WHERE _id = :id")
    fun markOptionSelected(id: Int): Int

    @Query("DELETE FROM survey_option WHERE survey_id = :surveyId")
    fun deleteOptionsBySurvey(surveyId: Int)
}
