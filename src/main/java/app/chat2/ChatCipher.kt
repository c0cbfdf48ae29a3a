package app.chat2

import android.util.Base64
import app.crypto.CryptoHelper
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import org.json.JSONObject
import timber.log.Timber

class ChatCipher private constructor() : CryptoHelper() {
    companion object {
        private val lazyInstance = lazy { ChatCipher() }
        /**
         * Writes only the fields that apply to the message type into JSON, encrypts it with the
         * key and nonce, and returns "ciphertext" plus the nonce as Base64 without line breaks. If
         * an exception is thrown, it is passed to Timber.c and the map keeps only the entries set
         * before it.
         */
        fun encryptMessage(message: ChatMessage, key: String?, nonce: ByteArray): HashMap<String, String> {
            val ret = HashMap<String, String>()
            try {
                val o = JSONObject()
                o.put("contactId", message.contactId)
                o.put("type", message.type)
                if ("TEXT" == message.type) {
                    o.put("content", message.content)
                } else if ("ATTACHMENT" == message.type) {
                    o.put("mime-type", message.mimeType)
                    // MIME types match case-insensitively. Other attachment types carry only
                    // contactId, type, mime-type, state and id.
                    if (message.mimeType.equals("image/jpeg", true)) {
                        o.put("preview", message.preview)
                        o.put("attachmentReady", message.attachmentReady)
                        o.put("attachmentID", message.attachmentID)
                    } else if (message.mimeType.equals("application/pdf", true)) {
                        o.put("content", message.content)
                        o.put("preview", message.preview)
                        o.put("attachmentReady", message.attachmentReady)
                        o.put("attachmentID", message.attachmentID)
                    }
                }
                // A null state is left out of the JSON rather than written as null.
                if (message.state != null) {
                    o.put("state", message.state)
                }
                o.put("id", message.id)
                val data = o.toString()
                val cipherText = CryptoHelper.encryptWithSymmetricKey2(data, key, nonce)
                ret["ciphertext"] = cipherText
                val encodedNonce= Base64.encodeToString(nonce,Base64.NO_WRAP)
                ret["nonce"] = encodedNonce
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            return ret
        }

        /**
         * Gives the same two keys as encryptMessage for a plain string, but exceptions reach the
         * caller.
         */
        fun encryptText(message: String, key: String?, nonce: ByteArray): Map<String, String> {
            return mapOf(
                "ciphertext" to CryptoHelper.encryptWithSymmetricKey2(message, key, nonce),
                "nonce" to Base64.encodeToString(nonce,Base64.NO_WRAP)
            )

        }
    }


}
