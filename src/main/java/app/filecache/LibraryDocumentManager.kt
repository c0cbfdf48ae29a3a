/*
 * Keeps the library documents shared with the user's accounts in a local Room database and
 * downloads their files automatically. Server lists enter through fetchDocumentsForUser,
 * syncUserDocuments and processInBackground, and are then staged by queueDocumentsForUser. Server
 * changes to single documents arrive as CurrentData through updateDocument, updateShareDocument
 * and removeDocument. New work is collected in deferredQueue; flushDeferredDocuments moves it into
 * downloadQueue, prunes that queue and starts the head through EncryptedDocumentCache, and
 * dbStateListener flushes again when an automatic download reports back, so the queue advances as
 * downloads finish. The singleton holds the two queues, a per-fileId status cache, the cached user
 * list and a weakly held subscription listener, which receives per-region subscription sets when
 * documents are added or removed; screens learn of changes through EventBus LibraryDocumentEvent
 * posts and per-contact preference flags.
 */
package app.filecache

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.api.config.ApiConfig
import app.crypto.FileCipher
import app.event.util.ImageLoader
import app.library.dao.LibraryDocumentContactDao
import app.library.dao.LibraryDocumentDao
import app.library.viewmodel.LibraryDocumentAdapter
import app.model.OrgSettingsRepository2
import app.ui.text.ExpandableTextHelper
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentContact
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.entity.FileDownloadStatus
import com.teldetro.mobile.iv.recipient.data.remote.model.DocumentModifiedInfoRequest
import com.teldetro.mobile.iv.recipient.data.remote.model.DownloadReportRequst
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryDocumentRequset
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryDocumentResponse
import com.teldetro.mobile.iv.recipient.data.remote.model.ResourceInfo
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.data.remote.model.UserResourceInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.CrisisSubscribeResource
import com.teldetro.mobile.iv.recipient.domain.CrisisSubscription
import com.teldetro.mobile.iv.recipient.domain.CurrentData
import com.teldetro.mobile.iv.recipient.domain.LibraryDocumentEvent
import com.teldetro.mobile.iv.recipient.domain.SubscribeResourceType
import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.FileOpener
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.ResponseBody
import java.io.File
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object LibraryDocumentManager {

    /**
     * Gates the automatic paths: queueing, flushing, startup loading and the addToQueue calls
     * after updates. It is true until startup replaces it with the stored preference, and
     * setAutoLoad changes it at run time without writing the preference.
     */
    private var autoLoadEnabled: Boolean = true

    /**
     * Status objects keyed by fileId. Once an entry exists, updateDocumentStatus reuses it instead
     * of checking the disk again; deleteDocument and removeUser drop entries so the next lookup
     * recomputes.
     */
    private val downloadStatusCache: HashMap<String, FileDownloadStatus> = HashMap()

    /**
     * These lazy holders resolve on first use, so EBLibUtils.application must be set before any
     * DAO or application access; the !! throws otherwise.
     */
    private val applicationProvider: kotlin.Lazy<Application> =
        lazy { EBLibUtils.application!! }

    private val emaDaoProvider: kotlin.Lazy<LibraryDocumentContactDao> =
        lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!).libraryDocumentContactDao() }

    /**
     * This DAO holds the document rows themselves, while the contact DAO above holds the rows
     * linking a fileId to a contact and serves the joined document-with-contacts queries.
     */
    private val libraryDaoProvider: kotlin.Lazy<LibraryDocumentDao> =
        lazy { EmaDatabase.buildDatabase(getApplication()).libraryDocumentDao() }

    /**
     * Documents waiting for automatic download; the head is the one flushDeferredDocuments starts.
     * Entries stay here after starting and are pruned on a later flush once their status is 6, 1
     * or 3 or they are marked deleted.
     */
    private val downloadQueue: ArrayList<LibraryDocument> = ArrayList()
    /**
     * Staging list for newly found documents; flushDeferredDocuments appends it to downloadQueue
     * and clears it, so staged work is picked up only at a flush.
     */
    private val deferredQueue: ArrayList<LibraryDocument> = ArrayList()

    /**
     * Built once from the active accounts by getUsers; after that, only fetchDocumentsForUser adds
     * entries and only removeUser removes them.
     */
    private var cachedUsers: ArrayList<UserInfo>? = null
    /**
     * Held weakly so registering does not keep the listener alive; once it has been collected,
     * subscription notifications are dropped without error.
     */
    private var callbackRef: WeakReference<SubscriptionListener>? = null

    /**
     * Set by resolveCurrentUser and persistUserContext and read back through getNickname and
     * getOrgName.
     */
    private var currentNickname: String? = null
    private var currentOrgName: String? = null

    // -------------------------------------------------------------------------
    // 公开 API
    // -------------------------------------------------------------------------

    /** Returns the [UserInfo] of the account whose contact is the current user; otherwise
     *  makes the first account the current one and returns it, or null when there is none. */
    fun resolveCurrentUser(): UserInfo? {
        // The stored contact id is compared as a string with the contact id of each account's
        // first individuality.
        val currentContactId = AppPreferences.getInstance().currentCmUser

        val accounts = OrgSettingsRepository2.instance.getActiveAccounts()
        for (account in accounts) {
            val individualities = account.individualities
            if (individualities!![0].contactId == currentContactId) {
                // Besides returning the user, a match caches the nickname and organization name
                // and stores the organization id as selectedOrgIdLibrary.
                currentNickname = account.nickname
                currentOrgName = account.orgnizationName
                AppPreferences.getInstance().selectedOrgIdLibrary = account.orgnizationId
                return UserInfo(
                    account.orgnizationId!!.toLong(),
                    currentContactId!!.toLong(),
                    account.region
                )
            }
        }

        // No account matched: the first account's contact id is written back as current, so the
        // next call matches it in the loop above.
        if (accounts.isNotEmpty()) {
            AppPreferences.getInstance().currentCmUser =
                accounts[0].individualities!![0].contactId
            currentNickname = accounts[0].nickname
            currentOrgName = accounts[0].orgnizationName
            AppPreferences.getInstance().selectedOrgIdLibrary = accounts[0].orgnizationId
            return UserInfo(
                accounts[0].orgnizationId!!.toLong(),
                accounts[0].individualities!![0].contactId!!.toLong(),
                accounts[0].region
            )
        }

        return null
    }

    fun getNickname(): String? = currentNickname
    fun getOrgName(): String? = currentOrgName

    /**
     * Only the contact id, nickname and organization name change; selectedOrgIdLibrary keeps
     * whatever resolveCurrentUser last stored.
     */
    fun persistUserContext(userInfo: UserInfo, nickname: String?, orgName: String?) {
        AppPreferences.getInstance().currentCmUser = userInfo.id.toString()
        this.currentNickname = nickname
        this.currentOrgName = orgName
    }

    /**
     * Replaces any earlier listener and at once sends the full subscription set for all cached
     * users, so a new listener starts with every linked document.
     */
    fun registerCallback(callback: SubscriptionListener) {
        this.callbackRef = WeakReference(callback)
        pushAllSubscriptions()
    }

    /**
     * Takes effect at the next queue or flush call; nothing already started is cancelled here.
     */
    fun setAutoLoad(on: Boolean) {
        autoLoadEnabled = on
    }

    // -------------------------------------------------------------------------
    // Fetch documents for a user from server and persist locally
    // -------------------------------------------------------------------------

    fun fetchDocumentsForUser(userInfo: UserInfo) {
        // The user joins the cached list so later pushAllSubscriptions calls include it; contains
        // relies on UserInfo equality.
        val allUsers = getUsers()
        if (!allUsers.contains(userInfo)) {
            allUsers.add(userInfo)
        }
        // Asks the server for this one user's documents with the older-by-time query starting from
        // timestamp 0.
        val body = LibraryDocumentRequset(
            mutableListOf(userInfo),
            0L,
            LibraryDocumentRequset.TYPE_FIND_OLDER_BY_TIME
        )
        // US users use the environment token and every other region uses the production token;
        // refreshAccessStatus, reportDownload and updateShareDocument make the same choice.
        val authorization = if (userInfo.region == Account.Region.US)
            ApiConfig.getEnvironmentToken()
        else
            ApiConfig.prodToken()

        ApiClient.getService(userInfo.region)
            .getLibraryDocuments(authorization, body)
            .enqueue(object : Callback<LibraryDocumentResponse> {
                // Network failures are dropped and no retry is made.
                override fun onFailure(call: Call<LibraryDocumentResponse>, t: Throwable) {}

                override fun onResponse(
                    call: Call<LibraryDocumentResponse>,
                    response: Response<LibraryDocumentResponse>
                ) {
                    // Each document is stamped with the requesting user's region, which later
                    // selects the service and token for its download and its download report.
                    val region = userInfo.region
                    // A missing body or null data ends the callback, and an empty list is also
                    // ignored below, so nothing is synced or subscribed.
                    val docList = response.body()?.data ?: return
                    for (doc in docList) doc.region = region
                    if (docList.isNotEmpty()) {
                        syncUserDocuments(docList, userInfo)
                        // Runs right after syncUserDocuments is scheduled, not after it completes,
                        // so the listener can hear of the documents before they are in the
                        // database.
                        notifySubscriptions(userInfo, docList, true)
                    }
                }
            })
    }

    // -------------------------------------------------------------------------
    // Flush pending deferred documents into the active download queue
    // -------------------------------------------------------------------------

    @Synchronized
    fun flushDeferredDocuments() {
        // With automatic loading off, both queues are left untouched, including anything already
        // deferred.
        if (!autoLoadEnabled) return

        if (deferredQueue.isNotEmpty()) {
            downloadQueue.addAll(deferredQueue)
            deferredQueue.clear()
        }

        // Prune pass: entries with status 6, 1 or 3, or marked deleted, are dropped, and a null
        // status keeps the entry. Example: [A(6), B(null), C(2)] becomes [B, C], and B is started.
        val iterator = downloadQueue.iterator()
        while (iterator.hasNext()) {
            val doc = iterator.next()
            val dlStatus = doc.downloadStatus?.status
            if (dlStatus == 6 ||
                doc.isDeleted ||
                dlStatus == 1 ||
                dlStatus == 3
            ) {
                iterator.remove()
            }
        }
        // Only the head is started, and it stays in the queue until a later flush prunes it;
        // dbStateListener calls this method again when an automatic download reports back, which
        // moves the queue on.
        if (downloadQueue.size > 0) {
            val next = downloadQueue[0]
            startDocumentDownload(next, true)
        }
    }

    @Synchronized
    fun queueDocumentsForUser(docs: List<LibraryDocument>?, contactId: String) {
        // A null list or disabled automatic loading drops the documents; otherwise each document
        // gets setContact(contactId) before it is staged.
        if (docs == null || !autoLoadEnabled) return
        for (doc in docs) doc.setContact(contactId)
        deferredQueue.addAll(docs)
        // When downloadQueue still holds entries, the staged documents wait for a later flush,
        // such as the one dbStateListener runs after an automatic download.
        if (downloadQueue.isEmpty()) {
            flushDeferredDocuments()
        }
    }

    fun markNewShareForContact(contactId: String) {
        // Sets the contact's new-share flag in preferences and posts a new-share event with no
        // document attached.
        dbStateListener.onContactShared(contactId)
    }

    // -------------------------------------------------------------------------
    // External users cache accessor
    // -------------------------------------------------------------------------

    fun getUsers(): ArrayList<UserInfo> {
        // Built on the first call; the same mutable list is returned every time, so callers that
        // add to it or remove from it change the cache itself.
        if (cachedUsers == null) {
            cachedUsers = buildUserInfos()
        }
        return cachedUsers!!
    }

    // -------------------------------------------------------------------------
    // Startup loader
    // -------------------------------------------------------------------------

    fun startup() {
        // The stored preference overrides the in-memory value each time startup runs.
        this.autoLoadEnabled = AppPreferences.getInstance().isDownloadDocumentAuto
        if (autoLoadEnabled) {
            // The database load runs on the io scheduler and the result arrives on the main
            // thread. The emitted list is downloadQueue itself, so the emptiness check covers
            // everything queued, not only what this load added.
            loadDocumentsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { docs ->
                        if (docs.isNotEmpty()) {
                            startInitialDownloads()
                        }
                    },
                    { e -> e.printStackTrace() }
                )
        }
    }

    // -------------------------------------------------------------------------
    // Access check for a single user
    // -------------------------------------------------------------------------

    @SuppressLint("CheckResult")
    fun checkDocumentAccess(userInfo: UserInfo, documents: List<LibraryDocument>) {
        // The server check runs on an io thread and both its result and any error are discarded;
        // callers see the outcome only through the events and database changes that
        // refreshAccessStatus makes.
        Observable.fromCallable { refreshAccessStatus(userInfo, documents) }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    // -------------------------------------------------------------------------
    // Document action — open, download, or link
    // -------------------------------------------------------------------------

    fun openDocument(item: LibraryDocument, adapter: LibraryDocumentAdapter, activity: FragmentActivity) {
        val docType = item.documentType
        if (docType == "Link") {
            // A link is handed to another app only when it is non-empty and
            // checkExternallyViewable finds a handler; otherwise its text is shown through
            // ExpandableTextHelper, with an empty string standing in for a null link.
            val hasUrl = !item.fileLink.isNullOrEmpty() && checkExternallyViewable(item.fileLink!!.trim())
            if (hasUrl) {
                openExternalLink(item, adapter, activity)
            } else {
                val helper = ExpandableTextHelper(activity.window.decorView)
                helper.show(item.fileLink ?: "", false, true)
            }
        } else {
            val dlInfo = item.downloadStatus
            // Status 6 opens the cached copy unless another local open is still running
            // (customDownloading). Status 1 does nothing. A null status or any other value asks
            // for storage permission and then starts a manual download; that download passes
            // isAuto false, so its completion does not advance the automatic queue.
            if (dlInfo != null && dlInfo.status == 6) {
                if (!customDownloading) {
                    downloadAndOpenLocal(item, adapter, activity)
                }
            } else if (dlInfo == null || dlInfo.status != 1) {
                AttachmentUtils(activity).checkStoragePermission {
                    startDocumentDownload(item, false)
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Mark document as read
    // -------------------------------------------------------------------------

    fun markAsRead(libraryDocument: LibraryDocument) {
        // The in-memory flag and the event take effect at once, but the database write follows on
        // an io thread, so a read of the table right after this call can still return the old
        // value.
        libraryDocument.isRead = true
        EventBus.getDefault().post(
            LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_READ, libraryDocument)
        )
        Observable.fromCallable { persistReadStatus(libraryDocument) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private fun getApplication(): Application = applicationProvider.value

    private fun getEmaDao(): LibraryDocumentContactDao = emaDaoProvider.value

    private fun getLibraryDao(): LibraryDocumentDao = libraryDaoProvider.value

    private fun persistReadStatus(libraryDocument: LibraryDocument) {
        getLibraryDao().updateRead(libraryDocument.fileId, true)
    }

    /**
     * Each active account must have an organization id and a first individuality with a contact
     * id; otherwise the !! calls throw.
     */
    private fun buildUserInfos(): ArrayList<UserInfo> {
        val list = ArrayList<UserInfo>()
        for (account in OrgSettingsRepository2.instance.getActiveAccounts()) {
            list.add(UserInfo(
                account.orgnizationId!!.toLong(),
                account.individualities?.get(0)?.contactId!!.toLong(),
                account.region
            ))
        }
        return list
    }

    // Starts automatic downloads for at most the first three queued documents.
    private fun startInitialDownloads() {
        var index = 0
        for (doc in downloadQueue) {
            if (index >= 3) break
            // These start without removing anything from downloadQueue; each automatic completion
            // later calls flushDeferredDocuments, which prunes finished entries and starts the
            // head.
            startDocumentDownload(doc, true)
            index++
        }
    }

    /**
     * Returns true only when some activity resolves ACTION_VIEW for the URL and that activity is
     * not the PdfViewerActivity class named below, compared ignoring case; on false, openDocument
     * shows the link text instead.
     */
    private fun checkExternallyViewable(url: String): Boolean {
        val uri = Uri.parse(url)
        val openLink = Intent(Intent.ACTION_VIEW, uri)
        val componentName = openLink.resolveActivity(
            EBLibUtils.application!!.packageManager
        )
        if (componentName != null) {
            val resolvedActivity = componentName.className
            if (resolvedActivity.equals("com.google.android.apps.viewer.PdfViewerActivity", ignoreCase = true)) {
                return false
            }
        }
        return componentName != null
    }

    private fun startDocumentDownload(item: LibraryDocument, isAuto: Boolean) {
        // A document without contacts starts nothing. The first contact's id, together with the
        // document's organization and region, addresses the request; a missing content length is
        // passed as 1, and dbStateListener receives progress and completion.
        if (item.libContacts != null && item.libContacts!!.isNotEmpty()) {
            val orgId = item.organizationId
            val contactId = item.libContacts!![0].contactId
            val region = item.region
            val size = item.metadata?.contentLength ?: 1L
            EncryptedDocumentCache.downloadDocument(item, orgId, contactId, region, size, isAuto, dbStateListener)
        }
    }

    private fun openExternalLink(item: LibraryDocument, adapter: LibraryDocumentAdapter, activity: FragmentActivity) {
        // Marks the link read and refreshes its adapter row, then launches ACTION_VIEW on the
        // trimmed link.
        markAsRead(item)
        adapter.updateDocument(item, true)
        val uri = Uri.parse(item.fileLink?.trim())
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    @Synchronized
    private fun addToQueue(libraryDocument: LibraryDocument) {
        // A document already in downloadQueue with the same fileId is skipped; otherwise it is
        // staged and, when nothing is queued, flushed at once so its download starts.
        for (doc in downloadQueue) {
            if (doc.fileId == libraryDocument.fileId) {
                return
            }
        }
        deferredQueue.add(libraryDocument)
        if (downloadQueue.isEmpty()) {
            flushDeferredDocuments()
        }
    }

    @SuppressLint("CheckResult")
    fun downloadAndOpenLocal(
        document: LibraryDocument,
        adapter: LibraryDocumentAdapter,
        activity: FragmentActivity
    ) {
        // Opening counts as reading, so the read flag and the adapter row change before the file
        // is prepared.
        markAsRead(document)
        adapter.updateDocument(document, true)

        val mimeType = ImageLoader.getMimeType(
            document.metadata?.originalFileName!!
        )
        val originalName = document.metadata?.originalFileName
        // The extension includes the dot and starts at the first dot. For example, "report.v2.pdf"
        // gives ".v2.pdf", and a name without a dot gives "".
        val extension = if (originalName != null && document.metadata?.originalFileName != null)
            document.metadata!!.originalFileName!!.substring(
                originalName.indexOf(".").let { if (it < 0) originalName.length else it }
            )
        else
            null

        // The target has a fixed name, "document" plus the extension, in the disk cache folder, so
        // each open replaces the earlier file with the same extension.
        val targetPath = DiskCacheUtil.getDiskCachePath(activity) +
                File.separator + "document" + extension

        // The source is the cache file stored under EncryptedDocumentCache's key for this
        // document, the same key updateDocumentStatus checks.
        val source = DiskCacheUtil.getFile(activity, EncryptedDocumentCache.buildCacheKey(document))
        // Set before the background work starts, so openDocument skips further local opens until
        // the result or error arrives.
        customDownloading = true

        // FileCipher.encryptFile receives the cached file and the target path on an io thread; the
        // file it returns is opened on the main thread with the mime type.
        Observable.fromCallable {
            FileCipher.encryptFile(source.absolutePath, targetPath)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dest ->
                    if (dest != null) {
                        FileOpener.openFile(dest, mimeType, activity)
                        customDownloading = false
                    }
                },
                { e ->
                    customDownloading = false
                    e.printStackTrace()
                }
            )
    }

    private fun loadDocumentsObservable(): Observable<List<LibraryDocument>> {
        // Rebuilds downloadQueue from every stored document with its contacts. Documents with no
        // contacts are deleted; the others get a status and are queued unless the status is 6 or 3
        // or they are deleted, so status 1 and null still enter. Example: statuses [6, 2, null, 3]
        // queue the second and third.
        return Observable.fromCallable {
            for (entry in getEmaDao().getAllDocumentsWithContacts()) {
                val doc = entry.toLibraryDocument()
                if (doc.libContacts.isNullOrEmpty()) {
                    deleteDocument(doc)
                } else {
                    updateDocumentStatus(doc)
                    val dlStatus = doc.downloadStatus?.status
                    if (dlStatus != 6
                        && !doc.isDeleted
                        && dlStatus != 3
                    ) {
                        // This runs on the io thread, so the add takes the object lock shared with
                        // the @Synchronized queue methods.
                        synchronized(this) { downloadQueue.add(doc) }
                    }
                }
            }
            downloadQueue
        }
    }

    /**
     * Documents linked to no contact, or to this contact alone, are deleted along with their cache
     * files and status entries; documents shared with other contacts keep their rows and lose only
     * this contact's link. Example: removing contact 7 deletes a document shared with [7] and
     * leaves one shared with [7, 9] linked to 9.
     */
    fun removeUser(userInfo: UserInfo) {
        cachedUsers?.remove(userInfo)

        val contactId = userInfo.id.toString()
        val toDelete = ArrayList<LibraryDocument>()

        for (entry in getEmaDao().getAllDocumentsWithContacts()) {
            if (entry.libDocumentContacts.isNotEmpty() &&
                (entry.libDocumentContacts.size != 1 ||
                entry.libDocumentContacts[0].contactId != contactId)) {
                continue
            }
            EncryptedDocumentCache.removeCache(entry.libraryDocument)
            downloadStatusCache.remove(entry.libraryDocument.fileId)
            toDelete.add(entry.libraryDocument)
        }

        // All link rows for the contact go in one call, then the collected document rows; the
        // listener is told to drop subscriptions for exactly the deleted documents.
        getEmaDao().deleteByContactId(contactId)
        getLibraryDao().deleteDocuments(toDelete)

        notifySubscriptions(userInfo, toDelete, false)
    }

    @SuppressLint("CheckResult")
    fun syncUserDocuments(documents: List<LibraryDocument>, userInfo: UserInfo) {
        // processInBackground writes to the database on an io thread. Back on the main thread, an
        // add-documents event is posted with the contact id and the returned documents are staged
        // for automatic download.
        Observable.fromCallable { processInBackground(userInfo, documents) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { newDocs ->
                    EventBus.getDefault().post(
                        LibraryDocumentEvent(
                            LibraryDocumentEvent.TYPE_DOCUMENT_ADD_DOCUMENTS,
                            userInfo.id.toString()
                        )
                    )
                    queueDocumentsForUser(newDocs, userInfo.id.toString())
                },
                { e -> e.printStackTrace() }
            )
    }

    /**
     * Merges one contact's server list into the database and returns the new or changed documents.
     * Every incoming document gets a link row for the contact. A stored document passes its
     * download time and deleted and read flags to the server copy; a newer server lastModifiedDate
     * makes it an update, otherwise it is left out of the result. Example: server A(200), B(300),
     * C(new) against local A(100), B(300) updates A, inserts C and returns A and C.
     */
    private fun processInBackground(userInfo: UserInfo, documents: List<LibraryDocument>): List<LibraryDocument> {
        val contactId = userInfo.id.toString()
        val fileIds = ArrayList<String>(documents.size)
        for (doc in documents) fileIds.add(doc.fileId)
        val existingDocs = getLibraryDao().findByIds(fileIds)

        val newContacts = ArrayList<LibDocumentContact>()
        for (item in documents) {
            newContacts.add(LibDocumentContact(item.fileId, contactId))
        }

        val docsToInsert = ArrayList<LibraryDocument>()
        docsToInsert.addAll(documents)
        val docsForLatest = ArrayList<LibraryDocument>()
        docsForLatest.addAll(documents)
        if (existingDocs.isNotEmpty()) {
            val updateCandidates = ArrayList<LibraryDocument>()
            for (localDoc in existingDocs) {
                val remoteDoc = documents.find { it.fileId == localDoc.fileId }
                if (remoteDoc != null) {
                    // keep the local download/read state on the server copy
                    remoteDoc.downloadTime = localDoc.downloadTime
                    remoteDoc.isDeleted = localDoc.isDeleted
                    remoteDoc.isRead = localDoc.isRead
                    if (localDoc.lastModifiedDate < remoteDoc.lastModifiedDate) {
                        updateCandidates.add(remoteDoc)
                    } else {
                        docsForLatest.remove(remoteDoc)
                    }
                }
            }
            getLibraryDao().updateDocuments(updateCandidates)
            // Stored documents are removed from the insert list by equality with their local
            // copies, and what remains is inserted as new.
            docsToInsert.removeAll(existingDocs)
        }

        getLibraryDao().insert(docsToInsert)
        getEmaDao().insert(newContacts)
        // Statuses are filled in for the returned documents so the queue can judge them.
        return updateStatuses(docsForLatest)
    }

    /**
     * Called on an io thread; execute() blocks until the server answers. The request lists each
     * document's fileId and lastModifiedDate for this user, and the answer holds one entry per
     * document with a hasAccess flag.
     */
    private fun refreshAccessStatus(userInfo: UserInfo, documents: List<LibraryDocument>) {
        val token = if (userInfo.region == Account.Region.US) {
            ApiConfig.getEnvironmentToken()
        } else {
            ApiConfig.prodToken()
        }
        val itemList = ArrayList<ResourceInfo>()
        for (doc in documents){
            itemList.add(ResourceInfo(doc.fileId, doc.lastModifiedDate))
        }
        val userResourceInfo = UserResourceInfo(userInfo.id, userInfo.organizationId.toString(), itemList)
        val usrList = arrayListOf(userResourceInfo)
        val listResult = ApiClient.getService(userInfo.region).getLastModifiedInfos(token, DocumentModifiedInfoRequest(usrList)).execute().body()

        // A null or empty answer changes nothing.
        if (!listResult.isNullOrEmpty()) {
            for (result in listResult){
                // Only an explicit false counts as lost access; a null flag is handled as access.
                if (result.hasAccess == false){
                    val matchedDoc = documents.find { it.fileId == result.fileId }
                    if (matchedDoc != null) {
                        // Lost access removes only this contact's link, and the document is
                        // deleted only when a fresh read shows it has no contacts left.
                        getEmaDao().delete(LibDocumentContact(matchedDoc.fileId, userInfo.id.toString()))
                        dbStateListener.onShareUpdated(matchedDoc)
                        val check = getEmaDao().findDocumentWithContacts(matchedDoc.fileId)?.toLibraryDocument()
                        if (check != null && check.libContacts.isNullOrEmpty()) {
                            deleteDocument(matchedDoc)
                        }
                    }
                } else {
                    // With access, the server entry takes on the local state, is saved, is linked
                    // to this contact, gets a status and, when automatic loading is on, is staged
                    // for download.
                    val doc = documents.find { it.fileId == result.fileId }
                    if (doc != null) {
                        updateMergedState(doc, result)
                        result.setContact(userInfo.id.toString())
                        updateDocumentStatus(result)
                        dbStateListener.onDocumentUpdated(result)
                        if (autoLoadEnabled) {
                            addToQueue(result)
                        }
                    }
                }
            }
        }
    }

    fun reportDownload(libraryDocument: LibraryDocument) {
        // Reports a finished download for the first contact and ignores both the response and any
        // failure; documents without contacts are not reported.
        if (libraryDocument.libContacts != null && libraryDocument.libContacts!!.isNotEmpty()) {
            val req = DownloadReportRequst(SubscribeResourceType.CRISISDOCUMENT.type, mutableListOf(libraryDocument.fileId))
            val token = if (libraryDocument.region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
            ApiClient.getService(libraryDocument.region).reportDownload(token, libraryDocument.organizationId.toString(), libraryDocument.libContacts!![0].contactId, req).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }

            })
        }
    }

    fun saveDownloadState(document: LibraryDocument) {
        // Writes the document's lastModifiedDate with two false flags through updateStatus on an
        // io thread; onFileReady calls this after setting downloadTime to lastModifiedDate.
        Observable.fromCallable { getLibraryDao().updateStatus(document.fileId, document.lastModifiedDate, false, false) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Fills in downloadStatus on each document in place and returns the same list.
     */
    fun updateStatuses(documentList: List<LibraryDocument>): List<LibraryDocument> {
        for (document in documentList) {
            updateDocumentStatus(document)
        }
        return documentList
    }

    @Synchronized
    fun updateDocumentStatus(document: LibraryDocument) {
        val key: String = EncryptedDocumentCache.buildCacheKey(document)
        var status = this.downloadStatusCache.get(document.fileId)
        if (status == null) {
            status = FileDownloadStatus()
            val target: File = DiskCacheUtil.getFile(getApplication(), key)
            // First computation, in order: a deleted document that is not a link gets 4, a link
            // gets 6, a cached file gets 6, 2 or 3 by the checks below, a missing file with
            // isDownloaded true gets 5, and anything else gets 2.
            if (document.isDeleted && document.documentType != "Link") {
                status.status = 4
            } else if (document.documentType == "Link") {
                status.status = 6
            } else if (target.exists()) {
                // Example: downloadTime 500 with lastModifiedDate 500 gives 6; downloadTime 0
                // deletes the cached file and gives 2; downloadTime 500 with lastModifiedDate 700
                // gives 3.
                if (document.downloadTime == document.lastModifiedDate) {
                    status.status = 6
                } else if (document.downloadTime == 0L) {
                    DiskCacheUtil.removeCacheByKey(getApplication(), key)
                    status.status = 2
                } else {
                    status.status = 3
                }
            } else if (EncryptedDocumentCache.isDownloaded(document)) {
                status.status = 5
            } else {
                status.status = 2
            }
            this.downloadStatusCache.put(document.fileId, status)
        } else if (status.status == 6 && document.downloadTime != document.lastModifiedDate && document.documentType != "Link") {
            status.status = 5
        }
        // A document that already has a status keeps its own object, even when the cache holds a
        // different one.
        if (document.downloadStatus == null) {
            document.downloadStatus = this.downloadStatusCache.get(document.fileId)
        }
    }

    @Synchronized
    fun updateDocument(data: CurrentData) {
        val document: LibraryDocument? = getEmaDao().findDocumentWithContacts(data.fileId)?.toLibraryDocument()
        if (document != null && document.lastModifiedDate < data.lastModifiedDate) {
            AppLogger.logDebug("EBFirebaseMessagingServiceMG", "REAL   updateDocument")
            document.lastModifiedDate = data.lastModifiedDate
            document.metadata = data.metadata
            document.name = data.name
            document.fileLink = data.fileLink
            document.folderId = data.folderId
            document.folderName = data.folderName
            document.isRead = false

            getLibraryDao().updateDocument(document)

            updateDocumentStatus(document)

            dbStateListener.onDocumentUpdated(document)
            if (autoLoadEnabled) {
                addToQueue(document)
            }
        }
    }

    fun updateShareDocument(data: CurrentData) {
        // Asks the server separately, for each contact linked to the document, whether that
        // contact still has access; execute() blocks, so this must run off the main thread. Then
        // the document is read again: with contacts left it gets a fresh status and is staged, and
        // with none it is deleted. Any exception, network errors included, is printed and ends the
        // method.
        try {
            val localDoc = getEmaDao().findDocumentWithContacts(data.fileId)?.toLibraryDocument()
            if (localDoc != null && !localDoc.libContacts.isNullOrEmpty()
                && localDoc.lastModifiedDate < data.lastModifiedDate) {
                AppLogger.logDebug("EBFirebaseMessagingServiceMG", "REAL   updateShareDocument")
                val token = if (localDoc.region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
                val resources = arrayListOf(ResourceInfo(localDoc.fileId, localDoc.lastModifiedDate))
                // ask the server, per sharing contact, whether the document is still accessible
                for (contact in localDoc.libContacts!!) {
                    val userResources = arrayListOf(
                        UserResourceInfo(contact.contactId.toLong(), localDoc.organizationId.toString(), resources)
                    )
                    val result = ApiClient.getService(localDoc.region)
                        .getLastModifiedInfos(token, DocumentModifiedInfoRequest(userResources)).execute().body()
                    if (result.isNullOrEmpty()) continue
                    // A null hasAccess counts as access, as in refreshAccessStatus; the server
                    // copy is then merged and saved, while lost access removes that contact's link
                    // row.
                    if (result[0].hasAccess != false) {
                        updateMergedState(localDoc, result[0])
                        continue
                    }
                    getEmaDao().delete(LibDocumentContact(localDoc.fileId, contact.contactId))
                }
                val updatedDoc = getEmaDao().findDocumentWithContacts(data.fileId)?.toLibraryDocument()
                if (updatedDoc != null && !updatedDoc.libContacts.isNullOrEmpty()) {
                    updateDocumentStatus(updatedDoc)
                    if (autoLoadEnabled) {
                        addToQueue(updatedDoc)
                    }
                } else if (updatedDoc != null) {
                    deleteDocument(updatedDoc)
                }
                // The event uses localDoc, read before any link was removed, so update flags are
                // set for every contact that had the document.
                dbStateListener.onShareUpdated(localDoc)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun removeDocument(data: CurrentData) {
        // Deletes by fileId when the row exists; an unknown fileId is ignored.
        val document = getLibraryDao().findById(data.fileId)
        if (document != null) {
            deleteDocument(document)
        }
    }

    /**
     * True while downloadAndOpenLocal is preparing a file; openDocument checks it before starting
     * another local open.
     */
    private var customDownloading = false

    /**
     * The server copy takes its region and downloadTime from the stored copy and has its read and
     * deleted flags cleared before it replaces the stored row. Keeping the old downloadTime lets
     * updateDocumentStatus compare it with the new lastModifiedDate.
     */
    fun updateMergedState(documentFromDB: LibraryDocument, documentFromNet: LibraryDocument) {
        documentFromNet.region = documentFromDB.region
        documentFromNet.downloadTime = documentFromDB.downloadTime
        documentFromNet.isRead = false
        documentFromNet.isDeleted = false
        getLibraryDao().updateDocument(documentFromNet)
    }

    @Synchronized
    fun deleteDocument(libraryDocument: LibraryDocument) {
        // Removes the document row, the cached file and the status entry, then posts a delete
        // event; link rows are not touched here.
        getLibraryDao().deleteById(libraryDocument.fileId)
        EncryptedDocumentCache.removeCache(libraryDocument)
        downloadStatusCache.remove(libraryDocument.fileId)
        dbStateListener.onDocumentDeleted(libraryDocument)
    }

    /**
     * Listener passed to EncryptedDocumentCache with every download, and also called directly for
     * database change notices. Its completion callbacks are what advance the automatic queue.
     */
    private val dbStateListener = object: DocumentDownloadListener {
        override fun onDocumentSaved(document: LibraryDocument, isAuto: Boolean) {
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_UPDATE, document))
            // For automatic downloads a flush follows, so the next queued document can start.
            if (isAuto) {
                flushDeferredDocuments()
            }
        }

        override fun onFileReady(file: File, document: LibraryDocument, isAuto: Boolean, isSuccess: Boolean) {
            // On success downloadTime is set to lastModifiedDate, the match updateDocumentStatus
            // checks for status 6 when it computes a status afresh; the change is saved and
            // reported to the server. The finish event is posted whether or not the download
            // succeeded.
            if (isSuccess) {
                document.downloadTime = document.lastModifiedDate
                document.isDeleted = false
                document.isRead = false
                saveDownloadState(document)
                reportDownload(document)
            }
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_FINISH, document))
            if (isAuto) {
                flushDeferredDocuments()
            }
        }

        override fun onDownloadProgress(document: LibraryDocument) {
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_UPDATE, document))
        }

        override fun onDownloadStarted(document: LibraryDocument) {
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_UPDATE, document))
        }

        fun onDocumentDeleted(document: LibraryDocument) {
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_DELETE, document))
        }

        fun onContactShared(contactId: String) {
            AppPreferences.getInstance().setDocumentHaveNewShare(contactId, true)
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_NEW_SHARE, null))
        }

        // Flags every contact on the document as having an update, then posts a share-update event
        // carrying the document.
        fun onShareUpdated(document: LibraryDocument) {
            val libContacts = document.libContacts
            if (libContacts != null) {
                for (contact in libContacts) {
                    AppPreferences.getInstance().setDocumentHaveUpdate(contact.contactId, true)
                }
            }
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_UPDATE_SHARE, document))
        }

        // Sets the same per-contact flags as onShareUpdated but posts a plain update event.
        fun onDocumentUpdated(document: LibraryDocument) {
            val libContacts = document.libContacts
            if (libContacts != null) {
                for (contact in libContacts) {
                    AppPreferences.getInstance().setDocumentHaveUpdate(contact.contactId, true)
                }
            }
            EventBus.getDefault().post(LibraryDocumentEvent(LibraryDocumentEvent.TYPE_DOCUMENT_UPDATE, document))
        }

    }



    /**
     * Builds one subscription for this user covering the given documents and puts it in the US
     * list or, for any other region, the EU list, leaving the other list empty. Example: an EU
     * user with files f1 and f2 gives an empty US wrapper and an EU wrapper holding one
     * subscription with two resources. added selects onSubscriptionAdded or onSubscriptionRemoved,
     * and without a live listener nothing is sent.
     */
    fun notifySubscriptions(userInfo: UserInfo, docs: List<LibraryDocument>, added: Boolean) {
        val usList = ArrayList<CrisisSubscription>()
        val euList = ArrayList<CrisisSubscription>()

        val resources = ArrayList<CrisisSubscribeResource>()
        for (itemDoc in docs) {
            resources.add(CrisisSubscribeResource(itemDoc.fileId, SubscribeResourceType.CRISISDOCUMENT.type))
        }

        val subscription = CrisisSubscription(
            userInfo.id.toString(), userInfo.organizationId.toString(), resources
        )
        if (userInfo.region == Account.Region.US) {
            usList.add(subscription)
        } else {
            euList.add(subscription)
        }

        if (added) {
            this.callbackRef?.get()?.onSubscriptionAdded(
                SubscriptionRequestWrapper(Account.Region.US, usList),
                SubscriptionRequestWrapper(Account.Region.EU, euList)
            )
        } else {
            this.callbackRef?.get()?.onSubscriptionRemoved(
                SubscriptionRequestWrapper(Account.Region.US, usList),
                SubscriptionRequestWrapper(Account.Region.EU, euList)
            )
        }
    }

    /**
     * Sends the full subscription set for every cached user; registerCallback calls it right after
     * storing the listener.
     */
    fun pushAllSubscriptions() {
        pushSubscriptions(getUsers())
    }

    @SuppressLint("CheckResult")
    private fun pushSubscriptions(users: List<UserInfo>) {
        val usList = ArrayList<CrisisSubscription>()
        val euList = ArrayList<CrisisSubscription>()
        Observable.fromCallable {
            for (user in users) {
                val docIds = getEmaDao().findFileIdsByContactId(user.id.toString())
                val resources = ArrayList<CrisisSubscribeResource>()
                for (fileId in docIds) {
                    resources.add(CrisisSubscribeResource(fileId, SubscribeResourceType.CRISISDOCUMENT.type))
                }
                val subscription = CrisisSubscription(user.id.toString(), user.organizationId.toString(), resources)
                if (user.region == Account.Region.US) {
                    usList.add(subscription)
                } else {
                    euList.add(subscription)
                }
            }
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    callbackRef?.get()?.onSubscriptionAdded(
                        SubscriptionRequestWrapper(Account.Region.US, usList),
                        SubscriptionRequestWrapper(Account.Region.EU, euList)
                    )
                },
                { e -> e.printStackTrace() }
            )
    }
}
