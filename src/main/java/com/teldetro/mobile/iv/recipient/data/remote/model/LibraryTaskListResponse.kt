/*
 * Holds one page of library task lists from a remote response, with the same paging counters.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList

data class LibraryTaskListResponse(
	val start: Int,
	val pageSize: Int,
	val data: List<LibraryTaskList>,
	val totalCount: Int,
	val totalPageCount: Int,
	val currentPageNo: Int
)
