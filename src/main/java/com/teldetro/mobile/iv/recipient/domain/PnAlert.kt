/*
 * Gson model for a notification's title and body, both nullable and defaulting to empty strings.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PnAlert(

        @SerializedName(value = "title")
        val title: String? = "",

        @SerializedName(value = "body")
        val body: String? = ""
)
