/*
 * Keeps a contact's task lists, search results and loading flags as LiveData for a screen to
 * observe. loadTaskListsAndSync reads cached lists from the local DAO on an IO thread, publishes
 * them to taskLists and passes them to LibraryTaskSync. When the cache is empty, it falls back to
 * loadTaskLists, which pages the remote API by time and hands the received items to
 * LibraryTaskSync instead of setting taskLists. searchTaskLists matches names through the DAO into
 * searchResults. Both DAOs are built lazily on first use, so EBLibUtils.application must be set by
 * then.
 */
package app.tasklist

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import app.library.dao.LibTaskListContactDao
import app.library.dao.LibraryTaskListDao
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryTaskListRequest
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryTaskListResponse
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.BackgroundExecutor
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
class TaskListViewModel : ViewModel() {

    /**
     * Filled only by loadTaskListsAndSync; its first and last entries supply the time anchors that
     * loadTaskLists sends.
     */
    val taskLists = MutableLiveData<List<LibraryTaskList>>()
    val searchResults = MutableLiveData<List<LibraryTaskList>>()
    /**
     * loadTaskLists sets the flag matching isRefresh to true on subscribe and back to false on
     * error or completion; this one serves non-refresh calls.
     */
    val loadingMore = MutableLiveData(false)
    val refreshing = MutableLiveData(false)
    /**
     * Updated from each response according to the request direction; before any response, older
     * pages are assumed to exist and newer ones are not.
     */
    var hasOlder = true
    var hasNewer = false

    /**
     * The database is built only when taskListDao is first read; the !! throws if
     * EBLibUtils.application is still null at that point.
     */
    private val taskListDaoLazy: Lazy<LibTaskListContactDao> = lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).libTaskListContactDao()
    }
    val taskListDao by taskListDaoLazy
    private val actionDaoLazy: Lazy<LibraryTaskListDao> = lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).libraryTaskListDao()
    }
    val actionDao by actionDaoLazy

    /**
     * Casts the untyped stream value before applying mapper; a value of another type throws inside
     * map, and the stream reports it to onError.
     */
    private fun applyResponseMapping(
        mapper: (LibraryTaskListResponse) -> LibraryTaskListResponse,
        input: Any?
    ): LibraryTaskListResponse = mapper(input as LibraryTaskListResponse)

    fun loadTaskLists(contact: UserInfo, isRefresh: Boolean) {
        // Stays 0 when there is no cached entry or the chosen entry has no performedDate.
        var time: Long = 0
        var request: LibraryTaskListRequest

        // With cached items and no refresh, ask for entries newer than the first one;
        // otherwise page backwards from the last cached entry.
        if (!isRefresh && !taskLists.value.isNullOrEmpty()) {
            if (!taskLists.value.isNullOrEmpty()) {
                time = taskLists.value?.get(0)?.performedUserInfo?.performedDate ?: 0
            }
            request = LibraryTaskListRequest(listOf(contact), time, "FIND_NEWER_BY_TIME")
        } else {
            // With no cache, for example when called from the empty-cache fallback in
            // loadTaskListsAndSync, time stays 0.
            if (!taskLists.value.isNullOrEmpty()) {
                time = taskLists.value?.last()?.performedUserInfo?.performedDate ?: 0
            }
            request = LibraryTaskListRequest(listOf(contact), time, "FIND_OLDER_BY_TIME")
        }

        // Compares the enum constant by identity; US contacts use the environment token, and every
        // other region, null included, uses prodToken.
        val token = if (contact.region === Account.Region.US) {
            ApiConfig.getEnvironmentToken()
        } else {
            ApiConfig.prodToken
        }

        val service = ApiClient.getService(contact.region)
        val call = service.getLibraryTaskLists(token, request)

        // Stamps each returned task list with the contact's region before onNext sees it; the same
        // response object is changed and returned.
        val mapper: (LibraryTaskListResponse) -> LibraryTaskListResponse = { response ->
            for (taskList in response.data) {
                taskList.region = contact.region
            }
            response
        }

        call.map { applyResponseMapping(mapper, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LibraryTaskListResponse> {
                override fun onSubscribe(d: Disposable) {
                    if (isRefresh) {
                        refreshing.value = true
                    } else {
                        loadingMore.value = true
                    }
                }

                override fun onNext(response: LibraryTaskListResponse) {
                    val totalCount = response.totalCount
                    // Example: totalCount 50 with 20 items gives true; totalCount 0 gives false
                    // whatever the size.
                    val hasMore = totalCount > 0 && response.data.size < totalCount

                    // Only the flag for the request's direction changes; the other keeps its
                    // previous value.
                    if (request.type == "FIND_OLDER_BY_TIME") {
                        hasOlder = hasMore
                    } else {
                        hasNewer = hasMore
                    }

                    // Items go to LibraryTaskSync, not to taskLists, so the list changes only on a
                    // later loadTaskListsAndSync.
                    if (!response.data.isNullOrEmpty()) {
                        LibraryTaskSync.addTaskListsForContact(response.data, contact.id.toString())
                        LibraryTaskSync.notifySubscriptionChange(response.data, contact, true)
                    }
                }

                // Only the loading flag is reset; hasOlder and hasNewer keep their earlier values.
                override fun onError(e: Throwable) {
                    if (isRefresh) {
                        refreshing.value = false
                    } else {
                        loadingMore.value = false
                    }
                }

                override fun onComplete() {
                    if (isRefresh) {
                        refreshing.value = false
                    } else {
                        loadingMore.value = false
                    }
                }
            })
    }

    fun updateTaskListState(taskList: LibraryTaskList, isRead: Boolean) {
        // The write runs off the main thread, and nothing is posted back, so taskLists shows the
        // old read state until it is reloaded.
        BackgroundExecutor.runAsync {
            actionDao.setRead(taskList.id, isRead)
        }
    }

    @SuppressLint("CheckResult")
    fun loadTaskListsAndSync(contact: UserInfo, triggerSync: Boolean = false) {
        // Each cached item is tagged with the contact id on the IO thread before the list is
        // published.
        Observable.fromCallable {
            val contactId = contact.id.toString()
            val list = taskListDao.getTaskListsByContactId(contactId)
            for (item in list) {
                item.setContact(contactId)
            }
            return@fromCallable list
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                taskLists.value = result
                if (!result.isNullOrEmpty()) {
                    // An item whose downloadTime differs from lastModifiedDate is pushed as
                    // changed. With triggerSync, every remaining item goes to the last-modified
                    // check, so each item falls into exactly one of the two groups.
                    val updated = result.filter { it.downloadTime != it.lastModifiedDate }
                    LibraryTaskSync.pushTaskListsToContact(updated, contact.id.toString())
                    if (triggerSync) {
                        val unchanged = result.filter { it.downloadTime == it.lastModifiedDate }
                        LibraryTaskSync.syncTaskListLastModified(contact, unchanged)
                    }
                } else {
                    // taskLists was just set to the empty result, so this requests older entries
                    // from time 0.
                    loadTaskLists(contact, false)
                }
            }) { it.printStackTrace() }
    }

    @SuppressLint("CheckResult")
    fun searchTaskLists(query: String?) {
        // A null or empty query clears the results without touching the DAO.
        if (!TextUtils.isEmpty(query)) {
            Observable.fromCallable {
                // The query is passed between % signs, so "ab" becomes "%ab%".
                val results = taskListDao.searchTaskListsByName("%$query%")
                val taskLists = results.map { item ->
                    item.toLibraryTaskList()
                }
                // Items whose libContacts is null or empty are left out of the results.
                taskLists.filter { !it.libContacts.isNullOrEmpty() }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> searchResults.value = result }) { it.printStackTrace() }
        } else {
            searchResults.value = ArrayList()
        }
    }
}
