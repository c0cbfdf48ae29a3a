/*
 * Request body that invites the listed contact ids to a chat under a display name and chat type.
 */
package app.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteToChatRequest (

    @SerializedName("contactIds")
    val contactIds: List<String>,

    @SerializedName("displayName")
    val displayName: String,

    @SerializedName("chatType")
    val chatType: String
)
