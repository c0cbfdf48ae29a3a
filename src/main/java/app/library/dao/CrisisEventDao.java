/*
 * Declares the crisis event operations: a batch insert, a lookup by id, and lookups by account and
 * status or by status and region that return EventAndTaskList rows. It also declares a
 * status-filtered event list observed as LiveData, updates of the updated flag and of an event's
 * status, and deletes by account or by status.
 */
package app.library.dao;

import androidx.lifecycle.LiveData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.EventAndTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.model.Account;
import java.util.List;

/**
 * The queries CrisisEventDaoImpl implements, as the database hands them out (EmaDatabase.crisisEventDao()).
 */
public interface CrisisEventDao {
  void insertEvents(List<CrisisEvent> list);

  List<EventAndTaskList> getEventsByAccountAndStatus(String accountId, String eventStatus);

  LiveData<List<CrisisEvent>> getEventsByStatusLiveData(String eventStatus);

  void updateIsUpdated(String eventId, boolean isUpdated);

  CrisisEvent getEventById(String eventId);

  void deleteByAccountId(String accountId);

  int updateEventStatus(String eventStatus, String eventId);

  List<EventAndTaskList> getEventsByStatusAndRegion(String eventStatus, Account.Region region);

  void deleteByEventStatus(String eventStatus);

}
