/*
 * Gson model describing a push request's type, target list and version, which default to alert,
 * one default PnTargets and v2.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PnPush(
        @SerializedName(value = "push_type")
        val push_type: String? = "alert",

        @SerializedName(value = "targets")
        val targets: List<PnTargets> = listOf(PnTargets()),

        @SerializedName(value = "version")
        val version: String? = "v2"
)
