/*
 * Passes lists of task lists, tasks and task files straight to their DAOs in the given database,
 * one batch per call. The DAO is looked up on each call rather than kept in a field.
 */
package app.account

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase

class CrisisTaskWriter(private val appDatabase: EmaDatabase) {

    open fun saveTaskLists(taskLists: List<CrisisTaskList>) {
        appDatabase.crisisTaskListDao().insertTaskLists(taskLists)
    }

    open fun saveTasks(tasks: List<CrisisTask>) {
        appDatabase.crisisTaskDao().insertAll(tasks)
    }

    open fun saveTaskFiles(taskFiles: List<TaskFile>) {
        appDatabase.taskFileDao().insertFiles(taskFiles)
    }
}
