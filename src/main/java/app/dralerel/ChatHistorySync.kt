/*
 * Downloads a conversation's chat message history and its read/download receipts from paged
 * channel history, decrypts and stores them, and keeps per-conversation newest and oldest
 * timestamp watermarks. The public load methods call scheduleFetch, which runs a message task and
 * a receipt task either on two single-thread executors or inline on the caller. Both tasks page
 * backwards through fetchHistory, which hands each page to saveNewMessages (through buildMessage)
 * or saveReceipts. Those skip stored duplicates and write the watermarks back to the conversation.
 * Receipt sends share the receipt executor, so they queue behind any receipt history download
 * already running.
 */
package app.dralerel

import app.chat.PubnubChatMessage
import app.chat2.ChatMessageHelper
import app.chat2.RetentionClock
import app.crypto.CryptoHelper
import app.network.AppConfig
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatInviteRequestBody
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.Gson
import com.pubnub.api.models.consumer.history.PNHistoryResult
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import kotlin.math.max

/**
 * Handles downloading both messages and receipts using paging
 */
class ChatHistorySync {
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Runs receipt history downloads and every receipt send from submitReceipt one at a time, in
     * submission order.
     */
    private val receiptExecutor = Executors.newSingleThreadExecutor()
    /**
     * Runs message history downloads one at a time, so two message fetches for the same
     * conversation never overlap.
     */
    private val messageExecutor = Executors.newSingleThreadExecutor()
    private val gson = Gson()
    /**
     * Construction throws a NullPointerException if EBLibUtils.application is null.
     */
    private val database = ChatRepository.getInstance(EBLibUtils.application!!)

    companion object {
        // The mute flag is stored per channel under a fixed prefix followed by the channel id.
        fun setMuted(channelId: String, isMuted: Boolean) {
            EBAppSettings.saveValue("mute_chat_pushes$channelId", isMuted)
        }

        // Channels that were never set read as not muted.
        fun isMuted(channelId: String): Boolean {
            return EBAppSettings.getValue("mute_chat_pushes$channelId", false)
        }
    }

    /**
     * Pages backwards through one channel's history, newest end first or starting just older than
     * oldestSoFarInPaging. It saves each page and returns how many new items were stored;
     * duplicates are not counted. "CHAT" selects the message fields and save path, and any other
     * type uses the receipt ones. The conversation's watermarks are updated in place and saved
     * once at the end.
     */
    private fun fetchHistory(
        conversation: Conversation,
        channelId: String,
        type: String,
        oldestSoFarInPaging: Long?,
        maxMessages: Int,
        markUnread: Boolean,
        sendDownloadReceipts: Boolean
    ): Int {
        var newestSoFar = if (type == "CHAT") {
            conversation.mostRecentDownloadedMessageTimestamp ?: 0L
        } else {
            conversation.mostRecentDownloadedReceiptTimestamp ?: 0L
        }
        val oldestSoFar = if (type == "CHAT") {
            conversation.oldestDownloadedMessageTimestamp ?: 0L
        } else {
            conversation.oldestDownloadedReceiptTimestamp ?: 0L
        }
        var counter = 0
        var done = false
        var currentMsgId: Long? = oldestSoFarInPaging
        // Stored messages are loaded once and are not refreshed between pages, while the receipt
        // list below grows after every page.
        val existingMessages = if (type == "CHAT") {
            database.getMessagesForChannel(conversation.pubNubChannelId!!)
        } else {
            emptyList()
        }
        val existingReceipts = if (type == "RECEIPTS") {
            database.getReceiptsForChannel(conversation.pubNubChannelId!!).toMutableList()
        } else {
            mutableListOf()
        }
        val newestAtStart = newestSoFar
        var didFetchAnything = false
        var failures = 0
        while (!done) {
            timber.log.Timber.tag("DraleRel").d("$channelId : Fetching $type messages older than $currentMsgId")
            // Page size is at most 100. For example, maxMessages 500 gives pages of 100, and
            // maxMessages 30 gives one page of 30.
            val result = ChatManager.fetchHistory(
                conversation,
                channelId,
                currentMsgId,
                minOf(100, maxMessages)
            )
            // Retry after a pause when nothing usable came back
            if (result == null || type == "CHAT" && result.messages.isEmpty() && existingMessages.isEmpty() && !didFetchAnything) {
                // A null result, or an empty first CHAT page for a channel with nothing stored,
                // counts as a failure. The same page is retried after a one-second sleep. On the
                // sixth consecutive failure the loop ends, so a dead channel blocks the thread for
                // about six seconds.
                failures++
                if (failures > 5) {
                    done = true
                }
                Thread.sleep(1000)
                continue
            }
            // Once any page has arrived, an empty CHAT page ends paging instead of being retried.
            didFetchAnything = true
            if (type == "CHAT") {
                val saveResult = saveNewMessages(conversation, result, existingMessages, markUnread)
                // Download receipts go only for messages that were newly saved from this page.
                if (sendDownloadReceipts) {
                    for (message in saveResult) {
                        submitReceipt(conversation, message.id, "DOWNLOAD_RECEIPT")
                    }
                }
                counter += saveResult.size
            } else {
                val saveResult = saveReceipts(conversation, result, existingReceipts)
                // Adding the saved receipts here lets later pages in the same run recognise them
                // as duplicates.
                existingReceipts.addAll(saveResult)
                counter += saveResult.size
            }
            // Track the most recent timestamp seen
            val newest = result.messages.maxByOrNull { it.timetoken }?.timetoken
            if (newest != null && newestSoFar < newest) newestSoFar = newest

            timber.log.Timber.tag("DraleRel")
                .d("$type: Fetched batch from $currentMsgId to $newest")

            // Continue with the oldest message in this batch of messages
            currentMsgId = result.messages.minByOrNull { it.timetoken }?.timetoken
            // oldestSoFar is captured before the loop, so every page that reaches below the
            // starting value overwrites the field. Paging moves older, so the last such page wins.
            // For example, with a start of 500 and pages ending at 400 and then 300, the stored
            // value is 300. A zero start means nothing has been stored yet.
            if (currentMsgId != null && (oldestSoFar > currentMsgId || oldestSoFar == 0L)) {
                if (type == "RECEIPTS") {
                    conversation.oldestDownloadedReceiptTimestamp = currentMsgId
                } else {
                    conversation.oldestDownloadedMessageTimestamp = currentMsgId
                }
            }

            // Paging stops on an empty page, once a page fetched from the newest end reaches back
            // past the newest timestamp known at the start (the rest is already stored), or once
            // maxMessages items have been saved. Duplicates do not count towards maxMessages.
            done = result.messages.isEmpty() ||
                    (oldestSoFarInPaging == null && currentMsgId != null && currentMsgId < newestAtStart) ||
                    counter >= maxMessages
            // The retry budget applies only to consecutive failures, so it resets after every
            // usable page.
            failures = 0
        }
        // The newest watermark only ever moves forward, and is left unchanged when no page carried
        // a newer timetoken.
        if (newestSoFar > newestAtStart) {
            timber.log.Timber.tag("DraleRel")
                .d("$type: Setting newest downloaded message to $newestSoFar (was $newestAtStart) ")

            if (type == "RECEIPTS") {
                conversation.mostRecentDownloadedReceiptTimestamp = newestSoFar
            } else {
                conversation.mostRecentDownloadedMessageTimestamp = newestSoFar
            }
        }

        // The conversation is saved even when nothing new arrived, persisting any oldest-watermark
        // change.
        database.saveConversationAsync(conversation)
        return counter
    }

    /**
     * @param oldestMessageTimestamp The timestamp older than which to fetch messages, or
     * null to fetch the newest set of messages.
     */
    private fun scheduleFetch(
        conversation: Conversation,
        oldestMessageTimestamp: Long?,
        oldestReceiptTimestamp: Long?,
        maxMessages: Int,
        sendDownloadReceipts: Boolean,
        markUnread: Boolean,
        async: Boolean
    ) {
        // In async mode the two tasks run in parallel on separate executors. Otherwise receipts
        // are fetched first and then messages, both on the calling thread. If the message executor
        // rejects its task, the receipt task is not submitted either.
        val chatFetch = Runnable {
            downloadChatMessages(
                conversation,
                oldestMessageTimestamp,
                maxMessages,
                markUnread,
                sendDownloadReceipts
            )
        }
        // Evaluated once on the calling thread when the fetch is scheduled, not when the receipt
        // task runs.
        val hasReceipts = ChatMessageHelper.isReadReceiptEnabled(conversation)
        val receiptFetch = Runnable {
            downloadReceipts(
                sendDownloadReceipts,
                hasReceipts,
                conversation,
                oldestReceiptTimestamp,
                maxMessages
            )
        }
        if (async) {
            try {
                messageExecutor.submit(chatFetch)
                receiptExecutor.submit(receiptFetch)
            } catch (rejected: RejectedExecutionException) {
            }
        } else {
            receiptFetch.run()
            chatFetch.run()
        }
    }

    /**
     * The method does nothing without an authenticated token whose region has a contact id, or
     * without a channel id. It also does nothing when the requested start is already below the
     * RetentionClock value, since no older items would be kept.
     */
    private fun downloadChatMessages(
        conversation: Conversation,
        oldestSoFar: Long?,
        maxMessages: Int,
        markUnread: Boolean,
        sendDownloadReceipts: Boolean
    ) {
        val authToken = findAuthenticatedToken(conversation)
        val userId = authToken?.derivedRegion?.contactId ?: return
        val channelId = conversation.pubNubChannelId ?: return
        timber.log.Timber.tag("DraleRel")
            .d("Oldest possible time stamp is " + RetentionClock.getElapsedTicks() + " vs $oldestSoFar")
        if (oldestSoFar != null && oldestSoFar < RetentionClock.getElapsedTicks()) {
            return
        }
        val count =
            fetchHistory(conversation, channelId, "CHAT", oldestSoFar, maxMessages, markUnread, sendDownloadReceipts)
        timber.log.Timber.tag("DraleRel").d("Finished fetching messages history, total $count")
        // After paging, the user's messages are marked read. Download receipts are then submitted
        // for every message getChannelMessages returns, in addition to those already sent per page
        // in fetchHistory.
        database.markAccountMessagesReadAsync(userId)
        val messages = database.getChannelMessages(channelId, userId)
        if (sendDownloadReceipts) {
            for (message in messages) {
                submitReceipt(conversation, message.id, "DOWNLOAD_RECEIPT")
            }
        }
    }

    /**
     * Receipts are fetched only when the caller asked for download receipts and the conversation
     * has read receipts enabled.
     */
    private fun downloadReceipts(
        sendDownloadReceipts: Boolean,
        hasReceipts: Boolean,
        conversation: Conversation,
        oldestSoFar: Long?,
        maxMessages: Int
    ) {
        if (sendDownloadReceipts && hasReceipts) {
            val channelId = conversation.pubNubChannelId ?: return
            if (oldestSoFar == null || !(oldestSoFar < RetentionClock.getElapsedTicks())) {
                // Download receipts from the channel's utility channel
                val participantCount = max(10, database.countJoinedParticipants(channelId))
                // For example, maxMessages 500 with 3 joined participants gives 500 × 10 × 2 =
                // 10,000. An unlimited Int.MAX_VALUE request is first capped to 10,000, giving
                // 200,000 with the same participants.
                val maxReceipts = minOf(maxMessages, 10000) * participantCount * 2
                timber.log.Timber.tag("DraleRel")
                    .d("Receipts max ($maxReceipts) = maxMessages ($maxMessages) * participants ($participantCount) * 2")
                val receiptCount = fetchHistory(
                    conversation,
                    "$channelId-utility",
                    "RECEIPTS",
                    oldestSoFar,
                    maxReceipts,
                    false,
                    true
                )
                timber.log.Timber.tag("DraleRel").d("Finished fetching receipts history, total $receiptCount")
            }
        }
    }

    /**
     * Returns the first authenticated token whose account id equals the conversation's, or null
     * when none matches. The lookup is repeated for every message processed.
     */
    private fun findAuthenticatedToken(conversation: Conversation): UserTokenInfo? {
        return AppConfig.getAuthenticatedUserTokens()
            .stream()
            .filter { token ->
                token.accountId.equals(conversation.accountId)
            }
            .findFirst()
            .orElse(null)
    }

    /**
     * Every history entry is stringified with all backslashes stripped and parsed as a
     * PubnubChatMessage. It is decrypted with the conversation's symmetric key and rebuilt as a
     * ChatMessage. Any exception, including a null symmetric key, skips only that entry. All kept
     * messages from the page are saved in one call.
     */
    private fun saveNewMessages(
        conversation: Conversation,
        result: PNHistoryResult,
        otherMessages: List<ChatMessage>,
        markUnread: Boolean
    ): List<ChatMessage> {
        val authToken = findAuthenticatedToken(conversation)
        val newMessages = mutableListOf<ChatMessage>()
        for (item in result.messages) {
            try {
                var messageJson = item.entry.toString()
                messageJson = messageJson.replace("\\", "")
                val msg = gson.fromJson(messageJson, PubnubChatMessage::class.java)
                val decrypted = CryptoHelper.instance.decryptWithSymmetricKey(
                    msg.ciphertext,
                    conversation.symmetricKey!!,
                    msg.nonce
                )
                // PubNub timetokens count 100-nanosecond units, so dividing by 10,000 gives
                // milliseconds. For example, 16000000000000000 becomes 1600000000000.
                val newMessage = buildMessage(conversation, decrypted, (item.timetoken / 10000))
                newMessage.nonce = msg.nonce
                // For enabled organisations the read state comes from the supplied unread ids
                // Otherwise, if marking unread, messages from the user are read and all others unread
                val orgId = authToken?.orgId
                if (authToken != null && orgId != null && ChatMessageHelper.isReceiptEnabledForOrg(orgId)) {
                    // unreadIds is whatever list setUnreadIds last supplied. With an empty list,
                    // every message for such an organisation is marked read.
                    newMessage.isUnread = unreadIds.contains(newMessage.id)
                } else if (markUnread) {
                    newMessage.isUnread =
                        (newMessage.contactId != authToken?.derivedRegion?.contactId)
                }

                // A stored message with the same id counts as already fetched. The exception is a
                // stored ATTACHMENT that was neither sent locally nor ready, which is passed to
                // saveMessages again.
                val alreadyFetched =
                    otherMessages.any { existing ->
                        existing.id == newMessage.id
                                && !(existing.type == "ATTACHMENT" && !existing.attachmentSentLocally && !existing.attachmentReady)
                    }

                if (item.timetoken >= RetentionClock.getElapsedTicks() && !alreadyFetched) {
                    newMessages.add(newMessage)
                }

                // Call state and the side effects in buildMessage apply to every parsed entry,
                // including duplicates and entries below the RetentionClock value.
                if (newMessage.type == "CALL_STATE") {
                    ChatManager.updateCallState(conversation, newMessage.state, newMessage.timeStamp)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                timber.log.Timber.tag("DraleRel").e(e, "Got error while processing history")
            }
        }
        timber.log.Timber.tag("DraleRel").d("Found and saved new ${newMessages.size} messages")
        database.saveMessages(newMessages)
        return newMessages
    }

    /**
     * Each history entry carries a receipt type, a contact id and a list of message ids. One
     * Receipt is built per message id that has no stored match on type, message id and contact.
     * Entries below the RetentionClock value save nothing and are logged as duplicates.
     */
    private fun saveReceipts(
        conversation: Conversation,
        result: PNHistoryResult,
        existingReceipts: MutableList<Receipt>
    ): List<Receipt> {
        timber.log.Timber.tag("DraleRel")
            .i("Saving ${result.messages.size} receipts ")
        val newReceipts = mutableListOf<Receipt>()
        for (item in result.messages) {
            try {
                var messageJson = item.entry.toString()
                messageJson = messageJson.replace("\\", "")
                val request = gson.fromJson(messageJson, ChatInviteRequestBody::class.java)
                var didSave = false
                timber.log.Timber.tag("DraleRel")
                    .i("Saving receipts of type ${request.type} ${request.messageIds.size} ")
                for (id in request.messageIds) {
                    var duplicate = true
                    if (item.timetoken >= RetentionClock.getElapsedTicks()) {
                        // Skip receipts that are already stored
                        val foundReceipt = existingReceipts.find { receipt ->
                            (receipt.messageType == request.type
                                    && receipt.messageId == id
                                    && receipt.contactId == request.contactId)
                        }
                        didSave = foundReceipt == null
                        duplicate = !didSave
                        if (didSave) {
                            val newReceipt = Receipt()
                            newReceipt.contactId = request.contactId
                            newReceipt.messageId = id
                            newReceipt.conversationId = conversation.id
                            newReceipt.messageType = request.type
                            newReceipt.channelId = conversation.pubNubChannelId
                            didSave = newReceipts.add(newReceipt)
                        }
                    }
                    if (duplicate) {
                        timber.log.Timber.tag("DraleRel")
                            .i("Duplicate receipt of type ${request.type}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        database.saveReceipts(newReceipts)
        return newReceipts
    }

    /**
     * Parses the decrypted JSON and stamps it with the millisecond timestamp, channel and
     * conversation. Type-specific side effects then run. For JOIN and LEAVE, a missing token or
     * organisation id throws, and saveNewMessages catches it and drops the entry. For
     * CHAT_INVITATION, a missing token returns the message without saving invitees.
     */
    private fun buildMessage(
        conversation: Conversation,
        decryptedContent: String,
        timestamp: Long
    ): ChatMessage {
        val authToken = findAuthenticatedToken(conversation)
        val region = authToken?.derivedRegion
        val message = gson.fromJson(decryptedContent, ChatMessage::class.java)
        message.timeStamp = timestamp
        message.channelId = conversation.pubNubChannelId
        message.conversationId = conversation.id
        if (message.type == "ATTACHMENT") {
            ChatManager.loadThumbnailDimensions(message)
        } else if (message.type == "JOIN") {
            val participant = ChatParticipant()
            participant.channelId = message.channelId ?: ""
            participant.participantId = message.contactId ?: ""
            participant.conversationId = conversation.id
            ChatManager.saveParticipants(
                conversation,
                region?.orgId!!,
                listOf(participant),
                true
            )
        } else if (message.type == "LEAVE") {
            val participant = ChatParticipant()
            participant.channelId = message.channelId ?: ""
            participant.participantId = message.contactId ?: ""
            participant.conversationId = conversation.id
            participant.isInvitedStatus = false
            participant.didLeaveConversation = true
            ChatManager.saveParticipants(
                conversation,
                region?.orgId!!,
                listOf(participant),
                true
            )
        } else if (message.type == "TEXT") {
            // The user's own text messages arrive already marked as sent, read and receipted, so
            // no receipts are sent back for them.
            if (message.contactId == region?.contactId) {
                message.messageSendError = false
                message.readReceiptSent = true
                message.isUnread = false
                message.downloadReceiptSent = true
            }
        } else if (message.type == "NAME_CHANGE") {
            conversation.name = message.newName
        } else if (message.type == "CHAT_INVITATION") {
            // Only the first invitation seen sets the caller, so later invitations in older pages
            // do not replace it.
            if (conversation.callerContactId == null) {
                conversation.callerContactId = message.contactId
            }
            val participants = mutableListOf<ChatParticipant>()
            for (contactId in message.invitedUserIdList) {
                val participant = ChatParticipant()
                participant.channelId = message.channelId ?: ""
                participant.conversationId = conversation.id
                participant.participantId = contactId
                participants.add(participant)
            }
            val userToken =
                findAuthenticatedToken(conversation) ?: return message

            ChatManager.saveParticipants(
                conversation,
                userToken.derivedRegion?.orgId!!,
                participants,
                false
            )
        } else {
            timber.log.Timber.tag("DraleRel")
                .e("ALERT : Not handling this type of message yet! : ${message.type}")
        }
        return message
    }

    /**
     * Receipts queue on the receipt executor. After shutdown, the rejection is swallowed and the
     * receipt is dropped.
     */
    private fun submitReceipt(conversation: Conversation, msgId: String, type: String) {
        try {
            receiptExecutor.submit {
                sendReceipt(conversation, msgId, type)
            }
        } catch (rejected: RejectedExecutionException) {
        }
    }

    private fun sendReceipt(conversation: Conversation, msgId: String, type: String) {
        ChatManager.sendReceipt(conversation, msgId, type)
    }

    /**
     * Tasks already queued still run, but later async fetches and receipt submissions are silently
     * dropped.
     */
    fun shutdown() {
        receiptExecutor.shutdown()
        messageExecutor.shutdown()
        disposables.dispose()
    }

    /**
     * Continues below the stored oldest watermarks, for up to 500 new messages. A null watermark
     * starts from the newest end.
     */
    fun loadOlderMessages(conversation: Conversation) {
        val oldestMessageTimestamp = conversation.oldestDownloadedMessageTimestamp
        val oldestReceiptTimestamp = conversation.oldestDownloadedReceiptTimestamp
        timber.log.Timber.tag("DraleRel")
            .d("Downloading more messages older than ${oldestMessageTimestamp} and receipts older than ${oldestReceiptTimestamp}")
        scheduleFetch(
            conversation, oldestMessageTimestamp, oldestReceiptTimestamp, 500,
            sendDownloadReceipts = true,
            markUnread = false,
            async = true
        )
    }

    /**
     * Starts from the newest end. When the conversation already has downloads, the count is
     * unlimited and paging stops once a page reaches past the stored newest timestamp. A first
     * download stops after maxMessages new messages.
     */
    fun loadNewMessages(
        conversation: Conversation,
        markUnread: Boolean = false,
        async: Boolean = true,
        maxMessages: Int = 1000,
        sendDownloadReceipts: Boolean = true
    ) {
        var mostRecentTimestamp = conversation.mostRecentDownloadedMessageTimestamp ?: 0L

        // Download everything new since the most recent timestamp.
        // If new to the incident, load up to the newest maxMessages only
        scheduleFetch(
            conversation,
            null,
            null,
            if (mostRecentTimestamp != 0L) Int.MAX_VALUE else maxMessages,
            sendDownloadReceipts,
            markUnread,
            async
        )
    }

    fun markRead(conversation: Conversation, msgId: String) {
        submitReceipt(conversation, msgId, "READ_RECEIPT")
    }

    /**
     * setUnreadIds stores the given list itself rather than a copy. It is read from the executor
     * threads during message saves.
     */
    private var unreadIds: ArrayList<String> = ArrayList()

    fun setUnreadIds(ids: ArrayList<String>) {
        unreadIds = ids
    }
}
