/*
 * Groups contact and organization ids, latest event time and task updates.
 */
package com.teldetro.mobile.iv.recipient.domain

data class CrisisEventUpdate(
    val contactId: Long,
    val organizationId: Long,
    val latestEventTime: Long,
    val taskListUpdateInfos: List<TaskUpdate>
)
