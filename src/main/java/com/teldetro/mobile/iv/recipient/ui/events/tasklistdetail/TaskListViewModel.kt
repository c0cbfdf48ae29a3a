/*
 * Holds the task list shown by TaskListDetailFragment together with a loading flag, and loads task
 * lists from the server. applyLaunchData seeds the LiveData with the list passed at launch and
 * then calls fetchTaskLists, which fetches on an IO thread, links each task and file to its
 * parent's id and publishes the first list returned on the main thread. When the launch arguments
 * asked for it, that list's updated flag is then cleared in CrisisEventRepository, and a true
 * result posts a CrisisEventEvent requesting a local crisis-event refresh. markTaskPositions and
 * countCompletedTasks derive the adapter items and progress numbers from this state.
 */
package com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.TaskListApi
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.BaseDataItem
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.model.Account
import io.reactivex.rxjava3.core.Observer
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.account.CrisisEventRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class TaskListViewModel : ViewModel() {

    val taskListLiveData = MutableLiveData<CrisisTaskList?>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Set from args.checkAccount and never reset, so while it is true every successful non-empty
     * fetch clears the updated flag again.
     */
    private var hasPendingSelection = false

    /**
     * Holds fetch subscriptions so that onCleared can drop them together.
     */
    private val disposables = CompositeDisposable()

    init {
        // Starts false so the fragment's loading binding has a value before any fetch runs.
        loadingLiveData.value = false
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun markTaskPositions(taskList: CrisisTaskList): ArrayList<BaseDataItem> {
        // A list without a task array yields no adapter items.
        val crisisTasks = taskList.crisisTasks ?: return ArrayList()
        val groupedCount = crisisTasks.size
        val ret = ArrayList<BaseDataItem>()
        // Marks the tasks in place for the adapter. With three tasks, index 0 is first, index 2 is
        // last and index 1 is neither; a single task is both first and last.
        crisisTasks.forEachIndexed { index, datum ->
            datum.firstItem = index == 0
            datum.lastItem = index == groupedCount-1
            ret.add(datum)
        }
        return ret
    }

    fun applyLaunchData(args: TaskListActivity.TaskListArgs) {
        // Shows the launch list immediately, until the network result replaces it.
        taskListLiveData.value = args.tasks
        hasPendingSelection = args.checkAccount

        fetchTaskLists(
            contactId = args.contactId,
            organizationId = args.organizationId,
            taskListIds = args.tasks.id,
            region = args.region
        )
    }

    fun fetchTaskLists(contactId: String, organizationId: String, taskListIds: String, region: Account.Region, isShowCommonLoading : Boolean = true) {
        // Silent refreshes pass false, and both onComplete and onError then leave the spinner
        // untouched as well.
        if (isShowCommonLoading) {
            loadingLiveData.value = true
        }

        // The service is chosen per region, so each fetch goes to that region's API.
        val apiService = ApiClient.getService(region)
        val taskListApi = TaskListApi(apiService)
        taskListApi.getTaskLists(contactId, organizationId, taskListIds, region)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<CrisisTaskList>> {
                override fun onComplete() {
                    if (isShowCommonLoading) {
                        loadingLiveData.value = false
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(it: List<CrisisTaskList>) {
                    if (it.isNotEmpty()) {
                        for (taskList in it) {
                            val taskListId = taskList.id
                            val tasks = taskList.crisisTasks
                            if (tasks != null) {
                                for (task in tasks) {
                                    // Stamps each task with its list id and each file with its
                                    // task id, so every child carries its parent's id.
                                    task.taskListId = taskListId
                                    if (task.fileResources != null) {
                                        val fileResources: List<TaskFile> =
                                            task.fileResources!!
                                        for (fileResource in fileResources) {
                                            fileResource.taskId = task.id
                                        }
                                    }
                                }
                            }
                        }

                        // Only the first list is published, even when the server returns several.
                        taskListLiveData.value = it[0]

                        // Clear the updated flag of the first task list's event when a pending
                        // selection was requested
                        if (hasPendingSelection) {
                            clearTaskListUpdated(it[0].id)
                        }
                    } else {
                        // An empty response clears the list, which the fragment renders as 0/0
                        // with no items.
                        taskListLiveData.value = null
                    }
                }

                override fun onError(e: Throwable) {
                    if (isShowCommonLoading) {
                        loadingLiveData.value = false
                    }

                    // Errors are only logged, so the LiveData keeps its previous list.
                    Log.e("update api data", "error \uff1a $e")
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun clearTaskListUpdated(taskListId: String) {
        // Runs and observes on IO, so updateEventDetailsUpdateStatus posts to EventBus from a
        // background thread.
        CrisisEventRepository.instance.setTaskListUpdatedObservable(taskListId, false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { crisisUpdated: Boolean ->  updateEventDetailsUpdateStatus(crisisUpdated) },
                { e: Throwable -> logTaskListUpdateError(e)})
    }

    private fun updateEventDetailsUpdateStatus(crisisUpdated: Boolean) {

        // The refresh request is posted only when the repository reports true.
        if (crisisUpdated) {
            val event = CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT, null)
            EventBus.getDefault().post(event)
        }
    }

    private fun logTaskListUpdateError(e: Throwable) {
        AppLogger.logDebug("updateEventUpdateStatus", "error \uff1a $e")
    }

    fun countCompletedTasks(): Int {
        var completedTask = 0
        // No loaded list, or a list without tasks, counts as 0.
        if ( taskListLiveData.value != null &&  taskListLiveData.value!!.crisisTasks != null) {
            val tasks:  List<CrisisTask> = ArrayList( taskListLiveData.value!!.crisisTasks!!)
            val completedTasks: MutableList<CrisisTask> = ArrayList()
            for (task in tasks) {
                // Exact, case-sensitive match. Statuses Completed, Completed and InProgress give
                // 2, and NotApplicable tasks are never counted.
                if ("Completed" == task.crisisTaskStatus) {
                    completedTasks.add(task)
                }
            }
            completedTask = completedTasks.size
        }
        return completedTask
    }
}
