/*
 * Room relation holder that loads a CrisisTask together with every TaskFile whose task_id equals
 * the task's id column, then merges them into one CrisisTask.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.Embedded
import androidx.room.Relation

class TaskAndFiles {
        @Embedded
        lateinit var task : CrisisTask

        @Relation(
                entity = TaskFile::class,
                parentColumn = "id",
                entityColumn = "task_id"
        )
        private var files : MutableList<TaskFile> = ArrayList()

        fun getFiles() : MutableList<TaskFile> {
                return this.files
        }
        fun setFiles(list : MutableList<TaskFile>) {
                this.files = list
        }

        /**
         * Attaches the loaded files to the embedded task and returns that same instance; task must
         * be set first or lateinit access throws.
         */
        fun toCrisisTask(): CrisisTask {
                task.fileResources = files
                return task
        }
}
