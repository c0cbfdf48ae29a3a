package app.chat

import com.google.gson.annotations.SerializedName

/** Asks the chat API (POST chats/me) for the unread counts of the given chats. */
data class UnreadMessageRequest(
    @SerializedName("contextStrings")
    val contextStrings: List<String> = emptyList()
)
