/*
 * Reports whether the task list with this id has been updated.
 */
package com.teldetro.mobile.iv.recipient.domain

data class TaskUpdateInfos(
    val hasUpdated: Boolean,
    val taskListId: String
)
