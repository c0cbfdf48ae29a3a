package app.api

import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.model.Account
import io.reactivex.rxjava3.core.Observable

/**
 * Fetches crisis task lists (with their tasks) by id for one contact. US requests carry the
 * environment token, every other region the production token.
 */
class TaskListApi(private val service: ApiService) {

    /** taskListIds is a comma-joined id list, passed through as given. */
    fun getTaskLists(contactId: String, organizationId: String, taskListIds: String, region: Account.Region): Observable<List<CrisisTaskList>> {
        val token = if (region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
        return service.getTaskLists(token, contactId, organizationId, taskListIds)
    }
}
