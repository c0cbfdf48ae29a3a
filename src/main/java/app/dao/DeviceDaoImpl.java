/*
 * Keeps the device table, where each row links a device id and registration_id to a numeric
 * account_id and to an individual_account_id string. New rows go in through an insert adapter.
 * Updates and deletes use five statements that the constructor prepares once; each method acquires
 * one, binds it, runs it in its own transaction and releases it. Lookups run pooled queries and
 * map rows back into Device objects. Updates and deletes act on every row with the given account
 * key, not on a single device, and return how many rows they touched.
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
import com.teldetro.mobile.model.Device;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the device table, written in the form Room 2.6.1 generates from the queries of
 * DeviceDao.
 */
public final class DeviceDaoImpl implements DeviceDao {
  /**
   * Database on which every statement and transaction of this object runs.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  /**
   * Each SharedSQLiteStatement is compiled once and handed out again by acquire. The method that
   * acquired it must release it in a finally block so that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIdAndRegistrationId;

  private final SharedSQLiteStatement __preparedStmtOfMoveToAccount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIndividualAccountId;

  public DeviceDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an unset _id of 0 into NULL, so the database chooses the key. OR ABORT
        // makes a conflict throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `device` (`_id`,`id`,`registration_id`,`account_id`,`individual_account_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Device value) {
        // Positions follow the column list. account_id goes in at position 4 as a number with no
        // null check. The three string columns get bindNull when absent, because bindString does
        // not take null.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getRegistrationID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegistrationID());
        }
        stmt.bindLong(4, value.getAccount_id());
        if (value.getIndividualAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIndividualAccountId());
        }
      }
    };
    this.__preparedStmtOfUpdateId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets the id of every device row of the account at once. The id argument is bound first
        // because SET comes before WHERE.
        final String _query = "UPDATE device SET id = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIdAndRegistrationId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Like the statement above, but replaces id and registration_id together in one statement,
        // with account_id as the third parameter.
        final String _query = "UPDATE device SET id = ?, registration_id = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMoveToAccount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Moves rows from one account to another. The new account fills the first parameter and
        // the old one fills the WHERE.
        final String _query = "UPDATE device SET account_id = ? WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM device WHERE account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIndividualAccountId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the string key. A NULL argument matches no row, because NULL = NULL is not
        // true in SQL.
        final String _query = "DELETE FROM device WHERE individual_account_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Device device) {
    // Fails fast when called inside a Room coroutine transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. On a conflict the exception skips setTransactionSuccessful, and
      // endTransaction rolls the insert back.
      final long _result = __insertionAdapterOfDevice.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean hasAccount(final int account_id) {
    // count(_id) > 0 yields 1 or 0 in a single row, which is read back as a boolean. For example,
    // three devices under account 5 give a count of 3, so hasAccount(5) is true.
    final String _sql = "SELECT count(_id) > 0 FROM device WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate without GROUP BY returns one row even when nothing matches, so the first row
      // holds the answer. An empty cursor is read as false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasIndividualAccountId(final String individualAccountId) {
    final String _sql = "SELECT count(_id) > 0 FROM device WHERE individual_account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and individual_account_id = NULL is never true. So
    // hasIndividualAccountId(null) returns false even if some rows have no individual account id.
    if (individualAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, individualAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Device findByAccountId(final int account_id) {
    // Nothing in this query stops several devices from sharing an account_id. Only the first row
    // returned is mapped, and without ORDER BY which row comes first is not fixed.
    final String _sql = "SELECT * FROM device WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individual_account_id");
      final Device _result;
      // With no matching row the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpRegistrationId;
        if (_cursor.isNull(_cursorIndexOfRegistrationId)) {
          _tmpRegistrationId = null;
        } else {
          _tmpRegistrationId = _cursor.getString(_cursorIndexOfRegistrationId);
        }
        final int _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final String _tmpIndividualAccountId;
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _tmpIndividualAccountId = null;
        } else {
          _tmpIndividualAccountId = _cursor.getString(_cursorIndexOfIndividualAccountId);
        }
        _result = new Device();
        _result.set_id(_tmpId);
        _result.setId(_tmpId_1);
        _result.setRegistrationID(_tmpRegistrationId);
        _result.setAccount_id(_tmpAccountId);
        _result.setIndividualAccountId(_tmpIndividualAccountId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Device findByIndividualAccountId(final String individualAccountId) {
    // As with hasIndividualAccountId, a null key matches nothing, so this returns null for it.
    final String _sql = "SELECT * FROM device WHERE individual_account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (individualAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, individualAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individual_account_id");
      final Device _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpRegistrationId;
        if (_cursor.isNull(_cursorIndexOfRegistrationId)) {
          _tmpRegistrationId = null;
        } else {
          _tmpRegistrationId = _cursor.getString(_cursorIndexOfRegistrationId);
        }
        final int _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final String _tmpIndividualAccountId;
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _tmpIndividualAccountId = null;
        } else {
          _tmpIndividualAccountId = _cursor.getString(_cursorIndexOfIndividualAccountId);
        }
        _result = new Device();
        _result.set_id(_tmpId);
        _result.setId(_tmpId_1);
        _result.setRegistrationID(_tmpRegistrationId);
        _result.setAccount_id(_tmpAccountId);
        _result.setIndividualAccountId(_tmpIndividualAccountId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateId(final int account_id, final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement must be bound after acquire and before executeUpdateDelete. The outer finally
    // releases it even if the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateId.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // id fills position 1 and account_id position 2, the order of the ? marks in SET id = ? WHERE
    // account_id = ?.
    _argIndex++;
    _stmt.bindLong(_argIndex, account_id);
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows of the account now carry the new id; 0 means no device belongs to
        // the account.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateId.release(_stmt);
    }
  }

  @Override
  public int updateIdAndRegistrationId(final int account_id, final String id, final String registrationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIdAndRegistrationId.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex++;
    if (registrationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, registrationId);
    }
    _argIndex++;
    // account_id is bound last, at position 3, after id and registration_id.
    _stmt.bindLong(_argIndex, account_id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateIdAndRegistrationId.release(_stmt);
    }
  }

  @Override
  public int moveToAccount(final int newAccountId, final int oldAccountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveToAccount.acquire();
    int _argIndex = 1;
    // For example, moveToAccount(7, 3) binds 7 and then 3, running UPDATE device SET account_id =
    // 7 WHERE account_id = 3. This moves every device of account 3, and swapping the arguments
    // moves them the other way.
    _stmt.bindLong(_argIndex, newAccountId);
    _argIndex++;
    _stmt.bindLong(_argIndex, oldAccountId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMoveToAccount.release(_stmt);
    }
  }

  @Override
  public int deleteByAccountId(final int account_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccountId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, account_id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed for the account, which is 0 when it had none.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByAccountId.release(_stmt);
    }
  }

  @Override
  public int deleteByIndividualAccountId(final String individualAccountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIndividualAccountId.acquire();
    int _argIndex = 1;
    // With a null key the DELETE matches no row and returns 0, so it cannot clear rows whose
    // individual_account_id is NULL.
    if (individualAccountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, individualAccountId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByIndividualAccountId.release(_stmt);
    }
  }

  @Override
  public List<Device> findWithoutId() {
    // Both an empty string and NULL count as having no id, since the column can hold either. The
    // query takes no arguments.
    final String _sql = "SELECT * FROM device WHERE id='' OR id IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individual_account_id");
      // The list is presized to the row count; when no such devices exist it is empty rather than
      // null.
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpRegistrationId;
        if (_cursor.isNull(_cursorIndexOfRegistrationId)) {
          _tmpRegistrationId = null;
        } else {
          _tmpRegistrationId = _cursor.getString(_cursorIndexOfRegistrationId);
        }
        final int _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        final String _tmpIndividualAccountId;
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _tmpIndividualAccountId = null;
        } else {
          _tmpIndividualAccountId = _cursor.getString(_cursorIndexOfIndividualAccountId);
        }
        final Device _item = new Device();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setRegistrationID(_tmpRegistrationId);
        _item.setAccount_id(_tmpAccountId);
        _item.setIndividualAccountId(_tmpIndividualAccountId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasAnyDevice() {
    // count(*) counts every row of the table regardless of account, so the result is true as soon
    // as one device exists.
    final String _sql = "SELECT count(*) > 0 FROM device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, because the columns are ints and Strings only.
    return Collections.emptyList();
  }
}
