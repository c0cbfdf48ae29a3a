package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Response returned when adding contacts to a chat.
 *
 * @property contactIds IDs of the contacts in the chat
 * @property displayName value that will be displayed as the chat name
 * @property contextString context string of the chat
 */
data class AddContactsToChatResponse(
        @SerializedName("contactIds") val contactIds: List<String>,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("contextString") val contextString: String
)
