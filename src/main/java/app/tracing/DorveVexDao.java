/*
 * Reads, adds and deletes rows of the contact_tracing_logs table for the DorveVexLogDao interface
 * it implements. The constructor builds two reusable pieces around the RoomDatabase: an insertion
 * adapter that binds a log's id, message and timestamp, and a shared DELETE statement.
 * getDorveVexLogs hands RxRoom a Callable that reruns the full SELECT whenever the table changes.
 * As a result, insert and clear reach observers without further calls. insert and clear each run
 * in their own transaction, and each first calls assertNotSuspendingTransaction.
 */
package app.tracing;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.model.DorveVexLog;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the contact_tracing_logs table, written in the form Room 2.6.1 generates from the queries of
 * DorveVexLogDao.
 */
public final class DorveVexDao implements DorveVexLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DorveVexLog> __insertionAdapterOfDorveVexLog;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DorveVexDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDorveVexLog = new EntityInsertionAdapter<DorveVexLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so a log built with id 0 does not insert
        // 0 as its id; any other id goes in as given, and OR ABORT makes a conflicting insert
        // fail.
        return "INSERT OR ABORT INTO `contact_tracing_logs` (`_id`,`message`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final DorveVexLog value) {
        // Positions follow the column list of the query: 1 is _id, 2 is message, 3 is timestamp. A
        // null message is bound as SQL NULL.
        stmt.bindLong(1, value.get_id());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    // The DELETE is compiled once and shared; clear acquires it and releases it around each use.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM contact_tracing_logs";
        return _query;
      }
    };
  }

  @Override
  public Observable<List<DorveVexLog>> getDorveVexLogs() {
    final String _sql = "SELECT * FROM contact_tracing_logs";
    // There are no arguments, so there are zero bind slots. Every rerun reuses the statement, so
    // it is released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    // RxRoom reruns the callable and emits a fresh list each time contact_tracing_logs is
    // invalidated, for example after insert or clear here. false keeps the read outside a
    // transaction.
    return RxRoom.createObservable(__db, false, new String[] {"contact_tracing_logs"}, new Callable<List<DorveVexLog>>() {
      @Override
      @Nullable
      public List<DorveVexLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        // A missing column makes getColumnIndexOrThrow throw, which fails that run; the finally
        // block still closes the cursor.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final List<DorveVexLog> _result = new ArrayList<DorveVexLog>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          // _id is read as an int and timestamp as a long, as the constructor takes them; only
          // message can come back null.
          final int _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpMessage;
          if (_cursor.isNull(_cursorIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          }
          final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final DorveVexLog _item = new DorveVexLog(_tmpId,_tmpMessage,_tmpTimestamp);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final DorveVexLog dorveVexLog) {
    // Calling setTransactionSuccessful before endTransaction is what commits the insert; if the
    // insert throws, that call is skipped and the transaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite gives the new row.
      final long _result = __insertionAdapterOfDorveVexLog.insertAndReturnId(dorveVexLog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it is returned even when the delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    
    try {
      __db.beginTransaction();
      try {
        // A single statement deletes every row of the table.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, since this class uses no type converters.
    return Collections.emptyList();
  }
}
