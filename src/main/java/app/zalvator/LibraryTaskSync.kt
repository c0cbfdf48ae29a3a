/*
 * Keeps locally stored library task lists, their contact links and their crisis tasks in step with
 * the server, and tells a subscription listener which lists to follow. A fetch for a user flows
 * through fetchTaskListsForUser, then addTaskListsForContact, which merges the lists into the
 * database. pushTaskListsToContact then downloads each list's detail, and saveTaskListLocally and
 * reportDownload store and acknowledge it. Real-time CurrentData messages go to the synchronized
 * handle methods, which act only when the message is newer than the cached copy. All state is
 * shared through the lazy DAOs and the weak listener and activity references, so setActivity and
 * registerCallback must run before their notifications can arrive.
 */
package app.zalvator

import android.annotation.SuppressLint
import app.api.config.ApiConfig
import app.device.DeviceUtils
import app.filecache.LibraryDocumentManager
import app.library.dao.LibTaskListContactDao
import app.library.dao.LibraryTaskDao
import app.library.dao.LibraryTaskListDao
import app.pubsub.PubNubManager2.SubscriptionListener
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListAndContacts
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListContact
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.DocumentModifiedInfoRequest
import com.teldetro.mobile.iv.recipient.data.remote.model.DownloadReportRequst
import com.teldetro.mobile.iv.recipient.data.remote.model.LibraryTaskListRequest
import com.teldetro.mobile.iv.recipient.data.remote.model.ResourceInfo
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.data.remote.model.UserResourceInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.CrisisSubscribeResource
import com.teldetro.mobile.iv.recipient.domain.CrisisSubscription
import com.teldetro.mobile.iv.recipient.domain.CurrentData
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.LibraryTaskListEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEventData
import com.teldetro.mobile.iv.recipient.domain.SharedToContact
import com.teldetro.mobile.iv.recipient.domain.SubscribeResourceType
import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.BackgroundExecutor
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference

object LibraryTaskSync {
    /**
     * Built on first access, so EBLibUtils.application must already be set or the non-null
     * assertion throws.
     */
    private val taskListDaoLazy: Lazy<LibraryTaskListDao> =
        lazy {
            EmaDatabase.buildDatabase(EBLibUtils.application!!).libraryTaskListDao()
        }
    private val contactDaoLazy: Lazy<LibTaskListContactDao> =
        lazy {
            EmaDatabase.buildDatabase(EBLibUtils.application!!).libTaskListContactDao()
        }
    private val crisisTaskDaoLazy: Lazy<LibraryTaskDao> =
        lazy {
            EmaDatabase.buildDatabase(EBLibUtils.application!!).libraryTaskDao()
        }
    /**
     * Held weakly so this object does not keep the listener alive; once it is collected,
     * subscription notices are dropped without error.
     */
    private var callbackRef: WeakReference<SubscriptionListener>? = null
    /**
     * Weak for the same reason as the listener; refresh requests are skipped when the activity is
     * gone.
     */
    private var activityRef: WeakReference<MainActivity>? = null

    val taskListDao: LibraryTaskListDao get() = taskListDaoLazy.value

    val libContactDao: LibTaskListContactDao get() = contactDaoLazy.value

    val crisisTaskDao: LibraryTaskDao get() = crisisTaskDaoLazy.value

    fun setActivity(activity: MainActivity) {
        activityRef = WeakReference<MainActivity>(activity)
    }

    fun registerCallback(callback: SubscriptionListener) {
        callbackRef = WeakReference<SubscriptionListener>(callback)
        // Pushes the current set of subscriptions at once, so a newly registered listener learns
        // what was already stored.
        refreshCrisisSubscriptions()
    }

    @SuppressLint("CheckResult")
    fun fetchTaskListsForUser(userInfo: UserInfo) {
        // Only the US region uses the environment token; every other region gets the production
        // token, and the same rule repeats for each request below.
        val authToken = if (userInfo.region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()

        // The paging values in the request are fixed, so a single call returns only that one page
        // of lists.
        ApiClient.getService(userInfo.region)
            .getLibraryTaskLists(
                authToken,
                LibraryTaskListRequest(arrayListOf(userInfo), 0L, "FIND_OLDER_BY_TIME", 0, 24),
            )
            .subscribeOn(Schedulers.io())
            .map { response -> response.data.onEach { it.region = userInfo.region } }
            .subscribe(
                { libTaskLists: List<LibraryTaskList> ->
                    if (libTaskLists.isNotEmpty()) {
                        // The region is stamped on each list in the map step before this call,
                        // because later detail and report calls choose their service and token
                        // from taskList.region.
                        addTaskListsForContact(libTaskLists, userInfo.id.toString())
                        // Subscribes to every list returned, not only the lists the merge finds
                        // new or changed.
                        notifySubscriptionChange(libTaskLists, userInfo, true)
                    }
                },
                { e: Throwable -> e.printStackTrace() },
            )
    }

    @SuppressLint("CheckResult")
    fun addTaskListsForContact(
        taskLists: List<LibraryTaskList>,
        contactId: String,
    ) {
        // fromCallable defers the database work until subscription, so the merge runs on the io
        // scheduler rather than the caller's thread.
        val mergedList =
            Observable
                .fromCallable { mergeTaskListsWithContact(taskLists, contactId) }
        mergedList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Receives only lists that are new or newer than the stored copies;
                    // pushTaskListsToContact switches back to io for its network calls.
                    pushTaskListsToContact(it, contactId)
                    // Posted as soon as the detail downloads have been started, so listeners may
                    // see it before the details are saved.
                    EventBus.getDefault().post(PubNubEvent(PubNubEventData(EventType.PUBNUB_LIBRARY_TASKLIST_ADD.type, contactId)))
                },
                { e: Throwable -> e.printStackTrace() },
            )
    }

    @SuppressLint("CheckResult")
    fun pushTaskListsToContact(
        taskLists: List<LibraryTaskList>,
        contactId: String,
    ) {
        // fromArray emits the whole list as one item and flatMap splits it, so each list gets its
        // own detail request; merge then flattens those requests into a single stream.
        Observable.merge(
            Observable
                .fromArray(taskLists)
                .flatMap { list: List<LibraryTaskList> -> Observable.fromArray(*list.toTypedArray()) }
                .map { taskList: LibraryTaskList ->
                    fetchTaskListDetail(taskList, contactId)
                        .map { fetchedList: LibraryTaskList ->
                            fetchedList.region = taskList.region
                            // Records the server's modification time as the download time, so the
                            // stored copy counts as current.
                            fetchedList.downloadTime = fetchedList.lastModifiedDate
                            fetchedList
                        }
                },
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { taskList: LibraryTaskList ->
                    saveTaskListLocally(taskList)
                    // Runs only after the save has been queued, and only for lists whose detail
                    // fetch succeeded; an error ends the whole stream after printing its trace.
                    reportDownload(taskList, contactId)
                },
                { e: Throwable -> e.printStackTrace() },
            )
    }

    fun saveTaskListLocally(taskList: LibraryTaskList) {
        BackgroundExecutor.runAsync(
            {
                // Uses update rather than insert, which pairs with the insert done earlier in
                // mergeTaskListsWithContact for newly seen lists.
                taskListDao.update(taskList)
                // Old tasks are cleared before the insert, so tasks dropped on the server do not
                // remain attached to the list.
                crisisTaskDao.deleteByListId(taskList.id)
                val task = taskList.crisisTasks
                if (!task.isNullOrEmpty()) {
                    for (crisisTask in task) {
                        // Sets the owning list id on each task before inserting, so deleteByListId
                        // can find them on the next save.
                        crisisTask.libraryTaskListId = taskList.id
                    }
                    crisisTaskDao.insertAll(task)
                }
                // Reloads the list together with its contacts so the posted events carry the
                // stored contact links. If no row is found, no event is posted.
                val contacts: LibTaskListAndContacts? = libContactDao.getTaskListAndContactsById(taskList.id)
                val taskLists: LibraryTaskList? = contacts?.toLibraryTaskList()
                if (taskLists != null) {
                    // Two events are posted for every save: a LibraryTaskListEvent with code 0,
                    // and a PubNub update event.
                    EventBus.getDefault().post(LibraryTaskListEvent(0, taskLists))
                    EventBus.getDefault().post(PubNubEvent(PubNubEventData(EventType.PUBNUB_LIBRARY_TASKLIST_UPDATE.type, taskLists)))
                }
            },
        )
    }

    fun fetchTaskListDetail(
        taskList: LibraryTaskList,
        contactId: String,
    ): Observable<LibraryTaskList> {
        // The returned Observable is cold, so nothing is sent until pushTaskListsToContact
        // subscribes to it.
        val token = if (taskList.region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
        return ApiClient
            .getService(taskList.region)
            .getLibraryTaskListDetail(
                token,
                DeviceUtils.androidId,
                taskList.organizationId.toString(),
                contactId,
                taskList.id,
            )
    }

    fun reportDownload(
        taskList: LibraryTaskList,
        contactId: String,
    ) {
        // Reports a single list id per request.
        val downloadReq = DownloadReportRequst(SubscribeResourceType.CRISISTASKLISTTEMPLATE.type, arrayListOf(taskList.id))
        val authToken = if (taskList.region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
        // The call is enqueued with a callback that ignores its outcome, so a failed report is
        // neither retried nor logged.
        ApiClient.getService(taskList.region).reportDownload(
            authToken,
            taskList.organizationId.toString(),
            contactId,
            downloadReq,
        )
            .enqueue(NoOpDownloadCallback())
    }

    // Stores the task lists and their contact links; returns the lists that are new or newer than the local copies.
    private fun mergeTaskListsWithContact(
        taskLists: List<LibraryTaskList>,
        contactId: String,
    ): ArrayList<LibraryTaskList> {
        // Despite the name, these are the ids of the incoming lists. They are used to look up any
        // copies already stored.
        val localTaskListIds: List<String> =
            taskLists
                .map { it.id }
        val localTaskLists: List<LibraryTaskList> = taskListDao.getByIds(localTaskListIds)
        val localContacts: MutableList<LibTaskListContact> = ArrayList<LibTaskListContact>()
        for (taskList in taskLists) {
            // One contact link is built for each incoming list, whether the list is new or already
            // stored.
            localContacts.add(LibTaskListContact(taskList.id, contactId))
        }
        val toInsert: ArrayList<LibraryTaskList> = ArrayList<LibraryTaskList>()
        toInsert.addAll(taskLists)
        val toUpdate: ArrayList<LibraryTaskList> = ArrayList<LibraryTaskList>()
        toUpdate.addAll(taskLists)
        if (localTaskLists.isNotEmpty()) {
            val conflicts: MutableList<LibraryTaskList> = ArrayList<LibraryTaskList>()
            for (local in localTaskLists) {
                val match =
                    taskLists.firstOrNull { it.id == local.id }
                if (match != null) {
                    // Fields kept only on the device are copied from the stored copy, so an update
                    // does not reset read state or download time.
                    match.downloadTime = local.downloadTime
                    match.isRead = local.isRead
                    // For example, a stored date of 100 and an incoming date of 150 make the list
                    // a conflict that stays in the result; with equal dates of 150 the list is
                    // taken out of the result.
                    if (local.lastModifiedDate < match.lastModifiedDate) {
                        conflicts.add(match)
                    } else {
                        toUpdate.remove(match)
                    }
                }
            }

            taskListDao.updateAll(conflicts)
            // removeAll matches by LibraryTaskList.equals against the stored copies, and whatever
            // remains is inserted as new.
            toInsert.removeAll(localTaskLists)
        }
        taskListDao.insertAll(toInsert)

        // Contact links are written last, after the list rows they refer to.
        libContactDao.insertContacts(localContacts)
        return toUpdate
    }

    private fun refreshCrisisSubscriptions() {
        // The listener is called from the io thread, not the main thread.
        Observable
            .fromCallable { buildCrisisSubscriptions() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun buildCrisisSubscriptions() {
        val users = LibraryDocumentManager.getUsers()
        val subsUs: ArrayList<CrisisSubscription> = ArrayList<CrisisSubscription>()
        val subsEu: ArrayList<CrisisSubscription> = ArrayList<CrisisSubscription>()

        for (user in users) {
            // Every user gets one subscription entry, even when it has no task lists and so an
            // empty resource list.
            val taskListIds = libContactDao.getTaskListIdsByContactId(user.id.toString())
            val resources: ArrayList<CrisisSubscribeResource> = ArrayList<CrisisSubscribeResource>()
            for (id in taskListIds) {
                resources.add(CrisisSubscribeResource(id, SubscribeResourceType.CRISISTASKLISTTEMPLATE.type))
            }
            val subscription = CrisisSubscription(user.id.toString(), user.organizationId.toString(), resources)
            // Any region other than US is grouped under EU.
            if (user.region === Account.Region.US) {
                subsUs.add(subscription)
            } else {
                subsEu.add(subscription)
            }
        }

        // The EU batch is sent before the US batch, and a region with no users sends nothing.
        if (subsEu.isNotEmpty()) {
            callbackRef?.get()?.onSubscriptionAdded(SubscriptionRequestWrapper(Account.Region.EU, subsEu), Account.Region.EU)
        }
        if (subsUs.isNotEmpty()) {
            callbackRef?.get()?.onSubscriptionAdded(SubscriptionRequestWrapper(Account.Region.US, subsUs), Account.Region.US)
        }
    }

    fun notifySubscriptionChange(
        taskLists: List<LibraryTaskList>,
        userInfo: UserInfo,
        subscribe: Boolean,
    ) {
        // An empty input returns early, so the listener never receives a request with no
        // resources.
        if (taskLists.isEmpty()) return

        val resources: ArrayList<CrisisSubscribeResource> = ArrayList<CrisisSubscribeResource>()
        for (taskList in taskLists) {
            resources.add(CrisisSubscribeResource(taskList.id, SubscribeResourceType.CRISISTASKLISTTEMPLATE.type))
        }

        // Everything is wrapped as a single subscription for this one user in the user's region.
        val subscriptions = arrayListOf(CrisisSubscription(userInfo.id.toString(), userInfo.organizationId.toString(), resources))
        val wrapper = SubscriptionRequestWrapper(userInfo.region, subscriptions)

        if (subscribe) {
            callbackRef?.get()?.onSubscriptionAdded(wrapper, userInfo.region)
        } else {
            callbackRef?.get()?.onSubscriptionRemoved(wrapper, userInfo.region)
        }
    }

    fun removeUserFromTaskLists(user: UserInfo) {
        val toDelete: ArrayList<LibraryTaskList> = ArrayList<LibraryTaskList>()
        val contacts: List<LibTaskListAndContacts> = libContactDao.getAllTaskListsAndContacts()
        val userId = user.id.toString()

        for (container in contacts) {
            // A list is removed only when no contact links it, or when this user is its only
            // contact. Lists shared with other contacts stay, and only this user's link is
            // dropped.
            if (container.libTaskListContacts.isEmpty() ||
                (container.libTaskListContacts.size == 1 && container.libTaskListContacts[0].contactId == userId)
            ) {
                toDelete.add(container.libraryTaskList)
            }
        }

        // Runs on the caller's thread, so this must be called off the main thread if the DAOs
        // block. Links are removed before the lists, and the listener is told to unsubscribe from
        // the deleted lists last.
        libContactDao.deleteContactsByContactId(userId)
        taskListDao.delete(toDelete)
        notifySubscriptionChange(toDelete, user, false)
    }

    @SuppressLint("CheckResult")
    fun syncTaskListLastModified(
        userInfo: UserInfo,
        localTaskLists: List<LibraryTaskList>,
    ) {
        Observable
            .fromCallable { syncTaskListAccess(userInfo, localTaskLists) }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    private fun syncTaskListAccess(
        userInfo: UserInfo,
        localTaskLists: List<LibraryTaskList>,
    ) {
        // Called only from the io callable, because execute() below blocks while it waits for the
        // response.
        val token = if (userInfo.region === Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
        val resources: ArrayList<ResourceInfo> = ArrayList<ResourceInfo>()
        for (taskList in localTaskLists) {
            resources.add(ResourceInfo(taskList.id, taskList.lastModifiedDate))
        }
        val requestBody = DocumentModifiedInfoRequest(arrayListOf(UserResourceInfo(userInfo.id, userInfo.organizationId.toString(), resources)))
        val result =
            ApiClient.getService(
                userInfo.region,
            ).getTaskListLastModifiedInfos(token, requestBody).execute().body()
        // Each response entry is matched to a local list by id. Entries with no local match are
        // left in the result and are fetched again below.
        if (result != null && !result.isEmpty()) {
            val iterator = result.iterator()
            while (iterator.hasNext()) {
                val responseInfo = iterator.next()
                var matchingLocal: LibraryTaskList? = null
                for (local in localTaskLists) {
                    if (responseInfo.id == local.id) {
                        matchingLocal = local
                        break
                    }
                }
                if (matchingLocal != null) {
                    // A null hasAccess counts as access, so only an explicit false removes the
                    // user's link.
                    if (responseInfo.hasAccess != false) {
                        // The response replaces the stored row, so device-only fields are first
                        // copied from the local copy.
                        responseInfo.region = matchingLocal.region
                        responseInfo.isRead = matchingLocal.isRead
                        responseInfo.downloadTime = matchingLocal.downloadTime
                        taskListDao.update(responseInfo)
                    } else {
                        libContactDao.deleteContact(LibTaskListContact(matchingLocal.id, userInfo.id.toString()))
                        EventBus.getDefault().post(
                            PubNubEvent(
                                PubNubEventData(
                                    EventType.PUBNUB_LIBRARY_TASKLIST_SHARE_UPDATE.type,
                                    matchingLocal,
                                ),
                            ),
                        )
                        // Removed from the result so that pushTaskListsToContact does not fetch a
                        // list the user can no longer open.
                        iterator.remove()
                        val cachedContacts: LibTaskListAndContacts? = libContactDao.getTaskListAndContactsById(matchingLocal.id)
                        val cachedTaskList: LibraryTaskList? = cachedContacts?.toLibraryTaskList()
                        // The list row itself is deleted only when its reloaded record has no
                        // contacts left after this user's link was removed.
                        if (cachedTaskList != null && cachedTaskList.libContacts.isNullOrEmpty()) {
                            taskListDao.deleteById(matchingLocal.id)
                        }
                    }
                }
            }
            // Fetches and saves details again for every list in the result, including lists whose
            // dates have not changed.
            pushTaskListsToContact(result, userInfo.id.toString())
        }
    }

    /**
     * Synchronized on the object, so update, delete and share-update messages are handled one at a
     * time.
     */
    @Synchronized
    fun handleTaskListUpdate(data: CurrentData) {
        val contacts: LibTaskListAndContacts? = libContactDao.getTaskListAndContactsById(data.id)
        val cachedTaskList: LibraryTaskList? = contacts?.toLibraryTaskList()

        // Applies only strictly newer data. For example, a cached date of 200 with an incoming 200
        // is ignored, while an incoming 250 is applied.
        if (cachedTaskList == null || cachedTaskList.lastModifiedDate >= data.lastModifiedDate) return
        if (cachedTaskList.libContacts.isNullOrEmpty()) return

        applyCurrentData(cachedTaskList, data)
        taskListDao.update(cachedTaskList)
        // The detail is fetched through the first contact only, but every contact is flagged as
        // having an update.
        pushTaskListsToContact(listOf(cachedTaskList), cachedTaskList.libContacts!![0].contactId)

        for (contact in cachedTaskList.libContacts!!) {
            AppPreferences.getInstance().setTasklistHaveUpdate(contact.contactId, true)
        }
        activityRef?.get()?.notifyFragmentsOfRefresh()
    }

    @Synchronized
    fun handleTaskListDelete(data: CurrentData) {
        val contacts: LibTaskListAndContacts? = libContactDao.getTaskListAndContactsById(data.id)
        val cachedTaskList: LibraryTaskList? = contacts?.toLibraryTaskList()
        if (cachedTaskList == null) return

        // Posted after the delete but with the cached copy, so listeners still receive the list's
        // data.
        taskListDao.deleteById(data.id)

        EventBus.getDefault().post(
            PubNubEvent(
                PubNubEventData(
                    EventType.PUBNUB_LIBRARY_TASKLIST_DELETE.type,
                    cachedTaskList,
                ),
            ),
        )

        if (cachedTaskList.libContacts.isNullOrEmpty()) return

        // Only the first contact is unsubscribed, and only if that contact is one of the users
        // from LibraryDocumentManager.
        val contactId = cachedTaskList.libContacts!![0].contactId.toLong()
        var contactUser: UserInfo? = null
        for (user in LibraryDocumentManager.getUsers()) {
            if (user.id == contactId) {
                contactUser = user
                break
            }
        }
        if (contactUser != null) {
            notifySubscriptionChange(arrayListOf(cachedTaskList), contactUser, false)
        }
    }

    fun notifyContactUpdated(contactId: String) {
        // Sets a flag that a new share exists for this contact, then asks the activity, if it is
        // still alive, to refresh its fragments.
        AppPreferences.getInstance().setTasklistHaveNewShare(contactId, true)
        val activity = activityRef?.get()
        activity?.notifyFragmentsOfRefresh()
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun handleTaskListShareUpdate(data: CurrentData) {
        try {
            val contacts: LibTaskListAndContacts? = libContactDao.getTaskListAndContactsById(data.id)
            val cachedTaskList: LibraryTaskList? = contacts?.toLibraryTaskList()
            // Same rule as handleTaskListUpdate: a missing or not-newer cached copy is ignored.
            if (cachedTaskList == null || cachedTaskList.lastModifiedDate >= data.lastModifiedDate) return

            // A cached list with no contacts is deleted at once, with no server check.
            if (cachedTaskList.libContacts.isNullOrEmpty()) {
                taskListDao.deleteById(data.id)
                return
            }

            AppLogger.logVerbose("EBFirebaseMessagingServiceMG", "REAL   shareupdateLibraryTaskList")

            val token = if (cachedTaskList.region === Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()

            val resources = arrayListOf(ResourceInfo(cachedTaskList.id, cachedTaskList.lastModifiedDate))
            val users = LibraryDocumentManager.getUsers()
            var matchedUser: UserInfo? = null

            // Each contact is checked with a blocking call that sends the cached date, so this
            // must run off the main thread. Contacts without access lose their link. The first
            // remaining contact that is a known user is kept for the refetch.
            for (contact in cachedTaskList.libContacts!!) {
                val requestBody = DocumentModifiedInfoRequest(arrayListOf(UserResourceInfo(contact.contactId.toLong(), cachedTaskList.organizationId.toString(), resources)))
                val remoteResult =
                    ApiClient.getService(
                        cachedTaskList.region,
                    ).getTaskListLastModifiedInfos(token, requestBody).execute().body()
                // An empty or null response counts the same as denied access.
                if (remoteResult == null || remoteResult.isEmpty() || remoteResult[0].hasAccess == false) {
                    libContactDao.deleteContact(LibTaskListContact(data.id, contact.contactId))
                } else if (matchedUser == null) {
                    for (user in users) {
                        if (contact.contactId == user.id.toString()) {
                            matchedUser = user
                            break
                        }
                    }
                }
            }

            // When no contact keeps access as a known user, the whole list is deleted. Otherwise
            // only its metadata is updated and its detail fetched for that user.
            if (matchedUser != null) {
                cachedTaskList.lastModifiedDate = data.lastModifiedDate
                cachedTaskList.lastModifiedId = data.lastModifiedId
                cachedTaskList.lastModifiedName = data.lastModifiedName
                val sharedToContact: SharedToContact? = data.sharedToContact
                cachedTaskList.performedUserInfo = sharedToContact?.shareToMemberPortalUserInfo
                taskListDao.update(cachedTaskList)
                pushTaskListsToContact(listOf(cachedTaskList), matchedUser.id.toString())
            } else {
                taskListDao.deleteById(data.id)
            }

            // Posted in both cases with the in-memory copy, whose contacts were loaded before any
            // links were removed.
            EventBus.getDefault().post(
                PubNubEvent(
                    PubNubEventData(
                        EventType.PUBNUB_LIBRARY_TASKLIST_SHARE_UPDATE.type,
                        cachedTaskList,
                    ),
                ),
            )
        } catch (e: Exception) {
            // Network and database exceptions both end here, so a failure leaves the links already
            // deleted in this call removed.
            e.printStackTrace()
        }
    }

    private fun applyCurrentData(
        target: LibraryTaskList,
        source: CurrentData,
    ) {
        // Copies only the metadata fields. Region, read state, download time and crisis tasks stay
        // as cached until the detail is fetched again.
        target.lastModifiedDate = source.lastModifiedDate
        target.lastModifiedId = source.lastModifiedId
        target.lastModifiedName = source.lastModifiedName
        target.folderName = source.folderName
        target.folderId = source.folderId
        target.name = source.name
        target.description = source.description
        target.owner = source.owner
    }

    /**
     * Used by reportDownload to send the request without acting on its result; both callbacks do
     * nothing.
     */
    class NoOpDownloadCallback : Callback<ResponseBody> {
        override fun onResponse(
            call: Call<ResponseBody>,
            response: Response<ResponseBody>,
        ) {
        }

        override fun onFailure(
            call: Call<ResponseBody>,
            t: Throwable,
        ) {
        }
    }
}
