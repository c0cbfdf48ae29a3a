/*
 * Response pairing a subscription id with its subscribed resource type.
 */
package com.teldetro.mobile.iv.recipient.domain

data class SubscriptionResponse(
    val id: String,
    val subscribeResourceType: String
)
