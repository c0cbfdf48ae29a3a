/*
 * Loads a task list together with its tasks and their files, then flattens them into one
 * CrisisTaskList.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

import androidx.room.Embedded
import androidx.room.Relation

import java.util.ArrayList

class TaskListAndTask {
    @Embedded
    lateinit var taskList: CrisisTaskList

    /**
     * Fills this with every CrisisTask whose crisis_task_list_id equals the list's id.
     */
    @Relation(parentColumn = "id", entityColumn = "crisis_task_list_id", entity = CrisisTask::class)
    var tasks: List<TaskAndFiles> = ArrayList()

    fun toCrisisTaskList(): CrisisTaskList {
        val crisisTaskList = ArrayList<CrisisTask>()
        tasks.forEach {
            crisisTaskList.add(it.toCrisisTask())
        }
        // Changes the loaded taskList in place and returns that same object.
        taskList.crisisTasks = crisisTaskList
        return taskList
    }
}
