/*
 * Request body pairing a region, defaulting to US, with crisis subscriptions serialized under
 * "crisisSubscriptions".
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.model.Account
import com.google.gson.annotations.SerializedName

data class SubscriptionRequestWrapper(
    var region: Account.Region = Account.Region.US,
    @SerializedName("crisisSubscriptions")
    val crisisSubscriptions: List<CrisisSubscription>
)
