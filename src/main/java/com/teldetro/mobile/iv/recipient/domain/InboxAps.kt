/*
 * Gson model pairing an InboxMessage under "aps" with a pn_push list that defaults to one PnPush.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class InboxAps(
    @SerializedName(value = "aps")
    val aps: InboxMessage,

    @SerializedName("pn_push")
    val pn_push: List<PnPush> = listOf(PnPush())
)
