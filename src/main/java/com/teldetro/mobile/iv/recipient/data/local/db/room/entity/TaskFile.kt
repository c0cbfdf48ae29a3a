/*
 * Stores one file attached to a crisis task, with its metadata kept in the same row.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Deleting the parent CrisisTask row also deletes its file rows.
 */
@Entity(
        tableName = "crisis_task_file",
        foreignKeys = [
            ForeignKey(
                    parentColumns = ["id"],
                    childColumns = ["task_id"],
                    onDelete = ForeignKey.CASCADE,
                    entity = CrisisTask::class
            )
        ]
)
data class TaskFile(
        @PrimaryKey
        @ColumnInfo(name = "id")
        var fileId: String,
        @ColumnInfo(name = "document_type")
        var documentType: String,
        @Embedded
        val metadata: FileMetaData?,
        @ColumnInfo(name = "task_id")
        var taskId: String,
        @ColumnInfo(name = "file_link")
        var fileLink: String?,
        @ColumnInfo(name = "name")
        var name: String?
) : Serializable
