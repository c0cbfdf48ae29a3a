/*
 * ViewModel that exposes an event's task lists and a loading flag as LiveData. Data arrives two
 * ways. loadTaskListsForEvent observes stored lists through CrisisEventRepository. fetchTaskLists
 * requests them through TaskListApi, links each child record to its parent id, publishes the
 * result and persists it with saveTaskLists. For an active event it also clears the event's
 * updated flag, which can post a refresh event on the EventBus. Rx work runs on the io scheduler,
 * and results are delivered on the main thread, where the LiveData values are set directly.
 */
package app.crisis2

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.CrisisEventRepository
import app.account.CrisisTaskWriter
import app.api.TaskListApi
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.BaseDataItem
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
class CrisisEventViewModel : ViewModel() {
    private val taskLists = MutableLiveData<List<CrisisTaskList>>()
    private val loading = MutableLiveData<Boolean>()

    init {
        // Observers see a defined false before any fetch starts.
        loading.value = false
    }

    @SuppressLint("CheckResult")
    private fun updateEventUpdateStatus(eventId: String) {
        // Sets the event's updated flag to false, and posts the local refresh event only when the
        // repository emits true; errors are only logged.
        CrisisEventRepository.instance.setEventUpdatedObservable(eventId, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updated ->
                if (updated) {
                    EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT, null))
                }
            }, { AppLogger.logDebug("updateEventUpdateStatus", "error ： $it") })
    }

    fun getTaskLists(): MutableLiveData<List<CrisisTaskList>> {
        return taskLists
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    /**
     * Flattens lists into one display list: each task list is followed by those of its tasks that
     * the contact owns or can write, and all other tasks are dropped. A list with no visible tasks
     * still adds its own entry, and a null input gives an empty list.
     */
    fun buildDisplayItems(list: List<CrisisTaskList>?): ArrayList<BaseDataItem> {
        val displayList = ArrayList<BaseDataItem>()
        list?.forEach { taskList ->
            displayList.add(taskList)
            val visibleTaskRows = taskList.crisisTasks
                ?.filter { it.hasOwnerPermissionForContact || it.hasWritePermissionForContact }
                ?.toMutableList()
                ?: mutableListOf()
            // The flags follow the filtered rows, not the original list. For three tasks where the
            // middle one lacks permission, two rows remain: the first is marked first and the
            // second is marked last. A single visible row is marked both.
            visibleTaskRows.forEachIndexed { index, task ->
                task.firstItem = index == 0
                task.lastItem = index == visibleTaskRows.lastIndex
                displayList.add(task)
            }
        }
        return displayList
    }

    // 获取task相关的数据从数据库
    fun loadTaskLists(event: CrisisEvent) {
        loadTaskListsForEvent(event.id, event)
    }

    @SuppressLint("CheckResult")
    fun loadTaskListsForEvent(eventId: String, event: CrisisEvent) {
        CrisisEventRepository.instance.observeTaskLists(eventId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ taskListEntities ->
                if (taskListEntities.isNotEmpty()) {
                    val taskLists = arrayListOf<CrisisTaskList>().apply {
                        taskListEntities.forEach { taskListEntity ->
                            add(taskListEntity.toCrisisTaskList())
                        }
                    }
                    // The converted lists are also stored on the event, so getTaskListIds later
                    // joins these ids.
                    event.apply {
                        this.crisisTaskListInfo = taskLists
                    }
                    this.taskLists.value = taskLists
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    // 联网获取写入db的worker
    fun fetchTaskLists(
        contactId: String,
        organizationId: String,
        taskListIds: String,
        eventId: String,
        region: Account.Region,
        eventStatus: String,
        showLoadingState: Boolean = true
    ) {
        // With showLoadingState false, a background refresh leaves the flag alone, and onComplete
        // and onError reset it only when this branch set it.
        if (showLoadingState) {
            loading.value = true
        }
        val service = ApiClient.getService(region)
        TaskListApi(service).getTaskLists(contactId, organizationId, taskListIds, region)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<CrisisTaskList>> {
                override fun onComplete() {
                    if (showLoadingState) {
                        loading.value = false
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                // Stamps eventId on each list, the list id on each task and the task id on each
                // file, so the rows written by saveTaskLists point to their parents. An empty
                // result is still published and saved.
                override fun onNext(taskLists: List<CrisisTaskList>) {
                    if (taskLists.isNotEmpty()) {
                        taskLists.forEach { taskList ->
                            taskList.eventId = eventId
                            taskList.crisisTasks?.forEach { task ->
                                task.taskListId = taskList.id
                                task.fileResources?.forEach { fileEntity ->
                                    fileEntity.taskId = task.id
                                }
                            }
                        }
                    }
                    getTaskLists().value = taskLists
                    saveTaskLists(taskLists)

                    // Only active events have their updated flag cleared.
                    if (eventStatus == CrisisEventStatus.Active.status) {
                        updateEventUpdateStatus(eventId)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("update api data", "error ： $e")
                    if (showLoadingState) {
                        loading.value = false
                    }
                }

            })
    }

    /**
     * For example, ids "a" and "b" give "a,b"; a null crisisTaskListInfo gives an empty string.
     */
    fun getTaskListIds(event: CrisisEvent): String {
        return event.crisisTaskListInfo?.joinToString(",") {
            it.id
        } ?: ""
    }

    // 将数据模型保存到db中
    fun saveTaskLists(crisisTaskLists: List<CrisisTaskList>) {
        // Throws if EBLibUtils has no application yet.
        val context = EBLibUtils.application!!
        val database = EmaDatabase.buildDatabase(context)
        val crisisTaskWriter = CrisisTaskWriter(database)
        // Writes parents before children: lists, then every task gathered from them, then every
        // file gathered from those tasks. This runs on the io scheduler, and failures are only
        // logged.
        Observable.just(crisisTaskLists)
            .map { taskLists ->
                val allTasks = arrayListOf<CrisisTask>()
                crisisTaskWriter.saveTaskLists(taskLists)
                taskLists.forEach { crisisTaskList ->
                    crisisTaskList.crisisTasks?.apply {
                        allTasks.addAll(this)
                    }
                }
                crisisTaskWriter.saveTasks(allTasks)
                allTasks
            }
            .map { allTasks ->
                val allFiles = arrayListOf<TaskFile>()
                allTasks.forEach { crisisTask ->
                    crisisTask.fileResources?.apply {
                        allFiles.addAll(this)
                    }
                }
                crisisTaskWriter.saveTaskFiles(allFiles)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { AppLogger.logDebug("saveTaskLists", "error ： $it") })
    }

}
