/*
 * Gson-annotated holder of secret, public key and nonce strings.
 */
package app.chat

import com.google.gson.annotations.SerializedName

 /**
  * Each field defaults to null, so partial JSON still maps.
  */
 data class PubNubCipher(
    @SerializedName("secret")
    val secret:String? = null,
    @SerializedName("publicKey")
    val publicKey:String? = null,
    @SerializedName("nonce")
    val nonce:String? = null
)
