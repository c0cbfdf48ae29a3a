/*
 * Keeps an in-memory list of loaded messages, rebuilds incidents from it and publishes both, while
 * also storing, reading and deleting messages and their child rows in the local database. Every
 * change to the list goes through setIncidentsFromMessages. That method posts the list to
 * messagesLive and rebuilds the incidents map, and the rebuilt incidents are then pushed into
 * incidentsSubject. The subscription made in init reacts by calling loadIncidents, which asks each
 * account's server for process tags and publishes the grouped result through incidentsMapLive.
 * Network operations are delegated to the remote repository, and getLocalMessages and getMessage
 * choose between the remote and local repositories by connectivity. Database reads that attach
 * child rows run inside a transaction, and saves and deletes of a message with its children run as
 * one transaction.
 */
package app.incident

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident
import com.teldetro.mobile.iv.recipient.data.model.entity.Included
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTag
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTagData
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTagResponse
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTagResponseSingular
import com.teldetro.mobile.iv.recipient.data.model.entity.SlackDataResponse
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.DeleteMessagesParam
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.MessagesDeleteRequestInfo
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil

import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.Optional
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.Survey
import com.teldetro.mobile.model.SurveyOption
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import dralerel.reply.ReplyRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger
import okhttp3.ResponseBody
import survey.SurveyRepository
import java.io.IOException

/**
 * Repository for messages that also keeps the incidents built from the loaded messages.
 */
class IncidentMessageRepository private constructor(
    private val context: Context = EBLibUtils.application!!,
    private val remote: MessageRepository = MessageRepository2.instance,
    private val local: MessageRepository = MessageRepositoryImpl.instance
) : MessageRepository {

    /**
     * Holds the lazily built singleton. The constructor is private, so getInstance is the only way
     * to obtain the repository, and the default arguments (application context, remote and local
     * repositories) are resolved on the first call.
     */
    companion object {
        /**
         * Kotlin's lazy with no mode argument is synchronized, so concurrent first calls still
         * build a single instance.
         */
        private val instance: Lazy<IncidentMessageRepository> = lazy { IncidentMessageRepository() }

        fun getInstance(): IncidentMessageRepository {
            return instance.value
        }

        /**
         * Log tag passed to Logger by the process-tag parsing and publishing code below.
         */
        val TAG = "PTAG"
    }

    /**
     * Runs the DAO update through UiUtils.executeBlocking and unwraps its value. The Int returned
     * is whatever messageDao.markConfirmed returns.
     */
    fun markConfirmed(messageId: String): Int = UiUtils.executeBlocking {
        messageDao.markConfirmed(messageId)
    }.value

    /**
     * Passes the message's _id (the local row key that child rows also reference) as text, not any
     * server-side id field.
     */
    fun markConfirmed(message: Message): Int = markConfirmed(message._id.toString())

    /**
     * Same blocking pattern as markConfirmed, applied to the read flag.
     */
    fun markRead(messageId: String): Int = UiUtils.executeBlocking { messageDao.markRead(messageId) }.value

    fun markRead(message: Message): Int = markRead(message._id.toString())

    /**
     * Holds the incidentsSubject subscription created in init.
     */
    private val disposables = CompositeDisposable()
    private val accountRepository = AccountRepository.getInstance()
    /**
     * The database is opened on first access. Because the DAO fields below read it during
     * construction, it is in fact opened when the singleton is built.
     */
    private val databaseLazy = lazy { EmaDatabase.getDatabase(EBLibUtils.application!!) }
    private val database by databaseLazy
    /**
     * The list that messagesLive, pendingCount and incident building all read. It is nullable
     * because setMessages and getMessagesByAccounts can supply null.
     */
    private var incidentMessages: MutableList<Message>? = mutableListOf()

    /**
     * The third argument true makes this an access-order map, so each get moves the entry to the
     * end. Iteration order therefore follows the last lookup, not the first insertion.
     * loadIncidentsFromMessages relies on this when it reverses the values.
     */
    private val incidents = LinkedHashMap<String, Incident>(16, .75F, true)

    /**
     * Mirrors incidentMessages. It is set synchronously on the main thread and posted from other
     * threads.
     */
    private val messagesLive = MutableLiveData<List<Message>?>()
    /**
     * A BehaviorSubject replays the latest incident list to each new subscriber. The init block
     * subscribes to it, so every emission also starts process-tag grouping.
     */
    private val incidentsSubject = BehaviorSubject.create<List<Incident>>()
    /**
     * Grouped incidents keyed by process tag. The keys -2 and -1 are used for the leftover and
     * closed groups.
     */
    private val incidentsMapLive = MutableLiveData<LinkedHashMap<ProcessTag, List<Incident>?>>()
    /**
     * These initializers run in source order during construction, after databaseLazy is declared
     * and before the init block further down that calls messageDao.
     */
    private val attachmentDao = database.attachmentDao()
    private val audioDao = database.audioDao()
    private val conferenceInfoDao = database.conferenceInfoDao()
    private val imageDao = database.imageDao()
    private val incidentVariableDao = database.incidentVariableDao()
    private val locationDao = database.locationDao()
    private val messageDao = database.messageDao()
    private val replyDao = database.replyDao()
    private val serviceProviderDao = database.serviceProviderDao()
    private val surveyRepository = SurveyRepository.getInstance()
    private val surveyDao = database.surveyDao()
    private val surveyOptionDao = database.surveyOptionDao()

    /**
     * The !! throws when the id is not stored. The replacement needs Message.equals to find the
     * old instance. When no match is found the list is left as it is, but incidents are still
     * rebuilt. Nothing happens at all when the list is null or empty.
     */
    fun updateMessageInList(messageId: String) {
        val messageToFind = getMessageByStringId(messageId)!!

        if (incidentMessages != null && incidentMessages!!.isNotEmpty()) {
            val indexFound = incidentMessages!!.indexOf(messageToFind)

            if (indexFound != -1) {
                incidentMessages!![indexFound] = messageToFind
            }

            setIncidentsFromMessages()
        }
    }

    @SuppressLint("CheckResult")
    fun reloadMessages() {
        // Accounts without an individual account id contribute an empty string to the query.
        val accountIds = accountRepository.buildAllAccountParams().map { it.individualAccountId ?: "" }
        // With no accounts the existing list is emptied in place rather than replaced, and
        // incidents are then rebuilt from the empty list.
        if (accountIds.isNotEmpty())
            incidentMessages = getMessagesByAccounts(accountIds)
        else
            incidentMessages?.clear()
        setIncidentsFromMessages()
    }

    /** Stored messages that the shown list does not hold yet (a reload brings them in). */
    val pendingCount: Int
        get() = UiUtils.executeBlocking { messageDao.count() }.value - (incidentMessages?.size ?: 0)

    /**
     * Fetches the messages of the given accounts (US and EU credentials apart), makes them the
     * shown list and then calls onDone, also after an error.
     */
    fun fetchForAccounts(accountParams: List<AccountParam>, onDone: () -> Unit) {
        // Only US accounts go into the first parameter. Every other region value, including EU and
        // null, goes into the second.
        val us = MessageParam(accountParams.filter { it.region == Account.Region.US })
        val eu = MessageParam(accountParams.filter { it.region != Account.Region.US })
        // Token and organization are passed as null. getLocalMessages decides by connectivity
        // whether the remote or the local repository answers.
        getLocalMessages(us, eu, null, null, object : MessageRepository.MessagesCallback {
            override fun onMessages(messages: List<Message>) {
                // A copy of the result replaces the shown list and triggers the incident rebuild
                // before onDone runs.
                setMessages(messages.toMutableList())
                onDone()
            }

            // An error leaves the shown list unchanged and only reports completion.
            override fun onError(code: Int, msg: String) = onDone()

            override fun onRegion(region: Account.Region?, msg: String?) {}
        })
    }

    /**
     * Stores the caller's list reference without copying, so later removeMessage calls mutate that
     * same list.
     */
    fun setMessages(messages: MutableList<Message>?) {
        incidentMessages = messages
        setIncidentsFromMessages()
    }

    /**
     * Loads the stored message with its children and returns 0 when none matches. Setting and
     * state flags are copied only when the incoming objects are present. keywordId and messageType
     * are kept when the incoming value is null, but orgName and incidentStatus are always
     * overwritten, including with null.
     */
    fun updateMessage(message: Message): Int {
        val messageById = findMessageById(message.id) ?: return 0
        message.setting?.apply {
            messageById.requestComment = this.isRequestComment
            messageById.requestImage = this.isRequestImage
            messageById.requestLocation = this.isRequestLocation
            messageById.allowShare = this.isAllowShare
            messageById.pushAlertEnabled = this.isPushAlertEnabled
            messageById.requireConfirm = this.isRequireConfirm
        }
        message.state?.apply {
            messageById.active = this.active
            messageById.confirmed = this.confirmed
            messageById.shared = this.shared
            messageById.read = this.read
        }
        message.keywordId?.let { messageById.keywordId = it }
        message.messageType?.let { messageById.messageType = it }
        messageById.orgName = message.orgName
        messageById.incidentStatus = message.incidentStatus
        // The reply, survey, service provider and location writes run in the same transaction as
        // the final message update. Any exception is caught, printed, and turned into a return
        // value of 0.
        return database.runInTransaction<Int> {
            try {
                val messageUpdated: Message = messageById
                // update replies and update this message id so they stay relations
                message.replies?.forEach { eachReply ->
                    messageUpdated.replies?.find {
                        it.id == eachReply.id
                    }?.let { replyDb ->
                        replyDb.message = messageUpdated._id
                        ReplyRepository.instance.updateReply(replyDb, eachReply)
                    } ?: run {
                        eachReply.message = messageUpdated._id
                        ReplyRepository.instance.saveReply(eachReply)
                    }
                }
                // update survey object information only if user hasn't voted yet
                var hasSelectedOption: Boolean = messageUpdated.surveys?.firstOrNull()?.options?.any { surveyOption ->
                    surveyOption.isSelected
                } == true

                // Vote counts come only from the first survey result. The !! on its survey, option
                // and ids throws when any is missing, which the catch turns into 0.
                if (!messageUpdated.surveys.isNullOrEmpty() && !hasSelectedOption) {
                    message.surveyResults
                        ?.firstOrNull()?.let { result ->
                            surveyRepository.updateOptionVotes(
                                    messageUpdated._id,
                                    result.survey!!.id!!,
                                    result.selectedOption!!.id!!
                            )
                        }
                }

                // update service provider information, if it's not null and messageUpdated does not have one.
                message.serviceProvider?.let { serviceProv ->
                    if (messageUpdated.serviceProvider == null) {
                        // A service provider is stored only when the stored message has none. The
                        // generated row id is written back before it is attached.
                        serviceProv._id = serviceProviderDao.insert(serviceProv).toInt()
                        messageUpdated.serviceProvider = serviceProv
                    }
                }

                // update location, only if messageUpdated does not have a location.
                message.location?.let {  locationNotNull ->
                    if (messageUpdated.location == null) {
                        // Same rule as the service provider: the first stored location is kept,
                        // and later ones are ignored.
                        locationNotNull._id = locationDao.insert(locationNotNull).toInt()
                        messageUpdated.location = locationNotNull
                    }
                }
                // The method's result is the value of messageDao.update for the merged message.
                return@runInTransaction messageDao.update(messageUpdated)
            } catch (e: Exception) {
                e.printStackTrace()
                return@runInTransaction 0
            }
        }
    }

    /**
     * Removes by equals from the in-memory list only. The database row stays, and incidents are
     * rebuilt.
     */
    fun removeMessage(message: Message) {
        incidentMessages?.remove(message)
        setIncidentsFromMessages()
    }

    @SuppressLint("CheckResult")
    fun deleteAllMessages(accountParams: List<AccountParam>, callBack: () -> Unit) {
        // Sends the US credentials to the US service. Any error becomes a response body holding
        // the error text, so this source still emits and the zip below can complete.
        val usObservable = ApiClient.getService(Account.Region.US).run {
            deleteAllMessages(
                accountParams.filter {
                    it.region == Account.Region.US
                }.map {
                    DeleteMessagesParam(it.credential, it.individualAccountId)
                }
            ).onErrorReturn { ResponseBody.create(null, it.message ?: "")}
        }
        // Only accounts whose region is exactly EU are sent here. Accounts with any other region
        // are in neither request.
        val euObservable = ApiClient.getService(Account.Region.EU).run {
            deleteAllMessages(
                accountParams.filter {
                    it.region == Account.Region.EU
                }.map {
                    DeleteMessagesParam(it.credential, it.individualAccountId)
                }
            ).onErrorReturn { ResponseBody.create(null, it.message ?: "")}
        }
        // zip waits for one item from each region before continuing. Because errors were already
        // turned into bodies, the local delete runs even when a server call fails.
        val deleteObservable = Observable.zip(usObservable, euObservable) { _: ResponseBody, _: ResponseBody ->
            Unit
        }.subscribeOn(Schedulers.io())
         .observeOn(Schedulers.io())

        // After the server calls, every local message is deleted, not only those of the given
        // accounts. The list is then reloaded on the main thread. callBack runs on success and on
        // each failure path.
        deleteObservable.subscribe({
            deleteAllLocalMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    reloadMessages()
                    callBack.invoke()
                }, {
                    it.printStackTrace()
                    callBack.invoke()
                })
        }, {
                    it.printStackTrace()
                    callBack.invoke()
                })
    }

    private fun deleteAllLocalMessages(): Observable<Int> {
        // fromCallable defers deleteAll until subscription, so it runs on the io scheduler chosen
        // by the caller.
        return Observable.fromCallable {
            messageDao.deleteAll()
        }
    }

    /**
     * Returns the Optional from executeBlocking without unwrapping it.
     */
    fun deleteMessage(id: String): Optional<Unit> {
        return UiUtils.executeBlocking {
            messageDao.deleteByMessageId(id)
        }
    }

    /**
     * Returns an empty string when no message date is stored. Otherwise the date is converted by
     * DateUtil.date2TimeStamp, and the !! throws if that conversion yields null.
     */
    fun getLatestCreatedAt(): String {
        val latestDate = UiUtils.executeBlocking { messageDao.findLatestCreatedAt() }
        return if (!TextUtils.isEmpty(latestDate.value)) {
            DateUtil.date2TimeStamp(latestDate.value)!!
        } else {
            ""
        }
    }

    /**
     * Returns the live list reference, not a copy.
     */
    fun getMessages(): List<Message>? {
        return incidentMessages
    }

    fun getMessagesLiveData(): LiveData<List<Message>?> = messagesLive

    /**
     * setValue delivers immediately on the main thread, while postValue hands the value to the
     * main thread later. The incident rebuild then runs on the calling thread.
     */
    private fun setIncidentsFromMessages() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            messagesLive.setValue(incidentMessages)
        } else {
            messagesLive.postValue(incidentMessages)
        }
        loadIncidentsFromMessages(incidentMessages)
    }

    /**
     * Assigned once in init, so it is a snapshot of the stored count at construction and is not
     * refreshed afterwards.
     */
    @JvmField
    val messageCount: Int

    /**
     * This block must stay below the property declarations. Kotlin runs initializers and init
     * blocks in source order, and messageDao (declared above) has to be assigned before count()
     * is called here.
     */
    init {
        // The subject starts empty, so subscribing causes no immediate call. Later emissions run
        // loadIncidents on whichever thread calls onNext, since no scheduler is set.
        val subscription =
            incidentsSubject.subscribe { loadIncidents(it!!) }
        disposables.add(subscription)
        messageCount = UiUtils.executeBlocking {
            messageDao.count()
        }.value

    }

    fun hasIncidentMessages(incidentId: String): Boolean {
        return UiUtils.executeBlocking {
            messageDao.hasIncidentMessages(incidentId)
        }.value
    }

    fun hasDraleRelEnabled(incidentId: String): Boolean {
        return UiUtils.executeBlocking { messageDao.hasDraleRelEnabled(incidentId) }.value
    }

    /**
     * Rebuilds incidents from scratch and skips messages without an incidentId. The first message
     * of an incident creates it with deep-cloned variables and the status upper-cased. Later
     * messages merge their variables in and are inserted at the front of notifications, so two
     * messages m1 then m2 of one incident end up as [m2, m1].
     */
    private fun loadIncidentsFromMessages(messages: List<Message>?) {
        incidents.clear()
        val messageArray = messages?.toMutableList() ?: mutableListOf()

        val filteredMessages = messageArray.filter { it.incidentId != null }

        for (message in filteredMessages) {
            if (incidents.containsKey(message.incidentId)) {
                incidents[message.incidentId]?.updateIncidentVariables(message.incidentVariables)
                (incidents[message.incidentId]?.notifications as? MutableList<Message>)?.add(0, message)
                continue
            }

            val notifications: MutableList<Message> = ArrayList<Message>()
            notifications.add(message)

            val incidentVariables = LinkedHashMap<String, IncidentVariable>()
            message.incidentVariables.forEach {incVar ->
                val name = incVar.name
                // Cloning keeps later updateIncidentVariables calls from changing the variable
                // objects held by the message.
                val variableUpdate = incVar.deepClone() as IncidentVariable
                incidentVariables[name] = variableUpdate
            }
            message.incidentId?.let { incId ->
                incidents[incId] = Incident(
                        incId,
                        message.incidentName ?: "",
                        message.incidentCreatedDate ?: "",
                        message.incidentLastModifiedDate ?: "",
                        message.incidentStatus?.toUpperCase() ?: "",
                        incidentVariables,
                        notifications,
                        message.belongToId ?: "",
                        0
                )
            }
        }

        // Because lookups reorder the access-order map, messages for incidents A, B, A leave the
        // order B, A. Reversing gives A, B, with the most recently touched incident first.
        val incidentArray = ArrayList(incidents.values)
        incidentArray.reverse()
        incidentsSubject.onNext(incidentArray)
    }

    /**
     * A hit here moves the entry to the end of the access-order map. That only lasts until the
     * next rebuild clears the map.
     */
    fun getIncident(incidentId: String): Incident? {
        return incidents[incidentId]
    }

    /**
     * Returns the subject itself. A new subscriber receives the latest incident list at once.
     */
    fun incidentsObservable(): BehaviorSubject<List<Incident>> {
        return incidentsSubject
    }

    @SuppressLint("CheckResult")
    fun loadIncidents(incidents: List<Incident>) {
        val incidentsArray = ArrayList(incidents)
        if (incidentsArray.isEmpty()) {
            return
        }
        val incidentsByAccountId: MutableMap<String?, MutableList<Incident>> = hashMapOf()
        val accountIdList: MutableSet<String?> = hashSetOf()
        val processTagIncidentsMap: LinkedHashMap<ProcessTag, List<Incident>?> = LinkedHashMap()
        val incidentListClosed = kotlin.collections.ArrayList<Incident>()
        val incidentListWithoutProcess = kotlin.collections.ArrayList<Incident>()

        // Iterates over a copy because closed incidents are removed from incidentsArray inside the
        // loop.
        for (incident in ArrayList(incidentsArray)) {
             val incidentStatus = incident.status

            //separate closed incidents, they should be displayed in the corresponding list
            if ("closed".equals(incidentStatus, true)) {
                incidentListClosed.add(incident)
                incidentsArray.remove(incident)
                continue
            }
            val accountId = incident.accountId
            accountIdList.add(accountId)
            incidentsByAccountId.getOrPut(accountId) {
                mutableListOf()
            }.add(incident)
        }

        // When every incident is closed, no request is made and the map is published with only the
        // Closed group.
        if (accountIdList.size < 1 ) {
            sendIncidentMap(incidentListWithoutProcess, processTagIncidentsMap, incidentListClosed)
            return
        }

        // Each account's callback writes into the same map and lists and publishes them. The
        // published map grows as responses arrive, and the same map object is sent each time.
        accountIdList.forEach { accountId ->
            // Skip account ids without incidents
            val accountIncidents = incidentsByAccountId[accountId] ?: return@forEach
            // Accounts not known to accountRepository are skipped, and so are anonymous accounts.
            // Their incidents are placed in no group.
            val account = accountRepository.getAccountById(accountId!!) ?: return@forEach
            // Skip accounts of type 6
            if (account.type == Constant.ACCOUNT_TYPE_ANONYMOUS) return@forEach
            // A missing token is sent as an empty string after the "token " prefix.
            val token = account.accessToken?.value ?: ""
            val organizationId = account.orgnizationId

            if (accountIncidents.isNotEmpty()) {
                // For example, incidents with ids "a" and "b" are requested as "a,b".
                val incidentsIds = accountIncidents.joinToString(",") { it.id }
                ApiClient.getService(accountId)
                        .getProcessTagsInformationForIncidents(
                                "token $token",
                                incidentsIds,
                                organizationId,
                                accountId,
                                200
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val gson = Gson()
                            try {
                                val singularResponse: ProcessTagResponseSingular?
                                singularResponse = parseSingular(gson, it!!)
                                if (singularResponse?.data != null) {
                                    // we have incidents with a single process
                                    if (singularResponse.included.size > 0) {
                                        // Only the first included process is used, and only the
                                        // account's first incident is placed under it and removed
                                        // from the general list.
                                        val included = singularResponse.included[0]
                                        // ProcessTag is for grouping purposes
                                        val processTag = ProcessTag(included.id, included.name)
                                        processTagIncidentsMap[processTag] = listOf<Incident>(accountIncidents[0])
                                        incidentsArray.remove(accountIncidents[0])
                                    } else {
                                        // With a data object but no included process, every
                                        // incident of this account is treated as closed.
                                        incidentListClosed.addAll(accountIncidents)
                                    }
                                } else {
                                    val responseMultiple = gson.fromJson<ProcessTagResponse>(it, ProcessTagResponse::class.java)

                                    // This branch clears the general list as well. Each callback then
                                    // refills it from the current incidentsArray.
                                    incidentListWithoutProcess.clear()

                                    // group our incidents inside the corresponding category
                                    if (responseMultiple.data != null && responseMultiple.included != null) {
                                        val processTagsById: Map<Int, ProcessTag>
                                        // parse the processes included in the API response
                                        val includedList: List<Included> = responseMultiple.included
                                        // Maps each included process id to its ProcessTag.
                                        // Duplicate ids keep the last entry.
                                        processTagsById = includedList.associate {
                                            it.id to ProcessTag(it.id, it.name)
                                        }

                                        // map the returned incident data by incident id
                                        val dataList: List<ProcessTagData> = responseMultiple.data
                                        // Indexes the response data by incident id. Duplicate ids
                                        // keep the last entry.
                                        val incidentIdAndProcessId = dataList.associateBy {
                                            it.id
                                        }

                                        // now iterate our process tags and find if there is any incident in our
                                        // incidentsArray that should be displayed in that category
                                        for (processTag in processTagsById.values) {
                                            val incidentsInsideProcessTag = ArrayList<Incident>()
                                            for (data in incidentIdAndProcessId.values) {
                                                val id = data.id.toString()
                                                val processId = data.processId
                                                // this.incidents refers to the repository's map, not
                                                // the parameter, so only incidents from the latest
                                                // rebuild can be moved. A tag with no matching
                                                // incident still gets an empty list.
                                                if (processId == processTag.id && this.incidents.containsKey(id)) {
                                                    // move the incident from the general list into this category
                                                    val incident = this.incidents[id]!!
                                                    incidentsInsideProcessTag.add(incident)
                                                    incidentsArray.remove(incident)
                                                }
                                            }
                                            processTagIncidentsMap[processTag] = incidentsInsideProcessTag
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A parse failure is logged, and the map is still published with
                                // whatever was grouped before the failure.
                                Logger.logError(TAG, e.message ?: "")
                                e.printStackTrace()
                            }

                            //add the remaining array as a general one.
                            incidentListWithoutProcess.clear()
                            // Whatever is left open and untagged becomes the Other group. For
                            // example, with five open incidents and two moved under a tag, three
                            // remain in Other.
                            incidentListWithoutProcess.addAll(incidentsArray)
                            incidentListWithoutProcess.removeAll(incidentListClosed)
                            sendIncidentMap(
                                    incidentListWithoutProcess,
                                    processTagIncidentsMap,
                                    incidentListClosed
                            )
                        }, {
                            // On a request error, every incident still in incidentsArray is added
                            // to the general list and published as Other, together with the closed
                            // group.
                            sendIncidentMapFailure(
                                incidentListWithoutProcess,
                                incidentListClosed,
                                incidentsArray,
                                processTagIncidentsMap,
                                it!!
                            )
                        })
            }
        }
    }

    /**
     * Returns null instead of throwing when Gson cannot map the JSON. The caller uses null to
     * choose the multiple-process shape.
     */
    private fun parseSingular(gson: Gson, json: JsonObject): ProcessTagResponseSingular? {
        val singularResponse: ProcessTagResponseSingular?
        try {
            Logger.tag(TAG).debug("Trying to parse jsonObject")
            singularResponse = gson.fromJson<ProcessTagResponseSingular>(json, ProcessTagResponseSingular::class.java)
          } catch (ex: Exception) {
            Logger.tag(TAG).error("Couldn't parse JSON to ProcessTagResponseSingular object")
            return null
        }
        return singularResponse
    }

    private fun sendIncidentMapFailure(
        incidentListWithoutProcess: kotlin.collections.ArrayList<Incident>,
        incidentListClosed: kotlin.collections.ArrayList<Incident>,
        incidentsArray: List<Incident>?,
        processTagIncidentsMap: LinkedHashMap<ProcessTag, List<Incident>?>,
        error: Throwable
    ) {
        // Adds the error-path leftovers to the general list and keys Other as -2 and Closed as -1,
        // as sendIncidentMap does. It then publishes the map and logs the original error. Failures
        // inside are only logged.
        try {
            incidentListWithoutProcess.addAll(incidentsArray.orEmpty())
            if (incidentListWithoutProcess.isNotEmpty()) {
                processTagIncidentsMap[ProcessTag(-2, "Other")] = incidentListWithoutProcess
            }
            if (incidentListClosed.isNotEmpty()) {
                processTagIncidentsMap[ProcessTag(-1, "Closed")] = incidentListClosed
            }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                incidentsMapLive.value = processTagIncidentsMap
            } else {
                incidentsMapLive.postValue(processTagIncidentsMap)
            }
            error.printStackTrace()
            Logger.logError(TAG, error.localizedMessage ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError(TAG, e.message ?: "")
        }
    }

    /**
     * Adds Other (-2) and Closed (-1) only when they are non-empty. In a fresh map they come after
     * the process tags in insertion order. The map is then set on the main thread or posted from
     * other threads.
     */
    private fun sendIncidentMap(
        incidentListWithoutProcess: ArrayList<Incident>,
        processTagIncidentsMap: LinkedHashMap<ProcessTag, List<Incident>?>,
        incidentListClosed: ArrayList<Incident>
    ) {

        if (incidentListWithoutProcess.isNotEmpty()) {
            processTagIncidentsMap[ProcessTag(-2,"Other")] = incidentListWithoutProcess
        }
        if (incidentListClosed.isNotEmpty()) {
            processTagIncidentsMap[ProcessTag(-1,"Closed")] = incidentListClosed
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            incidentsMapLive.value = processTagIncidentsMap
        } else {
            incidentsMapLive.postValue(processTagIncidentsMap)
        }
    }

    /**
     * Fills the same Message instance with its child rows and returns it. Images, audios,
     * attachments and surveys are replaced only when their query returns non-null. Replies, each
     * with its own images, and incident variables are always replaced, with an empty list when
     * there are none. Callers run it inside a transaction so the message and its children are read
     * together.
     */
    private fun attachMessageChildren(message: Message): Message {
        val images = imageDao.findImagesByMessage(message._id)
        if (images != null) message.images = images.filterNotNull()

        val audios = audioDao.findByMessageId(message._id)
        if (audios != null) message.audios = audios

        val attachments = attachmentDao.findByMessageId(message._id)
        if (attachments != null) message.attachments = attachments

        val replies = mutableListOf<Reply>()
        val repliesByMessage = replyDao.findByMessageIdSorted(message._id)
        if (repliesByMessage != null) {
            for (reply in repliesByMessage) {
                val replyImages = imageDao.findImagesByReply(reply._id)
                if (replyImages != null) reply.images = replyImages.filterNotNull()
                replies.add(reply)
            }
        }
        message.replies = replies

        val surveyFetch: List<Survey>? = surveyRepository.fetchSurveys(message._id)
        if (surveyFetch != null) {
            message.surveys = surveyFetch
        }

        val variables = incidentVariableDao.findIncidentVariables(message._id)

        message.incidentVariables = variables?.filterNotNull() ?: emptyList()

        return message
    }

    private fun findMessageWithChildren(id: String?): Message? {
        // A null id returns null without querying.
        val messageById = messageDao.findByMessageId(id ?: return null)
        return if (messageById != null)
            attachMessageChildren(messageById)
        else
            null
    }

    /**
     * Returns the mutable LiveData itself, so a holder can also set values on it.
     */
    fun getIncidentsLiveData(): MutableLiveData<LinkedHashMap<ProcessTag, List<Incident>?>> {
        return incidentsMapLive
    }

    fun fetchSlackData(
        accountId: String,
        incidentId: String
    ): Observable<SlackDataResponse> {
        // Builds the request with ApiManager's token for the account. No scheduler is set here, so
        // the subscriber chooses threads.
        return ApiClient.getService(accountId).getSlackData(ApiManager.getToken(accountId), incidentId, accountId)
    }

    fun getMessagesByAccount(accountId: String): List<Message>? {
        return UiUtils.executeBlocking {
            // The message and its child rows are read in one transaction.
            database.runInTransaction<List<Message>?> {
                messageDao.findByBelongToId(accountId)?.map { attachMessageChildren(it) }
            }
        }.value
    }

    /**
     * The list produced by map is an ArrayList, so the cast succeeds whenever the query returns a
     * list. A null query result gives null.
     */
    fun getMessagesByAccounts(accountIds: List<String>): MutableList<Message>? {
        return UiUtils.executeBlocking {
            database.runInTransaction<List<Message>?> {
                messageDao.findByBelongToIds(accountIds)?.map { attachMessageChildren(it) }
            }
        }.value as? MutableList<Message>
    }

    /**
     * Blocking wrapper around findMessageById, which itself runs on the calling thread.
     */
    fun getMessageByStringId(id: String?): Message? {
        return UiUtils.executeBlocking {
            findMessageById(id)
        }.value
    }

    fun getPublicIncidentMessages(): List<Message>? {
        return UiUtils.executeBlocking {
            database.runInTransaction<List<Message>?> {
                messageDao.findByMessageType()?.map { attachMessageChildren(it) }
            }
        }.value
    }

    /**
     * Runs the lookup and child loading in one transaction on the calling thread. updateMessage
     * calls it directly.
     */
    fun findMessageById(id: String?): Message? {
        return database.runInTransaction<Message?> { findMessageWithChildren(id) }
    }

    /**
     * Looks up by the Int row key (_id) and attaches children in one transaction.
     */
    fun getMessageById(id: Int): Message? {
        return UiUtils.executeBlocking {
            database.runInTransaction<Message?> {
                messageDao.findById(id)?.let { attachMessageChildren(it) }
            }
        }.value
    }

    fun findPublicIncidentMessages(): List<Message>? {
        return UiUtils.executeBlocking {
            database.runInTransaction<List<Message>?> {
                messageDao.findByMessageTypeLatest()?.map { attachMessageChildren(it) }
            }
        }.value
    }

    fun findReceivedMessagesByAccount(accountId: String): List<Message>? {
        return UiUtils.executeBlocking {
            database.runInTransaction<List<Message>?> {
                messageDao.findReceivedByAccountId(accountId)?.map { attachMessageChildren(it) }
            }
        }.value
    }

    /**
     * Runs on the calling thread and does not touch incidentMessages or the published incidents.
     */
    fun deleteAll() {
        messageDao.deleteAll()
    }

    /**
     * Reloads the message by _id and returns true when it is already gone. Surveys and replies are
     * deleted through their own repositories before, and outside, the transaction that removes the
     * remaining rows.
     */
    fun deleteMessageCache(context: Context, message: Message, deleteMedia: Boolean): Boolean {

        return UiUtils.executeBlocking {
            val messageById = getMessageById(message._id) ?: return@executeBlocking true

            messageById.surveys?.apply {
                surveyRepository.deleteSurveys(this)
            }
            messageById.replies?.forEach { reply ->
                ReplyRepository.instance.deleteReply(context, reply)
            }

            return@executeBlocking database.runInTransaction<Boolean> {
                deleteMessageRelated(messageById, deleteMedia, context)
                true
            }
        }.value
    }

    /**
     * Deletes each child row and, when deleteMedia is set, the disk cache entry keyed by that
     * child's id. An IOException for one entry is printed and the loop continues. The message row
     * is deleted last, and the method always returns true.
     */
    private fun deleteMessageRelated(
        msg: Message,
        deleteMedia: Boolean,
        ctx: Context
    ): Boolean {
        msg.location?.let {
            locationDao.delete(it)
        }

        msg.conferenceInfo?.let {
            conferenceInfoDao.delete(it)
        }

        msg.serviceProvider?.let {
            serviceProviderDao.delete(it)
        }

        msg.images?.forEach { image ->
            imageDao.deleteImage(image)
            if (deleteMedia) {
                try {
                    DiskCacheUtil.removeCacheByKey(ctx, image.id)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        msg.audios?.forEach { audio ->
            audioDao.delete(audio)
            if (deleteMedia) {
                try {
                    DiskCacheUtil.removeCacheByKey(ctx, audio.id)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        msg.attachments?.forEach { attachment ->
            attachmentDao.delete(attachment)
            if (deleteMedia) {
                try {
                    DiskCacheUtil.removeCacheByKey(ctx, attachment.id)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        incidentVariableDao.deleteIncidentVariables(msg.incidentVariables)

        messageDao.delete(msg)
        return true
    }

    /** *
     * Save the message and its related models. The related models get the ids generated
     * by the database after they are stored.
     * */
    fun saveMessage(message: Message): Long {
        // Because the whole save runs in one transaction, an exception thrown part way, such as a
        // missing attachment metadata, leaves none of it stored.
        return database.runInTransaction<Long> { saveMessageRelated(message) }
    }

    private fun saveMessageRelated(message: Message): Long {
        // A result of -1 is treated as nothing stored: no child rows are written and -1 is
        // returned.
        val messageId = messageDao.insert(message)
        if (messageId == -1L) return -1L

        // For example, an insert result of 42 becomes _id 42. Every image, reply, variable, audio
        // and attachment then gets message 42, and each survey gets message "42".
        message._id = messageId.toInt()
        message.isFirstTime = true
        // Conference info and location are inserted before the message update, so their generated
        // ids are already set on the objects when the message row is rewritten.
        message.conferenceInfo?.let { conferenceInfo ->
            conferenceInfo._id = conferenceInfoDao.insert(conferenceInfo).toInt()
        }

        message.location?.let { location ->
            location._id = locationDao.insert(location).toInt()
        }

        message.setting?.apply {
            message.requestImage = isRequestImage
            message.requestLocation = isRequestLocation
            message.requestComment = isRequestComment
            message.allowShare = isAllowShare
            message.requireConfirm = isRequireConfirm
            message.pushAlertEnabled = isPushAlertEnabled
        }

        message.state?.apply {
            message.read = read
            message.shared = shared
            message.confirmed = confirmed
            message.active = active
        }

        message.belongTo?.apply {
            // Copies the owner's id into the flat belongToId field that the account queries use.
            message.belongToId = message.belongTo?.id
        }

        // update message
        messageDao.update(message)

        message.images?.forEach { image ->
            image.message = message._id
            imageDao.insertImage(image)
        }

        message.replies?.forEach { reply ->
            reply.message = message._id
            replyDao.insert(reply)
        }

        message.incidentVariables?.forEach { variable ->
            variable.messageId = message._id
            val insertIncidentVariable = incidentVariableDao.insertIncidentVariable(variable)
            variable._id = insertIncidentVariable.toInt()
        }

        val result = message.surveyResults?.firstOrNull()

        message.surveys?.forEach { survey ->
            survey.message = message._id.toString()
            val surveyId = surveyDao.insertSurvey(survey)
            // A survey whose insert gives no positive id is skipped, together with its options.
            if (surveyId <= 0) return@forEach

            survey._id = surveyId.toInt()
            survey.options.forEach { option ->
                if (result != null && result.selectedOption!!.id == option.id) {
                    option.isSelected = true
                }
                option.survey = survey._id
                surveyOptionDao.insertSurveyOption(option)
            }
        }

        message.audios?.forEach { audio ->
            audio.message = message._id
           audioDao.insert(audio)
        }

        message.attachments?.forEach { attachment ->
            attachment.length = attachment.metadata!!.length
            attachment.contentType = attachment.metadata!!.contentType
            attachment.message = message._id
            attachmentDao.insert(attachment)
        }

        return messageId
    }


    /**
     * Pure delegation to the remote repository, with no local bookkeeping.
     */
    override fun performOperation(
        accountId: String,
        messageId: String,
        operation: String,
        callback: MessageRepository.OperationCallback
    ) {
        remote.performOperation(
            accountId,
            messageId,
            operation,
            callback
        )
    }

    override fun downloadFile(accountId: String, filePath: String, callback: MessageRepository.FileCallback) {
        remote.downloadFile(accountId, filePath, callback)
    }

    override fun getLocalMessages(
        us: MessageParam?,
        eu: MessageParam?,
        token: String?,
        organization: String?,
        callback: MessageRepository.MessagesCallback
    ) {
        // Chooses the source once per call from current connectivity. Only the chosen repository
        // sees the callback.
        if (ConnectivityUtil.isConnected(context)) {
            remote.getLocalMessages(us, eu, token, organization, callback)
        } else {
            local.getLocalMessages(us, eu, token, organization, callback)
        }
    }

    override fun getMessage(accountId: String, messageId: String, callback: MessageRepository.MessageCallback) {
        // When online, the remote result is passed through unchanged after logging its
        // enableDraleRel flag.
        if (ConnectivityUtil.isConnected(context)) {
            remote.getMessage(
                    accountId,
                    messageId,
                    object : MessageRepository.MessageCallback {
                        override fun onError(
                                errorCode: Int,
                                errorMessage: String
                        ) {
                            callback.onError(
                                    errorCode,
                                    errorMessage
                            )
                        }

                        override fun onMessage(message: Message) {
                            Logger.tag("DraleRel")
                                .info("Got remote message with incident chat enabled = " + message.enableDraleRel)
                            callback.onMessage(message)
                        }
                    }
            )
        } else {
            // When offline, the local copy is used only while EBAppData.isPush is false. Otherwise
            // the caller gets error code 0 with the network-unavailable string.
            if (!EBAppData.isPush) {
                local.getMessage(
                        accountId,
                        messageId,
                        object : MessageRepository.MessageCallback {
                            override fun onError(
                                    errorCode: Int,
                                    errorMessage: String
                            ) {
                                callback.onError(
                                        errorCode,
                                        errorMessage
                                )

                            }

                            override fun onMessage(message: Message) {
                                Logger.tag("DraleRel")
                                        .info("Got cached message with incident chat enabled = " + message.enableDraleRel)
                                callback.onMessage(message)
                            }
                        }
                )
            } else {
                val errorMessage = context.resources.getString(R.string.network_not_available_toast)
                callback.onError(
                    0,
                    errorMessage
                )
            }
        }
    }

    /**
     * Deletes each of the account's stored messages one at a time, each in its own transaction.
     * The in-memory list and the published incidents are not updated.
     */
    fun clearAccountCache(context: Context, accountId: String, deleteMedia: Boolean) {
        val messages = getMessagesByAccount(accountId)
        messages?.forEach {
            deleteMessageCache(context, it, deleteMedia)
        }
    }

    /**
     * Survey submission, message deletion, reply sending and service provider lookups below all go
     * straight to the remote repository.
     */
    override fun submitSurvey(
        accountId: String,
        messageId: String,
        surveyId: String,
        so: SurveyOption,
        callback: MessageRepository.SurveyCallback
    ) {
        remote.submitSurvey(accountId, messageId, surveyId, so, callback)
    }

    override fun deleteMessages(
        messagesDeleteRequestInfos: Array<MessagesDeleteRequestInfo>,
        callback: MessageRepository.DeleteCallback
    ) {
        remote.deleteMessages(messagesDeleteRequestInfos, callback)
    }

    override fun deleteMessage(
        token: String,
        deviceId: String,
        accountId: String,
        body: DeleteMessageParam,
        callback: MessageRepository.DeleteCallback
    ) {
        remote.deleteMessage(token, deviceId, accountId, body, callback)
    }

    override fun sendReply(
        accountId: String,
        messageId: String,
        reply: Reply,
        callback: MessageRepository.ReplyCallback
    ) {
        remote.sendReply(accountId, messageId, reply, callback)
    }

    override fun getServiceProviders(
        messageParamUS: MessageParam,
        messageParamEU: MessageParam,
        callback: MessageRepository.ServiceProvidersCallback
    ) {
        remote.getServiceProviders(messageParamUS, messageParamEU, callback)
    }
}
