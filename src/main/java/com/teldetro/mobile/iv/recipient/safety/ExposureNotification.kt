/*
 * An immutable record of one exposure notice: account, organization, time text and expiry.
 */
package com.teldetro.mobile.iv.recipient.safety

data class ExposureNotification(
    val accountId: String,
    val orgId: String,
    val time: String,
    val expireTime: Long,
)
