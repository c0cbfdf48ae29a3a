/*
 * Runs chat messaging over PubNub with one cached client per account and conversation, each built
 * from that conversation's keys. subscribeAndListen adds one listener per client and subscribes
 * it; incoming payloads are parsed on a single background executor and stored either as receipts
 * or as messages. Message sends go through the same executor: publishMessage fills in missing
 * fields, encrypts with the conversation's symmetric key, publishes synchronously and saves the
 * message with its send result. Attachments are encrypted and uploaded first, then published with
 * the same nonce. Call states, participants, history pages and away status are handled here too.
 */
package app.dralerel

import android.graphics.BitmapFactory
import android.util.Base64
import app.chat.AwayStatus
import app.chat.AwayStatusRequest
import app.chat.CallState
import app.chat2.ChatCipher
import app.chat2.ChatMessageHelper
import app.crypto.CryptoHelper
import app.ixvavik.ChatViewModel
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.util.EBAppSettings
import app.network.UserTokenInfo
import com.google.gson.JsonObject
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Messaging of the chats over PubNub: one client per conversation (its own keys), live
 * messages and receipts into the chat database, encrypted sending of text, attachments,
 * receipts and call states, and history paging for ChatHistorySync.
 */
object ChatManager {
    private const val TAG = "DraleRel"
    /**
     * Keyed by key(); a client is built on first use and kept. Keys or settings of a later
     * Conversation object with the same key are not applied, and unsubscribing leaves the client
     * here.
     */
    private val clients = ConcurrentHashMap<String, PubNub>()
    /**
     * Keys that already have a listener; add returns false on repeat calls, which keeps a second
     * listener from being attached and each message from being handled twice.
     */
    private val listening = ConcurrentHashMap.newKeySet<String>()
    /**
     * Holds the exact callback object so unsubscribeUtilityChannel can remove it from the client.
     */
    private val listeners = ConcurrentHashMap<String, SubscribeCallback>()
    /**
     * One thread: parsing, database writes, publishes and uploads run in submission order, so a
     * long upload delays later sends.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Looked up on every access; EBLibUtils.application must already be set or the !! throws.
     */
    private val repository: ChatRepository
        get() = ChatRepository.getInstance(EBLibUtils.application!!)

    /**
     * For example, account a1 and conversation c9 give a1/c9, so the same conversation id under
     * two accounts gets two clients.
     */
    private fun key(conversation: Conversation) = conversation.accountId + "/" + conversation.id

    private fun client(conversation: Conversation): PubNub = clients.getOrPut(key(conversation)) {
        val config = PNConfiguration()
        config.setUuid(ChatMessageHelper.getAndroidId(EBLibUtils.application!!))
        config.publishKey = conversation.publishKey
        config.subscribeKey = conversation.subscribeKey
        config.setAuthKey(conversation.pnAuthKey)
        config.setSecure(true)
        // The CUSTOM environment takes the host and scheme saved in the developer settings, as PubNubManager does.
        if (AppConfig.environment == ServerEnvironments.Environment2.CUSTOM) {
            config.origin = EBAppSettings.getValue(EBAppSettings.KEY_HOST, "")
            // Any saved scheme other than https turns TLS off, overriding setSecure above only in
            // this case; when nothing is saved, the default https keeps it on.
            config.isSecure = EBAppSettings.getValue(EBAppSettings.KEY_SCHEME, "https") == "https"
        }
        config.setReconnectionPolicy(PNReconnectionPolicy.LINEAR)
        config.setSuppressLeaveEvents(true)
        PubNub(config)
    }

    /**
     * First signed-in token of the conversation's account; null when no token matches or it has no
     * derived region, and callers then skip or leave contactId null.
     */
    private fun ownContactId(conversation: Conversation): String? =
        AppConfig.getAuthenticatedUserTokens().firstOrNull { it.accountId == conversation.accountId }?.derivedRegion?.contactId

    /** Listens again on every stored, registered conversation. */
    fun initialize() {
        // Runs on the executor; only conversations with status code 1 and a channel id are
        // subscribed.
        executor.execute {
            repository.getConversationSummaries().map { it.conversation }
                .filter { it.statusCode == 1 && it.pubNubChannelId != null }
                .forEach { subscribeAndListen(it) }
        }
    }

    fun subscribeToConversation(conversation: Conversation) = subscribeAndListen(conversation)

    /** Subscribes to the conversation's channel; its messages and receipts go into the database. */
    fun subscribeAndListen(conversation: Conversation) {
        val channel = conversation.pubNubChannelId ?: return
        val pubNub = client(conversation)
        // The listener is added once per key, but subscribe below runs on each call.
        if (listening.add(key(conversation))) {
            val listener = object : SubscribeCallback() {
                override fun status(pubnub: PubNub, pnStatus: PNStatus) {}
                override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
                    // Messages from any other channel delivered to this client are dropped.
                    if (pnMessageResult.channel == channel) onMessage(conversation, pnMessageResult)
                }
                override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {}
                override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {}
                override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}
                override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {}
                override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {}
                override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {}
                override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}
            }
            listeners[key(conversation)] = listener
            pubNub.addListener(listener)
        }
        pubNub.subscribe().channels(listOf(channel)).execute()
    }

    private fun onMessage(conversation: Conversation, result: PNMessageResult) {
        // Handled on the executor so parsing and database writes leave the PubNub callback thread
        // and stay ordered with sends.
        executor.execute {
            try {
                val json = result.message as? JsonObject
                // A JSON object with messageIds has the shape sendReceipt publishes and is stored
                // as a receipt, never as a message.
                if (json != null && json.has("messageIds")) {
                    val receipt = ChatMessageHelper.parseReceipt(result, conversation)
                    repository.createUtilityReceipts(receipt, conversation.pubNubChannelId ?: "", conversation.id)
                    return@execute
                }
                // A payload the parser rejects is dropped.
                val message = ChatMessageHelper.parsePubNubMessage(result, conversation) ?: return@execute
                if (message.type == "ATTACHMENT") loadThumbnailDimensions(message)
                if (message.type == "CALL_STATE" && message.state != null) {
                    updateCallState(conversation, message.state, message.timeStamp)
                }
                // A stored message keeps its state, as in ChatHistorySync (alreadyFetched): the echo of the user's
                // own attachment carries neither attachmentSentLocally nor downloaded.
                val stored = repository.getMessageById(message.id)
                // For example, an echo of an attachment sent here finds attachmentSentLocally true
                // and is ignored, while a stored incoming attachment not yet ready is replaced.
                if (stored == null || (stored.type == "ATTACHMENT" && !stored.attachmentSentLocally && !stored.attachmentReady)) repository.saveMessage(message)
            } catch (e: Exception) {
                // Any failure is only logged; the live message is not retried here.
                Timber.tag(TAG).e(e, "Could not read a live chat message")
            }
        }
    }

    fun reconnectClient(conversation: Conversation) {
        client(conversation).reconnect()
    }

    /** While a chat screen is open its channel is listened on. */
    fun subscribeUtilityChannel(conversation: Conversation) = subscribeAndListen(conversation)

    fun unsubscribeUtilityChannel(conversation: Conversation) {
        val channel = conversation.pubNubChannelId ?: return
        clients[key(conversation)]?.unsubscribe()?.channels(listOf(channel))?.execute()
        listeners.remove(key(conversation))?.let { clients[key(conversation)]?.removeListener(it) }
        // Removing the key lets a later subscribe attach a new listener.
        listening.remove(key(conversation))
    }

    /** Encrypts the message with the chat's key, publishes it and stores it with its send result. */
    fun sendMessageAsync(conversation: Conversation, message: ChatMessage) {
        executor.execute { publishMessage(conversation, message) }
    }

    private fun publishMessage(conversation: Conversation, message: ChatMessage, nonce: ByteArray = CryptoHelper.instance.createNonce()) {
        // Filled only when absent, so a caller's id, contact id and time stamp are kept.
        if (message.id.isEmpty()) message.id = UUID.randomUUID().toString()
        if (message.contactId == null) message.contactId = ownContactId(conversation)
        message.channelId = conversation.pubNubChannelId
        message.conversationId = conversation.id
        if (message.timeStamp == null) message.timeStamp = System.currentTimeMillis()
        message.isUnread = false
        // The payload carries the nonce used, which is saved with the message.
        val payload = ChatCipher.encryptMessage(message, conversation.symmetricKey, nonce)
        message.nonce = payload["nonce"]
        val result = try {
            // Blocks the executor thread until the publish completes or throws.
            client(conversation).publish().channel(conversation.pubNubChannelId).message(payload).sync()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Could not send a chat message")
            null
        }
        // The message is saved either way; a thrown publish leaves messageSendError true.
        message.messageSendError = result == null
        repository.saveMessage(message)
    }

    /** Sends the typed text and each picked attachment as its own message. */
    fun sendMessageParts(conversation: Conversation, parts: List<ChatViewModel.MessagePart>) {
        // Every part is queued on the executor in list order, so they are published in that order.
        parts.forEach { part ->
            when (part) {
                is ChatViewModel.MessagePart.TextPart -> sendMessageAsync(conversation, ChatMessage().apply {
                    type = "TEXT"
                    content = part.message
                })
                is ChatViewModel.MessagePart.FileAttachmentPart -> sendImageAttachment(conversation, part.attachment)
                is ChatViewModel.MessagePart.GalleryAttachmentPart -> sendImageAttachment(conversation, part.attachment)
            }
        }
    }

    /**
     * Encrypts the picked image with the chat's key, uploads it to the place the chat API gives
     * for it, then sends the attachment message with a thumbnail preview.
     */
    fun sendImageAttachment(conversation: Conversation, attachment: AttachmentUtils) {
        executor.execute {
            val path = attachment.imagePath ?: return@execute
            // Without an image path or a token for the account, nothing is sent or stored.
            val token = AppConfig.getAuthenticatedUserTokens().firstOrNull { it.accountId == conversation.accountId } ?: return@execute
            val message = ChatMessage().apply {
                id = UUID.randomUUID().toString()
                type = "ATTACHMENT"
                mimeType = "image/jpeg"
                attachmentID = UUID.randomUUID().toString()
                attachmentSentLocally = true
                attachmentInProgress = true
                // A missing thumbnail file gives a null preview, and then no thumbnail size is
                // read.
                preview = attachment.thumbPath?.let { File(it) }?.takeIf { it.exists() }
                    ?.let { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
            }
            loadThumbnailDimensions(message)
            // The receiver opens the upload with the nonce the message is published with.
            val nonce = CryptoHelper.instance.createNonce()
            try {
                val encrypted = java.io.ByteArrayOutputStream()
                File(path).inputStream().use { CryptoHelper.encryptStream(it, encrypted, conversation.symmetricKey ?: "", nonce) }
                val client = ChatApiClient(token)
                // attachmentID is set just above; a null body throws and lands in the catch as a
                // failed upload.
                val place = client.api.getAttachmentUploadUrl(conversation.id, message.attachmentID!!).execute().body()
                    ?: throw IllegalStateException("no upload location")
                val response = client.uploadAttachment(place.method, place.location, encrypted.toByteArray(), "application/octet-stream")
                // A non-success status leaves attachmentReady false and marks the failed upload.
                message.attachmentReady = response.isSuccessful
                if (!response.isSuccessful) message.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_UPLOAD
                response.close()
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Could not upload a chat attachment")
                message.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_UPLOAD
            }
            message.attachmentInProgress = false
            // Published even after a failed upload, carrying the error state and the nonce the
            // file was encrypted with.
            publishMessage(conversation, message, nonce)
        }
    }

    /** Publishes a read or download receipt for one message. */
    fun sendReceipt(conversation: Conversation, msgId: String, type: String) {
        // No contact id for the account means no receipt is sent.
        val contactId = ownContactId(conversation) ?: return
        val receipt = mapOf("type" to type, "contactId" to contactId, "messageIds" to listOf(msgId))
        try {
            // Publishes synchronously on the caller's thread, not the executor.
            client(conversation).publish().channel(conversation.pubNubChannelId).message(receipt).sync()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Could not send a receipt")
        }
    }

    /** Stores the call's new state and tells the other side. */
    fun sendCallState(conversation: Conversation, state: CallState) {
        // The local state is saved at the current time before the message is queued.
        updateCallState(conversation, state)
        sendMessageAsync(conversation, ChatMessage().apply {
            type = "CALL_STATE"
            this.state = state.name
        })
    }

    fun updateCallState(conversation: Conversation, state: CallState) =
        updateCallState(conversation, state.name, System.currentTimeMillis())

    fun updateCallState(conversation: Conversation, state: String?, timestamp: Long?) {
        conversation.callState = state
        val time = timestamp ?: System.currentTimeMillis()
        when (state) {
            // Only the first start counts: after STARTED at 100, a RINGING at 150 finds
            // callStartTime 100 and keeps it.
            CallState.STARTED.name, CallState.RINGING.name -> if (conversation.callStartTime == 0L) conversation.callStartTime = time
            CallState.ANSWERED.name -> conversation.calleeResponded = true
            // Each of these endings overwrites callEndTime, so the last one seen wins.
            CallState.ENDED.name, CallState.REJECTED.name, CallState.TIMEDOUT.name -> conversation.callEndTime = time
        }
        repository.saveConversationAsync(conversation)
    }

    fun updateCallStateAsync(conversationId: String, state: CallState) {
        executor.execute {
            // Each conversation row returned for the id gets the same state.
            repository.getConversationList(conversationId)?.forEach { updateCallState(it, state) }
        }
    }

    /** Stores the chat's joined participants and fetches the details of contacts not known yet. */
    fun saveParticipants(conversation: Conversation, orgId: String, participants: List<ChatParticipant>, async: Boolean) {
        repository.saveJoinedParticipantsAsync(participants, async)
        // Participants are saved even when the account has no token; only the detail fetches are
        // skipped.
        val token = AppConfig.getAuthenticatedUserTokens().firstOrNull { it.accountId == conversation.accountId } ?: return
        // Duplicate ids are fetched once per call and empty ids are skipped.
        participants.map { it.participantId }.distinct().forEach { contactId ->
            if (contactId.isNotEmpty()) {
                com.teldetro.mobile.incidentchatmodule.service.ChatManager.fetchContactDetails(token, contactId)
            }
        }
    }

    /** One page of the channel's history, newest first, older than [start]; null when it fails. */
    fun fetchHistory(conversation: Conversation, channelId: String, start: Long?, count: Int): PNHistoryResult? {
        return try {
            // Runs synchronously on the caller's thread; with a null start the newest page is
            // returned.
            val history = client(conversation).history().channel(channelId).count(count).includeTimetoken(true)
            if (start != null) history.start(start)
            history.sync()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Could not fetch history of $channelId")
            null
        }
    }

    /** Reads the width and height of the message's preview image. */
    fun loadThumbnailDimensions(message: ChatMessage) {
        val preview = message.preview ?: return
        try {
            val bytes = Base64.decode(preview, Base64.DEFAULT)
            // Bounds-only decoding reads the size without building a bitmap; undecodable bytes
            // leave outWidth at -1, so the sizes stay unchanged.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            if (options.outWidth > 0) {
                message.thumbnailWidth = options.outWidth
                message.thumbnailHeight = options.outHeight
            }
        } catch (e: IllegalArgumentException) {
            Timber.tag(TAG).e(e, "Bad preview in message ${message.id}")
        }
    }

    /** Sends the account's away status to the chat API. */
    fun sendAwayStatus(tokenInfo: UserTokenInfo, status: AwayStatus) {
        // Fire and forget on the io scheduler: the result is ignored, errors are logged and the
        // subscription is not kept.
        ChatApiClient(tokenInfo).api.setAwayStatus(AwayStatusRequest(status.enabled, status.message))
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.tag(TAG).e(it, "Could not send the away status") })
    }
}
