/*
 * Stores and reads account_setting rows, each mapped to an AccountSetting with a row key _id, a
 * string id, a boolean value kept as an integer, and an int account_id. Entity inserts and
 * full-row updates go through adapters built once in the constructor. Targeted updates and deletes
 * reuse shared prepared statements, which each call acquires, binds, runs and releases. Every
 * write runs in its own transaction that commits only if the statement returns without throwing.
 * The finders map cursor rows back by column name, converting value with EBTypeConverter.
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
import com.teldetro.mobile.model.AccountSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountSettingDaoImpl implements AccountSettingDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<AccountSetting> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<AccountSetting> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<AccountSetting> updateAdapter;

    private final SharedSQLiteStatement updateValueStatement;

    private final SharedSQLiteStatement updateAccountIdStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteByAccountIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    // Builds every adapter and shared statement up front; each one compiles its SQL lazily and
    // reuses it across calls on this instance.
    public AccountSettingDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AccountSetting>(database) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final AccountSetting entity) {
                // Placeholder order must follow the column list in createQuery: _id, id, value,
                // account_id. A null id is bound as SQL NULL because bindString is only called for
                // non-null values.
                statement.bindLong(1, entity.get_id());
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                // The boolean is stored as the integer EBTypeConverter.toInteger returns, and the
                // finders turn it back with EBTypeConverter.toBoolean.
                statement.bindLong(3, EBTypeConverter.toInteger(entity.getValue()));
                statement.bindLong(4, entity.getAccount());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // nullif sends NULL instead of an _id of 0, so an entity whose _id is still 0 does
                // not insert a literal 0 key. OR ABORT makes a constraint conflict throw, and the
                // surrounding transaction then rolls back.
                return "INSERT OR ABORT INTO `account_setting` (`_id`,`id`,`value`,`account_id`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AccountSetting>(database) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final AccountSetting entity) {
                statement.bindLong(1, entity.get_id());
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `account_setting` WHERE `_id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AccountSetting>(database) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final AccountSetting entity) {
                // The current _id is bound twice: here as the SET value and at index 5 as the
                // WHERE key. The row keeps its key, and only the row with that key changes.
                statement.bindLong(1, entity.get_id());
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                statement.bindLong(3, EBTypeConverter.toInteger(entity.getValue()));
                statement.bindLong(4, entity.getAccount());
                statement.bindLong(5, entity.get_id());
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `account_setting` SET `_id` = ?,`id` = ?,`value` = ?,`account_id` = ? WHERE `_id` = ?";
            }
        };
        this.updateValueStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches on the string id together with account_id rather than on _id, so a
                // single call changes every row sharing both values.
                final String _query = "UPDATE account_setting SET value = ? WHERE id = ? AND account_id = ?";
                return _query;
            }
        };
        this.updateAccountIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // The SET placeholder comes first and the WHERE placeholder second, so the new
                // account id has to be bound at 1 and the old one at 2.
                final String _query = "UPDATE account_setting SET account_id = ? WHERE account_id = ?";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM account_setting WHERE _id = ?";
                return _query;
            }
        };
        this.deleteByAccountIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM account_setting WHERE account_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM account_setting";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because EBTypeConverter is called statically, so no converter instances need to be
        // supplied to this class.
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public int updateSettingValue(final String id, final int accountId, final boolean value) {
        // Rejects being called from inside a suspending Room transaction, where this blocking call
        // could run on the wrong connection.
        database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and is always handed back in
        // the outer finally, even when the update throws.
        final SupportSQLiteStatement _stmt = updateValueStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, EBTypeConverter.toInteger(value));
        _argIndex = 2;
        // In SQL, id = NULL is never true, so a null id updates nothing and the method returns 0.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, accountId);
        try {
            database.beginTransaction();
            try {
                // Returns the number of rows changed. For example, 0 means no row had both that id
                // and that account_id.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateValueStatement.release(_stmt);
        }
    }

    @Override
    public long insertSetting(final AccountSetting settings) {
        database.assertNotSuspendingTransaction();
        // endTransaction in the finally commits only after setTransactionSuccessful has run. An
        // exception from the insert skips that mark, so the insert is rolled back.
        database.beginTransaction();
        try {
            // Returns the row id of the new row, which is the key the database assigned when _id
            // was bound as NULL.
            final long _result = insertionAdapter.insertAndReturnId(settings);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AccountSetting findSetting(final String id, final int accountId) {
        final String _sql = "SELECT * FROM account_setting WHERE id = ? AND account_id = ?";
        // Reserves a pooled query with room for two arguments; it goes back to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null id binds NULL, and since id = NULL never matches, the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, accountId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            final AccountSetting _result;
            // Only the first matching row is mapped. Any further rows with the same id and
            // account_id are ignored.
            if (_cursor.moveToFirst()) {
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOfId);
                final String _tmp_id_1;
                if (_cursor.isNull(_cursorIndexOfId_1)) {
                    _tmp_id_1 = null;
                } else {
                    _tmp_id_1 = _cursor.getString(_cursorIndexOfId_1);
                }
                final boolean _tmp_value;
                _tmp_value = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfValue));
                final int _tmp_account;
                _tmp_account = _cursor.getInt(_cursorIndexOfAccount);
                _result = new AccountSetting(_tmp_id,_tmp_id_1,_tmp_value,_tmp_account);
            } else {
                // No match gives null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AccountSetting> findSettingsByAccount(final int accountId) {
        final String _sql = "SELECT * FROM account_setting WHERE account_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            // Sized to the row count so the list does not regrow while rows are added.
            final List<AccountSetting> _result = new ArrayList<AccountSetting>(_cursor.getCount());
            // With no matching rows the loop never runs, and an empty list is returned.
            while (_cursor.moveToNext()) {
                final AccountSetting _item;
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOfId);
                final String _tmp_id_1;
                if (_cursor.isNull(_cursorIndexOfId_1)) {
                    _tmp_id_1 = null;
                } else {
                    _tmp_id_1 = _cursor.getString(_cursorIndexOfId_1);
                }
                final boolean _tmp_value;
                _tmp_value = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfValue));
                final int _tmp_account;
                _tmp_account = _cursor.getInt(_cursorIndexOfAccount);
                _item = new AccountSetting(_tmp_id,_tmp_id_1,_tmp_value,_tmp_account);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int reassignAccount(final int oldAccountId, final int newAccountId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateAccountIdStatement.acquire();
        int _argIndex = 1;
        // For example, reassignAccount(5, 9) binds 9 as the new value and 5 as the match, so every
        // row of account 5 moves to account 9, and the count of moved rows is returned.
        _stmt.bindLong(_argIndex, newAccountId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldAccountId);
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateAccountIdStatement.release(_stmt);
        }
    }

    @Override
    public int deleteByAccount(final int accountId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAccountIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accountId);
        try {
            database.beginTransaction();
            try {
                // Returns how many settings were deleted for that account, which is 0 if it had
                // none.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByAccountIdStatement.release(_stmt);
        }
    }

    @Override
    public int updateSetting(final AccountSetting setting) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the entity and returns the rows updated, which is 0 when no row has
            // that _id.
            final int _total = updateAdapter.handle(setting);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }
}
