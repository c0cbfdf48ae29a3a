/*
 * Stores detail rows in crisis_event_detail, each linked to a parent crisis event row through
 * event_id. Only constructor fields are persisted. The map geometry and status fields are ignored
 * by Room, so on every loaded instance they hold only their initial values.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * Deleting a parent event row also removes its detail rows. Inserting a detail whose eventId
 * matches no parent id fails the foreign-key check.
 */
@Entity(
    tableName = "crisis_event_detail",
    foreignKeys = arrayOf(
        ForeignKey(
            entity = com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("event_id"),
            onDelete = ForeignKey.CASCADE
        )
    )
)
/**
 * The converter turns the incident list into the single incident_id column and back again.
 */
@TypeConverters(CrisisIncidentConverter::class)
data class CrisisEventDetail(
    @PrimaryKey
    @Expose val id: String,
    @ColumnInfo(name = "event_id")
    @Expose var eventId : String,
    @ColumnInfo(name = "owner_name")
    @Expose val ownerName: String?,
    @ColumnInfo(name = "event_type")
    @Expose val eventType: String,
    @ColumnInfo(name = "address")
    @Expose val address: String?,
    @ColumnInfo(name = "description")
    @Expose val description: String?,
    @ColumnInfo(name = "geo_shape")
    @Expose val geoShape: String?,
    @ColumnInfo(name = "location_description")
    @Expose val localDescription: String?,
    @ColumnInfo(name = "incident_id")
    @Expose val crisisIncidents: List<CrisisIncident>?): Serializable{

    // Room never fills these LatLng fields, so they stay null until code sets them. The shape
    // description and the address each have their own point and polygon pair.
    @Ignore
    var geoPoint : LatLng? = null
    @Ignore
    var geoPolygons: List<List<LatLng>>? = null

    @Ignore
    var addressPoint : LatLng? = null
    @Ignore
    var addressPolygons: List<List<LatLng>>? = null

    // This is fixed to the Active status string at construction and is never read from the
    // database, so every instance reports Active.
    @Ignore
    val eventStatus: String = CrisisEventStatus.Active.status
}
