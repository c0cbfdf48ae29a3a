package app.library.dao;

import androidx.lifecycle.LiveData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard;
import java.util.List;

/**
 * Crisis event dashboards (crisis_event_dashboard), written from what its callers use.
 */
public interface CrisisEventDashboardDao {
  void insertAll(List<CrisisEventDashboard> dashboards);

  LiveData<List<CrisisEventDashboard>> observeAll();

  void deleteAll();
}
