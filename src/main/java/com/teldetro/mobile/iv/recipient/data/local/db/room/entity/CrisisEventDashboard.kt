/*
 * Maps one dashboard record to a row of the crisis_event_dashboard table, keyed by its string id.
 * Two embedded objects add their own fields as extra columns of the same row, and Serializable
 * lets whole records be passed as a single object.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.teldetro.mobile.model.Account

import java.io.Serializable

/**
 * Embedding flattens the wrapper's fields into this table, giving it event_id, event_title and
 * event_status columns. logoId and organizationName fall back to null and an empty string when not
 * supplied.
 */
@Entity(tableName = "crisis_event_dashboard")
data class CrisisEventDashboard(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "created_date")
    val createdDate: Long,
    @ColumnInfo(name = "last_modified_date")
    var lastModifiedDate: Long,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "scope_id")
    var scopeId: String?,
    @ColumnInfo(name = "scope_type")
    var scopeType: String?,
    @Embedded
    var additionalWrapper: CrisisEventWrapper,
    @Embedded
    var performedUserInfo: PerformedUserInfo,
    @ColumnInfo(name = "contact_id")
    var contactId: Long,
    @ColumnInfo(name = "account_id")
    var accountId: String,
    @ColumnInfo(name = "organization_id")
    var organizationId: Long,
    @ColumnInfo(name = "region")
    var region: Account.Region,
    @ColumnInfo(name = "logo_id")
    var logoId: String? = null,
    @ColumnInfo(name = "organization_name")
    var organizationName: String = ""
) : Serializable
