/*
 * Wraps the chat database's DAOs in one shared object that the chat module uses for participants,
 * conversations, messages, receipts, away statuses and raw messages. getInstance builds it once,
 * and the init block takes every DAO from the same database for all later calls to reuse. Most
 * reads return the DAO's Flowable, Single, Observable or LiveData unchanged. Plain writes run on
 * the caller's thread, while the Async and queue methods post their work to AsyncTask's default
 * executor and return at once. Account cleanup also removes each conversation's push registration
 * through PubNub, and clearAllData wipes three preference files and every table.
 */
package com.teldetro.mobile.incidentchatmodule.db

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.chat.AwayStatus
import com.teldetro.mobile.incidentchatmodule.model.db.AccountContactMap
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.ChatInviteRequestBody
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.ConversationWithDetails
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.model.db.RawMessage
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.enums.PNPushType
import app.crypto.CryptoUtils
import app.chat.dao.ChatMessageDao
import app.chat.dao.ChatParticipantDao
import app.chat.dao.EntityInsertDao
import app.chat.dao.ParticipantDao
import app.chat.dao.ReceiptDao
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import app.chat2.ChatMessageHelper
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import app.network.UserTokenInfo

/**
 * The constructor is private, so instances come only from getInstance. The context is used only
 * inside init to open the database and is not kept as a field.
 */
class ChatRepository private constructor(context: Context) {

    /**
     * Every DAO below, and the database itself, is set once in init from the same database
     * instance, so they are never read before assignment.
     */
    private lateinit var chatmessagesDao: ChatMessageDao
    private lateinit var chatContactsDao: ParticipantDao
    private lateinit var conversationsDao: ConversationDao
    private lateinit var joinedParticipantsDao: ChatParticipantDao
    private lateinit var receiptsDao: ReceiptDao
    private lateinit var database: AppDatabase
    private lateinit var rawMessagesDao: EntityInsertDao

    init {
        database = AppDatabase.getDatabase(context)
        chatmessagesDao = database.getChatMessageDao()
        chatContactsDao = database.getParticipantDao()
        conversationsDao = database.getConversationDao()
        joinedParticipantsDao = database.getChatParticipantDao()
        receiptsDao = database.getReceiptDao()
        rawMessagesDao = database.getEntityInsertDao()
    }

    fun getChatContact(id: String): Participant? {
        return chatContactsDao.findParticipantById(id)
    }

    fun getContactsForAccount(account: UserTokenInfo): Flowable<List<Participant>> {
        return chatContactsDao.findContactsOfAccount(account.accountId)
    }

    fun getContactsByIds(ids: List<String>): Flowable<List<Participant>> {
        return chatContactsDao.findParticipantsByIds(ids)
    }

    fun observeConversation(conversationId: String, accountId: String): Flowable<Conversation> {
        return conversationsDao.observeConversation(conversationId, accountId)
    }

    fun observeConversationById(conversationId: String): Flowable<Conversation> {
        return conversationsDao.getConversationById(conversationId)
    }

    fun observeConversationSummary(conversationId: String, accountId: String): Flowable<ConversationWithDetails> {
        return conversationsDao.observeConversationSummary(conversationId, accountId)
    }

    fun observeConversations(conversationId: String): Flowable<List<Conversation>> {
        return conversationsDao.getConversationsList(conversationId)
    }

    fun countConversations(): Single<Int> {
        return conversationsDao.countConversations()
    }

    fun observeAllConversations(): Flowable<List<Conversation>> {
        return conversationsDao.getAllConversations()
    }

    fun observeConversationSummaries(): Flowable<List<ConversationWithDetails>> {
        return conversationsDao.observeConversationSummaries()
    }

    fun getConversationSummaries(): List<ConversationWithDetails> {
        return conversationsDao.getConversationSummaries()
    }

    fun liveConversations(): LiveData<List<Conversation>> {
        return conversationsDao.observeActiveConversations()
    }

    fun observeJoinedParticipants(conversationId: String): Flowable<List<ChatParticipant>> {
        return joinedParticipantsDao.findChatParticipantsByConversation(conversationId)
    }

    /**
     * Takes the first row of the id lookup, or returns null when the list is empty;
     * findMessageById does the same with firstOrNull.
     */
    fun getMessageById(id: String): ChatMessage? {
        return chatmessagesDao.findMessagesById(id).getOrNull(0)
    }

    fun observeMessage(messageId: String): Flowable<ChatMessage> {
        return chatmessagesDao.observeMessageById(messageId)
    }

    /**
     * Runs on the caller's thread and returns the count directly, unlike the observable reads
     * above.
     */
    fun countJoinedParticipants(channelId: String): Int {
        return joinedParticipantsDao.countChatParticipantsByChannel(channelId)
    }

    fun observeReceipts(messageId: String): Flowable<List<Receipt>> {
        return receiptsDao.observeReceiptsByMessage(messageId)
    }

    /**
     * The names are encrypted in place on the caller's Participant objects: toMutableList copies
     * only the list, not its elements. A null name is stored as the encryption of an empty string.
     * The account-to-contact maps are inserted before the participants, and the array returned by
     * the participant insert is passed back.
     */
    fun saveChatContacts(accountId: String, chatContacts: List<Participant>): Array<Long> {
        val maps: MutableList<AccountContactMap> = mutableListOf()
        val mutableChatContacts = chatContacts.toMutableList()
        for (item in mutableChatContacts) {
            val map = AccountContactMap(accountId, item.id)
            maps.add(map)
            item.firstName = CryptoUtils.encryptString(item.firstName ?: "")
            item.lastName = CryptoUtils.encryptString(item.lastName ?: "")
            item.displayName = CryptoUtils.encryptString(item.displayName ?: "")
        }
        chatContactsDao.insertParticipantMaps(*maps.toTypedArray())
        return chatContactsDao.insertParticipants(*mutableChatContacts.toTypedArray())
    }

    fun getAllMessages(): Flowable<List<ChatMessage>> {
        return chatmessagesDao.observeAllMessages()
    }

    fun saveMessage(msg: ChatMessage) {
        chatmessagesDao.insertMessage(msg)
    }

    fun saveMessages(listOfChatMessages: List<ChatMessage>) {
        chatmessagesDao.insertChatMessages(listOfChatMessages)
    }

    /**
     * The insert is deferred until the Observable is subscribed to. No scheduler is set here, so
     * it runs on the subscriber's thread unless the caller adds subscribeOn.
     */
    fun addParticipant(chatContact: Participant): Observable<Participant> {
        Timber.d("adding Participant ${chatContact.lastName}")
        // Each name is assigned back through its own setter
        chatContact.displayName = chatContact.displayName
        chatContact.firstName = chatContact.firstName
        chatContact.lastName = chatContact.lastName
        return Observable.fromCallable {
            chatContactsDao.insertParticipant(chatContact)
            chatContact
        }
    }

    /**
     * Same deferred pattern as addParticipant, but writes through replaceParticipant, so a row
     * that already has this id is overwritten.
     */
    fun addParticipantOrIgnore(chatContact: Participant): Observable<Participant> {
        Timber.d("adding (or ignoring) Participant ${chatContact.lastName}")
        chatContact.displayName = chatContact.displayName
        chatContact.firstName = chatContact.firstName
        chatContact.lastName = chatContact.lastName
        return Observable.fromCallable {
            chatContactsDao.replaceParticipant(chatContact)
            chatContact
        }
    }

    fun saveReceipts(receipts: List<Receipt>) {
        receiptsDao.insertReceipts(receipts)
    }

    fun storeConversation(conversation: Conversation): Conversation {
        conversationsDao.insertConversation(conversation)
        return conversation
    }

    /**
     * Unlike saveMessage, the insert is queued on a background task and this method returns before
     * the row is written.
     */
    fun addMessage(msg: ChatMessage) {
        Timber.d("addMessage msg ${msg.id}")
        AsyncTask.execute {
            chatmessagesDao.insertMessage(msg)
        }
    }

    fun observeMessageList(): Flowable<List<ChatMessage>> {
        return chatmessagesDao.findUnreadMessages()
    }

    fun saveJoinedParticipant(joinedParticipant: ChatParticipant) {
        joinedParticipantsDao.insertChatParticipant(joinedParticipant)
    }

    /**
     * The flag picks the DAO call: true goes through insertChatParticipants and false through
     * replaceChatParticipants. Either way the write happens on a background task.
     */
    fun saveJoinedParticipantsAsync(joinedParticipants: List<ChatParticipant>, async: Boolean) {
        AsyncTask.execute {
            if (async) {
                joinedParticipantsDao.insertChatParticipants(joinedParticipants)
            } else {
                joinedParticipantsDao.replaceChatParticipants(joinedParticipants)
            }
        }
    }

    /**
     * Only builds receipts in the background; overridePublish is not read.
     */
    fun queueUtilityMessage(
        utilityMessage: ChatInviteRequestBody,
        channelId: String,
        conversationId: String,
        overridePublish: Boolean = false
    ) {
        AsyncTask.execute {
            createUtilityReceipts(utilityMessage, channelId, conversationId)
        }
    }

    fun saveRawMessageAsync(rawMessage: RawMessage) {
        AsyncTask.execute {
            rawMessagesDao.insertItem(rawMessage)
        }
    }

    /**
     * Inserts one receipt per message id, each copying the contact, channel, conversation and
     * type. A null id throws at the !! after the receipts for earlier ids are already inserted. An
     * empty id list inserts nothing.
     */
    fun createUtilityReceipts(utilityMessage: ChatInviteRequestBody, channelId: String, conversationId: String) {
        utilityMessage.messageIds.forEach {
            val receipt = Receipt()
            receipt.contactId = utilityMessage.contactId
            receipt.channelId = channelId
            receipt.messageId = it!!
            receipt.conversationId = conversationId
            receipt.messageType = utilityMessage.type
            receiptsDao.insertReceipt(receipt)
        }
    }

    fun deleteMessagesOlderThan(maxTimestamp: Long) {
        chatmessagesDao.deleteMessagesOlderThan(maxTimestamp)
    }

    fun getConversationStatuses(): Observable<List<AwayStatus>> {
        return conversationsDao.getAllAwayStatuses()
    }

    /** Downloads cut off by the last process end leave attachmentInProgress set; this resets it on every message. */
    fun clearAttachmentInProgress() {
        chatmessagesDao.clearAttachmentInProgress()
    }

    fun clearChatMessages() {
        chatmessagesDao.deleteAllMessages()
    }

    fun hasContactsForAccounts(accounts: List<String>): Single<Boolean> {
        return chatContactsDao.hasMappingsForAccounts(accounts)
    }

    fun updateStatusesAsync(orgId: String, statuses: List<AwayStatus>) {
        AsyncTask.execute {
            conversationsDao.replaceAwayStatuses(orgId, statuses)
        }
    }

    /**
     * Removes only the account-to-contact mapping rows; the participant rows stay. The return
     * value is the count that the DAO's delete reports.
     */
    fun deleteChatContacts(accountId: String, chatContacts: List<Participant>): Int {
        val maps: MutableList<AccountContactMap> = mutableListOf()
        for (item in chatContacts) {
            val map = AccountContactMap(accountId, item.id)
            maps.add(map)
        }
        return chatContactsDao.deleteParticipantMaps(*maps.toTypedArray())
    }

    /**
     * subscribeOn moves the delete onto the io scheduler, and nothing is deleted until the
     * Observable is subscribed to.
     */
    fun removeConversationForAccount(conversationId: String, accountId: String): Observable<Unit> {
        return Observable.fromCallable {
            conversationsDao.deleteConversation(conversationId, accountId)
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Synchronous counterpart of observeConversations.
     */
    fun getConversationList(conversationId: String): List<Conversation>? {
        return conversationsDao.getConversationsListById(conversationId)
    }

    /**
     * A return of -1 from the insert is taken to mean the row already exists, so the same object
     * is written again as an update, keeping the stored chat type when it has none.
     */
    fun insertOrUpdateConversation(conversation: Conversation): Conversation {
        if (conversationsDao.insertConversation(conversation) == -1L) {
            // This lookup runs only when the incoming object has no chat type. A stored chat type
            // then replaces the null before the update. If the stored row has none, the field
            // stays null.
            conversation.chatType = conversation.chatType ?: conversationsDao.getConversation(conversation.id, conversation.accountId)?.chatType
            conversationsDao.updateConversation(conversation)
        }
        return conversation
    }

    fun markDownloadReceiptSentAsync(msgId: String) {
        AsyncTask.execute {
            chatmessagesDao.markDownloadReceiptSent(msgId)
        }
    }

    /**
     * An empty id returns without queuing anything. Otherwise the message row is deleted on a
     * background task.
     */
    fun hideMessageIfIdValid(msgId: String) {
        if (!TextUtils.isEmpty(msgId)) {
            AsyncTask.execute {
                chatmessagesDao.deleteMessageById(msgId)
            }
        }
    }

    /**
     * Both flags change in one update. If no message has this id, nothing is updated.
     */
    fun markMessageReadAsync(msgId: String) {
        AsyncTask.execute {
            val message = chatmessagesDao.findMessagesById(msgId).firstOrNull() ?: return@execute
            message.isUnread = false
            message.readReceiptSent = true
            chatmessagesDao.updateMessage(message)
        }
    }

    /**
     * The account's conversations are read first so that their ids are still available. Each one
     * has its push channel unregistered and its messages and receipts deleted, and only then are
     * the conversation rows removed. If the lookup returns null, the loop is skipped but the
     * conversations delete still runs.
     */
    fun removeAccountConversationsAsync(context: Context, accountId: String) {
        AsyncTask.execute {
            val conversations = conversationsDao.getConversationsByAccount(accountId)
            conversations?.let {
                for (conversation in conversations) {
                    unregisterPushChannel(context, conversation)
                    chatmessagesDao.deleteMessagesByConversation(conversation.id)
                    receiptsDao.deleteReceiptsByConversation(conversation.id)
                }
            }
            conversationsDao.deleteConversationsByAccount(accountId)
        }
    }

    fun markAccountMessagesReadAsync(accountId: String) {
        AsyncTask.execute {
            chatmessagesDao.markReadByContact(accountId)
        }
    }

    // Removes this device's push registration from the conversation's notification channel
    private fun unregisterPushChannel(context: Context, conversation: Conversation) {
        // With no stored registration id the whole unregister is skipped, since the device id for
        // the request comes from that value.
        val registrationId = PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString("registration_id", null)

        registrationId?.let {
            // A new PubNub client is built for each conversation, using that conversation's
            // publish, subscribe and auth keys and the device's Android id as uuid.
            val config = PNConfiguration()
            config.uuid = ChatMessageHelper.getAndroidId(context)
            config.publishKey = conversation.publishKey
            config.subscribeKey = conversation.subscribeKey
            config.authKey = conversation.pnAuthKey
            config.origin = "messaging.pubnubapi.example"
            config.isSecure = true
            config.isSuppressLeaveEvents = true
            config.presenceTimeout = 0
            config.setPresenceTimeoutWithCustomInterval(
                0,
                0
            )
            // The request is sent asynchronously with an empty callback, so its result and any
            // failure are ignored. Local deletion in removeAccountConversationsAsync goes ahead
            // either way.
            PubNub(config).removePushNotificationsFromChannels()
                .channels(
                    listOf(
                        conversation.pushNotificationChannelId
                    )
                ).deviceId(it)
                .pushType(PNPushType.GCM)
                .async { _, _ -> }
        }
    }

    fun getAccountConversationStatus(accountId: String): Observable<AwayStatus?> {
        return conversationsDao.getAwayStatusByContact(accountId)
    }

    /**
     * Both channel reads run synchronously on the caller's thread; this one also filters by the
     * given account id inside the DAO query.
     */
    fun getChannelMessages(channelId: String, myAccountId: String): List<ChatMessage> {
        return chatmessagesDao.findMessagesForReceipt(channelId, myAccountId)
    }

    fun getMessagesForChannel(channelId: String): List<ChatMessage> {
        return chatmessagesDao.findMessagesByChannel(channelId)
    }

    fun getReceiptsForChannel(channelId: String): List<Receipt> {
        return receiptsDao.findReceiptsByChannel(channelId)
    }

    fun updateMessage(msg: ChatMessage) {
        chatmessagesDao.updateMessage(msg)
    }

    fun findMessageById(messageId: String): ChatMessage? {
        return chatmessagesDao.findMessagesById(messageId).firstOrNull()
    }

    /**
     * The upsert and the optional clearing run in the same background task, so the sent flags are
     * cleared only after the disabled status is stored. An enabled status leaves them unchanged.
     */
    fun queueConversationStatus(status: AwayStatus) {
        AsyncTask.execute {
            conversationsDao.upsertAwayStatus(status)
            if (!status.enabled) {
                conversationsDao.clearAwayStatusSent()
            }
        }
    }

    /**
     * Stores the status without touching the sent flags, even when the status is disabled.
     */
    fun queueConversationStatusUpdate(status: AwayStatus) {
        AsyncTask.execute {
            conversationsDao.upsertAwayStatus(status)
        }
    }

    fun observeAccountConversationStatus(accountId: String): Single<AwayStatus?> {
        return conversationsDao.observeAwayStatus(accountId)
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one. onComplete then runs back on that thread after the tables are cleared.
     */
    fun clearAllData(context: Context, onComplete: Runnable) {
        val handler = Handler()
        val channelPrefs = context.getSharedPreferences("CHANNEL_MSG_UPDATE_TIMES", Context.MODE_PRIVATE).edit()
        // The preference clears use apply, so they are committed in memory right away and written
        // to disk in the background, before the table wipe starts.
        channelPrefs.clear().apply()
        val receiptPrefs = context.getSharedPreferences("CHANNEL_RECEIPT_UPDATE_TIMES", Context.MODE_PRIVATE).edit()
        receiptPrefs.clear().apply()
        val pnPrefs = context.getSharedPreferences("PUBNUB_CHANNELS_PREF", Context.MODE_PRIVATE).edit()
        pnPrefs.clear().apply()
        AsyncTask.execute {
            database.clearAllTables()
            handler.post(onComplete)
        }
    }

    /**
     * Synchronous form of getConversationAsync: the DAO returns the stored conversation or inserts
     * the given one.
     */
    fun findConversation(conversation: Conversation): Conversation {
        return conversationsDao.getOrInsertConversation(conversation)
    }

    fun getReceipt(channelId: String, contactId: String, messageId: String, type: String): Receipt? {
        return receiptsDao.findReceiptsForMessage(channelId, contactId, messageId, type).firstOrNull()
    }

    fun getConversation(conversationId: String): Conversation? {
        return conversationsDao.getConversationSync(conversationId)
    }

    fun deleteContactsForAccount(accountId: String) {
        // Removes only this account's contact mappings, not the participant rows themselves.
        chatContactsDao.deleteMappingsForAccount(accountId)
    }

    fun observeContactCount(): Flowable<Int> {
        return chatContactsDao.countParticipants()
    }

    /**
     * The lookup or insert runs in the background, and the callback is posted to the calling
     * thread's Looper. This needs a Looper on that thread, just as clearAllData does.
     */
    fun getConversationAsync(conversation: Conversation, callback: (conv: Conversation) -> Unit) {
        val handler = Handler()
        AsyncTask.execute {
            val result  = conversationsDao.getOrInsertConversation(conversation)
            handler.post {
                callback(result)
            }
        }
    }

    /**
     * Queued on a background task; callers get no signal when the upsert has finished.
     */
    fun saveConversationAsync(conversation: Conversation) {
        AsyncTask.execute {
            conversationsDao.upsertConversation(conversation)
        }
    }

    /**
     * Unlike addParticipant, the update is queued on a background task and is not returned as an
     * Observable.
     */
    fun updateParticipant(chatContact: Participant) {
        Timber.d("updating Participant ${chatContact.lastName}")
        chatContact.displayName = chatContact.displayName
        chatContact.firstName = chatContact.firstName
        chatContact.lastName = chatContact.lastName
        AsyncTask.execute {
            chatContactsDao.updateParticipant(chatContact)
        }
    }

    fun getConversationIds(): List<String> {
        // A null result from the DAO becomes an empty list, so callers never see null.
        return conversationsDao.getIds() ?: emptyList()
    }

    /** Ids of the contacts joined to or invited into the conversation. */
    fun getJoinedParticipantIds(conversationId: String): List<String> {
        // blockingFirst blocks the calling thread until the Flowable emits its first list. If it
        // completes without emitting, the empty default is used and the result is an empty list.
        return joinedParticipantsDao.findChatParticipantsByConversation(conversationId).blockingFirst(emptyList())
            .map { it.participantId }
    }

    companion object {

        private var instance: ChatRepository? = null

        /**
         * Lazily creates the repository on the first call and returns that same object afterwards.
         * The context passed to any later call is ignored.
         */
        fun getInstance(context: Context): ChatRepository {
            if (instance == null) {
                instance = ChatRepository(context)
            }
            return instance!!
        }

    }
}
