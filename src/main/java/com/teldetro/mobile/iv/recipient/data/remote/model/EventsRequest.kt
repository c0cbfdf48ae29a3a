/*
 * Requests events for the given users at a time, defaulting to 100 per page and the Active status
 * string.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

data class EventsRequest(
    val time: Long,
    val pageSize: Int = 100,
    val eventStatus: String = CrisisEventStatus.Active.status,
    val userInfos: List<UserInfo>
)
