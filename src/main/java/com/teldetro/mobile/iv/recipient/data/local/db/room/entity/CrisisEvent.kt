/*
 * Defines the Room entity stored in table crisis_event. The id field is the primary key, and each
 * other constructor field maps to the named column. region is stored through RegionConverter.
 * @Expose marks the fields for Gson, and Serializable lets an instance be passed as a serialized
 * object.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.model.Account
import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * mode defaults to the ACTUAL mode and eventStatus to Active. organizationId, organizationName and
 * accountId default to empty strings.
 */
@Entity(tableName = "crisis_event")
@TypeConverters(RegionConverter::class)
data class CrisisEvent(
    @PrimaryKey @Expose var id: String,
    @ColumnInfo(name = "title") @Expose var title: String,
    @ColumnInfo(name = "create_date") @Expose var createdDate: Long,
    @ColumnInfo(name = "contact_id") @Expose var contactId: String,
    @ColumnInfo(name = "mode") @Expose var mode: String = EventsMode.ACTUAL.mode,
    @ColumnInfo(name = "is_updated") @Expose var isUpdated: Boolean,
    @ColumnInfo(name = "region") @Expose var region: Account.Region,
    @ColumnInfo(name = "task_num") @Expose var crisisTaskNum: Int = 0,
    @ColumnInfo(name = "logo_id") @Expose var logoId: String? = null,
    @ColumnInfo(name = "organization_id") @Expose var organizationId: String = "",
    @ColumnInfo(name = "organization_name") @Expose var organizationName: String = "",
    @ColumnInfo(name = "account_id") @Expose var accountId: String = "",
    @ColumnInfo(name = "event_status") @Expose var eventStatus: String = CrisisEventStatus.Active.status,
    @ColumnInfo(name = "enable_crisis_smart_dashboard") @Expose var enableCrisisSmartDashboard: Boolean = false
) : Serializable {
    /**
     * Room ignores this field, so it is not stored and is null on any loaded row until code sets
     * it.
     */
    @Ignore
    var crisisTaskListInfo: List<CrisisTaskList>? = null
}
