/*
 * Gson model for a push payload carrying a task status string, which defaults to empty.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PNTaskStatusPushData (

    @SerializedName(value = "status")
    var status: String = ""

) : PNBasicPushData()
