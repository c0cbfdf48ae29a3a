/*
 * Backs a library document screen with LiveData fed from local DAOs and a remote paged API. Local
 * reads, searches and deletions run on the io scheduler, and their results are posted on the main
 * thread. When the local list for a user is empty, fetchLibraryDocuments asks the server for
 * documents around a performedDate cursor taken from the current list. It then hands the results
 * to LibraryDocumentManager and records whether more pages remain. The two loading flags keep only
 * one fetch in flight at a time.
 */
package app.library.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import app.filecache.EncryptedDocumentCache
import app.filecache.LibraryDocumentManager
import app.library.dao.LibraryDocumentContactDao
import app.library.dao.LibraryDocumentDao
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryDocumentRequset
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryDocumentResponse
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class LibraryDocumentViewModel : ViewModel() {
    /**
     * Set by loadDocuments. fetchLibraryDocuments reads its first and last entries as paging
     * cursors.
     */
    val documents = MutableLiveData<List<LibraryDocument>>()

    /**
     * documents returned as the result of search
     */
    val searchResults = MutableLiveData<List<LibraryDocument>>()
    val isLoadingNewer = MutableLiveData<Boolean>().apply { value = false }
    val isLoadingOlder = MutableLiveData<Boolean>().apply { value = false }
    val isSyncing = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Updated from each response by the request type: older-by-time results set hasMoreOlder, and
     * the other type sets hasMoreNewer.
     */
    var hasMoreNewer: Boolean = false
    var hasMoreOlder: Boolean = true

    /**
     * Built on first access; throws if EBLibUtils.application is still null at that point.
     */
    private val documentContactDao: LibraryDocumentContactDao by lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).libraryDocumentContactDao()
    }

    private val documentDao: LibraryDocumentDao by lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).libraryDocumentDao()
    }

    /**
     * A null or empty key clears the results at once on the calling thread, without touching the
     * database.
     */
    fun search(key: String?) {
        if (!TextUtils.isEmpty(key)) {
            searchDocuments(key!!)
        } else {
            searchResults.value = ArrayList()
        }
    }

    /**
     * Failures are only printed, so searchResults keeps its previous value.
     */
    private fun searchDocuments(key: String) {
        Observable.fromCallable {
            queryDocumentsByKey(key)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                searchResults.value = it
            }, {
                it.printStackTrace()
            })
    }

    private fun queryDocumentsByKey(key: String): List<LibraryDocument> {
        // The key is wrapped in % wildcards so a LIKE-style query matches it anywhere in the name.
        // Only documents with at least one library contact are kept.
        val docs = documentContactDao.searchDocumentsByName("%$key%").map {
            it.toLibraryDocument()
        }.filter {  it.libContacts !=null && it.libContacts?.isNotEmpty() == true}
        return LibraryDocumentManager.updateStatuses(docs)
    }

    /**
     * Runs on the io thread from deleteDocuments. Link documents are skipped. Others are flagged
     * in memory, dropped from the encrypted cache and persisted by fileId, so the same objects
     * held by the adapter show the change.
     */
    private fun markDocumentsDeleted(libraryDocuments: List<LibraryDocument>) {
        libraryDocuments.forEach {
            if (it.documentType!="Link"){
                it.isDeleted = true
                it.downloadStatus?.status = 4
                EncryptedDocumentCache.removeCache(it)
                documentDao.updateDeleted(it.fileId, true)
            }
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, so the load cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    fun loadDocuments(currentUser: UserInfo, checkAccess: Boolean = false) {
        Observable.create<List<LibraryDocument>> {
            loadDocumentsForUser(currentUser, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                documents.value = it
                // An empty local list triggers a server fetch. Because documents is now empty,
                // that fetch takes the older-by-time branch with cursor 0.
                if (it.isEmpty()) {
                    fetchLibraryDocuments(currentUser, false)
                } else {
                    if (checkAccess) {
                        LibraryDocumentManager.checkDocumentAccess(currentUser, it)
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun loadDocumentsForUser(currentUser: UserInfo, emitter: ObservableEmitter<List<LibraryDocument>>) {
        val userId = currentUser.id.toString()
        // Each document is tagged with the user's id before statuses are refreshed, and exactly
        // one list is emitted before completion.
        val docs: List<LibraryDocument> = documentContactDao.findDocumentsByContactId(userId).onEach {
            it.setContact(userId)
        }
        emitter.onNext(LibraryDocumentManager.updateStatuses(docs))
        emitter.onComplete()
    }

    /**
     * Must run on the main thread, since it assigns LiveData values directly. Retrofit's callbacks
     * below are delivered on the Android main thread.
     */
    fun fetchLibraryDocuments(currentUser: UserInfo, isOlder: Boolean) {
        // While either direction is loading, no request is started. If the other direction is the
        // one in flight, the requested direction's flag is reset before returning.
        if (isLoadingNewer.value == true || isLoadingOlder.value == true) {
            if (isOlder) {
                if (isLoadingNewer.value == true) {
                    isLoadingOlder.value = false
                }
            } else {
                if (isLoadingOlder.value == true) {
                    isLoadingNewer.value = false
                }
            }
            return
        }

        if (isOlder) {
            isLoadingOlder.value = true
        } else {
            isLoadingNewer.value = true
        }


        // Older pages use the last document's performedDate and newer pages the first one's; a
        // missing date or list gives cursor 0.
        val request = if (isOlder || documents.value.isNullOrEmpty()) {
            LibraryDocumentRequset(
                listOf(currentUser),
                documents.value?.lastOrNull()?.performedUserInfo?.performedDate ?: 0,
                LibraryDocumentRequset.TYPE_FIND_OLDER_BY_TIME
            )
        } else {
            LibraryDocumentRequset(
                listOf(currentUser),
                documents.value?.get(0)?.performedUserInfo?.performedDate ?: 0,
                LibraryDocumentRequset.TYPE_FIND_NEWER_BY_TIME
            )
        }
        // US users get the token for the current ApiConfig environment; every other region always
        // uses the prod token.
        val token = if (currentUser.region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()

        ApiClient.getService(currentUser.region).getLibraryDocuments(token, request).enqueue(object : Callback<LibraryDocumentResponse> {
            override fun onFailure(call: Call<LibraryDocumentResponse>, t: Throwable) {
                // Only one flag can be true here because of the guard above, so clearing the first
                // true one ends this request.
                if (isLoadingNewer.value == true) {
                    isLoadingNewer.value = false
                } else {
                    isLoadingOlder.value = false
                }
            }

            override fun onResponse(call: Call<LibraryDocumentResponse>, response: Response<LibraryDocumentResponse>) {
                val region = currentUser.region
                // A null body, such as on a non-2xx response, skips syncing and leaves both
                // hasMore flags unchanged; the loading flag is still cleared below.
                response.body()?.apply {
                    val docs = data
                    if (!docs.isEmpty()) {
                        docs.forEach {
                            // Stamps the user's region on each document before handing the batch
                            // on for syncing and notification.
                            it.region = region
                        }
                        LibraryDocumentManager.syncUserDocuments(docs, currentUser)
                        LibraryDocumentManager.notifySubscriptions(currentUser, docs, true)
                    }
                    // Example: totalCount 50 with 20 returned gives true. A totalCount of 0 gives
                    // false whatever was returned.
                    val hasMore = totalCount > 0 && data.size < totalCount
                    if (request.type == LibraryDocumentRequset.TYPE_FIND_OLDER_BY_TIME) {
                        hasMoreOlder = hasMore
                    } else {
                        hasMoreNewer = hasMore
                    }
                }
                if (isLoadingNewer.value == true) {
                    isLoadingNewer.value = false
                } else {
                    isLoadingOlder.value = false
                }
            }
        })
    }

    /**
     * Targets the document subdirectory of the disk cache path.
     */
    fun clearDiskCache(context: Context) {
        // File.deleteRecursively removes the directory together with its contents. The result is ignored.
        File(DiskCacheUtil.getDiskCachePath(context) + File.separator + "document").deleteRecursively()
    }

    /**
     * The adapter is refreshed on the main thread only after every document has been processed. On
     * an error the stack trace is printed and the adapter is not refreshed.
     */
    fun deleteDocuments(libraryDocuments: List<LibraryDocument>, adapter: LibraryDocumentAdapter) {
        Observable.fromCallable {
            markDocumentsDeleted(libraryDocuments)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
            })
    }
}
