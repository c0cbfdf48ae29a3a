/*
 * Persists Reply rows in the reply table of a shared RoomDatabase and maps them back. Each write
 * path (insert, update, deleteById) runs in its own transaction. Insert and update go through
 * adapters built once in the constructor, and delete through a reused compiled statement. findById
 * looks up one row by its text id and yields null when none matches, and findByMessageIdSorted
 * returns all replies of one message ordered by created_at. The location crosses into the table as
 * an integer in location_id and is converted both ways by EBTypeConverter.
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
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Location;
import com.teldetro.mobile.model.Reply;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the reply table, written in the form Room 2.6.1 generates from the queries of
 * ReplyDao.
 */
public final class ReplyDaoImpl implements ReplyDao {
  private final RoomDatabase __db;

  /**
   * With OR IGNORE, a row whose key or unique value already exists is left untouched instead of
   * raising an error.
   */
  private final EntityInsertionAdapter<Reply> __insertionAdapterOfReply_IGNORE;

  /**
   * EntityDeletionOrUpdateAdapter serves both deletes and updates; this one is used only by
   * update.
   */
  private final EntityDeletionOrUpdateAdapter<Reply> __updateAdapterOfReply;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ReplyDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReply_IGNORE = new EntityInsertionAdapter<Reply>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an _id of 0 into NULL so the database assigns the key. id is a separate
        // text column, not the row key.
        return "INSERT OR IGNORE INTO `reply` (`_id`,`id`,`body`,`reply_to`,`created_at`,`source`,`message_id`,`location_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Reply value) {
        // Bind positions 1 to 8 follow the column list above; the update adapter below repeats the
        // same order for its SET clause.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getReplyTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReplyTo());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        // The location is written as the integer EBTypeConverter.toInteger returns for it; the
        // finders reverse this with toLocation.
        stmt.bindLong(7, value.getMessage());
        stmt.bindLong(8, EBTypeConverter.toInteger(value.getLocation()));
      }
    };
    this.__updateAdapterOfReply = new EntityDeletionOrUpdateAdapter<Reply>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash undo only this statement and throw, while earlier work
        // in the enclosing transaction stays in place.
        return "UPDATE OR ABORT `reply` SET `_id` = ?,`id` = ?,`body` = ?,`reply_to` = ?,`created_at` = ?,`source` = ?,`message_id` = ?,`location_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Reply value) {
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getReplyTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReplyTo());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        stmt.bindLong(7, value.getMessage());
        stmt.bindLong(8, EBTypeConverter.toInteger(value.getLocation()));
        // Position 9 feeds the WHERE clause, so the row to change is chosen by the Reply's own
        // _id. Position 1 writes that same _id back unchanged.
        stmt.bindLong(9, value.get_id());
      }
    };
    // Shared compiled DELETE; deleteById acquires it and releases it in a finally block.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM reply WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Reply reply) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives -1 when OR IGNORE skipped the row, otherwise the new row id.
      final long _result = __insertionAdapterOfReply_IGNORE.insertAndReturnId(reply);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Reply reply) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows updated: 0 when no row has this _id, so an unsaved Reply with
      // _id 0 updates nothing.
      final int _total = __updateAdapterOfReply.handle(reply);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Deletes by the numeric row key _id, not by the text id column that findById searches.
    _stmt.bindLong(_argIndex, id);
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
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Reply findById(final String id) {
    // Searches the text id column. A null id is bound as NULL, which matches no row in SQL, so the
    // method then returns null.
    final String _sql = "SELECT * FROM reply WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final Reply _result;
      // Only the first matching row is mapped; any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final int _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        // location_id is read as a nullable Integer so that a NULL column reaches toLocation as
        // null rather than as 0.
        final Integer _tmpConv_tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpConv_tmpLocationId = null;
        } else {
          _tmpConv_tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
        }
        final Location _tmpLocationId = EBTypeConverter.toLocation(_tmpConv_tmpLocationId);
        _result = new Reply();
        _result.set_id(_tmpId);
        _result.setId(_tmpId_1);
        _result.setBody(_tmpBody);
        _result.setReplyTo(_tmpReplyTo);
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setSource(_tmpSource);
        _result.setMessage(_tmpMessageId);
        _result.setLocation(_tmpLocationId);
      } else {
        // No match gives null rather than an empty Reply, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Reply> findByMessageIdSorted(final int messageId) {
    // created_at is text, so ASC compares the stored strings character by character and puts NULLs
    // first. Values sort by time only when they share one fixed-width layout; unpadded, '9' sorts
    // after '10'.
    final String _sql = "SELECT * FROM reply WHERE message_id = ? ORDER BY created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      // No match yields an empty list, not null; the list keeps the cursor's created_at order.
      final List<Reply> _result = new ArrayList<Reply>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final int _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        final Integer _tmpConv_tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpConv_tmpLocationId = null;
        } else {
          _tmpConv_tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
        }
        // Same conversion as in findById, repeated for every row.
        final Location _tmpLocationId = EBTypeConverter.toLocation(_tmpConv_tmpLocationId);
        final Reply _item = new Reply();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setBody(_tmpBody);
        _item.setReplyTo(_tmpReplyTo);
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setSource(_tmpSource);
        _item.setMessage(_tmpMessageId);
        _item.setLocation(_tmpLocationId);
        _result.add(_item);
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
