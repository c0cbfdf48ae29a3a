/*
 * Pairs an InboxAps and an InboxGcm under the JSON keys pn_apns and pn_gcm.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class InboxPushPayload(
        @SerializedName("pn_apns")
        val pn_apns: InboxAps,
        @SerializedName("pn_gcm")
        val pn_gcm: InboxGcm
)
