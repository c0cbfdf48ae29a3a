/*
 * Backs the message list screen by building per-region request parameters from the account
 * repository, loading messages through IncidentMessageRepository, enriching and saving each
 * message on an IO thread, and publishing the result through BehaviorSubjects and LiveData. Load
 * state is shared through the loading flag, which stops a second sync or fetch until a callback
 * clears it, and through usCredential and nonUsCredential, which onRegion records and
 * fetchMessages needs before it will run. Deletes go through the repository and, on success, drop
 * the local copies and signal the delete subjects. Rx subscriptions are held in one
 * CompositeDisposable that is released in onCleared.
 */
package app.messages2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.DeleteMessagesParam
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.MessagesDeleteRequestInfo
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.EBLibUtils
import app.account.AccountRepository
import app.incident.IncidentMessageRepository
import app.incident.MessageRepository
import app.model.OrgSettingsRepository2
import app.chat2.ColorUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayList
import java.util.HashMap
import java.util.Collections
import com.teldetro.mobile.model.MessageComparator

class MessagesViewModel : ViewModel() {

    private val messageRepository: IncidentMessageRepository = IncidentMessageRepository.getInstance()
    private val accountRepository: AccountRepository = AccountRepository.getInstance()
    private val disposables = CompositeDisposable()
    private val preferences =  AppPreferences.getInstance()
    /**
     * Set before each repository load and cleared by whichever callback arrives (onError, onRegion
     * or onMessages); while it is true, syncMessages and fetchMessages return without doing
     * anything.
     */
    var loading = false
    /**
     * Holds the credential reported by onRegion for the US region; any other or null region goes
     * to nonUsCredential. fetchMessages passes both back to the repository and drops the params
     * for any region whose credential is null.
     */
    private var usCredential: String? = null
    private var nonUsCredential: String? = null

    /**
     * Backs selectedMessages and is read by deleteMessages; none of the load paths here write to
     * it.
     */
    val messages: MutableList<Message> = arrayListOf()
    /**
     * These are BehaviorSubjects, so each new subscriber first receives the last value emitted.
     */
    val messagesSubject: BehaviorSubject<List<Message>> = BehaviorSubject.create()
    val deleteSuccessSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val deleteErrorSubject: BehaviorSubject<Pair<Int, String>> = BehaviorSubject.create()
    val emptySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val errorSubject: BehaviorSubject<Pair<Int, String>> = BehaviorSubject.create()
    val updateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Starts at false so observers get a value before loadAccountMessages runs.
     */
    val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Not cached: each read asks the repository for its LiveData.
     */
    val messagesLiveData: LiveData<List<Message>?> get() = messageRepository.getMessagesLiveData()
    val isAnonymousLogin: Boolean
        get() = preferences.isAnonymousLogin

    /**
     * The PublicIncidentZone extra comes from isPublicIncidentZone, so a message with a null
     * belongToId throws here.
     */
    fun putMessageExtras(intent: Intent, message: Message) {
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("message_id", message.id)
        intent.putExtra("message_source", message.source)
        intent.putExtra("PublicIncidentZone", isPublicIncidentZone(message))
    }

    /**
     * Reloads only when the repository reports a positive pendingCount; the return value tells the
     * caller whether a reload started.
     */
    fun flushPending(): Boolean {
        return if (messageRepository.pendingCount > 0) {
            messageRepository.reloadMessages()
            true
        } else {
            false
        }
    }

    fun isPublicIncidentZone(message: Message): Boolean {
        // The non-null assertion throws for a message without belongToId. An account id that is
        // not found yields false.
        val belongToId = message.belongToId!!
        return accountRepository.getAccountById(belongToId)?.type == 6
    }

    fun syncMessages() {
        if (loading) return
        val usParams = MessageParam()
        val nonUsParams = MessageParam()
        fillCredentials(usParams, nonUsParams)

        // If MessageParam.isEmpty holds for both params, emptySubject gets true, no request is
        // made and loading stays false.
        if (MessageParam.isEmpty(usParams) && MessageParam.isEmpty(nonUsParams)) {
            emptySubject.onNext(true)
            return
        }
        loading = true
        // Null credentials are passed for both regions, and the results go to processMessages with
        // local = true.
        messageRepository.getLocalMessages(usParams, nonUsParams, null, null, object : MessageRepository.MessagesCallback {
            override fun onError(errorCode: Int, message: String) {
                errorSubject.onNext(Pair(errorCode, message))
                loading = false
            }

            // Records the credential for a later fetchMessages; a null region counts as non-US.
            override fun onRegion(region: Account.Region?, credential: String?) {
                when(region) {
                    Account.Region.US ->
                        usCredential = credential
                    else->
                        nonUsCredential = credential
                }
                loading = false
            }

            override fun onMessages(messages: List<Message>) {
                processMessages(true, messages, true)
                loading = false
            }
        })
    }

    /**
     * Follow-up load used by loadMore and refreshIfPositive. It needs a credential from an earlier
     * onRegion, and with neither credential set emptySubject fires even while another load is
     * running.
     */
    private fun fetchMessages() {
        if (usCredential == null && nonUsCredential == null) {
            emptySubject.onNext(true)
            return
        }
        if (loading) return
        val usParams = MessageParam()
        val nonUsParams = MessageParam()

        fillCredentials(usParams, nonUsParams)
        if (MessageParam.isEmpty(usParams) && MessageParam.isEmpty(nonUsParams)) return

        loading = true
        // Params are sent only for regions that have a credential. Example: usCredential set and
        // nonUsCredential null gives (usParams, null, usCredential, null).
        messageRepository.getLocalMessages(if (usCredential == null) null else usParams,
            if (nonUsCredential == null) null else nonUsParams,
            usCredential, nonUsCredential, object : MessageRepository.MessagesCallback {
            override fun onError(errorCode: Int, message: String) {
                errorSubject.onNext(Pair(errorCode, message))
                loading = false
            }

            override fun onRegion(region: Account.Region?, credential: String?) {
                when(region) {
                    Account.Region.US -> usCredential = credential
                    else -> nonUsCredential = credential
                }
                loading = false
            }

            override fun onMessages(messages: List<Message>) {
                // local = false keeps the messages already stored, and the published list is read
                // back from the repository for all accounts.
                processMessages(false, messages, true)
                loading = false
            }
        })
    }

    private fun storeMessages(messages: List<Message>) {
        // toMutableList makes a new list, so changes the repository makes to its copy do not reach
        // the list sent to messagesSubject.
        messageRepository.setMessages(messages.toMutableList())
        messagesSubject.onNext(messages)
    }

    @SuppressLint("CheckResult")
    private fun processMessages(local: Boolean, messages: List<Message>, shouldProcess: Boolean) {

        for (message in messages) {
            if (message.incidentId != null && message.belongTo != null) {
                // Copies belongTo into a local so it is non-null for the call; continue skips the
                // message if the property reads null here.
                val belongTo = message.belongTo ?: continue
                val incidentName = message.incidentName ?: ""
                ColorUtils.storeIncident(EBLibUtils.application, incidentName,
                        message.incidentId, belongTo.id)
            }
        }
        val savingMessages = Observable.fromCallable {
                        // On a local load the repository's deleteAll runs before any message of
                        // this batch is saved.
                        if (local) messageRepository.deleteAll()
                        val organizations = OrgSettingsRepository2.instance.getAllOrganizationSettings()
                                ?: arrayListOf()
                        // Maps organizationId to organizationName and skips settings where either
                        // value is null; a later duplicate id overwrites an earlier one.
                        val orgIdToName = HashMap<String, String>()
                        for (organizationSetting in organizations) {
                            val orgId = organizationSetting.organizationId
                            val orgName = organizationSetting.organizationName
                            if (orgId != null && orgName != null) {
                                orgIdToName[orgId] = orgName
                            }
                        }

                        for (message in messages) {
                            val recipient = message.recipient
                            val orgId = recipient?.organizationId

                            // orgName is set only on a match, so messages with no recipient, an
                            // empty organization id or an unknown id keep their current orgName.
                            if (orgIdToName.isNotEmpty() && !TextUtils.isEmpty(orgId) &&
                                    orgIdToName.containsKey(orgId)) {
                                message.orgName = orgIdToName[orgId]
                            }
                            val belongTo = message.belongTo
                            if (belongTo != null) {
                                // The belongTo id replaces any existing belongToId. If belongToId
                                // is still null afterwards, the assertion below throws inside the
                                // callable: the stream ends in the error handler, nothing is
                                // published, and messages saved before the failure stay saved.
                                message.belongToId = belongTo.id
                            }
                            val account = accountRepository.getAccountById(message.belongToId!!)
                            if (account != null) {
                                message.account = account
                                // Account type 6 is a public incident zone
                                if (6 == account.type) {
                                    message.messageType = "PublicIncidentZone"
                                }
                            } else {
                                // Fallback when no direct account exists: it looks up by keyword
                                // with belongToId as both arguments and takes the first component
                                // of the result; a match marks the message as KeywordMessage.
                                val keywordAccount = accountRepository.getAccountWithKeyword(message.belongToId!!, message.belongToId!!).first
                                if (keywordAccount != null) {
                                    message.account = keywordAccount
                                    message.messageType = "KeywordMessage"
                                }
                            }
                            message.applySettingAndState()

                            messageRepository.saveMessage(message)
                        }
                        // Emits the same list, whose messages were changed in place above.
                        messages
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

        // Runs on the main thread. A local load sorts the input list in place with
        // MessageComparator and publishes it; a remote load ignores the emitted list and publishes
        // what the repository holds for every non-null individualAccountId, skipping the publish
        // when that returns null.
        val publishMessages: (List<Message>) -> Unit = {
            if (shouldProcess) {
                if (local) {
                    Collections.sort(messages, MessageComparator())
                    storeMessages(messages)
                } else {
                    val messageAccountIds = accountRepository.buildAllAccountParams()
                            .filter { it.individualAccountId != null }
                            .map { it.individualAccountId!! }

                    val savedMessages = messageRepository.getMessagesByAccounts(messageAccountIds)
                    if (savedMessages != null) {
                        storeMessages(savedMessages)
                    }
                }
            }
        }
        // Errors from the IO step are only printed; no subject is signalled, and the repository
        // callback has already cleared loading.
        disposables.add(savingMessages.subscribe({ processedMessages ->
            publishMessages.invoke(processedMessages)
        }) { throwable -> throwable.printStackTrace() })
    }

    private fun fillCredentials(usParam: MessageParam?, nonUsParam: MessageParam?) {
        // Null params do nothing. The two lists are filled by the repository's split of account
        // params into US and non-US.
        if (usParam == null || nonUsParam == null) return
        val usCredentials = arrayListOf<AccountParam>()
        val nonUsCredentials = arrayListOf<AccountParam>()
        accountRepository.splitAccountParams(usCredentials, nonUsCredentials)
        // With no accounts in either region, an empty list is published and both params are left
        // untouched.
        if (usCredentials.isEmpty() && nonUsCredentials.isEmpty()) {
            storeMessages(arrayListOf())
            return
        }
        usParam.credentials = usCredentials
        nonUsParam.credentials = nonUsCredentials
    }

    private val selectionToggledSubject: PublishSubject<Unit> = PublishSubject.create()

    /** The messages picked in selection mode; deleteMessages sends these. */
    fun selectedMessages(): MutableList<Message> = messages

    /**
     * Each of these exposes a subject as a plain Observable, so callers can subscribe but cannot
     * emit.
     */
    fun deleteFinished(): Observable<Boolean> = deleteSuccessSubject

    fun deleteFailed(): Observable<Pair<Int, String>> = deleteErrorSubject

    fun refreshFinished(): Observable<Boolean> = updateSubject

    fun loadFailed(): Observable<Pair<Int, String>> = errorSubject

    fun messagesLoaded(): Observable<List<Message>> = messagesSubject

    fun selectionToggled(): Observable<Unit> = selectionToggledSubject

    fun messages(): LiveData<List<Message>?> = messagesLiveData

    fun loading(): LiveData<Boolean> = loadingLiveData

    /**
     * True once storeMessages has run at least once, even with an empty list.
     */
    fun hasLoadedMessages(): Boolean = messagesSubject.hasValue()

    /**
     * Builds the account params again on every call.
     */
    fun hasLoadedAccounts(): Boolean = accountRepository.buildAllAccountParams().isNotEmpty()

    /** Reloads the first page of every account's messages. */
    fun refresh() = syncMessages()

    /** Fetches the page after the region cursors the last load left. */
    fun loadMore(offset: Int) = fetchMessages()

    /** Deletes every message of every account. */
    fun deleteAllMessages() {
        // updateSubject is signalled from the repository's completion callback; no error is
        // reported from here.
        messageRepository.deleteAllMessages(accountRepository.buildAllAccountParams()) {
            updateSubject.onNext(true)
        }
    }

    fun handleEvent(event: MessagesEvent) {
        // Any other event type is ignored. RELOAD_SPECIFIC_MESSAGE casts event.data to String and
        // throws ClassCastException if it holds anything else.
        when (event.eventType) {
            MessagesEvent.ACTION_REFRESH_LOCAL_MESSAGES -> messageRepository.reloadMessages()
            MessagesEvent.ACTION_RELOAD_SPECIFIC_MESSAGE -> messageRepository.updateMessageInList(event.data as String)
        }
    }

    /**
     * A count of zero or less does nothing.
     */
    fun refreshIfPositive(count: Int) {
        if (count > 0) {
            fetchMessages()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the Rx subscriptions added to disposables are stopped; the repository callbacks
        // from loads and deletes are not tracked here.
        disposables.dispose()
    }

    @SuppressLint("CheckResult")
    fun loadAccountMessages() {
        // Uses setValue, so this must be called on the main thread.
        loadingLiveData.value = true
        // subscribeOn and observeOn are both IO, so the success lambda runs off the main thread.
        // The error path uses postValue, which may be called from any thread.
        disposables.add(accountRepository.fetchAccountParams()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({accountParams ->
                    messageRepository
                            .fetchForAccounts(accountParams!!, { loadingLiveData.value = false })
                }) {e-> e.printStackTrace(); loadingLiveData.postValue(false) })
    }

    fun deleteLocally(message: Message?) {
        // A null message is ignored. Both the cached copy and the list entry are removed, and
        // EBLibUtils.application must be non-null.
        if (message == null) return
        messageRepository.deleteMessageCache(EBLibUtils.application!!, message, true)
        messageRepository.removeMessage(message)
    }

    fun deleteMessage(message: Message) {
        val credential: String
        val account = message.account
        // Uses the account's id and falls back to belongToId; if both are null it returns without
        // signalling anything.
        val belongToId = account?.id ?: message.belongToId ?: return

        // A null id becomes an empty string in the request instead of stopping the delete.
        val messageId = message.id ?: ""
        val currentMessageId = arrayOf(messageId)

        val deleteMessageParam = DeleteMessageParam(currentMessageId)
        // blockingFirst blocks the calling thread until the first token and device id arrive;
        // index 0 is the credential and index 1 the device id.
        val credentials = ApiManager.getTokenAndDeviceIdFlowable(belongToId).blockingFirst()

        credential = credentials[0]
        val deviceInfoId = credentials[1]

        messageRepository.deleteMessage(credential, deviceInfoId, belongToId,
                deleteMessageParam, object : MessageRepository.DeleteCallback {
            override fun onError(code: Int, error: String) {
                deleteErrorSubject.onNext(Pair(code, error))
            }

            override fun onSuccess() {
                // The local copy is removed only after the server reports success, and only
                // deleteSuccessSubject fires.
                deleteLocally(message)
                deleteSuccessSubject.onNext(true)
            }
        })
    }

    /**
     * Bulk delete of the selected messages. It groups them by belongToId into one
     * DeleteMessagesParam per account, splits those into a US request and a non-US request by
     * account region, and sends both to the repository in one call.
     */
    fun deleteMessages() {
        if (messages.size == 0) return

        // Snapshot taken before the request, so onSuccess removes exactly the messages that were
        // sent even if messages changes in the meantime.
        val allMessages = ArrayList(messages)

        // Keyed by account id so each account gets one credential; the containsKey checks keep the
        // first value seen.
        val individualIdsToCredentialUs = HashMap<String, String>()
        val individualIdsToCredentialNonUs = HashMap<String, String>()

        // Messages without belongToId go into no request, but allMessages still holds them, so
        // onSuccess removes them locally as well.
        val messagesWithAccountId = messages.filter { it.belongToId != null }

        for (message in messagesWithAccountId) {
            val accountId = message.belongToId!!
            val account = accountRepository.getAccountById(accountId)

            // With no direct account the keyword lookup is tried; if that also fails, that
            // account's messages are not sent. Keyword accounts store the raw token value, while
            // direct accounts below get a "token " prefix, and every accessToken assertion throws
            // if the token is missing.
            if (account == null) {
                val accountWithKeyword = accountRepository.getAccountWithKeyword(accountId, accountId).first
                if (accountWithKeyword != null) {
                    if (accountWithKeyword.region == Account.Region.US) {
                        if (!individualIdsToCredentialUs.containsKey(accountId)) {
                            individualIdsToCredentialUs[accountId] =
                                    accountWithKeyword.accessToken!!.value!!
                        }
                    } else {
                        if (!individualIdsToCredentialNonUs.containsKey(accountId)) {
                            individualIdsToCredentialNonUs[accountId] =
                                    accountWithKeyword.accessToken!!.value!!
                        }
                    }
                }
                continue
            }

            if (account.region == Account.Region.US) {
                if (!individualIdsToCredentialUs.containsKey(accountId)) {
                    individualIdsToCredentialUs[accountId] = "token ${account.accessToken!!.value}"
                }
            } else {
                if (!individualIdsToCredentialNonUs.containsKey(accountId)) {
                    individualIdsToCredentialNonUs[accountId] = "token ${account.accessToken!!.value}"
                }
            }
        }

        val messageRequestModelsUs = ArrayList<DeleteMessagesParam>()


        // Example: US map {A: cA, B: cB} with messages A1, A2, B1 and one A message whose id is
        // null gives two params, A → [A1, A2] and B → [B1].
        for ((accountId, credential) in individualIdsToCredentialUs.entries) {
            val accountMessages = messages.filter { it.belongToId == accountId && it.id != null }
            val ids = accountMessages.map { it.id!! }
            val deleteMessagesModel = DeleteMessagesParam().also {
                it.credential = credential
                it.individualAccountId = accountId
                it.messageIds = ids
            }
            messageRequestModelsUs.add(deleteMessagesModel)
        }

        val messageRequestUs = MessagesDeleteRequestInfo()
        messageRequestUs.messageDeleteRequestItems = messageRequestModelsUs


        val messageRequestModelsNonUs = ArrayList<DeleteMessagesParam>()


        for ((accountId, credential) in individualIdsToCredentialNonUs.entries) {
            val accountMessages = messages.filter { it.belongToId == accountId && it.id != null }
            val ids = accountMessages.map { it.id!! }
            val deleteMessagesModel = DeleteMessagesParam().also {
                it.credential = credential
                it.individualAccountId = accountId
                it.messageIds = ids
            }
            messageRequestModelsNonUs.add(deleteMessagesModel)
        }

        val messageRequestNonUs = MessagesDeleteRequestInfo()
        messageRequestNonUs.messageDeleteRequestItems = messageRequestModelsNonUs

        // The US request comes first in the array; either request can have an empty item list when
        // no selected account belongs to that region.
        messageRepository.deleteMessages(arrayOf(messageRequestUs, messageRequestNonUs),
                object : MessageRepository.DeleteCallback {
                    override fun onError(code: Int, error: String) {
                        deleteErrorSubject.onNext(Pair(code, error))
                    }

                    override fun onSuccess() {
                        for (message in allMessages) {
                            deleteLocally(message)
                        }
                        deleteSuccessSubject.onNext(true)
                        // Unlike the single delete, the bulk path also signals updateSubject.
                        updateSubject.onNext(true)
                    }
                })
    }

}
