/*
 * Holds one page of library documents from a remote response, with paging counters beside the
 * entries.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument

data class LibraryDocumentResponse(
	val pageSize: Int,
	val start: Int,
	val data: List<LibraryDocument>,
	val totalCount: Int,
	val totalPageCount: Int,
	val currentPageNo: Int
)
