package com.teldetro.mobile.incidentchatmodule.service

import android.os.Build
import app.chat.DevicesApiResponse
import app.chat2.ChatMessageHelper
import app.crypto.CryptoHelper
import app.ixvavik.ConversationInfo
import app.network.AppConfig
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.ConversationWithDetails
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.incidentchatmodule.net.ChatKeysRequestBody
import com.teldetro.mobile.incidentchatmodule.net.MemberApiClient
import com.teldetro.mobile.incidentchatmodule.net.RegisterDeviceChatRequestBody
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * The chat service of the app: registers the device for chat with each account, loads the chats
 * of an account from the chat API (their keys and PubNub channels) into the chat database, and
 * gives the conversation list built from that database.
 */
object ChatManager {

    /** Gives the organisation settings that switch chat, receipts and sharing on. */
    interface OrganizationSettingsProvider {
        fun getOrganizationSetting(orgId: String): OrganizationSetting?
        fun getOrganizationSettings(): Observable<List<OrganizationSetting>>
    }

    /** A conversation as the chat API gave it back, with the contacts invited with it. */
    data class JoinedConversation(
        val token: UserTokenInfo,
        val conversation: Conversation,
        val invitedContactIds: List<String> = emptyList()
    )

    @JvmStatic
    var settingsSource: OrganizationSettingsProvider? = null

    val networkScheduler: Scheduler = Schedulers.io()

    /** true while a sync with the chat API runs. */
    val refreshEvents: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private const val STALE_AFTER_MILLIS = 5 * 60 * 1000L
    private var lastSync = 0L
    private val syncDisposables = CompositeDisposable()
    private val runningSyncs = AtomicInteger(0)

    val chatRepository: ChatRepository by lazy { ChatRepository.getInstance(EBLibUtils.application!!) }

    private val deviceId: String
        get() = ChatMessageHelper.getAndroidId(EBLibUtils.application!!)

    /** Every stored conversation with its participants, last message and unread count. */
    val allConversations: Observable<List<ConversationInfo>>
        get() = chatRepository.observeConversationSummaries()
            .toObservable()
            .switchMap { summaries -> contactsOf(summaries).map(ContactListMerger(summaries)) }
            .map { (summaries, contacts) -> summaries.map { toInfo(it, contacts) } }

    fun getJoinedConversations(): Observable<List<ConversationInfo>> = allConversations

    private fun contactsOf(summaries: List<ConversationWithDetails>) =
        chatRepository.getContactsByIds(
            summaries.flatMap { it.joinedParticipants }.filter(ParticipantIdFilter).map { it.participantId }.distinct()
        ).toObservable()

    private fun toInfo(
        summary: ConversationWithDetails,
        contacts: List<com.teldetro.mobile.incidentchatmodule.model.db.Participant>
    ): ConversationInfo {
        val messages = summary.chatMessages.sortedBy { it.timeStamp ?: 0L }
        val lastMessage = messages.lastOrNull { it.type == "TEXT" || it.type == "ATTACHMENT" } ?: messages.lastOrNull()
        val active = summary.joinedParticipants.filter { !it.didLeaveConversation && !it.isInvitedStatus }
            .mapNotNull { joined -> contacts.firstOrNull { it.id == joined.participantId } }
        return ConversationInfo(
            summary.conversation,
            lastMessage,
            lastMessage?.let { m -> contacts.firstOrNull { it.id == m.contactId } },
            messages.count { it.isUnread },
            active
        )
    }

    /** Registers this device for chat with the account; the answer holds its PubNub keys and cipher. */
    fun registerDevice(tokenInfo: UserTokenInfo): Observable<DevicesApiResponse> {
        return ChatApiClient(tokenInfo).api.registerDevice(
            deviceId,
            RegisterDeviceChatRequestBody(deviceId, Build.MODEL + " " + deviceId, CryptoHelper.instance.encodedSessionKey)
        )
    }

    /** Loads every chat of every signed-in account from the chat API into the database. */
    fun startSync() {
        AppConfig.getAuthenticatedUserTokens().forEach { token ->
            lastSync = System.currentTimeMillis()
            runningSyncs.incrementAndGet()
            refreshEvents.onNext(true)
            syncDisposables.add(
                ChatApiClient(token).api.getChatList()
                    .subscribeOn(networkScheduler)
                    .flatMapIterable { it.content }
                    .flatMap { info ->
                        val conversation = chatRepository.getConversationList(info.contextString)
                            ?.firstOrNull { it.accountId == token.accountId }
                            ?: Conversation(id = info.contextString, accountId = token.accountId, chatType = info.chatType)
                        // A chat stored without the list's type (an invitation's) takes it, and is stored again.
                        val retyped = info.chatType != null && info.chatType != conversation.chatType
                        if (retyped) conversation.chatType = info.chatType
                        if (conversation.symmetricKey == null || conversation.statusCode != 1) {
                            joinConversation(token, conversation).onErrorResumeNext(Observable.empty())
                        } else Observable.just(JoinedConversation(token, if (retyped) chatRepository.insertOrUpdateConversation(conversation) else conversation))
                    }
                    .doFinally { if (runningSyncs.decrementAndGet() == 0) refreshEvents.onNext(false) }
                    .subscribe({ app.dralerel.ChatManager.subscribeAndListen(it.conversation) },
                        { Timber.tag("ChatManager").e(it, "chat sync failed") })
            )
        }
    }

    /** Syncs again when the last sync is older than five minutes. */
    fun refreshIfStale() {
        if (System.currentTimeMillis() - lastSync > STALE_AFTER_MILLIS) startSync()
    }

    /**
     * Fetches the chat's keys for this device, decrypts the chat's symmetric key and stores the
     * conversation.
     */
    @JvmOverloads
    fun loadConversation(
        token: UserTokenInfo,
        conversation: Conversation,
        store: Boolean = true,
        notify: Boolean = true
    ): Observable<JoinedConversation> {
        val publicKey = CryptoHelper.instance.encodedSessionKey
        return ChatApiClient(token).api.getChatKeys(conversation.id, ChatKeysRequestBody(conversation.id, deviceId, publicKey))
            .subscribeOn(networkScheduler)
            .map { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    conversation.statusCode = response.code()
                    conversation.errorMessage = response.message()
                } else {
                    applyKeys(conversation, body)
                }
                if (store) chatRepository.insertOrUpdateConversation(conversation)
                JoinedConversation(token, conversation)
            }
    }

    /** Loads the conversation's keys, then subscribes to its channel. */
    @JvmOverloads
    fun joinConversation(token: UserTokenInfo, conversation: Conversation, subscribe: Boolean = false): Observable<JoinedConversation> {
        return Observable.just(Unit).flatMap(ContactLoader(token, conversation)).doOnNext {
            if (subscribe && it.conversation.statusCode == 1) app.dralerel.ChatManager.subscribeAndListen(it.conversation)
        }
    }

    fun joinConversation(joined: JoinedConversation): Observable<JoinedConversation> =
        joinConversation(joined.token, joined.conversation)

    /** Creates the conversation with the chat API's keys and records its invited participants. */
    fun createConversation(token: UserTokenInfo, conversation: Conversation): Observable<JoinedConversation> {
        return loadConversation(token, conversation).map { joined ->
            val invited = chatRepository.getJoinedParticipantIds(joined.conversation.id)
            joined.copy(invitedContactIds = invited)
        }
    }

    /** Fetches a directory contact's details and stores them; the stored participant is emitted. */
    fun fetchContact(token: UserTokenInfo, contactId: String, save: Boolean): Observable<com.teldetro.mobile.incidentchatmodule.model.db.Participant> {
        val orgId = token.orgId ?: ""
        val contact = MemberApiClient(token).api.getContact(orgId, contactId).map(ContactMapper(contactId, orgId))
        return if (save) contact.flatMap(ContactSaveOrDelete) else contact
    }

    /** Refreshes the stored details of one contact in the background. */
    fun fetchContactDetails(token: UserTokenInfo, contactId: String): Disposable {
        val orgId = token.orgId ?: ""
        return MemberApiClient(token).api.getContact(orgId, contactId)
            .subscribeOn(networkScheduler)
            .subscribe(ContactInserter(contactId, orgId)) { Timber.tag("ChatManager").e(it, "contact details failed") }
    }

    internal fun applyKeys(conversation: Conversation, keys: DevicesApiResponse) {
        keys.pubNub?.let {
            conversation.conversationKey = it.channel ?: conversation.conversationKey
            conversation.pnAuthKey = it.authKey
            conversation.subscribeKey = it.subscribeKey
            conversation.publishKey = it.publishKey
            conversation.devSubscribeKey = it.devKeySet?.subscribeKey
            conversation.devPublishKey = it.devKeySet?.publishKey
        }
        keys.cipher?.let {
            conversation.publicKey = it.publicKey
            conversation.cipherSecret = it.secret
            conversation.cipherNonce = it.nonce
            conversation.symmetricKey = CryptoHelper.instance.decryptWithSessionKeys(it.publicKey, it.secret, it.nonce)
        }
        conversation.statusCode = 1
        conversation.isRegistered = true
    }
}
