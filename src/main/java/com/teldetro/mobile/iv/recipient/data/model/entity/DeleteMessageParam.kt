/*
 * Wraps the ids of the messages to delete in one request.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class DeleteMessageParam(
    var messageIds: Array<String>
)
