/*
 * Body for ChatApiService.getChatKeys. Gson writes it as channelName, deviceId and publicKey.
 */
package com.teldetro.mobile.incidentchatmodule.net

import com.google.gson.annotations.SerializedName

data class ChatKeysRequestBody(
    @SerializedName("channelName")
    val channelName: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("publicKey")
    val publicKey: String
)
