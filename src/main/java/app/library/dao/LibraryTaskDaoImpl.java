/*
 * Writes, deletes and reads rows of the library_task table through a Room database. insertAll
 * hands a list of LibraryTask objects to an insertion adapter that binds each one into an INSERT
 * OR REPLACE statement. deleteByListId reuses a shared prepared DELETE statement. getByListId runs
 * a SELECT and rebuilds LibraryTask objects from cursor columns found by name. Each write runs
 * inside a transaction that is ended in a finally block, and every acquired statement or query is
 * released afterwards. The embedded Owner is flattened into six columns on write, and on read it
 * is rebuilt only when at least one of those columns holds a value.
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

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LibraryTaskDaoImpl implements LibraryTaskDao {
  /**
   * The database that compiles every statement below and owns the transactions that wrap the two
   * write methods.
   */
  private final RoomDatabase __db;

  /**
   * Turns one LibraryTask into one execution of the insert statement; its placeholder numbers must
   * follow the column order written in createQuery.
   */
  private final EntityInsertionAdapter<LibraryTask> __insertionAdapterOfLibraryTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One compiled DELETE reused across calls; each acquire in deleteByListId is paired with a
   * release so the next caller can take the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByListId;

  public LibraryTaskDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibraryTask = new EntityInsertionAdapter<LibraryTask>(__db) {
      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, @Nullable LibraryTask value) {
        // Each nullable field gets SQL NULL when absent, otherwise bindString or bindLong by its
        // type; for example, a task with no name binds NULL at index 2 rather than an empty
        // string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatedDate());
        }
        if (value.getCreatedId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreatedId());
        }
        if (value.getCreatedName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedName());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastModifiedDate());
        }
        if (value.getLastModifiedId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastModifiedId());
        }
        if (value.getLastModifiedName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastModifiedName());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFolderId());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFolderName());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getOrganizationId());
        }
        if (value.getCrisisTaskStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCrisisTaskStatus());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPosition());
        }
        // The two permission flags have no null branch: they are always turned into numbers by
        // EBTypeConverter.toInteger, and getByListId reverses this with toBoolean.
        stmt.bindLong(14, EBTypeConverter.toInteger(value.getHasOwnerPermissionForContact()));
        stmt.bindLong(15, EBTypeConverter.toInteger(value.getHasWritePermissionForContact()));
        if (value.getLibraryTaskListId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLibraryTaskListId());
        }
        // The Owner object is stored flat in columns 17 to 22; when a task has no owner all six
        // are bound NULL, which is exactly the case getByListId reads back as a null Owner.
        final Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getOwnerId() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpOwner.getOwnerId());
          }
          if (_tmpOwner.getOwnerName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpOwner.getOwnerName());
          }
          if (_tmpOwner.getGroupOwnerId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpOwner.getGroupOwnerId());
          }
          if (_tmpOwner.getGroupOwnerName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpOwner.getGroupOwnerName());
          }
          if (_tmpOwner.getRuleOwnerId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpOwner.getRuleOwnerId());
          }
          if (_tmpOwner.getRuleOwnerName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpOwner.getRuleOwnerName());
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a unique constraint replace
        // it instead of aborting the insert, so calling insertAll again with the same tasks
        // overwrites them. The 22 placeholders match the 22 bound indexes.
        return "INSERT OR REPLACE INTO `library_task` (`id`,`name`,`created_date`,`created_id`,`created_name`,`last_modified_date`,`last_modified_id`,`last_modified_name`,`folder_id`,`folder_name`,`organization_id`,`crisis_task_status`,`position`,`has_owner_permission_for_contact`,`has_write_permission_for_contact`,`library_task_list_id`,`ownerId`,`ownerName`,`groupOwnerId`,`groupOwnerName`,`ruleOwnerId`,`ruleOwnerName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_task";
        return _query;
      }
    };
    // The list id is the only parameter; deleteByListId binds it fresh on each call before running
    // the statement.
    this.__preparedStmtOfDeleteByListId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM library_task WHERE library_task_list_id = ?";
        return _query;
      }
    };
  }

  /**
   * No converter classes are declared for Room here; the boolean columns are handled by calling
   * EBTypeConverter directly in the bind and read code.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes the whole list in one transaction. If any row fails to bind or insert,
   * setTransactionSuccessful is never reached, so endTransaction rolls back the rows already
   * inserted from this list.
   */
  @Override
  public void insertAll(final List<LibraryTask> libraryTasks) {
    // Fails fast when called from inside a suspending transaction, which this blocking code cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLibraryTask.insert(libraryTasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  /**
   * Removes every task whose library_task_list_id equals the given id. A null id binds NULL, and
   * since "= NULL" is never true in SQL, that call deletes nothing.
   */
  @Override
  public void deleteByListId(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement keeps its parameter from the previous call until it is bound again just
    // below, so binding must happen before executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListId.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    // The outer finally releases the statement even when the delete or the transaction throws;
    // without it the shared statement would stay held.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByListId.release(_stmt);
    }
  }

  /**
   * Returns the tasks stored under one list id, in whatever order SQLite yields them, since the
   * query has no ORDER BY. No match, or a null id (NULL never compares equal), gives an empty list
   * rather than null.
   */
  @Override
  public List<LibraryTask> getByListId(final String id) {
    final String _sql = "SELECT * FROM library_task WHERE library_task_list_id = ?";
    // Takes a query object from Room's pool with room for one argument; it goes back to the pool
    // in the finally block at the end.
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
      // Column positions are looked up by name once before the loop, so the column order returned
      // by SELECT * does not matter; getColumnIndexOrThrow throws if a column the code needs is
      // missing from the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfCrisisTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "crisis_task_status");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHasOwnerPermissionForContact = CursorUtil.getColumnIndexOrThrow(_cursor, "has_owner_permission_for_contact");
      final int _cursorIndexOfHasWritePermissionForContact = CursorUtil.getColumnIndexOrThrow(_cursor, "has_write_permission_for_contact");
      final int _cursorIndexOfLibraryTaskListId = CursorUtil.getColumnIndexOrThrow(_cursor, "library_task_list_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfOwnerGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfOwnerGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfOwnerRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfOwnerRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      // Sized from the row count up front, so filling the list does not have to grow it.
      final List<LibraryTask> _result = new ArrayList<LibraryTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LibraryTask _item;
        final String _tmpId;
        // Every nullable column is tested with isNull before it is read, so a NULL comes back as a
        // null reference instead of a number or empty value from the cursor getter.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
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
        final Long _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final Long _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        }
        final String _tmpCrisisTaskStatus;
        if (_cursor.isNull(_cursorIndexOfCrisisTaskStatus)) {
          _tmpCrisisTaskStatus = null;
        } else {
          _tmpCrisisTaskStatus = _cursor.getString(_cursorIndexOfCrisisTaskStatus);
        }
        final Long _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        }
        // The permission columns are read without an isNull test; getInt's value is passed to
        // EBTypeConverter.toBoolean, mirroring toInteger on the write side.
        final boolean _tmpHasOwnerPermissionForContact;
        _tmpHasOwnerPermissionForContact = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfHasOwnerPermissionForContact));
        final boolean _tmpHasWritePermissionForContact;
        _tmpHasWritePermissionForContact = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfHasWritePermissionForContact));
        final String _tmpLibraryTaskListId;
        if (_cursor.isNull(_cursorIndexOfLibraryTaskListId)) {
          _tmpLibraryTaskListId = null;
        } else {
          _tmpLibraryTaskListId = _cursor.getString(_cursorIndexOfLibraryTaskListId);
        }
        final Owner _tmpOwner;
        // A null Owner is produced only when all six owner columns are NULL. If even one holds a
        // value, for example only ownerName, an Owner is built with the other five fields null, so
        // a saved Owner with all-null fields reads back as null.
        if (_cursor.isNull(_cursorIndexOfOwnerId)
            && _cursor.isNull(_cursorIndexOfOwnerName)
            && _cursor.isNull(_cursorIndexOfOwnerGroupOwnerId)
            && _cursor.isNull(_cursorIndexOfOwnerGroupOwnerName)
            && _cursor.isNull(_cursorIndexOfOwnerRuleOwnerId)
            && _cursor.isNull(_cursorIndexOfOwnerRuleOwnerName)) {
          _tmpOwner = null;
        } else {
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          final String _tmpOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName = null;
          } else {
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final Long _tmpOwnerGroupOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerGroupOwnerId)) {
            _tmpOwnerGroupOwnerId = null;
          } else {
            _tmpOwnerGroupOwnerId = _cursor.getLong(_cursorIndexOfOwnerGroupOwnerId);
          }
          final String _tmpOwnerGroupOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerGroupOwnerName)) {
            _tmpOwnerGroupOwnerName = null;
          } else {
            _tmpOwnerGroupOwnerName = _cursor.getString(_cursorIndexOfOwnerGroupOwnerName);
          }
          final Long _tmpOwnerRuleOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerRuleOwnerId)) {
            _tmpOwnerRuleOwnerId = null;
          } else {
            _tmpOwnerRuleOwnerId = _cursor.getLong(_cursorIndexOfOwnerRuleOwnerId);
          }
          final String _tmpOwnerRuleOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerRuleOwnerName)) {
            _tmpOwnerRuleOwnerName = null;
          } else {
            _tmpOwnerRuleOwnerName = _cursor.getString(_cursorIndexOfOwnerRuleOwnerName);
          }
          // Arguments follow the column order ownerId, ownerName, groupOwnerId, groupOwnerName,
          // ruleOwnerId, ruleOwnerName, which must match the Owner constructor's parameter order.
          _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpOwnerGroupOwnerId,_tmpOwnerGroupOwnerName,_tmpOwnerRuleOwnerId,_tmpOwnerRuleOwnerName);
        }
        // The constructor takes the owner before libraryTaskListId, the reverse of the table's
        // column order, so the argument order here follows LibraryTask's constructor and not the
        // SELECT.
        _item = new LibraryTask(_tmpId,_tmpName,_tmpCreatedDate,_tmpCreatedId,_tmpCreatedName,_tmpLastModifiedDate,_tmpLastModifiedId,_tmpLastModifiedName,_tmpFolderId,_tmpFolderName,_tmpOrganizationId,_tmpCrisisTaskStatus,_tmpPosition,_tmpHasOwnerPermissionForContact,_tmpHasWritePermissionForContact,_tmpOwner,_tmpLibraryTaskListId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when reading a row throws,
      // so neither is left open or held.
      _cursor.close();
      _statement.release();
    }
  }
}
