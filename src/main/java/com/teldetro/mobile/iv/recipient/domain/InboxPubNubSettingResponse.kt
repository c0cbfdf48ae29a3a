/*
 * Carries three string keys from a settings response, and Gson binds each to the JSON field of the
 * same name.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class InboxPubNubSettingResponse(
        @SerializedName("publishKey")
        val publishKey: String,
        @SerializedName("subscribeKey")
        val subscribeKey: String,
        @SerializedName("authKey")
        val authKey: String
)
