/*
 * Stores and loads Individuality objects in the Room table IndividualityTable. The constructor
 * binds four reusable statement holders to one RoomDatabase: an insert adapter, a delete adapter,
 * an update adapter and a shared delete-by-`_id` statement. The delete and update adapters find
 * their row only by `_id`. Each of the four write methods runs its adapter call inside its own
 * transaction, which commits only if the call returns normally. The two finders bind one argument,
 * run a query, look up every column by name and rebuild Individuality objects from the cursor
 * rows.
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

import com.teldetro.mobile.model.Individuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class IndividualityDaoImpl implements IndividualityDao {
  /**
   * Database that every adapter, statement and query here is bound to; it also opens and ends the
   * transactions the write methods use.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insertIndividuality and insertIndividualities, so both use the same column list and
   * binding order.
   */
  private final EntityInsertionAdapter<Individuality> __insertionAdapterOfIndividuality;

  /**
   * Removes rows by key alone; none of the object's other fields affect which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<Individuality> __deletionAdapterOfIndividuality;

  /**
   * Overwrites all eleven columns of the row whose `_id` matches the object's `_id`.
   */
  private final EntityDeletionOrUpdateAdapter<Individuality> __updateAdapterOfIndividuality;

  /**
   * Holds a single-parameter delete by `_id`; SharedSQLiteStatement reuses one compiled statement
   * across acquisitions instead of preparing it each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public IndividualityDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndividuality = new EntityInsertionAdapter<Individuality>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an `_id` of 0 into NULL, so inserting an object with `_id` 0 leaves the key
        // for SQLite to supply, which it does when the column is an integer primary key. An `_id`
        // of 7 is stored as 7. OR ABORT makes a constraint conflict fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `IndividualityTable` (`_id`,`id`,`contactId`,`organizationId`,`accountId`,`longId`,`longContactId`,`longOrganizationId`,`longAccountId`,`individualAccountId`,`account_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement __statement,
          @Nullable final Individuality value) {
        // Parameter positions follow the column order in createQuery, so reordering columns there
        // needs the same change here. `_id` and account are primitives bound directly; each of the
        // nine object-typed fields is bound as NULL when absent.
        __statement.bindLong(1, value.get_id());
        if (value.getId() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, value.getId());
        }
        if (value.getContactId() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, value.getContactId());
        }
        if (value.getOrganizationId() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, value.getOrganizationId());
        }
        if (value.getAccountId() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, value.getAccountId());
        }
        if (value.getLongId() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindLong(6, value.getLongId());
        }
        if (value.getLongContactId() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindLong(7, value.getLongContactId());
        }
        if (value.getLongOrganizationId() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindLong(8, value.getLongOrganizationId());
        }
        if (value.getLongAccountId() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindLong(9, value.getLongAccountId());
        }
        if (value.getIndividualAccountId() == null) {
          __statement.bindNull(10);
        } else {
          __statement.bindLong(10, value.getIndividualAccountId());
        }
        // getAccount feeds the `account_id` column, which is the column
        // findIndividualitiesByAccount filters on; it is separate from the string `accountId`
        // column bound at position 5.
        __statement.bindLong(11, value.getAccount());
      }
    };
    this.__deletionAdapterOfIndividuality = new EntityDeletionOrUpdateAdapter<Individuality>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `IndividualityTable` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement __statement,
          @Nullable final Individuality value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        __statement.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfIndividuality = new EntityDeletionOrUpdateAdapter<Individuality>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The same `_id` value is written at position 1 and matched at position 12, so this update
        // never moves a row to a new key.
        return "UPDATE OR ABORT `IndividualityTable` SET `_id` = ?,`id` = ?,`contactId` = ?,`organizationId` = ?,`accountId` = ?,`longId` = ?,`longContactId` = ?,`longOrganizationId` = ?,`longAccountId` = ?,`individualAccountId` = ?,`account_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement __statement,
          @Nullable final Individuality value) {
        // Positions 1 to 11 follow the SET list, in the same order the insert adapter uses for its
        // columns.
        __statement.bindLong(1, value.get_id());
        if (value.getId() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, value.getId());
        }
        if (value.getContactId() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, value.getContactId());
        }
        if (value.getOrganizationId() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, value.getOrganizationId());
        }
        if (value.getAccountId() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, value.getAccountId());
        }
        if (value.getLongId() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindLong(6, value.getLongId());
        }
        if (value.getLongContactId() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindLong(7, value.getLongContactId());
        }
        if (value.getLongOrganizationId() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindLong(8, value.getLongOrganizationId());
        }
        if (value.getLongAccountId() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindLong(9, value.getLongAccountId());
        }
        if (value.getIndividualAccountId() == null) {
          __statement.bindNull(10);
        } else {
          __statement.bindLong(10, value.getIndividualAccountId());
        }
        __statement.bindLong(11, value.getAccount());
        // Position 12 feeds the WHERE clause and selects the row to overwrite.
        __statement.bindLong(12, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM IndividualityTable WHERE _id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every field maps straight to an SQLite type, so there are no
    // type converters to register.
    return Collections.emptyList();
  }

  @Override
  public long insertIndividuality(final Individuality individuality) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the rowid SQLite reports for the new row. If the insert throws,
      // setTransactionSuccessful is skipped and the finally block ends the transaction without
      // committing it.
      final long _result = __insertionAdapterOfIndividuality.insertAndReturnId(individuality);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIndividualities(final List<Individuality> individualities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If one item's insert throws, the transaction
      // is not marked successful, so none of the list's rows are kept. An empty list inserts
      // nothing and commits an empty transaction.
      __insertionAdapterOfIndividuality.insert(individualities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteIndividuality(final Individuality individuality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed, 0 when no row has the given `_id`.
      final int _total = __deletionAdapterOfIndividuality.handle(individuality);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIndividuality(final Individuality individuality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, 0 when no stored row has this `_id`. The caller can
      // use that to tell a missing row from a successful update.
      final int _total = __updateAdapterOfIndividuality.handle(individuality);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Individuality> findIndividualitiesByAccount(final int accountId) {
    // Filters on `account_id`, the column written from getAccount, not on the string `accountId`
    // column.
    final String _sql = "SELECT * FROM IndividualityTable WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to a long for binding.
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction. The false argument skips cancellation
    // support, and the null argument passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop, so the mapping does not depend
      // on the table's column order. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfLongId = CursorUtil.getColumnIndexOrThrow(_cursor, "longId");
      final int _cursorIndexOfLongContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "longContactId");
      final int _cursorIndexOfLongOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "longOrganizationId");
      final int _cursorIndexOfLongAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "longAccountId");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individualAccountId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      // Sized from the row count. With no matching rows the method returns an empty list, not
      // null.
      final List<Individuality> _result = new ArrayList<Individuality>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Individuality _item;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId;
        // Each nullable column is checked with isNull first, because getString or getLong on a
        // NULL cell would not give a null Java value.
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final Long _tmpLongId;
        if (_cursor.isNull(_cursorIndexOfLongId)) {
          _tmpLongId = null;
        } else {
          _tmpLongId = _cursor.getLong(_cursorIndexOfLongId);
        }
        final Long _tmpLongContactId;
        if (_cursor.isNull(_cursorIndexOfLongContactId)) {
          _tmpLongContactId = null;
        } else {
          _tmpLongContactId = _cursor.getLong(_cursorIndexOfLongContactId);
        }
        final Long _tmpLongOrganizationId;
        if (_cursor.isNull(_cursorIndexOfLongOrganizationId)) {
          _tmpLongOrganizationId = null;
        } else {
          _tmpLongOrganizationId = _cursor.getLong(_cursorIndexOfLongOrganizationId);
        }
        final Long _tmpLongAccountId;
        if (_cursor.isNull(_cursorIndexOfLongAccountId)) {
          _tmpLongAccountId = null;
        } else {
          _tmpLongAccountId = _cursor.getLong(_cursorIndexOfLongAccountId);
        }
        final Long _tmpIndividualAccountId;
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _tmpIndividualAccountId = null;
        } else {
          _tmpIndividualAccountId = _cursor.getLong(_cursorIndexOfIndividualAccountId);
        }
        final int _tmpAccount;
        _tmpAccount = _cursor.getInt(_cursorIndexOfAccount);
        // Constructor arguments are passed in table column order: `_id`, the four string ids, the
        // five Long ids, then `account_id`.
        _item = new Individuality(_tmp,_tmpId,_tmpContactId,_tmpOrganizationId,_tmpAccountId,_tmpLongId,_tmpLongContactId,_tmpLongOrganizationId,_tmpLongAccountId,_tmpIndividualAccountId,_tmpAccount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and releases the pooled RoomSQLiteQuery even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Individuality findIndividualityByContactId(final String contactId) {
    final String _sql = "SELECT * FROM IndividualityTable WHERE contactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null contactId is bound as SQL NULL. `contactId = NULL` is never true in SQL, so a null
    // argument always finds no row and the method returns null.
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    __db.assertNotSuspendingTransaction();
    // Same query path as findIndividualitiesByAccount, with no cancellation support.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfLongId = CursorUtil.getColumnIndexOrThrow(_cursor, "longId");
      final int _cursorIndexOfLongContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "longContactId");
      final int _cursorIndexOfLongOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "longOrganizationId");
      final int _cursorIndexOfLongAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "longAccountId");
      final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individualAccountId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final Individuality _result;
      // Only the first row is mapped. When several rows share a contactId, the rest are ignored,
      // and without ORDER BY which row comes first is not fixed.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
        }
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final Long _tmpLongId;
        if (_cursor.isNull(_cursorIndexOfLongId)) {
          _tmpLongId = null;
        } else {
          _tmpLongId = _cursor.getLong(_cursorIndexOfLongId);
        }
        final Long _tmpLongContactId;
        if (_cursor.isNull(_cursorIndexOfLongContactId)) {
          _tmpLongContactId = null;
        } else {
          _tmpLongContactId = _cursor.getLong(_cursorIndexOfLongContactId);
        }
        final Long _tmpLongOrganizationId;
        if (_cursor.isNull(_cursorIndexOfLongOrganizationId)) {
          _tmpLongOrganizationId = null;
        } else {
          _tmpLongOrganizationId = _cursor.getLong(_cursorIndexOfLongOrganizationId);
        }
        final Long _tmpLongAccountId;
        if (_cursor.isNull(_cursorIndexOfLongAccountId)) {
          _tmpLongAccountId = null;
        } else {
          _tmpLongAccountId = _cursor.getLong(_cursorIndexOfLongAccountId);
        }
        final Long _tmpIndividualAccountId;
        if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
          _tmpIndividualAccountId = null;
        } else {
          _tmpIndividualAccountId = _cursor.getLong(_cursorIndexOfIndividualAccountId);
        }
        final int _tmpAccount;
        _tmpAccount = _cursor.getInt(_cursorIndexOfAccount);
        _result = new Individuality(_tmp,_tmpId,_tmpContactId,_tmpOrganizationId,_tmpAccountId,_tmpLongId,_tmpLongContactId,_tmpLongOrganizationId,_tmpLongAccountId,_tmpIndividualAccountId,_tmpAccount);
      } else {
        // With no matching row the method returns null instead of throwing, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released whether a row was found or not, so the
      // pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }
}
