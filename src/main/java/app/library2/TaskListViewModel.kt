/*
 * Holds the selected library task list and a loading flag as LiveData for the UI, and fills the
 * list's tasks from the local Room database or the server. Selecting a list publishes it at once
 * and then loads its tasks from the database on an IO thread. If no tasks are found locally and
 * the list has not been downloaded at its current modification date, it fetches the list from the
 * server. The fetched list is stamped, published and handed on to be saved locally, and the
 * loading flag is held true while that fetch runs.
 */
package app.library2

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TaskListViewModel : ViewModel() {
    val selectedTaskList = MutableLiveData<LibraryTaskList?>()
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Built on first access, so the database is only opened once a task list is loaded; the `!!`
     * throws if the library's application reference is still null at that point.
     */
    val database by lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!) }

    /**
     * Flags each task with its position and copies the tasks into a new list, changing the task
     * objects in place. For three tasks only index 0 gets firstItem and only index 2 gets
     * lastItem; a single task gets both flags. A null task list gives an empty result.
     */
    fun annotateTasks(taskListDetail: LibraryTaskList): ArrayList<LibraryTask> {
        val annotatedTasks = ArrayList<LibraryTask>()
        val crisisTasks = taskListDetail.crisisTasks
        crisisTasks?.forEachIndexed { index, crisisTask ->
            crisisTask.firstItem = index == 0
            crisisTask.lastItem  = index == crisisTasks.lastIndex
            annotatedTasks.add(crisisTask)
        }
        return annotatedTasks
    }
    fun selectTaskList(item: LibraryTaskList) {
        // Publishing before the load lets observers show the list's header while its tasks are
        // still being read.
        selectedTaskList.value = item
        loadTaskList(item)
    }
    @SuppressLint("CheckResult")
    fun loadTaskList(item: LibraryTaskList) {
        // The map step writes the tasks into the passed object itself, so the value emitted to the
        // main thread is that same object. A missing database result becomes an empty list, which
        // counts as nothing cached.
        Observable.just(item)
            .map {
                item.crisisTasks = database.libraryTaskDao().getByListId(it.id) ?: ArrayList()
                item
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ task ->
                selectedTaskList.value = task
                // Fetch from the server only when nothing is cached locally and the cached copy is missing or outdated
                if (selectedTaskList.value?.crisisTasks.isNullOrEmpty() && (selectedTaskList.value!!.downloadTime == 0L || (selectedTaskList.value!!.downloadTime != selectedTaskList.value!!.lastModifiedDate)))
                    syncTaskList(item)
            }, {
                // Load errors are only printed; the selection keeps the value set before the load.
                it.printStackTrace()
            })
    }
    fun syncTaskList(taskList: LibraryTaskList) {
        // Uses the contactId of the first contact only; if there are no contacts or that id is
        // null, nothing is fetched and loading stays unchanged.
        taskList.libContacts?.getOrNull(0)?.contactId?.let { contactId ->
            LibraryTaskSync.fetchTaskListDetail(taskList, contactId)
                .map {
                    it.isRead = true
                    it.region = taskList.region
                    // Making downloadTime equal lastModifiedDate means a later load of this list,
                    // if its tasks are empty, does not count it as outdated, unless one of the two
                    // dates is 0.
                    it.downloadTime = it.lastModifiedDate
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LibraryTaskList> {
                    override fun onSubscribe(d: Disposable) {
                        // Set when the subscription starts, before any network result; both
                        // onError and onComplete reset it.
                        loading.value = true
                    }
                    override fun onNext(response: LibraryTaskList) {
                        selectedTaskList.value = response
                        LibraryTaskSync.saveTaskListLocally(response)
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                    }
                    override fun onComplete() {
                        loading.value = false
                    }
                })
        }
    }
}
