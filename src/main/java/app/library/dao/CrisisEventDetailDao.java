package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail;

/**
 * Details of crisis events (crisis_event_detail), written from what its callers use.
 */
public interface CrisisEventDetailDao {
  void insertEventDetail(CrisisEventDetail crisisEventDetail);

  CrisisEventDetail findEventDetail(String eventId);
}
