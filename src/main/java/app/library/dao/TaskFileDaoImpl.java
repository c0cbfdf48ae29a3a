/*
 * Stores, reads and removes the files attached to tasks in SQLite through Room. A TaskFile's
 * nested FileMetaData is flattened into three columns on insert and rebuilt from them on read, so
 * the object and the row have different shapes. Inserts of a whole list share one transaction and
 * use INSERT OR REPLACE. The read returns every row with the given task_id, and the delete reuses
 * one shared prepared statement. Statements and cursors are handed back in finally blocks.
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
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileMetaData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the crisis_task_file table, written in the form Room 2.6.1 generates from the queries of
 * TaskFileDao.
 */
public final class TaskFileDaoImpl implements TaskFileDao {
  /**
   * Database that all statements run on; it also provides the transactions around inserts and
   * deletes.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with the REPLACE conflict rule: a row that clashes with a stored one on a
   * unique key overwrites it.
   */
  private final EntityInsertionAdapter<TaskFile> __insertionAdapterOfTaskFile_REPLACE;

  /**
   * DELETE compiled once and shared; each use is an acquire/release pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFiles;

  public TaskFileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskFile_REPLACE = new EntityInsertionAdapter<TaskFile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1 to 5 come from TaskFile itself and 6 to 8 from its FileMetaData. Keep the
        // numbering in bind in step with this column list.
        return "INSERT OR REPLACE INTO `crisis_task_file` (`id`,`document_type`,`task_id`,`file_link`,`name`,`original_file_name`,`content_type`,`content_length`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final TaskFile value) {
        // The id column is filled from getFileId, so the property and column names differ.
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getDocumentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDocumentType());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskId());
        }
        if (value.getFileLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // Metadata can be absent as a whole. Then all three of its columns are bound NULL, which
        // stores the same row as metadata whose fields are all null.
        final FileMetaData _tmpMetadata6 = value.getMetadata();
        if (_tmpMetadata6 != null) {
          if (_tmpMetadata6.getOriginalFileName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpMetadata6.getOriginalFileName());
          }
        } else {
          stmt.bindNull(6);
        }
        final FileMetaData _tmpMetadata7 = value.getMetadata();
        if (_tmpMetadata7 != null) {
          if (_tmpMetadata7.getContentType() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpMetadata7.getContentType());
          }
        } else {
          stmt.bindNull(7);
        }
        // content_length is an integer column; the Long is unboxed only after its null check.
        final FileMetaData _tmpMetadata8 = value.getMetadata();
        if (_tmpMetadata8 != null) {
          if (_tmpMetadata8.getContentLength() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpMetadata8.getContentLength());
          }
        } else {
          stmt.bindNull(8);
        }
      }
    };
    this.__preparedStmtOfDeleteFiles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM crisis_task_file WHERE task_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFiles(final List<TaskFile> taskFiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the list: a failure on any file rolls back the others, and an empty
      // list changes nothing.
      __insertionAdapterOfTaskFile_REPLACE.insert(taskFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskFile> getFiles(final String taskId) {
    // No ORDER BY, so files come back in scan order. A null taskId is bound as NULL and matches no
    // row.
    final String _sql = "SELECT * FROM crisis_task_file WHERE task_id = ?";
    // Pooled query with one argument slot, released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      // Sized to the row count; the list is empty, never null, when nothing matches.
      final List<TaskFile> _result = new ArrayList<TaskFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpDocumentType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpDocumentType = null;
        } else {
          _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpFileLink;
        if (_cursor.isNull(_cursorIndexOfFileLink)) {
          _tmpFileLink = null;
        } else {
          _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpOriginalFileName_metadata;
        if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
          _tmpOriginalFileName_metadata = null;
        } else {
          _tmpOriginalFileName_metadata = _cursor.getString(_cursorIndexOfOriginalFileName);
        }
        final String _tmpContentType_metadata;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType_metadata = null;
        } else {
          _tmpContentType_metadata = _cursor.getString(_cursorIndexOfContentType);
        }
        final Long _tmpContentLength_metadata;
        if (_cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpContentLength_metadata = null;
        } else {
          _tmpContentLength_metadata = _cursor.getLong(_cursorIndexOfContentLength);
        }
        final FileMetaData _tmpMetadata;
        // Metadata is rebuilt only when at least one of its three columns holds a value. For
        // example, a file stored with FileMetaData(null, null, null) reads back with null
        // metadata, while one with only content_length = 2048 gets FileMetaData(null, null, 2048).
        if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = new FileMetaData(_tmpOriginalFileName_metadata,_tmpContentType_metadata,_tmpContentLength_metadata);
        }
        // The constructor takes (id, documentType, metadata, taskId, fileLink, name), which is not
        // the column order, so each argument is placed by name and not by its position in the row.
        final TaskFile _item = new TaskFile(_tmpId_1,_tmpDocumentType,_tmpMetadata,_tmpTaskId,_tmpFileLink,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even if building a TaskFile throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFiles(final String taskId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement goes back to the pool in the outer finally, including when the
    // transaction fails to begin.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFiles.acquire();
    int _argIndex = 1;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    try {
      // All files of the task are removed in one commit.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFiles.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: this class uses no type converters, since the metadata is mapped column by column.
    return Collections.emptyList();
  }
}
