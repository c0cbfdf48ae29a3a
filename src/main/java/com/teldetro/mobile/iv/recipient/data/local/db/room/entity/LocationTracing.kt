/*
 * Room row in location_tracing holding one position sample for an organization id, with nullable
 * coordinates and time.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "location_tracing")
data class LocationTracing(
    @ColumnInfo(name = "org_id")
    var orgId: String,
    @ColumnInfo(name = "latitude")
    var latitude: Double?,
    @ColumnInfo(name = "longitude")
    var longitude: Double?,
    @ColumnInfo(name = "timestamp")
    var timestamp: Long?
) {
    /**
     * A value of 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
