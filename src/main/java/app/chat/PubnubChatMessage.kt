/*
 * Holds one chat message's ciphertext, nonce and timestamp.
 */
package app.chat

/**
 * Only timeStamp is var, so it can be set after construction.
 */
data class PubnubChatMessage(
    val ciphertext:String? = null,
    val nonce:String? = null,
    var timeStamp: Long? = null
)
