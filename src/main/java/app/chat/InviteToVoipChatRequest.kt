/*
 * Gson-annotated request body that carries the contact ids, display name and chat type for an
 * invite.
 */
package app.chat

import com.google.gson.annotations.SerializedName

/**
 * callerDisplayName and region default to null, and Gson leaves null fields out of the JSON by
 * default.
 */
data class InviteToVoipChatRequest(
    @SerializedName("contactIds")
    val contactIds: List<Long>,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("chatType")
    val chatType: String,
    @SerializedName("callerDisplayName")
    val callerDisplayName: String? = null,
    @SerializedName("region")
    val region: String? = null

)
