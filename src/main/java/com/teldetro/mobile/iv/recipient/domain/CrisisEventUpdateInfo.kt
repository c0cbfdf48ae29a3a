/*
 * Flags whether a contact was updated, with an optional task update list.
 */
package com.teldetro.mobile.iv.recipient.domain

data class CrisisEventUpdateInfo(
        val contactId:Long,
        val hasUpdated:Boolean,
        val taskListUpdateInfos:List<TaskUpdateInfos>?
)
