/*
 * Stores and reads PlacePrediction rows in the place_prediction table of a shared RoomDatabase.
 * Inserts replace any conflicting row, deletions go by place_id through one reused compiled
 * statement, and findAll maps every row into a new PlacePrediction. fetchAndRemoveFirst adds no
 * SQL of its own. It runs the parent class's implementation inside a transaction, so the database
 * calls that implementation makes commit together or not at all.
 */
package app.dao;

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
import com.teldetro.mobile.model.PlacePrediction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the place_prediction table, written in the form Room 2.6.1 generates from the queries of
 * PlacePredictionDao.
 */
public final class PlacePredictionDaoImpl extends PlacePredictionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlacePrediction> __insertionAdapterOfPlacePrediction_REPLACE;

  /**
   * Compiled once and shared; every acquire must be paired with a release so the next caller can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaceId;

  public PlacePredictionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlacePrediction_REPLACE = new EntityInsertionAdapter<PlacePrediction>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any existing row that clashes on a unique column, such as _id, then
        // inserts this one, and nullif turns an _id of 0 into NULL so the database chooses a new
        // key. For example, inserting _id 4 when row 4 exists overwrites that row rather than
        // failing.
        return "INSERT OR REPLACE INTO `place_prediction` (`_id`,`place_id`,`primary_text`,`secondary_text`,`description`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final PlacePrediction value) {
        // Bind positions follow the column list above. Latitude and longitude are primitive
        // doubles, so they are always stored and never NULL.
        stmt.bindLong(1, value.get_id());
        if (value.getPlaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlaceId());
        }
        if (value.getPrimaryText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrimaryText());
        }
        if (value.getSecondaryText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecondaryText());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
      }
    };
    this.__preparedStmtOfDeleteByPlaceId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM place_prediction WHERE place_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PlacePrediction placePrediction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; after a replace this is the id of the newly
      // written row.
      final long _result = __insertionAdapterOfPlacePrediction_REPLACE.insertAndReturnId(placePrediction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlacePrediction> fetchAndRemoveFirst() {
    // The parent method's steps run in one transaction: if it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back all of them.
    __db.beginTransaction();
    try {
      final List<PlacePrediction> _result = super.fetchAndRemoveFirst();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlacePrediction> findAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite reads them; callers that
    // need an order must sort the list.
    final String _sql = "SELECT * FROM place_prediction";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfPrimaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_text");
      final int _cursorIndexOfSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_text");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final List<PlacePrediction> _result = new ArrayList<PlacePrediction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A NULL integer or real column reads as 0, so only the text columns are checked with
        // isNull.
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        final String _tmpPrimaryText;
        if (_cursor.isNull(_cursorIndexOfPrimaryText)) {
          _tmpPrimaryText = null;
        } else {
          _tmpPrimaryText = _cursor.getString(_cursorIndexOfPrimaryText);
        }
        final String _tmpSecondaryText;
        if (_cursor.isNull(_cursorIndexOfSecondaryText)) {
          _tmpSecondaryText = null;
        } else {
          _tmpSecondaryText = _cursor.getString(_cursorIndexOfSecondaryText);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final PlacePrediction _item = new PlacePrediction();
        _item.set_id(_tmpId);
        _item.setPlaceId(_tmpPlaceId);
        _item.setPrimaryText(_tmpPrimaryText);
        _item.setSecondaryText(_tmpSecondaryText);
        _item.setDescription(_tmpDescription);
        _item.setLatitude(_tmpLatitude);
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByPlaceId(final String placeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaceId.acquire();
    int _argIndex = 1;
    // A null placeId is bound as NULL, and place_id = NULL is never true in SQL, so such a call
    // deletes nothing and returns 0.
    if (placeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, placeId);
    }
    // The outer finally releases the shared statement even when the transaction fails, so later
    // calls can acquire it again.
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows carried this place_id; several can match if the column is not
        // unique.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPlaceId.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
