/*
 * Stores and queries chat contacts in participants_table and the links between accounts and
 * contacts in participants_map_table, on top of the RoomDatabase passed to the constructor. The
 * constructor prepares one adapter or shared statement per kind of write, each holding its SQL and
 * binding its entity's fields by position. The write methods run these inside a database
 * transaction, so a failure rolls back everything that call wrote. Reads turn cursor rows into
 * Participant objects through readParticipants, either once on the calling thread or as RxJava
 * streams that rerun the query whenever a table they read is changed through this database.
 */
package app.chat.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.incidentchatmodule.model.db.AccountContactMap;
import com.teldetro.mobile.incidentchatmodule.model.db.Converters2;
import com.teldetro.mobile.incidentchatmodule.model.db.Participant;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the chat contacts (participants_table) and their account mapping
 * (participants_map_table), written in the form Room 2.6.1 generates from the queries of
 * ParticipantDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantDaoImpl implements ParticipantDao {
  // Database that every adapter, shared statement and query here runs against; it also supplies
  // the transactions.
  private final RoomDatabase __db;

  // One list converter is shared by writes and reads: bindParticipant turns the group names into a
  // single groupsName text with fromList, and readParticipants turns that text back with
  // fromString, so the two directions must stay inverses of each other.
  private final Converters2 __converters2 = new Converters2();

  // Insert used by insertParticipant and insertParticipants; with OR REPLACE, a row that breaks a
  // uniqueness constraint is deleted and the new row is written in its place.
  private final EntityInsertionAdapter<Participant> __insertionAdapterOfParticipant;

  // Insert used by replaceParticipant; with OR IGNORE, a row that would break a uniqueness
  // constraint is skipped without an error, and the stored row stays as it was.
  private final EntityInsertionAdapter<Participant> __insertionAdapterOfParticipant_1;

  // Writes account-to-contact links; a link that breaks a uniqueness constraint replaces the
  // stored one.
  private final EntityInsertionAdapter<AccountContactMap> __insertionAdapterOfAccountContactMap;

  // Deletes a link only when both its account id and its contact id match the stored row exactly.
  private final EntityDeletionOrUpdateAdapter<AccountContactMap> __deletionAdapterOfAccountContactMap;

  // Rewrites every column of the participant whose id equals the entity's id; position 7 carries
  // that id for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Participant> __updateAdapterOfParticipant;

  // Reused statement that removes all links of one account; deleteMappingsForAccount borrows and
  // returns it on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMappingsForAccount;

  // Builds every adapter and shared statement up front against the given database; in each one the
  // SQL column order and the bind positions must agree, column for column.
  public ParticipantDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipant = new EntityInsertionAdapter<Participant>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders follow the column list: 1 firstName, 2 lastName, 3 id, 4 orgId, 5
        // displayName, 6 groupsName, which is the order bindParticipant fills.
        return "INSERT OR REPLACE INTO `participants_table` (`firstName`,`lastName`,`id`,`orgId`,`displayName`,`groupsName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Participant entity) {
        bindParticipant(stmt, entity);
      }
    };
    this.__insertionAdapterOfParticipant_1 = new EntityInsertionAdapter<Participant>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `participants_table` (`firstName`,`lastName`,`id`,`orgId`,`displayName`,`groupsName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Participant entity) {
        bindParticipant(stmt, entity);
      }
    };
    this.__insertionAdapterOfAccountContactMap = new EntityInsertionAdapter<AccountContactMap>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `participants_map_table` (`accountId`,`contactId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AccountContactMap entity) {
        // Both ids are bound with bindString, which takes no null, so a link must have both values
        // set.
        stmt.bindString(1, entity.getAccountId());
        stmt.bindString(2, entity.getContactId());
      }
    };
    this.__deletionAdapterOfAccountContactMap = new EntityDeletionOrUpdateAdapter<AccountContactMap>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `participants_map_table` WHERE `accountId` = ? AND `contactId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AccountContactMap entity) {
        stmt.bindString(1, entity.getAccountId());
        stmt.bindString(2, entity.getContactId());
      }
    };
    this.__updateAdapterOfParticipant = new EntityDeletionOrUpdateAdapter<Participant>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR REPLACE also sets id; if the new values clash with another row's uniqueness
        // constraint, that row is removed instead of the update failing.
        return "UPDATE OR REPLACE `participants_table` SET `firstName` = ?,`lastName` = ?,`id` = ?,`orgId` = ?,`displayName` = ?,`groupsName` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Participant entity) {
        bindParticipant(stmt, entity);
        // The WHERE id receives the same value as position 3, so this update never changes a
        // participant's id.
        stmt.bindString(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteMappingsForAccount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM participants_map_table WHERE accountId = ?";
      }
    };
  }

  // Fills positions 1 to 6, which all three participant statements share. The four optional text
  // fields go through bindNullable, while id and the converted group names use bindString directly
  // and must not be null; a null id fails here before any row is written.
  private void bindParticipant(final SupportSQLiteStatement stmt, final Participant entity) {
    bindNullable(stmt, 1, entity.getFirstName());
    bindNullable(stmt, 2, entity.getLastName());
    stmt.bindString(3, entity.getId());
    bindNullable(stmt, 4, entity.getOrgId());
    bindNullable(stmt, 5, entity.getDisplayName());
    stmt.bindString(6, __converters2.fromList(entity.getGroupNames()));
  }

  // Binds SQL NULL for a missing value, because bindString does not accept null.
  private static void bindNullable(final SupportSQLiteStatement stmt, final int index, @Nullable final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Maps every row from the cursor's current position to a new Participant; for a fresh query that
  // position is before the first row. Column indices are looked up by name once, and a missing
  // column throws, so the select must return all six columns, as select * and select p.* do.
  // Nullable columns are checked with isNull, while id is read as is. This method does not close
  // the cursor; each caller closes it.
  private List<Participant> readParticipants(final Cursor _cursor) {
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
    final int _cursorIndexOfGroupNames = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsName");
    // The row count only presizes the list; the loop decides how many rows are actually read.
    final List<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Participant _item = new Participant();
      _item.setFirstName(_cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName));
      _item.setLastName(_cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName));
      _item.setId(_cursor.getString(_cursorIndexOfId));
      _item.setOrgId(_cursor.isNull(_cursorIndexOfOrgId) ? null : _cursor.getString(_cursorIndexOfOrgId));
      _item.setDisplayName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
      // A NULL groupsName is handed to the converter as null, so the resulting list depends on
      // fromString.
      _item.setGroupNames(__converters2.fromString(_cursor.isNull(_cursorIndexOfGroupNames) ? null : _cursor.getString(_cursorIndexOfGroupNames)));
      _result.add(_item);
    }
    return _result;
  }

  // Inserts all given participants in one transaction and returns their row ids in argument order;
  // if any row fails, setTransactionSuccessful is skipped and the whole batch rolls back.
  @Override
  public Long[] insertParticipants(final Participant... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfParticipant.insertAndReturnIdsArrayBox(info);
      // Marks the transaction to commit; without this call, endTransaction in the finally block
      // would roll it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of the same OR REPLACE insert, which overwrites a conflicting stored row.
  @Override
  public void insertParticipant(final Participant info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfParticipant.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the OR IGNORE insert, so a participant that conflicts with a stored row leaves that row
  // unchanged; insertParticipant is the call that overwrites it.
  @Override
  public void replaceParticipant(final Participant info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfParticipant_1.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the stored row with the same id; when no row has that id, nothing changes and no error
  // is raised.
  @Override
  public void updateParticipant(final Participant info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfParticipant.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores the links in one transaction and returns their row ids in argument order; a link that
  // breaks a uniqueness constraint replaces the stored one.
  @Override
  public Long[] insertParticipantMaps(final AccountContactMap... maps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfAccountContactMap.insertAndReturnIdsArrayBox(maps);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given link and returns how many rows were removed; links that are not stored add
  // 0, so the total can be smaller than the argument count. Example: three links, of which two
  // exist, return 2.
  @Override
  public int deleteParticipantMaps(final AccountContactMap... maps) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfAccountContactMap.handleMultiple(maps);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every link of the account but leaves the participants themselves in
  // participants_table.
  @Override
  public void deleteMappingsForAccount(final String accountId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed and bound before the transaction starts; the outer finally
    // returns it even when the delete or the transaction fails, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMappingsForAccount.acquire();
    _stmt.bindString(1, accountId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMappingsForAccount.release(_stmt);
    }
  }

  // Reads on the calling thread and returns the first matching row, or null when no participant
  // has that id.
  @Override
  public Participant findParticipantById(final String id) {
    final String _sql = "select * from participants_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Participant> _list = readParticipants(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      // The query object is taken from Room's shared pool; releasing it after the cursor is closed
      // puts it back for reuse.
      _statement.release();
    }
  }

  // Builds one placeholder per id: for example, three ids give id IN (?,?,?), bound at positions 1
  // to 3. The ids are bound now, when the stream is created, so later changes to the list do not
  // change the query.
  @Override
  public Flowable<List<Participant>> findParticipantsByIds(final List<String> chatContactIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from participants_table where id IN (");
    final int _inputSize = chatContactIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : chatContactIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Each rerun after a change to participants_table reuses the same bound statement, so it is
    // released only in finalize, when the callable is garbage-collected; until then, the stream
    // may query again at any time.
    return RxRoom.createFlowable(__db, false, new String[] {"participants_table"}, new Callable<List<Participant>>() {
      @Override
      @NonNull
      public List<Participant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readParticipants(_cursor);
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

  // Emits the number of participants, and emits again after each change to participants_table.
  @Override
  public Flowable<Integer> countParticipants() {
    final String _sql = "select COUNT(*) from participants_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"participants_table"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Falls back to 0 when the cursor has no row to read.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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

  // Joins each participant to the account's links, so one row is returned per link whose contactId
  // matches a participant's id; links without such a participant drop out. The stream observes
  // both tables because a change to either one can change the result.
  @Override
  public Flowable<List<Participant>> findContactsOfAccount(final String id) {
    final String _sql = "\n"
            + "        select p.* from participants_table p\n"
            + "            inner join participants_map_table pm on\n"
            + "                pm.accountId = ? and pm.contactId = p.id\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    return RxRoom.createFlowable(__db, false, new String[] {"participants_table", "participants_map_table"}, new Callable<List<Participant>>() {
      @Override
      @NonNull
      public List<Participant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readParticipants(_cursor);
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

  // Answers once, not as a stream, whether any link exists for at least one of the given accounts.
  @Override
  public Single<Boolean> hasMappingsForAccounts(final List<String> accounts) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // count(*) > 0 turns the count into 1 or 0, which the cursor reads as an int and compares with
    // 0.
    _stringBuilder.append("select count(*) > 0 from participants_map_table WHERE accountId IN (");
    final int _inputSize = accounts.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : accounts) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            return _cursor.getInt(0) != 0;
          }
          // Thrown when there is no first row or its value is NULL; it reaches the Single's
          // subscriber as an error instead of a boolean.
          throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Lists the type converters the database must supply from outside; there are none, since this
  // class creates its list converter itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
