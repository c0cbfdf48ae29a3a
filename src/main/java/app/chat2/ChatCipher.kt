/*
 * Turns chat messages or plain strings into encrypted payloads. A message is flattened to JSON,
 * encrypted through CryptoHelper.encryptWithSymmetricKey with the caller's key and nonce, and
 * returned as a map of the ciphertext and the Base64 nonce. The constructor is private, so all
 * work goes through the companion functions, which keep no state between calls.
 */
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
            val result = HashMap<String, String>()
            try {
                val json = JSONObject()
                json.put("contactId", message.contactId)
                json.put("type", message.type)
                // Putting the literal on the left keeps a null type from throwing; a type that is
                // neither TEXT nor ATTACHMENT gets no content fields.
                if ("TEXT" == message.type) {
                    json.put("content", message.content)
                } else if ("ATTACHMENT" == message.type) {
                    json.put("mime-type", message.mimeType)
                    // The match ignores case, so "IMAGE/JPEG" counts; an attachment of any other
                    // mime type carries only contactId, type, mime-type, state and id.
                    if (message.mimeType.equals("image/jpeg", true)) {
                        json.put("preview", message.preview)
                        json.put("attachmentReady", message.attachmentReady)
                        json.put("attachmentID", message.attachmentID)
                    } else if (message.mimeType.equals("application/pdf", true)) {
                        json.put("content", message.content)
                        json.put("preview", message.preview)
                        json.put("attachmentReady", message.attachmentReady)
                        json.put("attachmentID", message.attachmentID)
                    }
                }
                if (message.state != null) {
                    json.put("state", message.state)
                }
                json.put("id", message.id)
                val data = json.toString()
                val cipherText = CryptoHelper.encryptWithSymmetricKey(data, key, nonce)
                result["ciphertext"] = cipherText
                val encodedNonce= Base64.encodeToString(nonce,Base64.NO_WRAP)
                result["nonce"] = encodedNonce
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            return result
        }

        /**
         * Encrypts the string as given, with no JSON wrapper and no catch, so a failure in the
         * helper or the encoding reaches the caller instead of yielding an empty map.
         */
        fun encryptText(message: String, key: String?, nonce: ByteArray): Map<String, String> {
            return mapOf(
                "ciphertext" to CryptoHelper.encryptWithSymmetricKey(message, key, nonce),
                "nonce" to Base64.encodeToString(nonce,Base64.NO_WRAP)
            )

        }
    }


}
