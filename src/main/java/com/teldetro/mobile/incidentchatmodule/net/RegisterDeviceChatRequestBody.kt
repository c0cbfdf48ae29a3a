/*
 * Body for ChatApiService.registerDevice. publicKey defaults to null, and default Gson leaves null
 * fields out of the JSON.
 */
package com.teldetro.mobile.incidentchatmodule.net

import com.google.gson.annotations.SerializedName

data class RegisterDeviceChatRequestBody(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("publicKey")
    val publicKey: String? = null
)
