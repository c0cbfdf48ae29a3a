/*
 * Pairs a contact id with a nullable list of crisis dashboards, typed without Java wildcards.
 */
package com.teldetro.mobile.iv.recipient.data.remote.model

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard

data class UserDashboardList(
    var contactId: Long,
    var crisisDashboards: List<@JvmSuppressWildcards CrisisEventDashboard>?
)
