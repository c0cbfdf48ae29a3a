/*
 * Pairs a task list id with its last modified time.
 */
package com.teldetro.mobile.iv.recipient.domain

data class TaskUpdate(
    val taskListId: String,
    val lastModifiedTime: Long
)
