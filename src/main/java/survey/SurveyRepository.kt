/*
 * Stores and reads surveys and their options through a single shared database object. Loading
 * surveys for a message also fills in each survey's options. Deleting surveys removes their
 * options inside the same transaction. updateOptionVotes finds the survey's row id from the
 * message and survey ids and marks the option, blocking the caller until that finishes.
 */
package survey

import app.dao.SurveyDao
import app.dao.SurveyOptionDao
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Survey
import com.teldetro.mobile.util.EBLibUtils

class SurveyRepository private constructor() {

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized creation, so one instance is built on the first
         * getInstance call.
         */
        private val instance = lazy { SurveyRepository() }

        fun getInstance(): SurveyRepository {
            return instance.value
        }
    }

    /**
     * EBLibUtils.application must be set before the first getInstance, or the !! throws.
     */
    private val database: EmaDatabase = EmaDatabase.buildDatabase(EBLibUtils.application!!)

    private val surveyDao: SurveyDao by lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).surveyDao()
    }

    private val optionDao: SurveyOptionDao by lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).surveyOptionDao()
    }

    fun deleteSurveys(surveys: List<Survey>) {
        // The transaction deletes surveys and their options together or not at all.
        database.runInTransaction {
            deleteSurveysWithOptions(surveys)
        }
    }

    private fun deleteSurveysWithOptions(surveys: List<Survey>) {
        surveyDao.deleteSurveys(surveys)
        surveys.forEach { survey -> optionDao.deleteOptionsBySurvey(survey._id) }
    }

    private fun loadOptions(list: List<Survey>) {
        // A null option list becomes an empty list, and null entries are dropped.
        list.forEach { survey -> survey.options = optionDao.findOptionsBySurvey(survey._id)?.filterNotNull() ?: emptyList() }
    }

    fun fetchSurveys(messageId: Int): List<Survey>? {
        return database.runInTransaction<List<Survey>?> {
            loadSurveys(messageId)
        }
    }

    private fun loadSurveys(messageId: Int): List<Survey>? {
        // When the lookup returns null, null is returned and no options are loaded.
        val list = surveyDao.findSurveysByMessage(messageId)?.filterNotNull()
        if (list != null) {
            loadOptions(list)
        }
        return list
    }

    fun markOptionSelected(optionDbId: Int): Int {
        return optionDao.markOptionSelected(optionDbId)
    }

    fun updateOptionVotes(messageId: Int, surveyId: String, surveyOptionId: String): Int {
        // Looks up the survey and updates its option in one transaction, then waits for the result
        return UiUtils.executeBlocking {
            database.runInTransaction<Int>() {
                updateOptionInTransaction(messageId, surveyId, surveyOptionId)
            }
        }.value as Int
    }

    private fun updateOptionInTransaction(messageId: Int, surveyId: String, surveyOptionId: String): Int {
        // If no survey matches, the !! throws and the surrounding transaction fails.
        val surveyDbId =  surveyDao.findSurvey(messageId, surveyId)!!._id
        return optionDao.markSurveyOptionSelected(surveyDbId, surveyOptionId)
    }

    fun markSurveyOptionSelected(surveyDbId: Int, surveyOptionId: String): Int {
        return optionDao.markSurveyOptionSelected(surveyDbId, surveyOptionId)
    }

}
