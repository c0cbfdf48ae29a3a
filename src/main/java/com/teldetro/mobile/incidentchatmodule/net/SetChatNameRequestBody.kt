/*
 * PATCH body for ChatApiService.setChatName, serialized as one channelName field.
 */
package com.teldetro.mobile.incidentchatmodule.net

import com.google.gson.annotations.SerializedName

data class SetChatNameRequestBody(
    @SerializedName("channelName")
    val channelName: String
)
