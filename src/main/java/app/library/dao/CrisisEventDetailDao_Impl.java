/*
 * Saves and looks up crisis event details in one table, storing each detail's incident list as a
 * single string through the incident converter. A save replaces any conflicting row inside its own
 * transaction. A lookup by event id returns the first matching row rebuilt as a detail, or null
 * when no row matches. Both calls block and must not run inside a suspending transaction.
 */
package app.library.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisIncident;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisIncidentConverter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the crisis_event_detail table, written in the form Room 2.6.1 generates from the queries of
 * CrisisEventDetailDao.
 */
public final class CrisisEventDetailDao_Impl implements CrisisEventDetailDao {
  private final RoomDatabase __db;

  /**
   * Its converterRegion and revertRegion methods turn the incident list into the string stored in
   * incident_id and back again.
   */
  private final CrisisIncidentConverter __crisisIncidentConverter = new CrisisIncidentConverter();

  /**
   * A replace-on-conflict adapter built once in the constructor, so saving a detail that collides
   * with a stored row overwrites that row.
   */
  private final EntityInsertionAdapter<CrisisEventDetail> __insertionAdapterOfCrisisEventDetail_REPLACE;

  public CrisisEventDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrisisEventDetail_REPLACE = new EntityInsertionAdapter<CrisisEventDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nine placeholders in column order, which bind fills by position. The entity's
        // getLocalDescription value goes to location_description, and its incident list goes to
        // incident_id.
        return "INSERT OR REPLACE INTO `crisis_event_detail` (`id`,`event_id`,`owner_name`,`event_type`,`address`,`description`,`geo_shape`,`location_description`,`incident_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final CrisisEventDetail value) {
        // Each nullable string binds NULL in place of the value, never a null string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerName());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventType());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getGeoShape() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeoShape());
        }
        if (value.getLocalDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalDescription());
        }
        // The converter's result may be null, which binds NULL; otherwise the list's string form
        // is stored.
        final String _tmp9 = __crisisIncidentConverter.converterRegion(value.getCrisisIncidents());
        if (_tmp9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp9);
        }
      }
    };
  }

  @Override
  public void insertEventDetail(final CrisisEventDetail crisisEventDetail) {
    __db.assertNotSuspendingTransaction();
    // A single-row insert in its own transaction. If the insert throws, endTransaction runs
    // without the success mark and nothing is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrisisEventDetail_REPLACE.insert(crisisEventDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CrisisEventDetail findEventDetail(final String eventId) {
    // event_id is compared with =, so a null eventId binds NULL. Because NULL = NULL is not true
    // in SQL, that matches no row and the method returns null.
    final String _sql = "SELECT * FROM crisis_event_detail WHERE event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so column order does not matter, and a missing
      // column throws instead of misreading.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfGeoShape = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_shape");
      final int _cursorIndexOfLocationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "location_description");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final CrisisEventDetail _result;
      // Only the first row is read. If several details share the event id, the one returned
      // depends on SQLite's row order, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpGeoShape;
        if (_cursor.isNull(_cursorIndexOfGeoShape)) {
          _tmpGeoShape = null;
        } else {
          _tmpGeoShape = _cursor.getString(_cursorIndexOfGeoShape);
        }
        final String _tmpLocationDescription;
        if (_cursor.isNull(_cursorIndexOfLocationDescription)) {
          _tmpLocationDescription = null;
        } else {
          _tmpLocationDescription = _cursor.getString(_cursorIndexOfLocationDescription);
        }
        final String _tmpS_tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpS_tmpIncidentId = null;
        } else {
          _tmpS_tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        // The stored string, possibly null, goes to revertRegion to rebuild the incident list
        // passed as the last constructor argument.
        final List<CrisisIncident> _tmpIncidentId = __crisisIncidentConverter.revertRegion(_tmpS_tmpIncidentId);
        _result = new CrisisEventDetail(_tmpId_1,_tmpEventId,_tmpOwnerName,_tmpEventType,_tmpAddress,_tmpDescription,_tmpGeoShape,_tmpLocationDescription,_tmpIncidentId);
      } else {
        // With no matching row the method returns null rather than throwing, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released, even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, since the incident converter is created directly as a field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
