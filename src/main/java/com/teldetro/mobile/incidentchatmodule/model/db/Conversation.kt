package com.teldetro.mobile.incidentchatmodule.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import app.chat.CallState

/**
 * One chat (text, incident or call) as seen by one account; the same chat id under two accounts is
 * two rows. The columns are those of conversations_table in AppDatabase_Impl.
 */
@Entity(tableName = "conversations_table", primaryKeys = ["id", "accountId"])
data class Conversation(
    @ColumnInfo(name = "id") var id: String = "",
    @ColumnInfo(name = "accountId") var accountId: String = "",
    @ColumnInfo(name = "name") var name: String? = null,
    // PubNub channel of the chat, as the chat keys response gives it
    @ColumnInfo(name = "conversationKey") var conversationKey: String? = null,
    @ColumnInfo(name = "publicKey") var publicKey: String? = null,
    @ColumnInfo(name = "cipherSecret") var cipherSecret: String? = null,
    @ColumnInfo(name = "cipherNonce") var cipherNonce: String? = null,
    @ColumnInfo(name = "pnAuthKey") var pnAuthKey: String? = null,
    @ColumnInfo(name = "subscribeKey") var subscribeKey: String? = null,
    @ColumnInfo(name = "publishKey") var publishKey: String? = null,
    @ColumnInfo(name = "devSubscribeKey") var devSubscribeKey: String? = null,
    @ColumnInfo(name = "devPublishKey") var devPublishKey: String? = null,
    @ColumnInfo(name = "symmetricKey") var symmetricKey: String? = null,
    @ColumnInfo(name = "statusCode") var statusCode: Int? = null,
    @ColumnInfo(name = "errorMessage") var errorMessage: String? = null,
    @ColumnInfo(name = "isRegistered") var isRegistered: Boolean? = null,
    @ColumnInfo(name = "hasUnreadMessages") var hasUnreadMessages: Boolean = false,
    @ColumnInfo(name = "unreadMessagesCount") var unreadMessagesCount: Int = 0,
    @ColumnInfo(name = "mostRecentDownloadedMessageTimestamp") var mostRecentDownloadedMessageTimestamp: Long? = null,
    @ColumnInfo(name = "oldestDownloadedMessageTimestamp") var oldestDownloadedMessageTimestamp: Long? = null,
    @ColumnInfo(name = "mostRecentDownloadedReceiptTimestamp") var mostRecentDownloadedReceiptTimestamp: Long? = null,
    @ColumnInfo(name = "oldestDownloadedReceiptTimestamp") var oldestDownloadedReceiptTimestamp: Long? = null,
    @ColumnInfo(name = "agoraChannelName") var agoraChannelName: String? = null,
    @ColumnInfo(name = "agoraToken") var agoraToken: String? = null,
    @ColumnInfo(name = "callState") var callState: String? = null,
    @ColumnInfo(name = "chatType") var chatType: String? = null,
    @ColumnInfo(name = "callStartTime") var callStartTime: Long = 0,
    @ColumnInfo(name = "callEndTime") var callEndTime: Long = 0,
    @ColumnInfo(name = "calleeResponded") var calleeResponded: Boolean = false,
    @ColumnInfo(name = "callerContactId") var callerContactId: String? = null
) {
    /** The PubNub channel the chat's messages and receipts travel on. */
    @get:Ignore
    val pubNubChannelId: String?
        get() = conversationKey

    /** Push notifications for the chat are registered on its message channel. */
    @get:Ignore
    val pushNotificationChannelId: String?
        get() = conversationKey

    @get:Ignore
    val cipherPublicKey: String?
        get() = publicKey

    /** callState as the enum; a missing or unknown value reads as INVALID. */
    @get:Ignore
    val callStateValue: CallState
        get() = CallState.values().firstOrNull { it.name == callState } ?: CallState.INVALID

    /** Incident chats ("INCIDENT" type, or an "ibc_" id). */
    fun isDraleRel(): Boolean = chatType == "INCIDENT" || id.startsWith("ibc_")

    fun isAgoraCall(): Boolean = chatType == "VIDEO_CALL" || chatType == "AUDIO_CALL"

    fun isTextChat(): Boolean = !isAgoraCall()
}
