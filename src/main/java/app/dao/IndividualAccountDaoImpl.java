/*
 * Persists IndividualAccountInfo rows in the individual_account table through Room and reads them
 * back by organization id, by account id, or all at once. Inserts and updates go through entity
 * adapters that bind seven columns in a fixed order, converting the region with EBTypeConverter.
 * Deletes use shared prepared statements that are acquired, bound, run in a transaction and then
 * released. Reads use pooled queries whose cursors are mapped field by field into new entities,
 * and EBTypeConverter turns the stored region integer back into an Account.Region. Updates and
 * deletes find rows by organizationid.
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
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.IndividualAccountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IndividualAccountDaoImpl implements IndividualAccountDao {
  // Shared by the adapters and statements built in the constructor; every method checks its
  // transaction state against it before running SQL.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IndividualAccountInfo> __insertionAdapterOfIndividualAccountInfo;

  // Used for updates only. Its WHERE clause matches organizationid, so rows are found by
  // organization rather than by a row id.
  private final EntityDeletionOrUpdateAdapter<IndividualAccountInfo> __updateAdapterOfIndividualAccountInfo;

  // Shared statements compile their SQL once and hand it out again when no other caller holds it,
  // so each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrganizationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IndividualAccountDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndividualAccountInfo = new EntityInsertionAdapter<IndividualAccountInfo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final IndividualAccountInfo value) {
        // Positions 1 to 7 follow the column list in createQuery. The four text fields become SQL
        // NULL when absent, and contactid and organizationid are always bound as numbers. Region
        // is stored as the integer that EBTypeConverter.toInteger returns.
        if (value.getContactFirstName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactFirstName());
        }
        stmt.bindLong(2, value.getContactId());
        if (value.getContactLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactLastName());
        }
        if (value.getIndividualAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIndividualAccountId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        stmt.bindLong(6, value.getOrganizationId());
        stmt.bindLong(7, EBTypeConverter.toInteger(value.getRegion()));
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Only these seven columns are written. OR ABORT turns a constraint conflict into an
        // exception, and insertIndividualAccount then rolls back.
        return "INSERT OR ABORT INTO `individual_account` (`contactfirstname`,`contactid`,`contactlastname`,`individualaccountid`,`uuid`,`organizationid`,`region`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfIndividualAccountInfo = new EntityDeletionOrUpdateAdapter<IndividualAccountInfo>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final IndividualAccountInfo value) {
        if (value.getContactFirstName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactFirstName());
        }
        stmt.bindLong(2, value.getContactId());
        if (value.getContactLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactLastName());
        }
        if (value.getIndividualAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIndividualAccountId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        stmt.bindLong(6, value.getOrganizationId());
        stmt.bindLong(7, EBTypeConverter.toInteger(value.getRegion()));
        // Position 8 repeats the organization id for the WHERE clause. Because position 6 sets the
        // same value, organizationid never changes, and every row that already has that id is
        // overwritten. An entity with an organization id that is not stored updates nothing.
        stmt.bindLong(8, value.getOrganizationId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `individual_account` SET `contactfirstname` = ?,`contactid` = ?,`contactlastname` = ?,`individualaccountid` = ?,`uuid` = ?,`organizationid` = ?,`region` = ? WHERE `organizationid` = ?";
      }
    };
    this.__preparedStmtOfDeleteByOrganizationId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Shared delete by organization; deleteByOrganizationId binds the id as text.
        final String _query = "DELETE FROM individual_account WHERE organizationid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: running it empties the table.
        final String _query = "DELETE FROM individual_account";
        return _query;
      }
    };
  }

  @Override
  public long insertIndividualAccount(final IndividualAccountInfo user) {
    // Room checks that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. If the insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls it back.
      final long _result = __insertionAdapterOfIndividualAccountInfo.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIndividualAccount(final IndividualAccountInfo user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed: 0 when no row has this organization
      // id, and more than 1 when several rows share it.
      final int _total = __updateAdapterOfIndividualAccountInfo.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByOrganizationId(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins and released in the outer
    // finally, even when the delete throws, so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrganizationId.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, and organizationid = NULL is never true, so nothing is deleted and
    // 0 is returned.
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns how many rows were removed, or 0 when none match.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByOrganizationId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed; an empty table gives 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public IndividualAccountInfo findByOrganizationId(final String organizationId) {
    final String _sql = "SELECT * FROM individual_account WHERE organizationid = ?";
    // Pooled query with one argument slot. It is returned by release after the cursor is closed
    // and must not be used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null organization id binds SQL NULL, which matches no row, so the method then returns
    // null.
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument returns the cursor as is rather than copying it into memory, and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before any row is read, so the column order in
      // the table does not matter. A missing column throws.
      final int _cursorIndexOfContactFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactfirstname");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactid");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactlastname");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individualaccountid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationid");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final IndividualAccountInfo _result;
      // Only the first row is mapped. With no ORDER BY, SQLite decides which of several rows
      // sharing the organization id comes first. No row gives null.
      if(_cursor.moveToFirst()) {
        _result = new IndividualAccountInfo();
        if (_cursor.isNull(_cursorIndexOfContactFirstName)) {
          _result.setContactFirstName(null);
        } else {
          _result.setContactFirstName(_cursor.getString(_cursorIndexOfContactFirstName));
        }
        // contactid and organizationid are read with getLong, matching how they are bound on
        // write.
        _result.setContactId(_cursor.getLong(_cursorIndexOfContactId));
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _result.setContactLastName(null);
        } else {
          _result.setContactLastName(_cursor.getString(_cursorIndexOfContactLastName));
        }
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _result.setIndividualAccountId(null);
        } else {
          _result.setIndividualAccountId(_cursor.getString(_cursorIndexOfIndividualAccountId));
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.setUuid(null);
        } else {
          _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        }
        _result.setOrganizationId(_cursor.getLong(_cursorIndexOfOrganizationId));
        // The stored integer goes back through EBTypeConverter.toRegion; writes use
        // EBTypeConverter.toInteger on the same field.
        _result.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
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
  public IndividualAccountInfo findByAccountId(final String accountId) {
    // Same row mapping as findByOrganizationId, but matched on individualaccountid.
    final String _sql = "SELECT * FROM individual_account WHERE individualaccountid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account id matches no row, so the method returns null.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactfirstname");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactid");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactlastname");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individualaccountid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationid");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final IndividualAccountInfo _result;
      // Only the first matching row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new IndividualAccountInfo();
        if (_cursor.isNull(_cursorIndexOfContactFirstName)) {
          _result.setContactFirstName(null);
        } else {
          _result.setContactFirstName(_cursor.getString(_cursorIndexOfContactFirstName));
        }
        _result.setContactId(_cursor.getLong(_cursorIndexOfContactId));
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _result.setContactLastName(null);
        } else {
          _result.setContactLastName(_cursor.getString(_cursorIndexOfContactLastName));
        }
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _result.setIndividualAccountId(null);
        } else {
          _result.setIndividualAccountId(_cursor.getString(_cursorIndexOfIndividualAccountId));
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.setUuid(null);
        } else {
          _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        }
        _result.setOrganizationId(_cursor.getLong(_cursorIndexOfOrganizationId));
        _result.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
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
  public List<IndividualAccountInfo> findAllIndividualAccounts() {
    final String _sql = "SELECT * FROM individual_account";
    // Zero argument slots: the query has no placeholders, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactfirstname");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactid");
      final int _cursorIndexOfContactLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactlastname");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individualaccountid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationid");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<IndividualAccountInfo> _result = new ArrayList<IndividualAccountInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IndividualAccountInfo _item;
        _item = new IndividualAccountInfo();
        if (_cursor.isNull(_cursorIndexOfContactFirstName)) {
          _item.setContactFirstName(null);
        } else {
          _item.setContactFirstName(_cursor.getString(_cursorIndexOfContactFirstName));
        }
        _item.setContactId(_cursor.getLong(_cursorIndexOfContactId));
        if (_cursor.isNull(_cursorIndexOfContactLastName)) {
          _item.setContactLastName(null);
        } else {
          _item.setContactLastName(_cursor.getString(_cursorIndexOfContactLastName));
        }
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _item.setIndividualAccountId(null);
        } else {
          _item.setIndividualAccountId(_cursor.getString(_cursorIndexOfIndividualAccountId));
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.setUuid(null);
        } else {
          _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        }
        _item.setOrganizationId(_cursor.getLong(_cursorIndexOfOrganizationId));
        // Region is converted per row exactly as in the single-row finders.
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean existsByAccountId(final String accountId) {
    // count(*) > 0 makes SQLite return a single row holding 1 or 0, whatever the table holds. A
    // null account id counts no rows and so gives 0.
    final String _sql = "SELECT count(*) > 0 FROM individual_account WHERE individualaccountid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        // The 1 or 0 in column 0 is handed to EBTypeConverter.toBoolean for the result.
        _result = EBTypeConverter.toBoolean(_cursor.getInt(0));
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Account.Region findRegion(final String accountId) {
    // Only the region column is selected, so its value is read at index 0.
    final String _sql = "SELECT region FROM individual_account WHERE individualaccountid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Account.Region _result;
      if(_cursor.moveToFirst()) {
        // The int is boxed with Integer.valueOf before EBTypeConverter.toRegion converts it; when
        // several rows match, only the first counts.
        _result = EBTypeConverter.toRegion(Integer.valueOf(_cursor.getInt(0)));
      } else {
        // No matching row, including the case of a null account id, gives null rather than a
        // region.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: Room need not supply any converter instance, because EBTypeConverter is called
    // through static methods.
    return Collections.emptyList();
  }
}
