/*
 * Maps a comment on a crisis task to a Room row and turns its stored attachment data into
 * FilesBean lists. Rows are tied to a CrisisTask through task_id, and the two list columns go
 * through type converters. The images and documents lists are not stored, so they stay empty until
 * initAttachments is called after a load. That call sorts each NoteFile by content type or, if
 * there are no resources, treats every plain file id as an image.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.filecache.FileCacheManager

import com.teldetro.mobile.iv.recipient.domain.FilesBean


import java.io.Serializable

/**
 * Deleting the parent CrisisTask row also deletes all its comment rows.
 */
@Entity(
        tableName = "crisis_task_comment",
        foreignKeys = [
            ForeignKey(
                    parentColumns = ["id"],
                    childColumns = ["task_id"],
                    onDelete = ForeignKey.CASCADE,
                    entity = CrisisTask::class
            )
        ])
@TypeConverters(ListStringConverter::class, FileListStringConverter::class)
data class TaskComment(
        @PrimaryKey
        @ColumnInfo(name = "id")
        var id: String,
        //Timestamp for note creation
        @ColumnInfo(name = "created_date")
        var createdDate: Long?,
        //Unique access identifier for this note creator
        @ColumnInfo(name = "created_id")
        var createdId: String,
        //Friendly name of note creator
        @ColumnInfo(name = "created_name")
        var createdName: String,
        //Timestamp for last modified date
        @ColumnInfo(name = "last_modified_date")
        var lastModifiedDate: Long?,
        //Unique access identifier for last modifier
        @ColumnInfo(name = "last_modified_id")
        var lastModifiedId: String?,
        //Friendly name of last modifier
        @ColumnInfo(name = "last_modified_name")
        var lastModifiedName: String?,
        // Content of note
        @ColumnInfo(name = "note_content")
        var noteContent: String,
        @ColumnInfo(name = "task_id")
        var taskId: String,
        @ColumnInfo(name = "note_file_ids")
        var noteFileIds: List<String>? = null,
        @ColumnInfo(name = "note_file_res")
        var noteFileResources: List<NoteFile>? = null
) : Serializable {


    /**
     * Ignored by Room, so a loaded row starts with this empty until initAttachments runs.
     */
    @Ignore
    var images: ArrayList<FilesBean> = ArrayList()

    @Ignore
    var documents: ArrayList<FilesBean> = ArrayList()

    /**
     * Plain ids carry no metadata, so the wildcard image type is set by assumption.
     */
    private fun imageId2File(fileId: String?): FilesBean {
        val filesBean = FilesBean()
        filesBean.fileId = fileId
        filesBean.mimeType = "image/*"
        return filesBean
    }

    fun initAttachments() {
        // Fresh lists on each call stop repeated calls from adding duplicate entries.
        images = ArrayList()
        documents = ArrayList()
        // Fall back to the plain image ids when there are no file resources
        noteFileResources?.takeIf { it.isNotEmpty() }?.let {
            it.forEach {
                val contentType = it.metadata.contentType
                // The match ignores case, so "IMAGE/PNG" and "image/jpeg" become images, while
                // "application/pdf" or a null type becomes a document.
                if (contentType != null && contentType.startsWith("image", true))
                //isImageNote
                    images.add(imageId2File(it.fileId))
                else
                    documents.add(noteDocument2File(it))
            }
        } ?: noteFileIds?.let {
            it.forEach {
                images.add(imageId2File(it))
            }
        }

    }

    /**
     * The original file name fills both name fields.
     */
    fun noteDocument2File(noteFile: NoteFile): FilesBean {
        val filesBean = FilesBean()
        filesBean.mimeType = noteFile.metadata?.contentType
        filesBean.fileId = noteFile.fileId
        filesBean.fileName = noteFile.metadata?.originalFileName
        filesBean.fileOriginName = noteFile.metadata?.originalFileName
        if (FileCacheManager.isCached(filesBean)) {
            // When FileCacheManager reports the file as cached, loadState is set to 6.
            filesBean.loadState = 6
        }
        return filesBean
    }


}
