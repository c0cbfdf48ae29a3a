/*
 * Stores and fetches ConferenceInfo records in the conference_info table for ConferenceInfoDao.
 * insert and delete each wrap a prepared adapter in a transaction of their own. findById reads one
 * row back by its local key. Both adapters are built once in the constructor and reused for every
 * call on this object.
 */
package app.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.model.ConferenceInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the conference_info table, written in the form Room 2.6.1 generates from the queries of
 * ConferenceInfoDao.
 */
public final class ConferenceInfoDaoImpl implements ConferenceInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConferenceInfo> __insertionAdapterOfConferenceInfo;

  private final EntityDeletionOrUpdateAdapter<ConferenceInfo> __deletionAdapterOfConferenceInfo;

  public ConferenceInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConferenceInfo = new EntityInsertionAdapter<ConferenceInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The four string columns may be empty. _id passes through nullif, so a record whose _id
        // is still 0 is not stored under key 0.
        return "INSERT OR ABORT INTO `conference_info` (`_id`,`phone_number`,`international_phone_number`,`access_code`,`access_phone_number`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final ConferenceInfo value) {
        // Positions 1 to 5 follow the column list above. Absent strings go through bindNull,
        // because bindString does not accept null.
        stmt.bindLong(1, value.get_id());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneNumber());
        }
        if (value.getInternationalPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInternationalPhoneNumber());
        }
        if (value.getAccessCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccessCode());
        }
        if (value.getAccessPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccessPhoneNumber());
        }
      }
    };
    this.__deletionAdapterOfConferenceInfo = new EntityDeletionOrUpdateAdapter<ConferenceInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Removes by _id only; the phone numbers and access code of the passed object play no
        // part.
        return "DELETE FROM `conference_info` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final ConferenceInfo value) {
        stmt.bindLong(1, value.get_id());
      }
    };
  }

  @Override
  public long insert(final ConferenceInfo conferenceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gave the new row. A conflict under OR ABORT throws, and the
      // finally block ends the transaction unmarked, so it is rolled back.
      final long _result = __insertionAdapterOfConferenceInfo.insertAndReturnId(conferenceInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ConferenceInfo conferenceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows removed; this is 0 when no row has this _id.
      final int _total = __deletionAdapterOfConferenceInfo.handle(conferenceInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ConferenceInfo findById(final int id) {
    // Looks the row up by the local _id key, not by any phone number; only the first row of the
    // cursor is read.
    final String _sql = "SELECT * FROM conference_info WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfInternationalPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "international_phone_number");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfAccessPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "access_phone_number");
      final ConferenceInfo _result;
      // With no matching row the method returns null rather than an empty ConferenceInfo, so
      // callers must check the result.
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpInternationalPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfInternationalPhoneNumber)) {
          _tmpInternationalPhoneNumber = null;
        } else {
          _tmpInternationalPhoneNumber = _cursor.getString(_cursorIndexOfInternationalPhoneNumber);
        }
        final String _tmpAccessCode;
        if (_cursor.isNull(_cursorIndexOfAccessCode)) {
          _tmpAccessCode = null;
        } else {
          _tmpAccessCode = _cursor.getString(_cursorIndexOfAccessCode);
        }
        final String _tmpAccessPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfAccessPhoneNumber)) {
          _tmpAccessPhoneNumber = null;
        } else {
          _tmpAccessPhoneNumber = _cursor.getString(_cursorIndexOfAccessPhoneNumber);
        }
        _result = new ConferenceInfo();
        _result.set_id(_tmpId);
        _result.setPhoneNumber(_tmpPhoneNumber);
        _result.setInternationalPhoneNumber(_tmpInternationalPhoneNumber);
        _result.setAccessCode(_tmpAccessCode);
        _result.setAccessPhoneNumber(_tmpAccessPhoneNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whichever way the method leaves.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are declared, because every column is an int or a String.
    return Collections.emptyList();
  }
}
