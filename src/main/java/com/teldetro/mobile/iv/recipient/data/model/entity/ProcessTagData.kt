/*
 * Describes one process tag record with its account, organization, creator, priority, process,
 * status and creation and update times.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import java.util.Date

data class ProcessTagData(
    val id: Long,
    val type: String,
    val accountId: Long,
    val attributes: Attributes,
    val createUserId: Long,
    val createUserName: String,
    val name: String,
    val organizationId: Long,
    val priorityId: Int,
    val processId: Int,
    val status: String,
    val timeCreated: Date,
    val timeUpdated: Date
)
