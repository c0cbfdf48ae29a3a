/*
 * Stores, reads and removes task comments in SQLite through Room. On insert, each TaskComment's
 * eleven properties are bound to the positional parameters of one INSERT OR REPLACE statement, and
 * its two list properties become strings through the two converters held as fields. On read, each
 * row passes back through the same converters into a new TaskComment. Writes run inside a database
 * transaction, and the delete reuses one shared prepared statement. Every statement or cursor
 * taken is handed back in a finally block, so a failing call leaves none of them held.
 */
package app.library.dao;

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
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileListStringConverter;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.ListStringConverter;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.NoteFile;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the crisis_task_comment table, written in the form Room 2.6.1 generates from the queries of
 * TaskCommentDao.
 */
public final class TaskCommentDaoImpl implements TaskCommentDao {
  /**
   * Database that every statement runs against; it also supplies the transaction calls used by
   * both write methods.
   */
  private final RoomDatabase __db;

  /**
   * Converter for the note_file_res column. fromList turns the NoteFile list into one string on
   * write, and fromString turns it back on read.
   */
  private final FileListStringConverter __fileListStringConverter = new FileListStringConverter();

  /**
   * Same role for note_file_ids, a list of strings kept in one text column.
   */
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  /**
   * Builds and binds the insert for one TaskComment at a time. Because of the REPLACE conflict
   * rule, a row that clashes with a stored one on a unique key overwrites it instead of failing.
   */
  private final EntityInsertionAdapter<TaskComment> __insertionAdapterOfTaskComment_REPLACE;

  /**
   * One DELETE compiled once and shared between calls; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteComments;

  public TaskCommentDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskComment_REPLACE = new EntityInsertionAdapter<TaskComment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This column order fixes the parameter positions used in bind: id is 1, task_id is 9,
        // note_file_ids is 10 and note_file_res is 11. Adding or reordering a column means
        // renumbering every bind call below.
        return "INSERT OR REPLACE INTO `crisis_task_comment` (`id`,`created_date`,`created_id`,`created_name`,`last_modified_date`,`last_modified_id`,`last_modified_name`,`note_content`,`task_id`,`note_file_ids`,`note_file_res`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final TaskComment value) {
        // Each nullable property is bound explicitly, NULL included, because the same compiled
        // statement is used for every comment in the list and bindString and bindLong take only
        // non-null values.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(2);
        } else {
          // Dates are stored as integers. The boxed Long is unboxed only after its null check, so
          // a missing date cannot throw here.
          stmt.bindLong(2, value.getCreatedDate());
        }
        if (value.getCreatedId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedId());
        }
        if (value.getCreatedName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedName());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLastModifiedDate());
        }
        if (value.getLastModifiedId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastModifiedId());
        }
        if (value.getLastModifiedName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastModifiedName());
        }
        if (value.getNoteContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNoteContent());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTaskId());
        }
        // The converter decides how the list becomes text and its string is stored as is; a null
        // result becomes NULL in the column.
        final String _tmp10 = __listStringConverter.fromList(value.getNoteFileIds());
        if (_tmp10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp10);
        }
        final String _tmp11 = __fileListStringConverter.fromList(value.getNoteFileResources());
        if (_tmp11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp11);
        }
      }
    };
    // Shared delete statement; deleteComments binds the task id afresh on each acquire.
    this.__preparedStmtOfDeleteComments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM crisis_task_comment WHERE task_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertComments(final List<TaskComment> comments) {
    // Fails fast if called while a suspending (coroutine) transaction is open on this thread,
    // which blocking calls like this one must not join.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so either all comments are stored or none are. An
    // empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskComment_REPLACE.insert(comments);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure; otherwise the transaction would stay open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskComment> getComments(final String taskId) {
    // There is no ORDER BY, so comments come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM crisis_task_comment WHERE task_id = ?";
    // Taken from Room's shared query pool with one argument slot and returned by release in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null task id is bound as NULL. Because task_id = NULL is never true in SQL, the result is
    // then an empty list, not an error.
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws at
      // once rather than per row, and the column order of SELECT * does not matter.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfNoteFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "note_file_ids");
      final int _cursorIndexOfNoteFileRes = CursorUtil.getColumnIndexOrThrow(_cursor, "note_file_res");
      // Sized to the row count; the list stays empty, never null, when no comment matches.
      final List<TaskComment> _result = new ArrayList<TaskComment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId_1;
        // Each column is tested for NULL before it is read, so absent values stay null instead of
        // taking whatever the cursor returns for a NULL cell.
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final String _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getString(_cursorIndexOfCreatedId);
        }
        final String _tmpCreatedName;
        if (_cursor.isNull(_cursorIndexOfCreatedName)) {
          _tmpCreatedName = null;
        } else {
          _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
        }
        final Long _tmpLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        final String _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getString(_cursorIndexOfLastModifiedId);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final String _tmpNoteContent;
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _tmpNoteContent = null;
        } else {
          _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
        }
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpS_tmpNoteFileIds;
        if (_cursor.isNull(_cursorIndexOfNoteFileIds)) {
          _tmpS_tmpNoteFileIds = null;
        } else {
          _tmpS_tmpNoteFileIds = _cursor.getString(_cursorIndexOfNoteFileIds);
        }
        // The converter always receives the raw column value, null included, so
        // ListStringConverter decides what a NULL note_file_ids becomes.
        final List<String> _tmpNoteFileIds = __listStringConverter.fromString(_tmpS_tmpNoteFileIds);
        final String _tmpS_tmpNoteFileRes;
        if (_cursor.isNull(_cursorIndexOfNoteFileRes)) {
          _tmpS_tmpNoteFileRes = null;
        } else {
          _tmpS_tmpNoteFileRes = _cursor.getString(_cursorIndexOfNoteFileRes);
        }
        final List<NoteFile> _tmpNoteFileRes = __fileListStringConverter.fromString(_tmpS_tmpNoteFileRes);
        // Each value is passed to the constructor from the column of the same name, so a comment
        // written by insertComments reads back with the same fields wherever the converters
        // round-trip.
        final TaskComment _item = new TaskComment(_tmpId_1,_tmpCreatedDate,_tmpCreatedId,_tmpCreatedName,_tmpLastModifiedDate,_tmpLastModifiedId,_tmpLastModifiedName,_tmpNoteContent,_tmpTaskId,_tmpNoteFileIds,_tmpNoteFileRes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws; without
      // release the query object would stay out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteComments(final String taskId) {
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled statement; release in the outer finally returns it even when
    // beginTransaction itself throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComments.acquire();
    int _argIndex = 1;
    // As in getComments, a null task id matches no row, so nothing is deleted.
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    try {
      // All comments of the task are deleted atomically, in a single commit.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteComments.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, so no converter instances need to be supplied from outside; both converters are
    // created by this class as fields.
    return Collections.emptyList();
  }
}
