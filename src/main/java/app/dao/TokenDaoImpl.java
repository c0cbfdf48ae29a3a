/*
 * Keeps Token rows in the token table through Room. The constructor prepares adapters and shared
 * statements on one RoomDatabase. insertToken and updateToken bind the four columns in the order
 * _id, grant_date, expire_date, value, while deleteToken binds only an id into a shared DELETE.
 * Each of these three writes runs in its own transaction. findToken reads the first row with the
 * given id into locals and builds a Token through its four-argument constructor, or returns null
 * when there is no such row.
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

import com.teldetro.mobile.model.Token;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenDaoImpl implements TokenDao {
  // Shared by the adapters and statements the constructor builds.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Token> __insertionAdapterOfToken;

  private final EntityDeletionOrUpdateAdapter<Token> __deletionAdapterOfToken;

  private final EntityDeletionOrUpdateAdapter<Token> __updateAdapterOfToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TokenDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfToken = new EntityInsertionAdapter<Token>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Token value) {
        // Positions 1 to 4 follow the column list in createQuery. Null dates or a null value
        // become SQL NULL, because bindString does not accept null.
        stmt.bindLong(1, value.get_id());
        if (value.getGrantDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGrantDate());
        }
        if (value.getExpireDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExpireDate());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends an id of 0 as NULL, so a token whose id was never set is inserted without
        // an explicit key. OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `token` (`_id`,`grant_date`,`expire_date`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfToken = new EntityDeletionOrUpdateAdapter<Token>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Token value) {
        stmt.bindLong(1, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `token` WHERE `_id` = ?";
      }
    };
    this.__updateAdapterOfToken = new EntityDeletionOrUpdateAdapter<Token>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Token value) {
        stmt.bindLong(1, value.get_id());
        if (value.getGrantDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGrantDate());
        }
        if (value.getExpireDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExpireDate());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        // _id is bound twice, at 1 as the new value and at 5 for the WHERE clause, so the key
        // stays the same. A token whose id is not stored updates nothing, and updateToken returns
        // 0.
        stmt.bindLong(5, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `token` SET `_id` = ?,`grant_date` = ?,`expire_date` = ?,`value` = ? WHERE `_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Delete by id, used by deleteToken; the id is the only parameter.
        final String _query = "DELETE FROM token WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM token";
        return _query;
      }
    };
  }

  @Override
  public long insertToken(final Token token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. If the insert throws, the transaction is never marked successful
      // and endTransaction rolls it back.
      final long _result = __insertionAdapterOfToken.insertAndReturnId(token);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateToken(final Token token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed, or 0 when no row has the token's id.
      final int _total = __updateAdapterOfToken.handle(token);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteToken(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction and released in the outer finally, even
    // if the delete throws, so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed, or 0 when no token has this id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Token findToken(final int id) {
    final String _sql = "SELECT * FROM token WHERE _id = ?";
    // Pooled query with one argument slot, returned by release after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGrantDate = CursorUtil.getColumnIndexOrThrow(_cursor, "grant_date");
      final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_date");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final Token _result;
      // Values are gathered into locals because Token is built by its constructor rather than
      // through setters; no row with this id gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpGrantDate;
        if (_cursor.isNull(_cursorIndexOfGrantDate)) {
          _tmpGrantDate = null;
        } else {
          _tmpGrantDate = _cursor.getString(_cursorIndexOfGrantDate);
        }
        final String _tmpExpireDate;
        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
          _tmpExpireDate = null;
        } else {
          _tmpExpireDate = _cursor.getString(_cursorIndexOfExpireDate);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        // Arguments are passed in the order id, grant date, expire date, value.
        _result = new Token(_tmpId,_tmpGrantDate,_tmpExpireDate,_tmpValue);
      } else {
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
    // Empty: this DAO uses no type converters.
    return Collections.emptyList();
  }
}
