/*
 * Defines the Room row for a named task list tied to one crisis event, which can also be
 * Java-serialized and written by Gson.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * Each row's crisis_event_id must match an existing CrisisEvent id, and deleting that event
 * deletes its task lists.
 */
@Entity(
        tableName = "crisis_task_list",
        foreignKeys = [ForeignKey(entity = CrisisEvent::class, parentColumns = ["id"], childColumns = ["crisis_event_id"], onDelete = ForeignKey.CASCADE)]
)
/**
 * Owner is embedded, so its fields are stored as extra columns in this same table.
 */
data class CrisisTaskList(
        @Expose @PrimaryKey var id: String,
        @Expose @ColumnInfo(name = "name") var name: String,
        @Expose @ColumnInfo(name = "created_id") val createdId: Long?,
        @Expose @ColumnInfo(name = "created_date") val createdDate: String?,
        @Expose @ColumnInfo(name = "last_modified_name") val lastModifiedName: String?,
        @Expose @ColumnInfo(name = "last_modified_id") val lastModifiedId: Long?,
        @Expose @ColumnInfo(name = "last_modified_date") val lastModifiedDate: Long?,
        @Expose @ColumnInfo(name = "description") val description: String?,
        @Expose @Embedded var owner: Owner?,
        @Expose @ColumnInfo(name = "crisis_event_id") var eventId: String

) : Serializable, BaseDataItem {

    /**
     * Room ignores this field, so it is null after a query until code fills it.
     */
    @Ignore
    var crisisTasks: List<CrisisTask>? = null

}
