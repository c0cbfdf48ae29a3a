/*
 * Stores, deletes and reads message attachments in the attachment table through Room, mapping each
 * Attachment field to a column in a fixed order. insert and delete each wrap an entity adapter in
 * their own transaction. findByMessageId runs a pooled one-argument query and builds one
 * Attachment per row through its no-argument constructor and setters. Each text field, including
 * length, is bound and read as a string with explicit NULL handling, while _id and message_id are
 * handled as integers.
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

import com.teldetro.mobile.model.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AttachmentDaoImpl implements AttachmentDao {
  private final RoomDatabase __db;

  /**
   * Inserts with OR ABORT, so a row that breaks a constraint makes the insert throw instead of
   * replacing the existing row.
   */
  private final EntityInsertionAdapter<Attachment> __insertionAdapterOfAttachment;

  private final EntityDeletionOrUpdateAdapter<Attachment> __deletionAdapterOfAttachment;

  private final EntityDeletionOrUpdateAdapter<Attachment> __updateAdapterOfAttachment;

  public AttachmentDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) inserts an attachment whose _id is 0 with a NULL key, letting SQLite assign
        // one; an _id of 12 is inserted as 12 and aborts if that key is already taken.
        return "INSERT OR ABORT INTO `attachment` (`_id`,`id`,`bucket`,`name`,`path`,`account_id`,`created_id`,`last_modified_id`,`organization_id`,`length`,`content_type`,`message_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Attachment value) {
        // Bind positions 1 to 12 match the column list. id at position 2 is a text column separate
        // from the numeric key _id at position 1.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getBucket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBucket());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountId());
        }
        if (value.getCreatedId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedId());
        }
        if (value.getLastModifiedId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastModifiedId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrganizationId());
        }
        // length is a string on the entity and is bound as text, not as a number.
        if (value.getLength() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLength());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentType());
        }
        // message_id is bound from getMessage with no null branch, unlike the text columns above.
        stmt.bindLong(12, value.getMessage());
      }
    };
    // Deletes by _id alone; the other fields of the passed Attachment are ignored, so even a stale
    // copy removes the row that has its key.
    this.__deletionAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `attachment` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Attachment value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `attachment` SET `_id` = ?,`id` = ?,`bucket` = ?,`name` = ?,`path` = ?,`account_id` = ?,`created_id` = ?,`last_modified_id` = ?,`organization_id` = ?,`length` = ?,`content_type` = ?,`message_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Attachment value) {
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getBucket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBucket());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccountId());
        }
        if (value.getCreatedId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedId());
        }
        if (value.getLastModifiedId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastModifiedId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrganizationId());
        }
        if (value.getLength() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLength());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContentType());
        }
        stmt.bindLong(12, value.getMessage());
        stmt.bindLong(13, value.get_id());
      }
    };
  }

  @Override
  public long insert(final Attachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row, whether assigned by SQLite or taken from a non-zero
      // _id. A constraint failure under OR ABORT throws, and endTransaction then rolls back.
      final long _result = __insertionAdapterOfAttachment.insertAndReturnId(attachment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Attachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were removed, which is 0 when no row has that _id.
      final int _total = __deletionAdapterOfAttachment.handle(attachment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Attachment> findByMessageId(final int id) {
    // With no ORDER BY, the attachments come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM attachment WHERE message_id = ?";
    // A pooled query with one bind argument; it is returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The table has both _id and id, so the index for id carries the _1 suffix; mixing the two
      // up would read the text id where the int key belongs.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      // The list is sized to the row count up front. When no rows match, the loop never runs and
      // an empty list, not null, is returned.
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final Attachment _item;
        // The entity is built empty and filled by setters, so a new column needs a setter call
        // here and a bind slot in the adapters.
        _item = new Attachment();
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp_id);
        final String _tmpId;
        // Each text column is null-checked so that a stored NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId);
        final String _tmpBucket;
        if (_cursor.isNull(_cursorIndexOfBucket)) {
          _tmpBucket = null;
        } else {
          _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        }
        _item.setBucket(_tmpBucket);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final String _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getString(_cursorIndexOfCreatedId);
        }
        _item.setCreatedId(_tmpCreatedId);
        final String _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getString(_cursorIndexOfLastModifiedId);
        }
        _item.setLastModifiedId(_tmpLastModifiedId);
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        _item.setOrganizationId(_tmpOrganizationId);
        final String _tmpLength;
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _tmpLength = null;
        } else {
          _tmpLength = _cursor.getString(_cursorIndexOfLength);
        }
        _item.setLength(_tmpLength);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final int _tmpMessage;
        // message_id is read with getInt and no null check, so a NULL stored there reads back as 0
        // on Android's SQLite cursor.
        _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The result is an immutable empty list, so no converter classes are reported as required.
    return Collections.emptyList();
  }
}
