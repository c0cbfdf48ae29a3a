package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Request object to set the away message
 *
 * @property enabled Boolean whether or not away mode is enabled
 * @property message Away message
 */
data class AwayStatusRequest(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("message") val message: String
)
