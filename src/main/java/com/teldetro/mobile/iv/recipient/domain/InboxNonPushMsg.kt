/*
 * Wraps one InboxMessage under the JSON key non_push_msg.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.google.gson.annotations.SerializedName

data class InboxNonPushMsg(
        @SerializedName("non_push_msg")
        val non_push_msg: InboxMessage
)
