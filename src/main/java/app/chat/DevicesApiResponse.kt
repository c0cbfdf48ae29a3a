package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Answer of the chat API when a device is registered for chat, and when the keys of one chat are
 * fetched: the PubNub keys to use and the cipher (server public key, encrypted secret and nonce).
 */
data class DevicesApiResponse(
    @SerializedName("pubNub")
    val pubNub: PubNubKeys? = null,
    @SerializedName("cipher")
    val cipher: PubNubCipher? = null
)
