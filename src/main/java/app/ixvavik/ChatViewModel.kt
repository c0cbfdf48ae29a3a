/*
 * Drives one chat screen: a conversation chosen through saveRecentConversation flows from
 * conversationInfoSubject into conversationDetailsStream, which looks up the stored conversation,
 * observes its summary, and attaches contacts and receipts before emitting on the main thread.
 * User commands are pushed onto actionSubject, and the init block pairs each one with the latest
 * details so it runs against the current conversation. A second init subscription loads new
 * messages and the server copy each time the conversation id changes. A third keeps contactEnabled
 * filled from conversation statuses. Every subscription goes into disposables, which onCleared
 * disposes before shutting down historySync.
 */
package app.ixvavik

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.chat.ChatReceipt
import app.dralerel.ChatHistorySync
import app.dralerel.ChatManager
import app.network.AppConfig
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.incidentchatmodule.view.ChatMessageDetailsActivity
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.EBAppSettings

class ChatViewModel(application: Application) : AndroidViewModel(application) {

    private var database = ChatRepository.getInstance(application)
    private val historySync = ChatHistorySync()
    /**
     * Holds the subscriptions started here and in ContactsSyncHandler, so onCleared can stop them
     * together.
     */
    internal val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * A BehaviorSubject, so a stream subscribed later still gets the most recent conversation
     * info.
     */
    private var conversationInfoSubject = io.reactivex.subjects.BehaviorSubject.create<ConversationInfo>()
    /**
     * Contact ids already requested by ContactsSyncHandler; an id stays here even if its fetch
     * fails, so it is not requested again.
     */
    internal val fetchedContactIds = mutableSetOf<String>()
    /**
     * A PublishSubject, so actions are not replayed; the init block holds its only subscription.
     */
    private val actionSubject = io.reactivex.subjects.PublishSubject.create<ChatAction>()
    val receiptsLiveData = MutableLiveData<List<ChatReceipt>>()
    /**
     * Enabled flag per contact id, written on the computation scheduler and read by
     * resolveOtherParticipant, so both sides lock on the map.
     */
    private val contactEnabled = HashMap<String, Boolean>()
    /**
     * Emits true each time a list of conversation statuses arrives.
     */
    val awayStatusSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    /**
     * Recomputes share settings on the computation scheduler for each conversation info and
     * delivers them on the main thread.
     */
    var shareSettingsStream = conversationInfoSubject.observeOn(io.reactivex.schedulers.Schedulers.computation())
        .map(ShareSettingsMapper)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        private set

    /**
     * Not shared, so each subscriber, including the two in init, runs its own lookups and database
     * observations.
     */
    val conversationDetailsStream = conversationInfoSubject
        .flatMap {
            val user = AppConfig.getAuthenticatedUserTokens().firstOrNull { user -> user.accountId == it.accountId }
            if (user == null) {
                return@flatMap io.reactivex.Observable.empty<Conversation>()
            }
            io.reactivex.Observable.fromCallable {
                val conversation = Conversation()
                conversation.accountId = user.accountId
                conversation.id = it.id
                conversation.name = it.name
                conversation.chatType = it.chatType
                // Builds a conversation from the info fields and lets the repository resolve the
                // stored record.
                database.findConversation(conversation)
            }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        }
        .switchMap { database.observeConversationSummary(it.id, it.accountId).toObservable() }
        .map(DetailsMapper)
        .switchMap { details -> attachParticipants(details) }
        .switchMap { details -> attachReceipts(details) }
        // Only pass on details whose change signature differs from the previous one
        .distinctUntilChanged(ChangeSignatureMapper)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    init {
        database.getConversationStatuses()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .subscribe({
                awayStatusSubject.onNext(true)
                // Each list overwrites entries by contactId; contacts absent from the list keep
                // their earlier value.
                synchronized(contactEnabled) { it.forEach { item -> contactEnabled[item.contactId] = item.enabled } }
            }, AwayStatusErrorLogger).let {
                disposables.add(it)
            }

        // Emits only once both sides have a value, so an action sent before any details waits; if
        // several were sent by then, only the last one is kept.
        io.reactivex.rxkotlin.Observables.combineLatest(actionSubject.map { listOf(it) }, conversationDetailsStream)
            // Each action is handled once; newer details alone do not repeat it. Actions are
            // wrapped in a new list, so a repeated singleton action still counts as new.
            .distinctUntilChanged { old, new -> old.first === new.first }
            .map { Pair(it.first.single(), it.second) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // it.first is a Pair property that cannot be smart cast, so each branch casts
                // explicitly.
                when (it.first) {
                    is ChatAction.MessageIdAction -> {
                        // retryMessage reaches this branch, which passes the message id to
                        // historySync.markRead for the current conversation.
                        historySync.markRead(it.second.conversation, (it.first as ChatAction.MessageIdAction).messageId)
                    }
                    is ChatAction.MessagePartsAction -> {
                        val parts = (it.first as ChatAction.MessagePartsAction).messageParts
                        // An empty parts list sends nothing.
                        if (parts.isNotEmpty()) {
                            ChatManager.sendMessageParts(it.second.conversation, parts)
                        }
                    }
                    is ChatAction.AttachmentAction -> {
                        ChatManager.sendImageAttachment(it.second.conversation, (it.first as ChatAction.AttachmentAction).attachment!!)
                    }
                    is ChatAction.MessageAction -> {
                        ChatManager.sendMessageAsync(it.second.conversation, (it.first as ChatAction.MessageAction).message)
                    }
                    is ChatAction.MarkAllReadAction -> {
                        // markAllRead reaches this branch, which reconnects the chat client for
                        // the conversation.
                        ChatManager.reconnectClient(it.second.conversation)
                    }
                    is ChatAction.ResendAction -> {
                        // Opens the message details screen from the application context for this
                        // conversation and message id.
                        ChatMessageDetailsActivity.start(application, it.second.conversation.id, (it.first as ChatAction.ResendAction).messageId, it.second.conversation.accountId)
                    }
                    is ChatAction.ClearErrorsAction -> {
                        // clearErrors reaches this branch, which loads older history for the
                        // conversation.
                        historySync.loadOlderMessages(it.second.conversation)
                    }
                }
            }, ConversationErrorLogger).let { disposables.add(it) }

        // Runs once per distinct conversation id, not for every content change.
        conversationDetailsStream
            .distinctUntilChanged(ConversationIdMapper)
            .flatMap(DetailsEnricher)
            .subscribe({
                historySync.loadNewMessages(it.conversation)
                // When the token was matched through derivedRegion.contactId rather than
                // accountId, the conversation is re-keyed and saved; for example, conversation
                // accountId R with a token of accountId A and region contact R becomes A.
                if (it.conversation.accountId != it.authenticatedToken?.accountId && it.authenticatedToken?.accountId != null) {
                    it.conversation.accountId = it.authenticatedToken!!.accountId
                    database.saveConversationAsync(it.conversation)
                }
            }, ReceiptErrorLogger)
            .let { disposables.add(it) }
    }

    /**
     * Null participant ids are dropped; the contact query keeps emitting as contacts change, each
     * time producing a copy of details with those contacts.
     */
    private fun attachParticipants(details: ConversationDetails): io.reactivex.Observable<ConversationDetails> {
        val participants = details.joinedParticipants.mapNotNull { it.participantId }
        return database.getContactsByIds(participants)
            .map(ContactsAttacher(details))
            .doOnNext(ContactsSyncHandler(details, this))  // Side effect we sync unsynced contacts
            .toObservable()
    }

    /**
     * Receipts are tracked only for the newest TEXT or ATTACHMENT message in DetailsMapper's
     * timestamp order; with none, details pass through with empty receipts.
     */
    private fun attachReceipts(details: ConversationDetails): io.reactivex.Observable<ConversationDetails> {
        val message = details.messages.lastOrNull { it.type == "TEXT" || it.type == "ATTACHMENT" }
            ?: return io.reactivex.Observable.just(details)
        // distinctUntilChanged drops receipt lists equal to the one just emitted.
        return database.observeReceipts(message.id).distinctUntilChanged().toObservable()
            .map(ReceiptsAttacher(details))
    }

    /**
     * Returns whether the one contact other than the token's region contact is enabled, plus its
     * name. If not exactly one other remains, it returns false and an empty name. Example:
     * contacts [regional R, B] give (contactEnabled[B] or false, B's fullName or "User"). B alone
     * gives (false, B's name), because the flag is read only when there are exactly two contacts.
     */
    fun resolveOtherParticipant(conversation: ConversationDetails): Pair<Boolean, String> {
        val regionalId = conversation.authenticatedToken?.derivedRegion?.contactId
        val others = conversation.contacts.filter { it.id != regionalId }
        if (others.size != 1) {
            return Pair(false, "")
        }
        val otherContactId = others[0].id
        val isOtherEnabled = if (conversation.contacts.size == 2) synchronized(contactEnabled) { contactEnabled.getOrElse(otherContactId) { false } } else false
        return Pair(isOtherEnabled, others.getOrNull(0)?.fullName ?: "User")
    }

    fun hideMessage(id: String) {
        database.hideMessageIfIdValid(id)
    }

    /**
     * Does nothing when no authenticated token matches accountId. A present response body is set
     * on the main thread, as setValue requires. On failure, both error loggers write the same
     * message.
     */
    fun fetchReceipts(accountId: String?, messageId: String) {
        val user = AppConfig.getAuthenticatedUserTokens().firstOrNull { user -> user.accountId == accountId }
        if (user != null) {
            val receipts = ChatApiClient(user).api.getReceipts(messageId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            receipts
                .doOnError(ReceiptFetchErrorLogger)
                .subscribe({ it?.body()?.let { receiptsLiveData.setValue(it) } }, ReceiptSyncErrorLogger)
                .let { disposables.add(it) }
        }
    }

    fun retryMessage(messageId: String) {
        actionSubject.onNext(ChatAction.MessageIdAction(messageId))
    }

    fun sendMessage(message: ChatMessage) {
        actionSubject.onNext(ChatAction.MessageAction(message))
    }

    fun sendAttachments(messageParts: List<MessagePart>) {
        actionSubject.onNext(ChatAction.MessagePartsAction(messageParts))
    }

    fun markAllRead() {
        actionSubject.onNext(ChatAction.MarkAllReadAction)
    }

    fun resendMessage(messageId: String) {
        actionSubject.onNext(ChatAction.ResendAction(messageId))
    }

    fun clearErrors() {
        actionSubject.onNext(ChatAction.ClearErrorsAction)
    }

    /**
     * Persists id, account and name, then pushes the info that feeds both streams; chatType is
     * pushed but not saved.
     */
    fun saveRecentConversation(id: String, accountId: String?, name: String?, chatType: String?) {
        EBAppSettings.saveValue("recent.chat.conversation_id", id)
        EBAppSettings.saveValue("recent.chat.account_id", accountId)
        EBAppSettings.saveValue("recent.chat.name", name)
        conversationInfoSubject.onNext(ConversationInfo(id, accountId, name, chatType))
    }

    fun saveConversation(conversation: Conversation) {
        ChatManager.subscribeUtilityChannel(conversation)
    }

    fun updateConversation(conversation: Conversation) {
        ChatManager.unsubscribeUtilityChannel(conversation)
    }

    data class ConversationInfo(val id: String, val accountId: String?, val name: String?, val chatType: String?)

    /**
     * Built in stages: DetailsMapper fills conversation, participants and messages, then contacts
     * and receipts are added by copy.
     */
    data class ConversationDetails(
        val conversation: Conversation,
        val joinedParticipants: List<ChatParticipant> = emptyList(),
        val contacts: List<Participant> = emptyList(),
        val messages: List<ChatMessage> = emptyList(),
        val receipts: List<Receipt> = emptyList()
    ) {
        /**
         * A sum used to tell visible updates apart, not a unique key; the Int sum wraps on
         * overflow. A deleted or unavailable contact counts 10, any other contact 1. A message
         * with no send error, downloaded, no attachment in progress and error state 0 weighs
         * 1+10+200+0 = 211.
         */
        val changeSignature: Int
            get() {
                val contactWeight = contacts.sumBy { if (it.isDeletedUnavailable) 10 else 1 }
                val messageWeight = messages.sumBy {
                    var weight = if (it.messageSendError == null) 1 else if (it.messageSendError == true) 2 else 3
                    weight += if (it.downloaded) 10 else 20
                    weight += if (it.attachmentInProgress) 100 else 200
                    weight += it.attachmentErrorState * 1000
                    weight
                }
                return conversation.id.hashCode() + conversation.name.hashCode() + contactWeight + messages.size + receipts.size + (conversation.statusCode ?: 0) + messageWeight
            }

        /**
         * Recomputed on each read. The first token in AppConfig order wins if its accountId or its
         * derivedRegion contactId equals the conversation's accountId; null if none matches.
         */
        val authenticatedToken: UserTokenInfo?
            get() {
                for (item in AppConfig.getAuthenticatedUserTokens()) {
                    if (item.accountId == conversation.accountId) {
                        return item
                    }
                    if (conversation.accountId == item.derivedRegion?.contactId) {
                        return item
                    }
                }
                return null
            }
    }

    data class FileShareSetting(val sharingAllowed: Boolean, val galleryAllowed: Boolean)

    sealed class MessagePart {
        class TextPart(val message: String) : MessagePart()
        class FileAttachmentPart(val attachment: AttachmentUtils) : MessagePart()
        class GalleryAttachmentPart(val attachment: AttachmentUtils) : MessagePart()
    }

    sealed class ChatAction {
        class MessageIdAction(val messageId: String): ChatAction()
        class MessagePartsAction(val messageParts: List<MessagePart>): ChatAction()
        class MessageAction(val message: ChatMessage): ChatAction()
        object MarkAllReadAction: ChatAction()
        class ResendAction(val messageId: String): ChatAction()
        class AttachmentAction protected constructor() : ChatAction() {
            var attachment: AttachmentUtils? = null
                private set
        }
        object ClearErrorsAction : ChatAction()
    }

    /**
     * Disposes every stream held in disposables before shutting down historySync, so none of them
     * calls into it afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        historySync.shutdown()
    }

}
