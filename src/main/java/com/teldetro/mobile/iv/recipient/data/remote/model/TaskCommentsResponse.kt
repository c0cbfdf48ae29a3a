/*
 * Holds one page of task comments together with the paging values pageSize and start.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment

data class TaskCommentsResponse(
    val pageSize: Int,
    val start: Int,
    val data: List<TaskComment>
)
