/*
 * Pairs a contact id with that contact's list of crisis events.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent

data class CrisisEventsItem(
    val contactId: Long,
    val crisisEvents: List<CrisisEvent>
)
