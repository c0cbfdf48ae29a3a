/*
 * Reads and writes crisis tasks, their comments and their attached files in the local database,
 * through one shared instance. saveTaskDetail merges a task detail fetched from the network into a
 * task that is already stored. It keeps the stored permission flags and sets the list id, stamps
 * each child with the task id, saves the task and then replaces its comment and file rows. The
 * replace methods delete before they insert, so children no longer present are removed.
 */
package app.account

import android.content.Context
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase

class CrisisTaskRepository private constructor(private val database: EmaDatabase) {

    companion object {

        @Volatile
        private var sInstance: CrisisTaskRepository? = null

        fun getInstance(context: Context): CrisisTaskRepository {

            return sInstance ?: synchronized(this) {

                sInstance ?: CrisisTaskRepository(EmaDatabase.getDatabase(context))
                    .apply {
                        sInstance = this
                    }
            }
        }
    }

    private val crisisTaskDao = database.crisisTaskDao()
    private val taskCommentDao = database.taskCommentDao()
    private val taskFileDao = database.taskFileDao()

    fun getTask(taskId: String): CrisisTask? {
        return crisisTaskDao.getById(taskId)
    }

    fun getTaskFiles(taskId: String): List<TaskFile> {
        return taskFileDao.getFiles(taskId)
    }

    fun getTaskComments(taskId: String): List<TaskComment> {
        return taskCommentDao.getComments(taskId)
    }

    fun saveTaskDetail(taskDetailNet: CrisisTask, taskListId: String) {
        // Only tasks already stored are updated. If there is no local row, nothing is saved.
        getTask(taskDetailNet.id)?.let { task ->

            taskDetailNet.apply {

                // The permission flags on the network copy are overwritten by the stored values.
                hasOwnerPermissionForContact = task.hasOwnerPermissionForContact
                hasWritePermissionForContact = task.hasWritePermissionForContact
                this.taskListId = taskListId

                fileResources?.takeIf {
                    it.isNotEmpty()
                }?.forEach {
                    // Each child is stamped so that the delete-by-taskId in the replace methods
                    // finds it on the next save.
                    it.taskId = id
                }

                taskComments?.takeIf {
                    it.isNotEmpty()
                }?.forEach {
                    it.taskId = id
                }

                saveTask(taskDetailNet)

                replaceTaskComments(taskComments, id)

                replaceTaskFiles(fileResources, id)

            }
        }
    }

    fun replaceTaskComments(taskComments: List<TaskComment>?, taskId: String) {

        // The delete runs even when the new list is null or empty, so passing null clears all
        // comments for the task.
        taskCommentDao.deleteComments(taskId)
        taskComments?.takeIf { it.isNotEmpty() }?.apply {
            taskCommentDao.insertComments(this)
        }
    }

    fun replaceTaskFiles(taskFiles: List<TaskFile>?, taskId: String) {

        taskFileDao.deleteFiles(taskId)
        taskFiles?.takeIf { it.isNotEmpty() }?.apply {
            taskFileDao.insertFiles(this)
        }
    }


    fun saveTask(task: CrisisTask) {
        crisisTaskDao.insertAll(listOf(task))
    }

    fun hasTask(taskId: String): Boolean{
        return getTask(taskId) != null
    }

    fun updateTaskState(state: String, taskId: String) {
        crisisTaskDao.updateStatus(state, taskId)
    }

    /**
     * The flag value is written through updateCommentNum.
     */
    fun updateTaskFlag(flag: Int, taskId: String) {
        crisisTaskDao.updateCommentNum(flag, taskId)
    }
}
