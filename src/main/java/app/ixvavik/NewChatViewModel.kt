/*
 * Backs a contact picker that either starts a new directory chat or adds people to an existing
 * conversation. Contacts for the current account are loaded from the local chat repository and
 * combined with the search text and organization settings. From those, the view model keeps only
 * contacts whose organization has chat enabled, drops the signed-in user and applies the search
 * terms. Assigning selectedContacts updates the enable flags for the create button. createChat
 * invites the selected contacts through the chat API and then joins the new conversation, while
 * addContacts needs a conversation id that only restoreFromBundle supplies.
 */
package app.ixvavik

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.chat.AddContactsToChatRequest
import app.chat.InviteToChatRequest
import app.chat.User
import app.chat2.ChatContactSyncScheduler
import app.auth.JwtDecoder
import app.network.AppConfig
import app.res.StringResources
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxkotlin.addTo

internal class NewChatViewModel(application: Application) : DraleRelViewModel(application) {

    var accountList: ArrayList<User> = ArrayList()
        private set

    /**
     * Starts as an empty string so combineLatest can emit before the user types anything.
     */
    private val filterSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.createDefault("")

    /**
     * With no settings source this observable is empty, so the combined contact stream completes
     * without ever emitting.
     */
    private val organizationSettings: io.reactivex.Observable<List<OrganizationSetting>> =
        ChatManager.settingsSource?.getOrganizationSettings() ?: io.reactivex.Observable.empty()

    private var chatDatabase: ChatRepository = ChatRepository.getInstance(application)

    /**
     * switchMap drops the query for the previous account whenever a different account token is
     * pushed.
     */
    private val allContacts: io.reactivex.Observable<List<Participant>> = accounts.switchMap { account ->
        chatDatabase.getContactsForAccount(account)
            .toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * The initial empty list is written straight to the backing field, so the setter and its
     * subjects run only on later assignments.
     */
    var selectedContacts: List<Participant> = emptyList()
        set(value) {
            field = value
            // Both flags require between 1 and 99 contacts: 99 selected gives true, while 100 or 0
            // gives false.
            hasContactsSubject.onNext(value.isNotEmpty() && value.size < 100)
            canCreateChatSubject.onNext(value.isNotEmpty() && value.size < 100)
        }

    private var conversationIdSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.createDefault("")

    private var accountIdSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.createDefault("")

    private var jwtToken: String = ""

    val hasContactsSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    val groupNameValidSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    val canCreateChatSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    val modeSubject: io.reactivex.subjects.BehaviorSubject<ChatMenuAction> = io.reactivex.subjects.BehaviorSubject.createDefault(ChatMenuAction.NEW_CHAT)

    var selectionLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set

    private var groupName: String = ""

    fun setGroupName(groupName: String) {
        this.groupName = groupName
        // A name must be 1 to 50 characters; a 51-character name is invalid and shows the error,
        // while an empty name is invalid but clears the error.
        groupNameValidSubject.onNext(groupName.length in 1..50)
        if (groupName.length > 50) {
            errorMessage.onNext(getApplication<Application>().getString(StringResources.group_name_max_characters_error, 50))
        } else {
            errorMessage.onNext("")
        }
    }

    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The stream is cold, so each subscriber runs its own repository query and filter pipeline.
     */
    fun getAccountsFilter(): io.reactivex.Observable<List<Participant>> = filteredContacts

    private var filteredContacts: io.reactivex.Observable<List<Participant>> =
        io.reactivex.rxkotlin.Observables.combineLatest(allContacts, filterSubject, organizationSettings)
            .map { (participants, filter, orgSettings) ->
                val organizationEnabledParticipants = participants.filter { participant ->
                    orgSettings.any { it.organizationId == participant.orgId && it.chatEnabled }
                }
                // Splitting on single spaces leaves empty pieces, which are dropped: "ann  lee"
                // becomes ["ann", "lee"].
                val searchTerms = filter.split(" ")
                    .filter { it.trim() != "" }
                // The signed-in user's contact id comes from the current account's JWT; if it
                // cannot be decoded, nobody is excluded.
                val primaryParticipantId = accounts.value?.token?.let { token ->
                    JwtDecoder(token).decodeToken()?.contactId
                }
                // This count is taken before the search filter, so the selection flag reflects
                // whether any other chat-enabled contact exists, whatever text has been typed.
                val participantCount = organizationEnabledParticipants.count { it.id != primaryParticipantId }
                val availableParticipants = organizationEnabledParticipants
                    .filter { it.id != primaryParticipantId }
                val filteredContacts = availableParticipants.filter { participant ->
                    matchesSearchTerms(participant, searchTerms)
                }
                // postValue is used because this map may run off the main thread.
                selectionLiveData.postValue(participantCount > 0)
                filteredContacts
            }

    /**
     * Emits the contacts already joined to the current conversation and requeries whenever the
     * conversation id changes.
     */
    val searchResults: io.reactivex.Flowable<List<Participant>> =
        conversationIdSubject
            .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .switchMap { value -> querySearchContacts(value) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Only tokens whose organization has chat enabled become selectable accounts, but the first
     * authenticated token is emitted as the starting account either way; a token without an orgId
     * throws, and so does an empty token list.
     */
    init {
        selectionLiveData.postValue(true)
        AppConfig.getAuthenticatedUserTokens().map { token ->
            val settingsSource = ChatManager.settingsSource
            val organizationSetting = settingsSource?.getOrganizationSetting(token.orgId!!)
            if (organizationSetting != null && organizationSetting.chatEnabled) {
                accountList.add(
                    User().apply {
                        id = token.accountId
                        orgId = token.orgId
                        orgName = token.orgName
                        displayName = token.accountName
                        userTokenInfo = token
                    }
                )
            }
        }
        accounts.onNext(AppConfig.getAuthenticatedUserTokens().first())
    }

    // Every search term must match the first name, last name or a group name
    private fun matchesSearchTerms(participant: Participant, searchTerms: List<String>): Boolean {
        // An empty term list matches everyone, and returning early also keeps reduce from throwing
        // on an empty list.
        if (searchTerms.isEmpty()) {
            return true
        }
        // Matching ignores case and every term must hit some field, for example "ann lee" matches
        // Ann Smith in group "Leeds team".
        return searchTerms.map { term ->
            participant.decryptedFirstName.contains(term, true) ||
                    participant.decryptedLastName.contains(term, true) ||
                    participant.groupNames.filter { it.contains(term, true) }.isNotEmpty()
        }.reduce { acc, matches -> acc && matches }
    }

    /**
     * Null participant ids are dropped, and the contact list is refetched each time the
     * joined-participant rows change.
     */
    private fun querySearchContacts(conversationId: String): io.reactivex.Flowable<List<Participant>> =
        chatDatabase.observeJoinedParticipants(conversationId).switchMap { joinedParticipants ->
            chatDatabase.getContactsByIds(
                joinedParticipants.mapNotNull { it.participantId }
            )
        }.map { it }

    /**
     * Returns 0 when the saved account id is missing or no longer in accountList, and also when
     * the list is empty.
     */
    fun findLastAccountIndex(): Int {
        val lastAccountId = EBAppSettings.getValue("directory_chat_contact_last_account", "")
        accountList.indices.forEach { index ->
            if (accountList[index].id == lastAccountId) return index
        }
        return 0
    }

    fun addContacts() {
        val account = accounts.value ?: run {
            placeholderAccount
            errorMessage.onNext(EBLibUtils.application!!.resources.getString(StringResources.add_chat_contacts_fail_condition))
            return
        }
        // The conversation id stays empty unless restoreFromBundle received one, so adding
        // contacts fails until then.
        val conversationId = conversationIdSubject.value.orEmpty()
        if (TextUtils.isEmpty(conversationId)) {
            errorMessage.onNext(EBLibUtils.application!!.resources.getString(StringResources.add_chat_contacts_fail_condition))
            return
        }
        creatingChat.onNext(true)
        val api = ChatApiClient(account).api
        val participantIds = selectedContacts.map(Participant::id)
        // With no observeOn, both callbacks below run on the io thread.
        val addObs = api.addContactsToChat(conversationId, AddContactsToChatRequest(participantIds)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val addDisp = addObs.subscribe({
            // On success creatingChat stays true, and the Closed state is what ends the flow.
            chatState.onNext(ChatState.Closed)
        }, {
            creatingChat.onNext(false)
            errorMessage.onNext(getApplication<Application>().getString(StringResources.unable_to_add_contacts))
            chatState.onNext(ChatState.Failed)
        })
        // The subscription is kept in disposables so it is disposed together with the others.
        addDisp.addTo(disposables)
    }

    fun switchPanelState() {
        // Toggles between the Pending and Initial states; any other state moves to Loading.
        if (chatState.value is ChatState.Pending) {
            chatState.onNext(ChatState.Initial)
        } else {
            chatState.onNext(ChatState.Loading)
        }
    }

    fun createChat() {
        // The analytics event is logged before the account check, so it is recorded even when
        // creation stops early.
        val prefs = EBLibUtils.application!!.applicationContext.getSharedPreferences("common_shared_pref", Context.MODE_PRIVATE)
        val orgId = prefs.getString("selected_orgid_chat", "")
        val eventParams = mapOf(AnalyticsEvents.orgIdParam to orgId)
        eventParams?.let {
            FirebaseTracker.logEvent(AnalyticsEvents.createChatEvent, it)
        }
        val account = accounts.value ?: run {
            placeholderAccount
            errorMessage.onNext(EBLibUtils.application!!.resources.getString(StringResources.create_chat_fail_condition))
            return
        }
        creatingChat.onNext(true)
        val api = ChatApiClient(account).api
        val participantIds = selectedContacts.map(Participant::id)
        val inviteCall = api.inviteToChat(
            InviteToChatRequest(participantIds, groupName, "DIRECTORY")
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { response ->
                val conversation = Conversation().apply {
                    // The server's contextString becomes the new conversation's id.
                    id = response.contextString
                    name = groupName
                    accountId = account.accountId
                    chatType = "DIRECTORY"
                }
                // The new chat's keys are loaded and stored, and its channel listened on.
                ChatManager.joinConversation(account, conversation, true)
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val inviteDisp = inviteCall.subscribe({ joined ->
            chatState.onNext(ChatState.ChatCreated(account, joined.conversation))
        }, {
            // Unlike addContacts, a failure here leaves chatState unchanged and only resets the
            // progress flag and shows an error.
            creatingChat.onNext(false)
            errorMessage.onNext(getApplication<Application>().getString(StringResources.unable_to_create_chat))
        })
        inviteDisp.addTo(disposables)
    }

    fun resetState() {
        chatState.onNext(ChatState.Pending)
    }

    fun logDirectoryEvent() {
        // Passes the flag last set through setEnabled to the contact sync scheduler.
        ChatContactSyncScheduler.scheduleSync(enabled)
    }

    fun restoreFromBundle(bundle: Bundle?) {
        // A null bundle leaves every value as it was; if the saved account id matches no token,
        // the current account is kept.
        bundle?.let {
            // Restore account ID
            it.getString("ACCOUNT_ID", "").let { accountId ->
                accountIdSubject.onNext(accountId)
                // Set the account based on the restored accountId
                AppConfig.getAuthenticatedUserTokens().firstOrNull { token -> token.accountId == accountId }?.let { token ->
                    accounts.onNext(token)
                }
            }
            // Restore conversation ID
            conversationIdSubject.onNext(it.getString("CONVERSATION_ID", ""))
            // Restore JWT token
            jwtToken = it.getString("JWT_TOKEN", "")
            // Restore directory mode
            val directoryMode = it.getInt("DIRECTORY_MODE", ChatMenuAction.ADD_CONTACTS.ordinal)
            // A missing mode key yields ADD_CONTACTS, and any ordinal that is neither mode falls
            // back to NEW_CHAT.
            modeSubject.onNext(
                if (directoryMode == ChatMenuAction.NEW_CHAT.ordinal) {
                    ChatMenuAction.NEW_CHAT
                } else if (directoryMode == ChatMenuAction.ADD_CONTACTS.ordinal) {
                    ChatMenuAction.ADD_CONTACTS
                } else {
                    ChatMenuAction.NEW_CHAT
                }
            )

        }
    }

    fun selectAccount(position: Int) {
        // position must be a valid index into accountList, and first throws if that account's
        // token is no longer authenticated.
        val selectedAccount = accountList[position]
        // Saving the id lets findLastAccountIndex reselect this account later.
        EBAppSettings.saveValue("directory_chat_contact_last_account", selectedAccount.id)
        accounts.onNext(
            AppConfig.getAuthenticatedUserTokens().first { token ->
                token.accountId == selectedAccount.id
            }
        )

        logDirectoryEvent()
    }

    fun setFilter(filter: String) {
        // Each new filter value reruns the combined filtering and posts a new list.
        filterSubject.onNext(filter)
    }

    fun setSelectedContactsFrom(contacts: List<Participant>) {
        // Assigning through the property runs its setter, which refreshes the contact and
        // create-chat flags.
        selectedContacts = contacts
    }
}
