/*
 * Wraps a PNBasicPushData under the JSON key data when serialized with Gson.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PnGcm(
        @SerializedName(value = "data")
        val data: PNBasicPushData
)
