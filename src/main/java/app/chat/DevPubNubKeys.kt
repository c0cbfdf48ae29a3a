/*
 * Gson model of a subscribe and publish key pair; each key defaults to null.
 */
package app.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DevPubNubKeys (
    @SerializedName("subscribeKey")
    val subscribeKey: String? = null,

    @SerializedName("publishKey")
    val publishKey: String? = null
)
