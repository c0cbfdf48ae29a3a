/*
 * Holds event summary fields that are embedded into another entity's table. The event_ prefix on
 * each column name keeps them apart from the host table's columns, such as its own id.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo

import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus

import java.io.Serializable

data class CrisisEventWrapper(
    @ColumnInfo(name = "event_id")
    var id: String,
    @ColumnInfo(name = "event_create_date")
    var createdDate: Long,
    @ColumnInfo(name = "event_title")
    var title: String,
    @ColumnInfo(name = "event_mode")
    var mode: String,
    @ColumnInfo(name = "event_status")
    var eventStatus: String
) : Serializable {
    /**
     * This is an exact string comparison, so any other value, including a differently cased one,
     * counts as inactive.
     */
    fun isActive(): Boolean {
        return eventStatus == CrisisEventStatus.Active.status
    }
}
