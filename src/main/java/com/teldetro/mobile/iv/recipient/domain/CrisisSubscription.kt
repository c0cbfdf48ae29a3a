/*
 * Ties one contact and one organization to the list of resources they subscribe to.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName annotation fixes the JSON key Gson reads and writes for that field.
 */
data class CrisisSubscription(

        @SerializedName("contactId") val contactId: String,

        @SerializedName("organizationId") val organizationId: String,

        @SerializedName("crisisSubscribeResources") val crisisSubscribeResources: List<CrisisSubscribeResource>)
