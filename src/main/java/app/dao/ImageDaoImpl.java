/*
 * Reads and writes Image rows in the image table of a RoomDatabase that the caller passes in and
 * that every method shares. The constructor builds two reusable statement adapters: one for INSERT
 * OR IGNORE and one for DELETE by _id. insertImage and deleteImage each run their adapter inside a
 * transaction, while the two finder methods run a pooled SELECT and copy each cursor row into a
 * new Image. Fields are matched to columns by position when binding and by column name when
 * reading.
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
import com.teldetro.mobile.model.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the image table, written in the form Room 2.6.1 generates from the queries of
 * ImageDao.
 */
public final class ImageDaoImpl implements ImageDao {
  /**
   * Database that every query and transaction goes through; both adapters below are tied to it as
   * well.
   */
  private final RoomDatabase __db;

  /**
   * Built once and kept, so its compiled insert statement can be reused across insertImage calls.
   */
  private final EntityInsertionAdapter<Image> __insertionAdapterOfImage_IGNORE;

  private final EntityDeletionOrUpdateAdapter<Image> __deletionAdapterOfImage;

  public ImageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage_IGNORE = new EntityInsertionAdapter<Image>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends an _id of 0 as NULL so the database assigns the key. An unsaved Image with
        // _id 0 gets a fresh key, while one with _id 12 is inserted as 12, or skipped by OR IGNORE
        // if 12 is already taken.
        return "INSERT OR IGNORE INTO `image` (`_id`,`id`,`original`,`path`,`thumb_path`,`reply_id`,`message_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Image value) {
        // Positions 1 to 7 must follow the column list in the SQL above; swapping two bind calls
        // would silently write values into the wrong columns.
        stmt.bindLong(1, value.get_id());
        // bindString does not accept null, so each nullable text field is bound as NULL
        // explicitly.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getOriginal() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOriginal());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getThumbPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbPath());
        }
        // Reply and message ids are primitives here, so they are always written as numbers and
        // never as NULL. A reply id of 0 is what findImagesByMessage filters on.
        stmt.bindLong(6, value.getReply());
        stmt.bindLong(7, value.getMessage());
      }
    };
    this.__deletionAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the _id decides which row is removed; every other field of the Image passed in is
        // ignored.
        return "DELETE FROM `image` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Image value) {
        stmt.bindLong(1, value.get_id());
      }
    };
  }

  @Override
  public long insertImage(final Image image) {
    // Room throws here if the call is made inside a coroutine-based transaction, which this
    // blocking call could not take part in.
    __db.assertNotSuspendingTransaction();
    // If setTransactionSuccessful is not reached, endTransaction rolls the insert back. A call
    // made inside an outer transaction joins it instead of committing on its own.
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because its key or another
      // unique value already existed.
      final long _result = __insertionAdapterOfImage_IGNORE.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Image> findImagesByMessage(final int messageId) {
    // reply_id = 0 keeps only images without a reply id. For message 5, an image with reply_id 0
    // is returned, but one with reply_id 8 is not; that one is found through findImagesByReply(8)
    // instead.
    final String _sql = "SELECT * FROM image WHERE message_id = ? and reply_id = 0";
    // The query object comes from a shared pool and is handed back by release in the finally
    // block; it must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws, so
      // renaming a table column breaks this method at run time.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      // An empty result gives an empty list, never null.
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // getInt reads a NULL as 0, so integer columns never yield null here, unlike the text
        // columns checked with isNull below.
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpOriginal;
        if (_cursor.isNull(_cursorIndexOfOriginal)) {
          _tmpOriginal = null;
        } else {
          _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpThumbPath;
        if (_cursor.isNull(_cursorIndexOfThumbPath)) {
          _tmpThumbPath = null;
        } else {
          _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        }
        final int _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
        final int _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        final Image _item = new Image();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setOriginal(_tmpOriginal);
        _item.setPath(_tmpPath);
        _item.setThumbPath(_tmpThumbPath);
        _item.setReply(_tmpReplyId);
        _item.setMessage(_tmpMessageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally, so the cursor is closed and the statement returned to its pool
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Image> findImagesByReply(final int replyId) {
    // No message_id filter is applied, so every image with this reply id is returned whatever
    // message it names. A replyId of 0 returns every image without a reply, across all messages.
    final String _sql = "SELECT * FROM image WHERE reply_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, replyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpOriginal;
        if (_cursor.isNull(_cursorIndexOfOriginal)) {
          _tmpOriginal = null;
        } else {
          _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpThumbPath;
        if (_cursor.isNull(_cursorIndexOfThumbPath)) {
          _tmpThumbPath = null;
        } else {
          _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        }
        final int _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
        final int _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        final Image _item = new Image();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setOriginal(_tmpOriginal);
        _item.setPath(_tmpPath);
        _item.setThumbPath(_tmpThumbPath);
        _item.setReply(_tmpReplyId);
        _item.setMessage(_tmpMessageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteImage(final Image image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 when the _id exists, 0 when it does not.
      final int _total = __deletionAdapterOfImage.handle(image);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
