/*
 * Stores and reads CrisisTask records in the crisis_task table through a RoomDatabase. It supports
 * whole-record inserts that overwrite a row with the same id, whole-record updates matched by id,
 * single-column updates of the status and the comment count, and lookup by id. The constructor
 * builds one adapter or shared statement per kind of write, and the DAO methods reuse those
 * objects on every call. Each write method first calls assertNotSuspendingTransaction, opens a
 * transaction, and marks it successful before endTransaction. This means any exception rolls the
 * write back. The embedded Owner and CrisisTaskTimer objects are flattened into columns 15–20 and
 * 21–27, so a new column must be added to both SQL strings, both bind methods and getById, in the
 * same position.
 */
package app.library.dao;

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

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskTimer;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CrisisTaskDaoImpl implements CrisisTaskDao {
  // Every adapter and shared statement is built on this database, and all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Writes a complete row. Because the SQL uses OR REPLACE, inserting a task whose id already
  // exists overwrites the stored row instead of failing.
  private final EntityInsertionAdapter<CrisisTask> __insertionAdapterOfCrisisTask;

  // Deletes by matching only the id column; the rest of the task is never bound.
  private final EntityDeletionOrUpdateAdapter<CrisisTask> __deletionAdapterOfCrisisTask;

  // Rewrites every column of the row whose id matches the task's id. It shares its column order
  // with the insertion adapter.
  private final EntityDeletionOrUpdateAdapter<CrisisTask> __updateAdapterOfCrisisTask;

  // Shared, reusable statement with no parameters; it empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement reused across calls. updateStatus acquires it and releases it in a finally
  // block, so only one caller at a time holds the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Same acquire/release pattern as the status statement, but it sets the comment count instead.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCommentNum;

  public CrisisTaskDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrisisTask = new EntityInsertionAdapter<CrisisTask>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the 1-based placeholder numbers used in bind. For example, ownerId
        // is the 15th column, so it is bound at index 15, and timeUnit, the last column, at 27.
        return "INSERT OR REPLACE INTO `crisis_task` (`id`,`name`,`created_date`,`created_id`,`created_name`,`last_modified_date`,`last_modified_id`,`last_modified_name`,`has_owner_permission_for_contact`,`has_write_permission_for_contact`,`organization_id`,`crisis_task_list_id`,`crisis_task_status`,`task_comment_num`,`ownerId`,`ownerName`,`groupOwnerId`,`groupOwnerName`,`ruleOwnerId`,`ruleOwnerName`,`reminderType`,`startTime`,`deadline`,`escalationMode`,`enableNotification`,`duration`,`timeUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final CrisisTask value) {
        // Nullable fields follow one pattern: a null getter result binds SQL NULL, otherwise the
        // value is bound as a string or long depending on its Java type.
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
        // The two permission flags are converted to integers by EBTypeConverter and bound with
        // bindLong without a null branch. getById reverses this with toBoolean.
        final Integer _tmp;
        _tmp = EBTypeConverter.toInteger(value.getHasOwnerPermissionForContact());
        stmt.bindLong(9, _tmp);
        final Integer _tmp_1;
        _tmp_1 = EBTypeConverter.toInteger(value.getHasWritePermissionForContact());
        stmt.bindLong(10, _tmp_1);
        if (value.getOrganizationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getOrganizationId());
        }
        if (value.getTaskListId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskListId());
        }
        if (value.getCrisisTaskStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCrisisTaskStatus());
        }
        // The comment count is bound directly with no null branch; getById reads it back with
        // getInt.
        stmt.bindLong(14, value.getTaskCommentsNum());
        // Owner is stored inline rather than in its own table. Its six fields take columns 15–20
        // in the order id, name, group id, group name, rule id, rule name.
        final Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getOwnerId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpOwner.getOwnerId());
          }
          if (_tmpOwner.getOwnerName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpOwner.getOwnerName());
          }
          if (_tmpOwner.getGroupOwnerId() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpOwner.getGroupOwnerId());
          }
          if (_tmpOwner.getGroupOwnerName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpOwner.getGroupOwnerName());
          }
          if (_tmpOwner.getRuleOwnerId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpOwner.getRuleOwnerId());
          }
          if (_tmpOwner.getRuleOwnerName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpOwner.getRuleOwnerName());
          }
        } else {
          // A missing owner writes NULL to all six owner columns. getById treats that all-NULL
          // pattern as "no owner" and returns a null Owner.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // The timer takes columns 21–27. startTime, deadline and duration are bound as longs with
        // no null check, unlike the string fields around them.
        final CrisisTaskTimer _tmpCrisisTaskTimer = value.getCrisisTaskTimer();
        if (_tmpCrisisTaskTimer != null) {
          if (_tmpCrisisTaskTimer.getReminderType() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpCrisisTaskTimer.getReminderType());
          }
          stmt.bindLong(22, _tmpCrisisTaskTimer.getStartTime());
          stmt.bindLong(23, _tmpCrisisTaskTimer.getDeadline());
          if (_tmpCrisisTaskTimer.getEscalationMode() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpCrisisTaskTimer.getEscalationMode());
          }
          final Integer _tmp_2;
          _tmp_2 = EBTypeConverter.toInteger(_tmpCrisisTaskTimer.getEnableNotification());
          stmt.bindLong(25, _tmp_2);
          stmt.bindLong(26, _tmpCrisisTaskTimer.getDuration());
          if (_tmpCrisisTaskTimer.getTimeUnit() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpCrisisTaskTimer.getTimeUnit());
          }
        } else {
          // A missing timer writes NULL to all seven timer columns, which getById reads back as a
          // null timer.
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
      }
    };
    this.__deletionAdapterOfCrisisTask = new EntityDeletionOrUpdateAdapter<CrisisTask>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only rows whose id equals the bound value are removed. A task with a null id binds NULL,
        // and "id = NULL" matches no row in SQL.
        return "DELETE FROM `crisis_task` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final CrisisTask value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCrisisTask = new EntityDeletionOrUpdateAdapter<CrisisTask>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement, unlike the insert's OR
        // REPLACE. The 27 SET placeholders mirror the insert order, and the WHERE clause adds a
        // 28th placeholder for the id.
        return "UPDATE OR ABORT `crisis_task` SET `id` = ?,`name` = ?,`created_date` = ?,`created_id` = ?,`created_name` = ?,`last_modified_date` = ?,`last_modified_id` = ?,`last_modified_name` = ?,`has_owner_permission_for_contact` = ?,`has_write_permission_for_contact` = ?,`organization_id` = ?,`crisis_task_list_id` = ?,`crisis_task_status` = ?,`task_comment_num` = ?,`ownerId` = ?,`ownerName` = ?,`groupOwnerId` = ?,`groupOwnerName` = ?,`ruleOwnerId` = ?,`ruleOwnerName` = ?,`reminderType` = ?,`startTime` = ?,`deadline` = ?,`escalationMode` = ?,`enableNotification` = ?,`duration` = ?,`timeUnit` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final CrisisTask value) {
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
        final Integer _tmp;
        _tmp = EBTypeConverter.toInteger(value.getHasOwnerPermissionForContact());
        stmt.bindLong(9, _tmp);
        final Integer _tmp_1;
        _tmp_1 = EBTypeConverter.toInteger(value.getHasWritePermissionForContact());
        stmt.bindLong(10, _tmp_1);
        if (value.getOrganizationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getOrganizationId());
        }
        if (value.getTaskListId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskListId());
        }
        if (value.getCrisisTaskStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCrisisTaskStatus());
        }
        stmt.bindLong(14, value.getTaskCommentsNum());
        final Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getOwnerId() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpOwner.getOwnerId());
          }
          if (_tmpOwner.getOwnerName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpOwner.getOwnerName());
          }
          if (_tmpOwner.getGroupOwnerId() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpOwner.getGroupOwnerId());
          }
          if (_tmpOwner.getGroupOwnerName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpOwner.getGroupOwnerName());
          }
          if (_tmpOwner.getRuleOwnerId() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpOwner.getRuleOwnerId());
          }
          if (_tmpOwner.getRuleOwnerName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpOwner.getRuleOwnerName());
          }
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        final CrisisTaskTimer _tmpCrisisTaskTimer = value.getCrisisTaskTimer();
        if (_tmpCrisisTaskTimer != null) {
          if (_tmpCrisisTaskTimer.getReminderType() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpCrisisTaskTimer.getReminderType());
          }
          stmt.bindLong(22, _tmpCrisisTaskTimer.getStartTime());
          stmt.bindLong(23, _tmpCrisisTaskTimer.getDeadline());
          if (_tmpCrisisTaskTimer.getEscalationMode() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpCrisisTaskTimer.getEscalationMode());
          }
          final Integer _tmp_2;
          _tmp_2 = EBTypeConverter.toInteger(_tmpCrisisTaskTimer.getEnableNotification());
          stmt.bindLong(25, _tmp_2);
          stmt.bindLong(26, _tmpCrisisTaskTimer.getDuration());
          if (_tmpCrisisTaskTimer.getTimeUnit() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpCrisisTaskTimer.getTimeUnit());
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Placeholder 28 is the WHERE id and receives the same value as placeholder 1. The row is
        // therefore found by the task's current id, and the id column is rewritten to the value it
        // already has. For example, a task with id "t1" updates only the row where id is "t1".
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so running this statement removes every row in crisis_task.
        final String _query = "DELETE FROM crisis_task";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the new status and parameter 2 is the id of the row to change.
        final String _query = "UPDATE crisis_task SET crisis_task_status =? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCommentNum = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the new count and parameter 2 is the id of the row to change.
        final String _query = "UPDATE crisis_task SET task_comment_num =? WHERE id = ?";
        return _query;
      }
    };
  }

  // The whole list is written inside one transaction. If any row fails, setTransactionSuccessful
  // is never reached and endTransaction rolls back every row from this call. An empty list commits
  // a transaction that writes nothing.
  @Override
  public void insertAll(final List<CrisisTask> crisisTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its INSERT OR REPLACE once per element. Two elements with the same id
      // leave only the later one stored.
      __insertionAdapterOfCrisisTask.insert(crisisTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the count and the id before the transaction starts. A null id binds NULL, which matches
  // no row, so the call then changes nothing and does not fail.
  @Override
    public void updateCommentNum(int newCount, String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCommentNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newCount);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The nested try blocks set the order: the inner finally ends the transaction, and the outer
    // finally then returns the statement to the shared holder. The statement is released even if
    // the update throws.
    try {
      __db.beginTransaction();
      try {
        // The number of affected rows is discarded. An id with no matching row is not reported to
        // the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCommentNum.release(_stmt);
    }
  }

  // Same flow as updateCommentNum. A null status stores NULL in crisis_task_status, and getById
  // then returns the task with a null status.
  @Override
  public void updateStatus(final String status, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // Only crisis_task_status changes; every other column of the matched row keeps its stored
        // value.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Returns the task whose id matches, or null when no row matches. Owner and timer are rebuilt
  // from their flattened columns.
  @Override
  public CrisisTask getById(final String crisisTaskId) {
    final String _sql = "SELECT * FROM crisis_task WHERE id = ?";
    // Acquires a pooled query object sized for one argument. It must be released after the cursor
    // is closed, which the finally block at the end does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since "id = NULL" is never true in SQL, the query finds no row and the
    // method returns null.
    if (crisisTaskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, crisisTaskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are resolved by name before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a schema mismatch fails here rather than during mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfHasOwnerPermissionForContact = CursorUtil.getColumnIndexOrThrow(_cursor, "has_owner_permission_for_contact");
      final int _cursorIndexOfHasWritePermissionForContact = CursorUtil.getColumnIndexOrThrow(_cursor, "has_write_permission_for_contact");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfTaskListId = CursorUtil.getColumnIndexOrThrow(_cursor, "crisis_task_list_id");
      final int _cursorIndexOfCrisisTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "crisis_task_status");
      final int _cursorIndexOfTaskCommentsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_comment_num");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      final int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
      final int _cursorIndexOfEscalationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "escalationMode");
      final int _cursorIndexOfEnableNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "enableNotification");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "timeUnit");
      final CrisisTask _result;
      // Only the first row is mapped. When the cursor is empty, moveToFirst returns false and the
      // result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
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
        // Both permission flags are read with getInt and no isNull check, then turned back into
        // booleans by EBTypeConverter.toBoolean. This mirrors the unconditional integer binding on
        // write.
        final boolean _tmpHasOwnerPermissionForContact;
        _tmpHasOwnerPermissionForContact = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfHasOwnerPermissionForContact));
        final boolean _tmpHasWritePermissionForContact;
        _tmpHasWritePermissionForContact = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfHasWritePermissionForContact));
        final Long _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        }
        final String _tmpTaskListId;
        if (_cursor.isNull(_cursorIndexOfTaskListId)) {
          _tmpTaskListId = null;
        } else {
          _tmpTaskListId = _cursor.getString(_cursorIndexOfTaskListId);
        }
        final String _tmpCrisisTaskStatus;
        if (_cursor.isNull(_cursorIndexOfCrisisTaskStatus)) {
          _tmpCrisisTaskStatus = null;
        } else {
          _tmpCrisisTaskStatus = _cursor.getString(_cursorIndexOfCrisisTaskStatus);
        }
        // Read without a null check, which matches the insert and update always binding a value at
        // column 14.
        final int _tmpTaskCommentsNum;
        _tmpTaskCommentsNum = _cursor.getInt(_cursorIndexOfTaskCommentsNum);
        final Owner _tmpOwner;
        // An Owner is built unless all six owner columns are NULL. For example, a row with only
        // groupOwnerName set yields an Owner whose other five fields are null. Writing a null
        // owner stores all six as NULL, so that case round-trips to null.
        if (! (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName))) {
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
          final Long _tmpGroupOwnerId;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
            _tmpGroupOwnerId = null;
          } else {
            _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfGroupOwnerId);
          }
          final String _tmpGroupOwnerName;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
            _tmpGroupOwnerName = null;
          } else {
            _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfGroupOwnerName);
          }
          final Long _tmpRuleOwnerId;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
            _tmpRuleOwnerId = null;
          } else {
            _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfRuleOwnerId);
          }
          final String _tmpRuleOwnerName;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpRuleOwnerName = null;
          } else {
            _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfRuleOwnerName);
          }
          _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
        }  else  {
          _tmpOwner = null;
        }
        final CrisisTaskTimer _tmpCrisisTaskTimer;
        // The same rule applies to the timer over its seven columns. If any of them holds a value,
        // a CrisisTaskTimer is built; if all are NULL, the timer is null.
        if (! (_cursor.isNull(_cursorIndexOfReminderType) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfDeadline) && _cursor.isNull(_cursorIndexOfEscalationMode) && _cursor.isNull(_cursorIndexOfEnableNotification) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfTimeUnit))) {
          final String _tmpReminderType;
          if (_cursor.isNull(_cursorIndexOfReminderType)) {
            _tmpReminderType = null;
          } else {
            _tmpReminderType = _cursor.getString(_cursorIndexOfReminderType);
          }
          // startTime, deadline and duration are read as primitive longs without an isNull check.
          // These fields are never null on write when a timer exists.
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          final long _tmpDeadline;
          _tmpDeadline = _cursor.getLong(_cursorIndexOfDeadline);
          final String _tmpEscalationMode;
          if (_cursor.isNull(_cursorIndexOfEscalationMode)) {
            _tmpEscalationMode = null;
          } else {
            _tmpEscalationMode = _cursor.getString(_cursorIndexOfEscalationMode);
          }
          final boolean _tmpEnableNotification;
          _tmpEnableNotification = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableNotification));
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final String _tmpTimeUnit;
          if (_cursor.isNull(_cursorIndexOfTimeUnit)) {
            _tmpTimeUnit = null;
          } else {
            _tmpTimeUnit = _cursor.getString(_cursorIndexOfTimeUnit);
          }
          _tmpCrisisTaskTimer = new CrisisTaskTimer(_tmpReminderType,_tmpStartTime,_tmpDeadline,_tmpEscalationMode,_tmpEnableNotification,_tmpDuration,_tmpTimeUnit);
        }  else  {
          _tmpCrisisTaskTimer = null;
        }
        // The constructor's argument order differs from the column order: owner and timer come
        // before organization id, task list id, status and comment count. Reordering either list
        // requires checking the other.
        _result = new CrisisTask(_tmpId,_tmpName,_tmpCreatedDate,_tmpCreatedId,_tmpCreatedName,_tmpLastModifiedDate,_tmpLastModifiedId,_tmpLastModifiedName,_tmpHasOwnerPermissionForContact,_tmpHasWritePermissionForContact,_tmpOwner,_tmpCrisisTaskTimer,_tmpOrganizationId,_tmpTaskListId,_tmpCrisisTaskStatus,_tmpTaskCommentsNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query runs whether mapping succeeded or
      // threw, so neither resource is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes every field of the given task over the row with the same id. If no row has that id,
  // nothing changes and no error is raised, because the affected-row count returned by handle is
  // ignored.
  @Override
  public void update(final CrisisTask crisisTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the task through the update adapter and executes it inside the surrounding
      // transaction. An exception skips setTransactionSuccessful, so the change is rolled back.
      __updateAdapterOfCrisisTask.handle(crisisTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list. The boolean conversions in this class call EBTypeConverter's static
  // methods directly, so no converter instance needs to be supplied to this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
