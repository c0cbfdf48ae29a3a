/*
 * Builds a paged query for library task lists belonging to the given users, by default page 1 of
 * 100.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class LibraryTaskListRequest(
	val userInfos: List<UserInfo>,
	val time: Long = 0,
	val type: String = TYPE_FIND_OLDER_BY_TIME,
	val pageNo: Int = 1,
	val pageSize: Int = 100) {
	companion object {
		/**
		 * The two values the type field is set to; older-by-time is the default.
		 */
		const val TYPE_FIND_OLDER_BY_TIME = "FIND_OLDER_BY_TIME"
		const val TYPE_FIND_NEWER_BY_TIME = "FIND_NEWER_BY_TIME"
	}
}
