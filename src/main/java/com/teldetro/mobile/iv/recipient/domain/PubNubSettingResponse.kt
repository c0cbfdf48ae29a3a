/*
 * Gson model holding PubNub's publish, subscribe and auth keys; all three are non-null and have no
 * defaults.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PubNubSettingResponse(
    @SerializedName("pubKey")
    val pubKey: String,
    @SerializedName("subKey")
    val subKey: String,
    @SerializedName("authKey")
    val authKey: String
)
