package app.dralerel

import com.google.gson.annotations.SerializedName

/**
 * The data of a chat push as the org channel carries it (the "data" object of its "pn_gcm" part):
 * the kind of push, the conversation it is about, the invited contacts and the conversation name
 * encrypted with the device's session key.
 */
data class PushData(
    @SerializedName(value = "contextString", alternate = ["id", "conversation"])
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("contactIds")
    val contactIds: List<String>? = null,
    @SerializedName("ciphertext")
    val ciphertext: String? = null,
    @SerializedName("nonce")
    val nonce: String? = null
)
