package app.chat

import com.google.gson.annotations.SerializedName

/** Unread count of one chat, as POST chats/me returns it. */
data class UnreadMessagesResponse(
    @SerializedName("contextString")
    val contextString: String? = null,
    @SerializedName("unreadCount")
    val unreadCount: Int = 0
)
