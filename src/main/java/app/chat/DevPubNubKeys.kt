package app.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both keys default to null, so either may be absent from the payload.
 */
@Keep
data class DevPubNubKeys (
    // The JSON names are crossed over relative to the property names.
    @SerializedName("publishKey")
    val subscribeKey: String? = null,

    @SerializedName("subscribeKey")
    val publishKey: String? = null
)
