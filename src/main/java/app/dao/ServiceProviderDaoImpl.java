/*
 * Maps ServiceProvider objects to and from rows of service_provider. The constructor builds an
 * insertion adapter and a delete-by-_id adapter once, and each write method wraps one adapter call
 * in its own transaction. The two readers bind a key into a pooled query and walk the cursor. They
 * copy the _id, id and name columns into a new ServiceProvider, or return null when no row
 * matches. Every data method runs synchronously on the caller's thread against the single
 * RoomDatabase passed in.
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
import com.teldetro.mobile.model.ServiceProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the service_provider table, written in the form Room 2.6.1 generates from the queries of
 * ServiceProviderDao.
 */
public final class ServiceProviderDaoImpl implements ServiceProviderDao {
  /**
   * Database that every query and transaction runs against; both adapters below are bound to it
   * too.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT so repeated inserts reuse one statement; only insert uses it.
   */
  private final EntityInsertionAdapter<ServiceProvider> __insertionAdapterOfServiceProvider;

  private final EntityDeletionOrUpdateAdapter<ServiceProvider> __deletionAdapterOfServiceProvider;

  public ServiceProviderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceProvider = new EntityInsertionAdapter<ServiceProvider>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an _id of 0 as NULL, while any other value goes in unchanged (for example
        // _id 7 is inserted as 7). OR ABORT makes a constraint conflict throw instead of replacing
        // or skipping the row.
        return "INSERT OR ABORT INTO `service_provider` (`_id`,`id`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final ServiceProvider value) {
        // Placeholders are 1-based and follow the column order of the INSERT; null strings are
        // bound as SQL NULL rather than skipped, which keeps later positions aligned.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__deletionAdapterOfServiceProvider = new EntityDeletionOrUpdateAdapter<ServiceProvider>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only _id is compared, so the id and name held by the passed entity play no part in which
        // row is removed.
        return "DELETE FROM `service_provider` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final ServiceProvider value) {
        stmt.bindLong(1, value.get_id());
      }
    };
  }

  @Override
  public long insert(final ServiceProvider serviceProvider) {
    // Throws if this blocking call is made from inside a suspending transaction, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row. If the insert throws, setTransactionSuccessful is
      // skipped, so endTransaction rolls back and the exception reaches the caller.
      final long _result = __insertionAdapterOfServiceProvider.insertAndReturnId(serviceProvider);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ServiceProvider serviceProvider) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 when a row had this _id, 0 when none did.
      final int _total = __deletionAdapterOfServiceProvider.handle(serviceProvider);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ServiceProvider findById(final int id) {
    final String _sql = "SELECT * FROM service_provider WHERE _id = ?";
    // Takes a query object sized for one argument from a shared pool; the finally below returns it
    // with release after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; a missing column throws
      // IllegalArgumentException rather than reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final ServiceProvider _result;
      // Only the first row is read; with no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        // _id is read as an int; the nullable text columns are checked with isNull so a SQL NULL
        // becomes a Java null instead of being read as text.
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result = new ServiceProvider();
        _result.set_id(_tmpId);
        _result.setId(_tmpId_1);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading throws; the cursor is closed before its statement goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ServiceProvider findByServiceProviderId(final String serviceProviderId) {
    final String _sql = "SELECT * FROM service_provider WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serviceProviderId binds NULL, and since id = NULL is never true in SQL, such a call
    // always returns null.
    if (serviceProviderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceProviderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final ServiceProvider _result;
      // If several rows share this id, only the first the cursor yields is returned; no ORDER BY
      // fixes which one that is.
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result = new ServiceProvider();
        _result.set_id(_tmpId);
        _result.setId(_tmpId_1);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
