/*
 * Gson model of a proximity key and its date range; Gson skips the @Transient createdDate.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class InfectedLocalProximityKey(
    @SerializedName("key")
    val key: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @Transient
    val createdDate: Long
)
