/*
 * Gson model holding two InboxMessage objects, one under "data" and one under "notification".
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class InboxGcm(
    @SerializedName(value = "data")
    val data: InboxMessage,

    @SerializedName("notification")
    val notification: InboxMessage

)
