/*
 * Requests a dashboard page for the given users at a time, with type set to one of the companion's
 * two strings and pageSize defaulting to 20.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class DashboardListRequest(
    val userInfos: List<UserInfo>,
    val time: Long,
    val type: String,
    val pageSize: Int = DASHBOARD_PAGESIZE,
) {
    companion object {
        val TYPE_FIND_OLDER_BY_TIME = "FIND_OLDER_BY_TIME"
        val TYPE_FIND_NEWER_BY_TIME = "FIND_NEWER_BY_TIME"
        val DASHBOARD_PAGESIZE = 20
    }
}
