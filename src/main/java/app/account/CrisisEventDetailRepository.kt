/*
 * Serves crisis event details from the EmaDatabase through one shared instance. Reads are deferred
 * into an Observable, and an update stores the detail and then copies its status onto the event
 * with the same id.
 */
package app.account

import android.content.Context

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase

import app.library.dao.CrisisEventDao
import app.library.dao.CrisisEventDetailDao

import java.util.concurrent.Callable

import io.reactivex.rxjava3.core.Observable

class CrisisEventDetailRepository private constructor(private val database: EmaDatabase) {
    private val eventDetailDao: CrisisEventDetailDao = database.crisisEventDetailDao()
    private val eventDao: CrisisEventDao = database.crisisEventDao()

    fun getEventDetail(eventId: String): Observable<CrisisEventDetail> {
        // The query runs only on subscription. A missing detail makes the callable return null,
        // which RxJava reports as an error rather than an item.
        return Observable.fromCallable(Callable<CrisisEventDetail?> { eventDetailDao.findEventDetail(eventId) })
    }

    fun updateEventDetail(crisisEventDetail: CrisisEventDetail) {
        eventDetailDao.insertEventDetail(crisisEventDetail)
        eventDao.updateEventStatus(crisisEventDetail.eventStatus, crisisEventDetail.id)
    }

    companion object {
        @Volatile private var INSTANCE: CrisisEventDetailRepository? = null

        fun getInstance(context: Context): CrisisEventDetailRepository {
            // The first read takes no lock. The re-check under the lock means racing threads still
            // build only one repository.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CrisisEventDetailRepository(EmaDatabase.buildDatabase(context)).also { INSTANCE = it }
            }
        }
    }
}
