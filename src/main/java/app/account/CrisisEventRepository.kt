/*
 * Keeps the stored crisis events and their task lists in step with server data. Fetched events are
 * stamped with account and organization details and saved, server update flags become per-event
 * isUpdated marks, and per-region update requests are built from the active events. Some methods
 * defer their work into Observable.fromCallable so it runs on subscription. The others run on the
 * caller's thread or hand back Room's own LiveData, Flowable or Single.
 */
package app.account

import androidx.lifecycle.LiveData

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskListAndTask
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventsItem
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdate
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdateInfoRequest
import com.teldetro.mobile.iv.recipient.domain.CrisisEventUpdateInfoResponse
import com.teldetro.mobile.iv.recipient.domain.TaskUpdate
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils

import app.dao.IndividualityDao

import app.library.dao.CrisisEventDao
import app.library.dao.CrisisTaskListDao
import app.library.dao.CrisisEventDetailDao

import app.model.OrgSettingsRepository2

import java.util.concurrent.Callable

import androidx.room.rxjava3.RxRoom
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class CrisisEventRepository {
    /**
     * The database is built when the repository is constructed, and the !! throws if
     * EBLibUtils.application is still null at that point.
     */
    private val emaDatabase = EmaDatabase.buildDatabase(EBLibUtils.application!!)
    private val crisisEventDao: CrisisEventDao = emaDatabase.crisisEventDao()
    private val eventDetailDao: CrisisEventDetailDao = emaDatabase.crisisEventDetailDao()
    private val taskListDao: CrisisTaskListDao = emaDatabase.crisisTaskListDao()
    /**
     * The DAO is fetched on first use, and only saveCrisisEvents uses it.
     */
    private val individualityDao: IndividualityDao by lazy { emaDatabase.individualityDao() }

    fun observeEventsByStatus(eventStatus: String): LiveData<List<CrisisEvent>> {
        return crisisEventDao.getEventsByStatusLiveData(eventStatus)
    }

    /**
     * Stamps every event in each item with its owner's details and the given status, then stores
     * the events and the task lists. It returns the same event objects, now filled in. Each !!
     * throws if the contact has no individuality, organization setting or account, and that
     * happens inside the loop, before anything is written.
     */
    fun saveCrisisEvents(crisisEventList: List<CrisisEventsItem>, eventStatus: String, replace: Boolean = false): List<CrisisEvent> {
        val eventsToSave = mutableListOf<CrisisEvent>()
        for (eventData in crisisEventList) {
            // contactId is looked up as a String, so the numeric id is converted first; for
            // example, contact 42 is looked up as "42".
            val individuality = individualityDao.findIndividualityByContactId(eventData.contactId.toString())
            val organizationSetting = OrgSettingsRepository2.instance
                    .getOrganizationSetting(individuality!!.organizationId!!)
            val account = AccountRepository.getInstance().getAccountByIndex(individuality.account)

            eventData.crisisEvents.forEach {
                it.contactId = eventData.contactId.toString()
                // Freshly saved events start unflagged; processUpdateResponses and the setters
                // below raise or clear the flag later.
                it.isUpdated = false
                it.organizationId = organizationSetting!!.organizationId!!
                it.organizationName = organizationSetting.organizationName!!
                it.logoId = organizationSetting.incidentZoneAgency?.logoFileId
                it.accountId = account!!.id!!
                it.region = account.region
                it.eventStatus = eventStatus
                // Each task list is pointed at its event's id before saving, so both inserts below
                // agree on the link.
                it.crisisTaskListInfo?.forEach { task ->
                    task.eventId = it.id
                }
                it.enableCrisisSmartDashboard = organizationSetting.enableCrisisSmartDashboard
                eventsToSave.add(it)
            }
        }

        // Events are inserted first and their task lists second, and the task lists refer to the
        // events by eventId. With replace, the stored events of this status are deleted in the same
        // transaction, so the list observing them never reads them emptied between two loads.
        emaDatabase.runInTransaction {
            if (replace) deleteEventsByStatus(eventStatus)
            crisisEventDao.insertEvents(eventsToSave)
        }

        // Task lists are gathered from all saved events and inserted in one call, after the event
        // transaction has committed.
        val taskLists = mutableListOf<CrisisTaskList>()
        for (event in eventsToSave) {
            event.crisisTaskListInfo?.let { taskLists.addAll(it) }
        }
        taskListDao.insertTaskLists(taskLists)
        return eventsToSave
    }

    fun observeUpdatedCount(): Flowable<Int> {
        // Re-runs countUpdated, outside a transaction, whenever Room reports the crisis_event
        // table as invalidated. Writes that touch only other tables do not produce a new count.
        return RxRoom.createFlowable(emaDatabase, false, arrayOf("crisis_event"), Callable<Int> { taskListDao.countUpdated() })
    }

    // Marks the events of updated task lists; emits whether any event itself was updated.
    fun processUpdateResponses(infoResponses : List<CrisisEventUpdateInfoResponse>): Observable<Boolean> {
        return Observable.fromCallable(Callable<Boolean> {
            // Set by any event info with hasUpdated and never reset, so one updated event among
            // many makes the result true. Task list flags do not affect it.
            var eventSetUpdated = false
            for (response in infoResponses) {
                for (eventInfo in response.crisisEventUpdateInfos ?: emptyList()) {
                    val taskUpdates = eventInfo.taskListUpdateInfos
                    if (eventInfo.hasUpdated) {
                        eventSetUpdated = true
                    }
                    if (taskUpdates != null) {
                        for (taskUpdate in taskUpdates) {
                            if (taskUpdate.hasUpdated) {
                             // The task list only supplies its eventId, so a task list change
                             // marks the whole owning event as updated. For example, an event info
                             // with hasUpdated false but one updated task list flags the event,
                             // yet the emitted value stays false.
                             val taskList = taskListDao.findTaskList(taskUpdate.taskListId)
                                crisisEventDao.updateIsUpdated(taskList.eventId, true)
                            }
                        }
                    }

                }
            }
            eventSetUpdated
        })
    }

    fun deleteEventsForAccount(accountId: String) {
        crisisEventDao.deleteByAccountId(accountId)
    }

    fun deleteEventsByStatus(eventStatus: String) {
        // Also called inside the transaction of saveCrisisEvents when replace is set.
        crisisEventDao.deleteByEventStatus((eventStatus))
    }

    fun findEventByTaskListId(taskListId: String): CrisisEvent? {
        // Two lookups on the calling thread: the task list by id, then the event by that task
        // list's eventId.
        val taskList =  taskListDao.findTaskList(taskListId)
        return crisisEventDao.getEventById(taskList.eventId)
    }
    fun findEventByTaskListObservable(taskListId: String): Observable<CrisisEvent> {
        // The same two lookups, deferred to subscription. A missing event returns null, which
        // RxJava reports as an error.
        return Observable.fromCallable(Callable<CrisisEvent?> {
            val taskList = taskListDao.findTaskList(taskListId)
            crisisEventDao.getEventById(taskList.eventId)
        })
    }
    fun findEvent(eventId: String): CrisisEvent? {
        return crisisEventDao.getEventById(eventId)
    }
    fun findEventObservable(eventId: String): Observable<CrisisEvent> {
        return Observable.fromCallable(Callable<CrisisEvent?> { crisisEventDao.getEventById(eventId) })
    }

    fun getUpdateRequest(region: Account.Region): Observable<CrisisEventUpdateInfoRequest> {
       return Observable.fromCallable(Callable<CrisisEventUpdateInfoRequest?> {
           // If no account list comes back, the callable yields null and the Observable errors
           // instead of emitting a request.
           val accounts = AccountRepository.getInstance().getAccountsByRegion(region)
           if (accounts != null) {
               val updateObjects = mutableListOf<CrisisEventUpdate>()
               for (account in accounts) {
                   val localEvents = crisisEventDao.getEventsByAccountAndStatus(account.id!!, CrisisEventStatus.Active.status)
                   // Accounts without active events add nothing, so a region with no active events
                   // still yields a request with an empty list.
                   if (localEvents.isNotEmpty()) {
                       // The first active event's createdDate stands for the account, while task
                       // updates come from all its active events. For example, two events with
                       // three and one task lists give one entry holding four TaskUpdates.
                       val event = localEvents[0]
                       val taskUpdates = mutableListOf<TaskUpdate>()
                       localEvents.forEach {
                           it.taskLists.forEach {
                               taskUpdates.add(TaskUpdate(it.id, it.lastModifiedDate!!))
                           }
                       }
                       // Uses the first individuality's contact id and the account's organization
                       // id, both parsed to Long. A missing value or non-numeric text throws.
                       updateObjects.add(
                               CrisisEventUpdate(
                                       account.individualities!![0].contactId!!.toLong(),
                                       account.orgnizationId!!.toLong(),
                                       event.event.createdDate,
                                       taskUpdates
                               )
                       )
                   }
               }
               CrisisEventUpdateInfoRequest(updateObjects)
           } else {
               null
           }
       })
    }

    fun getActiveTaskListIds(region: Account.Region): List<String> {
        val result = mutableListOf<String>()
        val events = crisisEventDao.getEventsByStatusAndRegion(CrisisEventStatus.Active.status, region)
        val taskLists = mutableListOf<CrisisTaskList>()
        events.forEach ({
            taskLists.addAll(it.taskLists)
        })
        // Ids follow the order of the events the DAO returns, then each event's task list order.
        // No active events gives an empty list.
        result.addAll(taskLists.map { it.id })
        return result
    }

    fun observeTaskLists(eventId: String): Single<List<TaskListAndTask>> {
        return taskListDao.observeTaskLists(eventId)
    }

    fun setTaskListUpdatedObservable(taskListId : String, isUpdated : Boolean): Observable<Boolean> {
        return Observable.fromCallable(Callable<Boolean> {
            val taskList = taskListDao.findTaskList(taskListId)
            // Emits true once the write returns, whether or not any row changed.
            crisisEventDao.updateIsUpdated(taskList.eventId, isUpdated)
            true
        })
    }

    // Only an event that is currently flagged as updated gets its flag changed.
    fun setEventUpdatedObservable(eventId : String, isUpdated: Boolean): Observable<Boolean> {
        return Observable.fromCallable(Callable<Boolean> {
            val event = crisisEventDao.getEventById( eventId )
            // A missing event, or one that is not flagged, emits false and writes nothing. For
            // example, asking to set true on an unflagged event changes nothing.
            if (event != null && event.isUpdated) {
                crisisEventDao.updateIsUpdated(eventId, isUpdated)
                true
            } else {
                false
            }
        })
    }
    companion object {
        /**
         * Created once, on first access; lazy is synchronized by default, and the getter is named
         * sharedInstance for Java callers.
         */
        @get:JvmName("sharedInstance")
        val instance: CrisisEventRepository by lazy { CrisisEventRepository() }

        @JvmStatic
        fun getInstance(): CrisisEventRepository = instance
    }
}
