package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LocationTracing;
import java.util.List;

/**
 * Stored location-tracing points (location_tracing), written from what its callers use.
 */
public interface LocationTracingDao {
  void insertAll(LocationTracing... locations);

  List<LocationTracing> getByAccountId(String orgId);

  void delete(String orgId);

  void deleteAll();
}
