/*
 * Stores, reads and clears rows of the location_tracing table on a RoomDatabase. The constructor
 * builds one insertion adapter and two reusable delete statements, which the methods then run,
 * while the lookup builds its SELECT on each call and maps every cursor row into a
 * LocationTracing. Each write runs in its own transaction on the shared database, and every method
 * first asserts it is not inside a suspending transaction. Lookups and per-org deletes both filter
 * on org_id.
 */
package app.library.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LocationTracing;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the location_tracing table, written in the form Room 2.6.1 generates from the queries of
 * LocationTracingDao.
 */
public final class LocationTracingDaoImpl implements LocationTracingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationTracing> __insertionAdapterOfLocationTracing;

  /**
   * Built once and reused across delete calls, with acquire and release handing the statement out
   * and back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocationTracingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationTracing = new EntityInsertionAdapter<LocationTracing>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a conflicting row, such as a duplicate id, fail with an exception instead
        // of replacing the stored row; nullif turns an id of 0 into NULL, so 0 is never written as
        // the key while any other id is stored as given.
        return "INSERT OR ABORT INTO `location_tracing` (`org_id`,`latitude`,`longitude`,`timestamp`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final LocationTracing value) {
        // Each nullable field is bound as SQL NULL when absent; the id is bound with no null
        // check.
        if (value.getOrgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgId());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLongitude());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimestamp());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM location_tracing WHERE org_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM location_tracing";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final LocationTracing... locations) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // either every location passed in one call is stored or none is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationTracing.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationTracing> getByAccountId(final String orgId) {
    final String _sql = "SELECT * FROM location_tracing WHERE org_id = ?";
    // Taken from a shared pool, sized for one argument, and given back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orgId is bound as NULL, and org_id = NULL is never true in SQL, so
    // getByAccountId(null) returns an empty list rather than rows whose org_id is null.
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and throw if the result
      // lacks a column.
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<LocationTracing> _result = new ArrayList<LocationTracing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpOrgId;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        // The id is not a constructor argument, so it is set on the item after the other four
        // columns are passed in.
        final int _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
        final LocationTracing _item = new LocationTracing(_tmpOrgId,_tmpLatitude,_tmpLongitude,_tmpTimestamp);
        _item.setId(_tmpId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query still happen when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final String orgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // As in getByAccountId, a null orgId matches no row, so nothing is deleted.
    if (orgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orgId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement in this outer finally keeps it reusable after a failed delete.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No column of location_tracing needs a type converter, so the list is empty.
    return Collections.emptyList();
  }
}
