/*
 * Gson-annotated reply to the invite, which echoes the chat type and contact ids and adds channel,
 * token and nonce strings.
 */
package app.chat

import com.google.gson.annotations.SerializedName

/**
 * The fields are non-null Kotlin types, but Gson can still leave them null when a key is missing.
 */
data class InviteToVoipChatResponse(
    @SerializedName("chatType")
    val chatType:String,
    @SerializedName("contextString")
    val contextString:String,
    @SerializedName("contactIds")
    val contactIds:List<Long>,
    @SerializedName("agoraChannelName")
    val agoraChannelName:String,
    @SerializedName("agoraChannelNonce")
    val agoraChannelNonce: String,
    @SerializedName("agoraToken")
    val agoraToken: String,
    @SerializedName("agoraTokenNonce")
    val agoraTokenNonce: String
)
