/*
 * Describes a channel authorization request for Gson; region defaults to US and keySetTypes to a
 * single MB entry.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.Account
import com.google.gson.annotations.SerializedName

data class ChannelAuthorizeRequest(
    var region: Account.Region? = Account.Region.US,
    @SerializedName("channel")
    var channel: String = "",
    @SerializedName("keySetTypes")
    var keySetTypes: List<String>? = listOf("MB")
)
