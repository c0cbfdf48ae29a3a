/*
 * Gson model of the reply to a chat invite, carrying the contacts and display name, a context
 * string, a video flag, caller and receiver, and the receiver's channel, publish key, room and
 * token.
 */
package app.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin generates no no-argument constructor for Gson to use.
 */
@Keep
data class InviteToChatResponse (

    @SerializedName("contactIds")
    val contactIds: List<String>,

    @SerializedName("displayName")
    val displayName: String,

    @SerializedName("contextString")
    val contextString: String,

    @SerializedName("isVideoCall")
    val isVideoCall: Boolean,

    @SerializedName("caller")
    val caller: String,

    @SerializedName("receiver")
    val receiver: String,

    @SerializedName("receiverPubNubChannel")
    val receiverPubNubChannel: String,

    @SerializedName("receiverPubNubPublishKey")
    val receiverPubNubPublishKey: String,

    @SerializedName("agoraRoom")
    val agoraRoom: String,

    @SerializedName("agoraToken")
    val agoraToken: String
)
