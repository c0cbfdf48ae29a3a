/*
 * Bundles users, a reference time, a query type string and a page size that is 100 when omitted.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class LibraryDocumentRequset(
    val userInfos: List<UserInfo>,
    val time: Long,
    val type: String,
    val pageSize: Int = 100
) {

    /**
     * These are the values type is meant to take, but the constructor accepts any string.
     */
    companion object {
        val TYPE_FIND_OLDER_BY_TIME = "FIND_OLDER_BY_TIME"
        val TYPE_FIND_NEWER_BY_TIME = "FIND_NEWER_BY_TIME"
    }
}
