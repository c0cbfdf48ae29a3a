/*
 * Maps Audio entities to and from the audio table for AudioDao callers. The constructor prepares
 * one insert adapter and one delete adapter over the given RoomDatabase. insert and delete each
 * run their adapter inside a transaction of their own. findByMessageId reads every row of one
 * message back into new Audio objects. Each method runs synchronously on the calling thread, and
 * the query method closes its cursor and releases its statement before returning.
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
import com.teldetro.mobile.model.Audio;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the audio table, written in the form Room 2.6.1 generates from the queries of
 * AudioDao.
 */
public final class AudioDaoImpl implements AudioDao {
  /**
   * Database handed in by the caller; every statement and transaction of this object runs on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Audio> __insertionAdapterOfAudio;

  private final EntityDeletionOrUpdateAdapter<Audio> __deletionAdapterOfAudio;

  public AudioDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudio = new EntityInsertionAdapter<Audio>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a zero _id into NULL, so a new Audio whose _id was never set is not stored
        // under the literal key 0. OR ABORT makes a conflicting row fail the statement with an
        // exception instead of replacing or skipping it.
        return "INSERT OR ABORT INTO `audio` (`_id`,`id`,`bucket`,`name`,`path`,`account_id`,`created_id`,`last_modified_id`,`organization_id`,`message_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Audio value) {
        // The ten positions follow the column list of the INSERT, with 1 being _id and 10 being
        // message_id. Reordering either side shifts every value into the wrong column.
        stmt.bindLong(1, value.get_id());
        // Nullable strings get an explicit bindNull, because the platform statement rejects a null
        // passed to bindString.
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
        // The message link read through getMessage fills the message_id column.
        stmt.bindLong(10, value.getMessage());
      }
    };
    this.__deletionAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on the local _id only; every other field of the passed Audio is
        // ignored.
        return "DELETE FROM `audio` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Audio value) {
        stmt.bindLong(1, value.get_id());
      }
    };
  }

  @Override
  public long insert(final Audio audio) {
    // Fails fast if the calling thread is inside a Room coroutine transaction, where this blocking
    // call must not be used.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row. On a conflict under OR ABORT this throws
      // instead; the finally block then ends the transaction without it being marked successful,
      // so nothing is written.
      final long _result = __insertionAdapterOfAudio.insertAndReturnId(audio);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Audio audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were removed, which is 0 when no row has this _id.
      final int _total = __deletionAdapterOfAudio.handle(audio);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Audio> findByMessageId(final int message_id) {
    // Returns every audio row linked to the message, in no fixed order since there is no ORDER BY.
    // A message with no audio gives an empty list, not null.
    final String _sql = "SELECT * FROM audio WHERE message_id = ?";
    // Taken from Room's shared pool of query objects; the finally block must give it back with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, message_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // at once. _id is the local integer key; id is a separate string column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpBucket;
        if (_cursor.isNull(_cursorIndexOfBucket)) {
          _tmpBucket = null;
        } else {
          _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getString(_cursorIndexOfCreatedId);
        }
        final String _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getString(_cursorIndexOfLastModifiedId);
        }
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final int _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        // Each row becomes a new Audio filled through its setters, so the class needs a
        // no-argument constructor and one setter per column.
        final Audio _item = new Audio();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setBucket(_tmpBucket);
        _item.setName(_tmpName);
        _item.setPath(_tmpPath);
        _item.setAccountId(_tmpAccountId);
        _item.setCreatedId(_tmpCreatedId);
        _item.setLastModifiedId(_tmpLastModifiedId);
        _item.setOrganizationId(_tmpOrganizationId);
        _item.setMessage(_tmpMessageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query frees both even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to a plain int or String, so no type converter is declared.
    return Collections.emptyList();
  }
}
