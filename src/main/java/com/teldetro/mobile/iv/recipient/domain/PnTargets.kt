/*
 * Gson model for one push target, giving an environment and a topic that default to production and
 * a fixed sender topic.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PnTargets(
        @SerializedName(value = "environment")
        val environment: String? = "production",

        @SerializedName(value = "topic")
        val topic: String? = "com.teldetro.mobile.iv.sender"
)
