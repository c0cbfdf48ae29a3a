/*
 * Writes and reads crisis task lists, flattening each list's owner into six columns and rebuilding
 * it on read. observeTaskLists builds a tree for one event. It reads the event's task lists
 * through taskListsOf, then the task ids of each list, and loads each task through a
 * CrisisTaskDaoImpl and its files through a TaskFileDaoImpl on the same database. countUpdated
 * reads the crisis_event table. Inserts replace conflicting rows inside a transaction, and the
 * lookups block, returning null or 0 when nothing matches.
 */
package app.library.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.rxjava3.core.Single;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskAndFiles;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskListAndTask;

/**
 * Room-backed access to the crisis_task_list table, written in the form Room 2.6.1 generates from the queries of
 * CrisisTaskListDao.
 */
public final class CrisisTaskListDaoImpl implements CrisisTaskListDao {
  /**
   * This database is shared by this DAO and by the task and file DAOs that observeTaskLists
   * creates on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. Inserting a list that conflicts with a stored row overwrites
   * that row instead of failing.
   */
  private final EntityInsertionAdapter<CrisisTaskList> __insertionAdapterOfCrisisTaskList_REPLACE;

  public CrisisTaskListDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrisisTaskList_REPLACE = new EntityInsertionAdapter<CrisisTaskList>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fifteen placeholders: the nine list columns, then the six owner columns, in the order
        // bind fills them.
        return "INSERT OR REPLACE INTO `crisis_task_list` (`id`,`name`,`created_id`,`created_date`,`last_modified_name`,`last_modified_id`,`last_modified_date`,`description`,`crisis_event_id`,`ownerId`,`ownerName`,`groupOwnerId`,`groupOwnerName`,`ruleOwnerId`,`ruleOwnerName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final CrisisTaskList value) {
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
        // The created id, last modified id and last modified date are nullable numbers. A null
        // binds NULL; otherwise the value binds as a long. The created date is bound as a string.
        if (value.getCreatedId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatedId());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedDate());
        }
        if (value.getLastModifiedName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastModifiedName());
        }
        if (value.getLastModifiedId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastModifiedId());
        }
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastModifiedDate());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // The entity's event id goes to crisis_event_id, the column that taskListsOf filters on.
        if (value.getEventId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventId());
        }
        // Positions 10 to 15 come from the owner. With no owner, all six bind NULL; with an owner,
        // each null field binds NULL on its own.
        final Owner _tmpOwner10 = value.getOwner();
        if (_tmpOwner10 != null) {
          if (_tmpOwner10.getOwnerId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpOwner10.getOwnerId());
          }
        } else {
          stmt.bindNull(10);
        }
        final Owner _tmpOwner11 = value.getOwner();
        if (_tmpOwner11 != null) {
          if (_tmpOwner11.getOwnerName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpOwner11.getOwnerName());
          }
        } else {
          stmt.bindNull(11);
        }
        final Owner _tmpOwner12 = value.getOwner();
        if (_tmpOwner12 != null) {
          if (_tmpOwner12.getGroupOwnerId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmpOwner12.getGroupOwnerId());
          }
        } else {
          stmt.bindNull(12);
        }
        final Owner _tmpOwner13 = value.getOwner();
        if (_tmpOwner13 != null) {
          if (_tmpOwner13.getGroupOwnerName() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpOwner13.getGroupOwnerName());
          }
        } else {
          stmt.bindNull(13);
        }
        final Owner _tmpOwner14 = value.getOwner();
        if (_tmpOwner14 != null) {
          if (_tmpOwner14.getRuleOwnerId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmpOwner14.getRuleOwnerId());
          }
        } else {
          stmt.bindNull(14);
        }
        final Owner _tmpOwner15 = value.getOwner();
        if (_tmpOwner15 != null) {
          if (_tmpOwner15.getRuleOwnerName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpOwner15.getRuleOwnerName());
          }
        } else {
          stmt.bindNull(15);
        }
      }
    };
  }

  @Override
  public void insertTaskLists(final List<CrisisTaskList> taskLists) {
    // A blocking call in which the whole list commits together, or, if any insert throws, none of
    // it does.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrisisTaskList_REPLACE.insert(taskLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CrisisTaskList findTaskList(final String taskListId) {
    // A null taskListId binds NULL, which id = ? never matches, so the result is null.
    final String _sql = "SELECT * FROM crisis_task_list WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskListId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskListId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the column order of SELECT * does not matter, and
      // a missing column throws.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCrisisEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "crisis_event_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      final CrisisTaskList _result;
      // Only the first matching row is read. No match gives null.
      if(_cursor.moveToFirst()) {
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
        // Numeric columns are read as a boxed Long only after an isNull check, so a NULL created
        // id comes back as null rather than as a number.
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
        }
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final Long _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
        }
        final Long _tmpLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmpLastModifiedDate = null;
        } else {
          _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCrisisEventId;
        if (_cursor.isNull(_cursorIndexOfCrisisEventId)) {
          _tmpCrisisEventId = null;
        } else {
          _tmpCrisisEventId = _cursor.getString(_cursorIndexOfCrisisEventId);
        }
        final Long _tmpOwnerId_owner;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId_owner = null;
        } else {
          _tmpOwnerId_owner = _cursor.getLong(_cursorIndexOfOwnerId);
        }
        final String _tmpOwnerName_owner;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName_owner = null;
        } else {
          _tmpOwnerName_owner = _cursor.getString(_cursorIndexOfOwnerName);
        }
        final Long _tmpGroupOwnerId_owner;
        if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
          _tmpGroupOwnerId_owner = null;
        } else {
          _tmpGroupOwnerId_owner = _cursor.getLong(_cursorIndexOfGroupOwnerId);
        }
        final String _tmpGroupOwnerName_owner;
        if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
          _tmpGroupOwnerName_owner = null;
        } else {
          _tmpGroupOwnerName_owner = _cursor.getString(_cursorIndexOfGroupOwnerName);
        }
        final Long _tmpRuleOwnerId_owner;
        if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
          _tmpRuleOwnerId_owner = null;
        } else {
          _tmpRuleOwnerId_owner = _cursor.getLong(_cursorIndexOfRuleOwnerId);
        }
        final String _tmpRuleOwnerName_owner;
        if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
          _tmpRuleOwnerName_owner = null;
        } else {
          _tmpRuleOwnerName_owner = _cursor.getString(_cursorIndexOfRuleOwnerName);
        }
        // The owner is rebuilt only when at least one of its six columns is non-null. All six NULL
        // gives a null owner, which mirrors what bind writes for a missing owner. Example: a row
        // with only groupOwnerName set yields an owner whose other five fields are null.
        final Owner _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = new Owner(_tmpOwnerId_owner,_tmpOwnerName_owner,_tmpGroupOwnerId_owner,_tmpGroupOwnerName_owner,_tmpRuleOwnerId_owner,_tmpRuleOwnerName_owner);
        }
        // The constructor takes the owner before the event id, the reverse of their column order.
        _result = new CrisisTaskList(_tmpId_1,_tmpName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpDescription,_tmpOwner,_tmpCrisisEventId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUpdated() {
    // Counts crisis_event rows whose is_updated is 1. A result of 3 means three such events,
    // whatever task lists exist.
    final String _sql = "SELECT count(*) FROM crisis_event WHERE is_updated = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) with no GROUP BY yields exactly one row, so the 0 fallback applies only if the
      // cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<TaskListAndTask>> observeTaskLists(final String eventId) {
    // Nothing runs until the Single is subscribed, and then the whole tree is read on the
    // subscribing thread. Each subscription reruns every query. An exception from any query
    // reaches the subscriber as onError.
    return Single.fromCallable(() -> {
      final List<TaskListAndTask> _result = new ArrayList<TaskListAndTask>();
      // The task and file DAOs are created per subscription on this DAO's database, so their reads
      // go to the same tables.
      final CrisisTaskDaoImpl _taskDao = new CrisisTaskDaoImpl(__db);
      final TaskFileDaoImpl _fileDao = new TaskFileDaoImpl(__db);
      // Produces one TaskListAndTask per task list of the event, in the order taskListsOf returns
      // them. An event with no lists yields an empty result.
      for (CrisisTaskList _list : taskListsOf(eventId)) {
        final TaskListAndTask _item = new TaskListAndTask();
        _item.taskList = _list;
        final List<TaskAndFiles> _tasks = new ArrayList<TaskAndFiles>();
        // Only task ids are selected here. Each full task comes from CrisisTaskDaoImpl.getById, so
        // a list with n tasks costs n more queries, plus one file query per task found.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM crisis_task WHERE crisis_task_list_id = ?", 1);
        _statement.bindString(1, _list.getId());
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          while (_cursor.moveToNext()) {
            final CrisisTask _task = _taskDao.getById(_cursor.getString(0));
            // A task whose id was listed but which getById returns null for is left out, not added
            // with empty content.
            if (_task != null) {
              final TaskAndFiles _taskAndFiles = new TaskAndFiles();
              _taskAndFiles.task = _task;
              // The task's files are placed in a new ArrayList before being set on the item.
              _taskAndFiles.setFiles(new ArrayList<TaskFile>(_fileDao.getFiles(_task.getId())));
              _tasks.add(_taskAndFiles);
            }
          }
        } finally {
          // The cursor and statement are released for each task list, even if loading a task or
          // its files throws.
          _cursor.close();
          _statement.release();
        }
        // A list with no tasks still appears in the result, with an empty task list.
        _item.setTasks(_tasks);
        _result.add(_item);
      }
      return _result;
    });
  }

  /**
   * A plain blocking read of the event's task lists. The anonymous Callable below is invoked at
   * once through call(), which is why the method declares Exception.
   */
  private List<CrisisTaskList> taskListsOf(final String eventId) throws Exception {
    final String _sql = "SELECT * FROM crisis_task_list WHERE crisis_event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null eventId binds NULL, which matches no crisis_event_id, so the result is an empty list.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    return new Callable<List<CrisisTaskList>>() {
      @Override
      @Nullable
      public List<CrisisTaskList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
        final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
        final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfCrisisEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "crisis_event_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
        final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
        final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
        final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
        final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
        final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
        // The list is sized from the row count. No matching lists gives an empty list, never null.
        final List<CrisisTaskList> _result = new ArrayList<CrisisTaskList>(_cursor.getCount());
        while(_cursor.moveToNext()) {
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
          final Long _tmpCreatedId;
          if (_cursor.isNull(_cursorIndexOfCreatedId)) {
            _tmpCreatedId = null;
          } else {
            _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
          }
          final String _tmpCreatedDate;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmpCreatedDate = null;
          } else {
            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
          }
          final String _tmpLastModifiedName;
          if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
            _tmpLastModifiedName = null;
          } else {
            _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
          }
          final Long _tmpLastModifiedId;
          if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
            _tmpLastModifiedId = null;
          } else {
            _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
          }
          final Long _tmpLastModifiedDate;
          if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
            _tmpLastModifiedDate = null;
          } else {
            _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpCrisisEventId;
          if (_cursor.isNull(_cursorIndexOfCrisisEventId)) {
            _tmpCrisisEventId = null;
          } else {
            _tmpCrisisEventId = _cursor.getString(_cursorIndexOfCrisisEventId);
          }
          final Long _tmpOwnerId_owner;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId_owner = null;
          } else {
            _tmpOwnerId_owner = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          final String _tmpOwnerName_owner;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName_owner = null;
          } else {
            _tmpOwnerName_owner = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final Long _tmpGroupOwnerId_owner;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
            _tmpGroupOwnerId_owner = null;
          } else {
            _tmpGroupOwnerId_owner = _cursor.getLong(_cursorIndexOfGroupOwnerId);
          }
          final String _tmpGroupOwnerName_owner;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
            _tmpGroupOwnerName_owner = null;
          } else {
            _tmpGroupOwnerName_owner = _cursor.getString(_cursorIndexOfGroupOwnerName);
          }
          final Long _tmpRuleOwnerId_owner;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
            _tmpRuleOwnerId_owner = null;
          } else {
            _tmpRuleOwnerId_owner = _cursor.getLong(_cursorIndexOfRuleOwnerId);
          }
          final String _tmpRuleOwnerName_owner;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpRuleOwnerName_owner = null;
          } else {
            _tmpRuleOwnerName_owner = _cursor.getString(_cursorIndexOfRuleOwnerName);
          }
          final Owner _tmpOwner;
          // This uses the same all-NULL rule as findTaskList, so an owner comes back the same way
          // through both reads.
          if (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = new Owner(_tmpOwnerId_owner,_tmpOwnerName_owner,_tmpGroupOwnerId_owner,_tmpGroupOwnerName_owner,_tmpRuleOwnerId_owner,_tmpRuleOwnerName_owner);
          }
          final CrisisTaskList _item = new CrisisTaskList(_tmpId_1,_tmpName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpDescription,_tmpOwner,_tmpCrisisEventId);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
          // The statement is released after its single run. Each call to taskListsOf acquires its
          // own statement.
          _statement.release();
        }
      }
    }.call();
  }

  /**
   * Returns an empty list, since this class uses no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
