package app.chat

import com.google.gson.annotations.SerializedName

/**
 * One participant's receipt for one chat message, as the chat API lists them
 * (GET receipts/{contextString}): when it was downloaded and when it was read (epoch millis, null
 * while not yet).
 */
data class ChatReceipt(
    @SerializedName("messageId")
    val messageId: String? = null,
    @SerializedName("contactId")
    val contactId: String? = null,
    @SerializedName("downloadedAt")
    val downloadedAt: Long? = null,
    @SerializedName("readAt")
    val readAt: Long? = null
)
