/*
 * Wraps a PNBasicPushData under the JSON key aps when serialized with Gson.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PnApns(
        @SerializedName(value = "aps")
        val aps: PNBasicPushData
)
