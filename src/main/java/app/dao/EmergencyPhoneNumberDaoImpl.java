/*
 * Keeps a list of emergency phone numbers per org_id in emergency_phone_number, with two boolean
 * flags stored as integers through EBTypeConverter. A whole list is inserted in one transaction.
 * Numbers are read back for one org_id, and a shared prepared statement removes them by org_id.
 * Every write commits only if it finishes without throwing, and reads map columns to
 * EmergencyPhoneNumber by name.
 */
package app.dao;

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

import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.EmergencyPhoneNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmergencyPhoneNumberDaoImpl implements EmergencyPhoneNumberDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<EmergencyPhoneNumber> insertionAdapter;

    private final SharedSQLiteStatement deleteByOrgIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    // Builds the insert adapter and shared statements once per instance; their SQL is compiled on
    // first use and then reused.
    public EmergencyPhoneNumberDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EmergencyPhoneNumber>(database) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final EmergencyPhoneNumber entity) {
                // The seven placeholders follow the column order in createQuery. Each string
                // column binds SQL NULL when its getter returns null, so nulls are stored, not
                // rejected.
                statement.bindLong(1, entity.get_id());
                if (entity.getOrgId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrgId());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCountry());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCountryCode());
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPhoneNumber());
                }
                // authority and ignoreValidation are stored as the integers
                // EBTypeConverter.toInteger returns, and findByOrgId turns them back with
                // EBTypeConverter.toBoolean.
                statement.bindLong(6, EBTypeConverter.toInteger(entity.getAuthority()));
                statement.bindLong(7, EBTypeConverter.toInteger(entity.getIgnoreValidation()));
            }

            @Override
            @NonNull
            protected String createQuery() {
                // nullif stores NULL rather than an _id of 0, so unsaved entries with id 0 do not
                // all claim key 0. OR ABORT turns a constraint conflict into an exception.
                return "INSERT OR ABORT INTO `emergency_phone_number` (`_id`,`org_id`,`country`,`countryCode`,`phone_number`,`authority`,`ignoreValidation`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.deleteByOrgIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM emergency_phone_number WHERE org_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM emergency_phone_number";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because EBTypeConverter is used through static calls, so no converter instances
        // are needed.
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public List<EmergencyPhoneNumber> findByOrgId(final String orgId) {
        final String _sql = "SELECT * FROM emergency_phone_number WHERE org_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null orgId binds NULL, and org_id = NULL never matches in SQL, so the result is then
        // an empty list.
        if (orgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orgId);
        }
        // Rejects being called inside a suspending Room transaction, where this blocking read
        // could use the wrong connection.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved once by name before the loop, and a missing column
            // throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfAuthority = CursorUtil.getColumnIndexOrThrow(_cursor, "authority");
            final int _cursorIndexOfIgnoreValidation = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreValidation");
            // Pre-sized to the cursor's row count. When no rows match, the list stays empty, and
            // it is never null.
            final List<EmergencyPhoneNumber> _result = new ArrayList<EmergencyPhoneNumber>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EmergencyPhoneNumber _item;
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOfId);
                final String _tmp_org_id;
                // Each text column is checked for NULL first, so a stored NULL comes back as a
                // Java null instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfOrgId)) {
                    _tmp_org_id = null;
                } else {
                    _tmp_org_id = _cursor.getString(_cursorIndexOfOrgId);
                }
                final String _tmp_country;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmp_country = null;
                } else {
                    _tmp_country = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmp_countryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmp_countryCode = null;
                } else {
                    _tmp_countryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final String _tmp_phone_number;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmp_phone_number = null;
                } else {
                    _tmp_phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final boolean _tmp_authority;
                _tmp_authority = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAuthority));
                final boolean _tmp_ignoreValidation;
                _tmp_ignoreValidation = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIgnoreValidation));
                _item = new EmergencyPhoneNumber(_tmp_id,_tmp_org_id,_tmp_country,_tmp_countryCode,_tmp_phone_number,_tmp_authority,_tmp_ignoreValidation);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are released even if building an item throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(final List<EmergencyPhoneNumber> list) {
        database.assertNotSuspendingTransaction();
        // The whole list shares one transaction. If any element's insert aborts, none of the list
        // is kept; an empty list commits with no rows added.
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final String orgId) {
        database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction begins and is always handed back in
        // the outer finally.
        final SupportSQLiteStatement _stmt = deleteByOrgIdStatement.acquire();
        int _argIndex = 1;
        // Binding NULL here deletes nothing, because org_id = NULL is never true.
        if (orgId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orgId);
        }
        try {
            database.beginTransaction();
            try {
                // Returns the number of rows removed for that org, which is 0 when it had none.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByOrgIdStatement.release(_stmt);
        }
    }
}
