package app.dralerel

import com.google.gson.annotations.SerializedName

/**
 * One message of the org channel history: a push payload whose Android part ("pn_gcm") holds the
 * push data in "data".
 */
class InvitationMessage(
    @SerializedName("pn_gcm")
    val gcm: Gcm? = null
) {
    class Gcm(
        @SerializedName("data")
        val data: PushData? = null
    )

    /** The push data this message carries, or null for a message without any. */
    fun consume(): PushData? = gcm?.data
}
