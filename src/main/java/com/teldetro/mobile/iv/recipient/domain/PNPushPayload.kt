/*
 * Pairs the APNs and GCM sections of one push payload.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class PNPushPayload(
    @SerializedName("pn_apns") val pn_apns: PnApns,
    @SerializedName("pn_gcm") val pn_gcm: PnGcm)
