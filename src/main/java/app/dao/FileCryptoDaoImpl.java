/*
 * Stores one fileId, fileName and nonce record per file in file_crypto, and removes it by fileId.
 * Inserts and deletes run synchronously, each in its own transaction. The lookup returns an RxJava
 * Single that runs the query only when subscribed and fails when nothing matches.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldetro.mobile.model.FileCrypto;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileCryptoDaoImpl implements FileCryptoDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<FileCrypto> insertionAdapter;

    private final SharedSQLiteStatement deleteByFileIdStatement;

    // The insert adapter and delete statement are built once here, and their SQL is compiled on
    // first use.
    public FileCryptoDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FileCrypto>(database) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final FileCrypto entity) {
                // All three columns are text, and a null getter value is bound as SQL NULL. Unlike
                // the other tables, fileId is inserted as given, with no nullif applied.
                if (entity.getFileId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFileId());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFileName());
                }
                if (entity.getNonce() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNonce());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes an insert that breaks a table constraint throw, so
                // insertFileCrypto rolls back.
                return "INSERT OR ABORT INTO `file_crypto` (`fileId`,`fileName`,`nonce`) VALUES (?,?,?)";
            }
        };
        this.deleteByFileIdStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM file_crypto WHERE fileId = ?";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because this class converts no column types.
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void insertFileCrypto(final FileCrypto fileCrypto) {
        database.assertNotSuspendingTransaction();
        // The insert commits only when setTransactionSuccessful runs. An exception from it leaves
        // the transaction unmarked, so endTransaction rolls back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(fileCrypto);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<FileCrypto> findFileCrypto(final String fileId) {
        final String _sql = "SELECT * FROM file_crypto WHERE fileId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound now, but the query runs later, each time the returned Single is
        // subscribed.
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        // The database is not touched until subscription, and each subscriber runs call() again on
        // the same bound query.
        return RxRoom.createSingle(new Callable<FileCrypto>() {
            @Override
            @Nullable
            public FileCrypto call() throws Exception {
                // A null fileId matches no row, because fileId = NULL is never true, so that case
                // always ends in the empty-result error below.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
                    final FileCrypto _result;
                    // Only the first row is read. Any further rows with the same fileId are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmp_fileId;
                        if (_cursor.isNull(_cursorIndexOfFileId)) {
                            _tmp_fileId = null;
                        } else {
                            _tmp_fileId = _cursor.getString(_cursorIndexOfFileId);
                        }
                        final String _tmp_fileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmp_fileName = null;
                        } else {
                            _tmp_fileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final String _tmp_nonce;
                        if (_cursor.isNull(_cursorIndexOfNonce)) {
                            _tmp_nonce = null;
                        } else {
                            _tmp_nonce = _cursor.getString(_cursorIndexOfNonce);
                        }
                        _result = new FileCrypto(_tmp_fileId,_tmp_fileName,_tmp_nonce);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row becomes an
                    // EmptyResultSetException, delivered to the subscriber as onError with the
                    // query text in its message.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: "
                                + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, so the bound query stays usable for later
                    // subscriptions.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteFileCrypto(final String fileId) {
        database.assertNotSuspendingTransaction();
        // The statement is bound outside the transaction and always returned in the outer finally,
        // even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteByFileIdStatement.acquire();
        int _argIndex = 1;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        try {
            database.beginTransaction();
            try {
                // The deleted-row count is discarded, so callers cannot tell whether any row
                // matched.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByFileIdStatement.release(_stmt);
        }
    }
}
