/*
 * Wraps the message ids for an alerts deletion request.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class DeleteAlertsParam(
    var messageIds: Array<String>
)
