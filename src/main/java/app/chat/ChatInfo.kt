/*
 * Gson model of a joined chat: a context string, channel name, join time and a chat type that may
 * stay null.
 */
package app.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatInfo (
    @SerializedName("contextString")
    val contextString: String,

    @SerializedName("channelName")
    val channelName: String,

    @SerializedName("joinedAt")
    val joinedAt: Long,

    @SerializedName("chatType")
    var chatType: String? = null
)
