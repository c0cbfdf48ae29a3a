/*
 * Inserts, looks up and deletes Location rows in the location table of a Room database; each row
 * holds longitude, latitude and time as strings, keyed by _id. The constructor prepares an
 * insertion adapter, a deletion adapter keyed on _id and a shared delete statement. insert and
 * delete each run inside their own transaction. findById maps one cursor row through the Location
 * constructor rather than through setters.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldetro.mobile.model.Location;

import java.util.Collections;
import java.util.List;

public final class LocationDaoImpl implements LocationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Location> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Location> deletionAdapter;

  private final SharedSQLiteStatement deleteByIdStatement;

  public LocationDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Location>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes a zero _id as NULL. OR IGNORE makes SQLite skip, without an error, a
        // row that would break a constraint, and insertAndReturnId then returns -1.
        return "INSERT OR IGNORE INTO `location` (`_id`,`longitude`,`latitude`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
                          @Nullable final Location value) {
        // Only _id is bound as a number; each of the three String fields binds NULL explicitly
        // when it is absent.
        stmt.bindLong(1, value.get_id());
        if (value.getLongitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLatitude());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Location>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the _id selects the row, so the other fields of the Location passed in play no part
        // in what is deleted.
        return "DELETE FROM `location` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
                          @Nullable final Location value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM location WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the Location whose _id equals locationId, or null when no row matches.
   */
  @Override
  public Location findById(final int locationId) {
    final String _sql = "SELECT * FROM location WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final Location _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        // Values are passed in constructor order: id, longitude, latitude, time. Swapping two
        // String columns here would not fail, it would silently mix them up.
        _result = new Location(_tmpId,_tmpLongitude,_tmpLatitude,_tmpTime);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the single insert in its own transaction and returns the new row id, or -1 when the
   * IGNORE clause skipped the row.
   */
  @Override
  public long insert(final Location location) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.insertionAdapter.insertAndReturnId(location);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, 0 when no row has that _id. handle binds the entity's _id,
   * runs the DELETE and reports its count, which is added to a total that starts at 0.
   */
  @Override
  public int delete(final Location location) {
    this.database.assertNotSuspendingTransaction();
    int _total = 0;
    this.database.beginTransaction();
    try {
      _total +=this.deletionAdapter.handle(location);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns an empty list: this DAO asks for no type-converter classes.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
