/*
 * Stores and reads Keyword rows in the keyword table of a Room database. The constructor builds
 * one insertion adapter and two shared delete statements on the same database. Writes run inside
 * their own begin, setTransactionSuccessful, end transaction. Reads take a pooled RoomSQLiteQuery
 * and map each cursor row onto a new Keyword through its setters. The three readers copy the same
 * ten columns in the same way, so a column added to the table must be handled in the insert SQL,
 * in bind and in all three mappers. Two fields pass through EBTypeConverter when written and when
 * read.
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
import com.teldetro.mobile.model.Keyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeywordDaoImpl implements KeywordDao {
  /**
   * Shared by the adapters and statements below; every read and write goes through this one
   * database.
   */
  private final RoomDatabase database;

  /**
   * Reuses one compiled INSERT for every call to insertKeyword; bind fills its ten placeholders in
   * the column order of createQuery.
   */
  private final EntityInsertionAdapter<Keyword> insertionAdapter;

  /**
   * Compiled once and reused, so each acquire must be matched by a release, as deleteAllKeywords
   * does in its outer finally.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Same acquire and release rule as deleteAllStatement, used by deleteKeyword with one bound
   * argument.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Only builds the adapter and statement objects; no SQL runs here.
   */
  public KeywordDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Keyword>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for _id, so a Keyword whose _id is 0 is inserted
        // without a chosen key. OR ABORT makes a constraint clash throw, which skips
        // setTransactionSuccessful in insertKeyword so endTransaction rolls the insert back.
        return "INSERT OR ABORT INTO `keyword` (`_id`,`keywordid`,`keywordname`,`organizationid`,`organizationname`,`organizationlogofileid`,`appBrandedFileId`,`createdtime`,`enableAnonymousSubscribe`,`region`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Keyword value) {
        // Placeholder numbers must follow the column list: 1 is _id, 2 keywordid, 3 keywordname
        // and so on up to 10 for region. For example, a Keyword with _id 0 binds 0 here, which
        // nullif then turns into NULL.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getKeywordId());
        // Nullable String fields bind SQL NULL explicitly, because bindString rejects a null Java
        // string.
        if (value.getKeywordName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeywordName());
        }
        stmt.bindLong(4, value.getOrganizationId());
        if (value.getOrganizationName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrganizationName());
        }
        if (value.getOrganizationLogoFileId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrganizationLogoFileId());
        }
        if (value.getAppBrandedFileId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppBrandedFileId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedTime());
        }
        // The boolean and the region are stored as integers through EBTypeConverter. The readers
        // turn them back with toBoolean and toRegion, so a value only reads back unchanged while
        // each pair of conversions agrees.
        stmt.bindLong(9, EBTypeConverter.toInteger(value.getEnableAnonymousSubscribe()));
        stmt.bindLong(10, EBTypeConverter.toInteger(value.getRegion()));
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM keyword";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM keyword WHERE keywordid = ?";
        return _query;
      }
    };
  }

  /**
   * Wraps the single insert in its own transaction. If insertAndReturnId throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back. Otherwise it returns the
   * row id that SQLite reports for the new row.
   */
  @Override
  public long insertKeyword(final Keyword keyword) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // if it is.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.insertionAdapter.insertAndReturnId(keyword);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns every keyword whose organizationid equals the argument, in the order SQLite yields
   * them, since there is no ORDER BY. With no match the result is an empty list, not null. A null
   * argument binds NULL, and organizationid = NULL is never true in SQL, so it also yields an
   * empty list.
   */
  @Override
  public List<Keyword> findKeywordsByOrganization(final String organizationId) {
    final String _sql = "SELECT * FROM keyword WHERE organizationid = ?";
    // Takes a pooled query with one argument slot; the finally block below must release it so the
    // pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    this.database.assertNotSuspendingTransaction();
    // The cursor is used directly, not copied, and closed in the finally block once mapping ends.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up once by name, so the mapping does not rely on the column order of
      // SELECT *. A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordid");
      final int _cursorIndexOfKeywordName = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordname");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationid");
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationname");
      final int _cursorIndexOfOrganizationLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationlogofileid");
      final int _cursorIndexOfAppBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "appBrandedFileId");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdtime");
      final int _cursorIndexOfEnableAnonymousSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAnonymousSubscribe");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // Pre-sized to the row count, so an empty cursor gives an empty list of capacity 0.
      final List<Keyword> _result = new ArrayList<Keyword>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Keyword _item;
        _item = new Keyword();
        final int _tmp;
        // _id is read as int, while keywordid and organizationid are read as long, matching the
        // argument types of the setters they feed.
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfKeywordId);
        _item.setKeywordId(_tmp_1);
        final String _tmp_2;
        // isNull is checked first so that a NULL column always becomes a null field.
        if (_cursor.isNull(_cursorIndexOfKeywordName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfKeywordName);
        }
        _item.setKeywordName(_tmp_2);
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfOrganizationId);
        _item.setOrganizationId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfOrganizationName);
        }
        _item.setOrganizationName(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOrganizationLogoFileId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOrganizationLogoFileId);
        }
        _item.setOrganizationLogoFileId(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppBrandedFileId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppBrandedFileId);
        }
        _item.setAppBrandedFileId(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(_tmp_7);
        // The stored integers go back through EBTypeConverter, reversing the conversions applied
        // in bind.
        _item.setEnableAnonymousSubscribe(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableAnonymousSubscribe)));
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the rows whose keywordid matches and returns how many were removed, 0 when none match.
   * A null id binds NULL, which matches no row.
   */
  @Override
  public int deleteKeyword(final String keywordId) {
    this.database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the outer finally gives it back even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    int _argIndex = 1;
    if (keywordId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keywordId);
    }
    try {
      // The inner try makes the delete atomic and rolls it back on failure; the outer try only
      // guards the statement release.
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Returns the first row whose keywordid equals id, or null when there is none. If several rows
   * match, only the first row the cursor yields is mapped.
   */
  @Override
  public Keyword findKeyword(final long id) {
    final String _sql = "SELECT * FROM keyword WHERE keywordid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordid");
      final int _cursorIndexOfKeywordName = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordname");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationid");
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationname");
      final int _cursorIndexOfOrganizationLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationlogofileid");
      final int _cursorIndexOfAppBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "appBrandedFileId");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdtime");
      final int _cursorIndexOfEnableAnonymousSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAnonymousSubscribe");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final Keyword _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new Keyword();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmp);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfKeywordId);
        _result.setKeywordId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfKeywordName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfKeywordName);
        }
        _result.setKeywordName(_tmp_2);
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfOrganizationId);
        _result.setOrganizationId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfOrganizationName);
        }
        _result.setOrganizationName(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOrganizationLogoFileId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOrganizationLogoFileId);
        }
        _result.setOrganizationLogoFileId(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppBrandedFileId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppBrandedFileId);
        }
        _result.setAppBrandedFileId(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatedTime);
        }
        _result.setCreatedTime(_tmp_7);
        _result.setEnableAnonymousSubscribe(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableAnonymousSubscribe)));
        _result.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every keyword row and returns the count, for example 3 for a table holding three
   * keywords. It follows the same acquire, transaction and release order as deleteKeyword.
   */
  @Override
  public int deleteAllKeywords() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Lists all keywords with the highest _id first: rows with _id 1, 5 and 3 come back as 5, 3, 1.
   * An empty table gives an empty list.
   */
  @Override
  public List<Keyword> findAllKeywords() {
    final String _sql = "SELECT * FROM keyword ORDER BY _id DESC";
    // Zero argument slots, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordid");
      final int _cursorIndexOfKeywordName = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordname");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationid");
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationname");
      final int _cursorIndexOfOrganizationLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationlogofileid");
      final int _cursorIndexOfAppBrandedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "appBrandedFileId");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdtime");
      final int _cursorIndexOfEnableAnonymousSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAnonymousSubscribe");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final List<Keyword> _result = new ArrayList<Keyword>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Keyword _item;
        _item = new Keyword();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmp);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfKeywordId);
        _item.setKeywordId(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfKeywordName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfKeywordName);
        }
        _item.setKeywordName(_tmp_2);
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfOrganizationId);
        _item.setOrganizationId(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfOrganizationName);
        }
        _item.setOrganizationName(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOrganizationLogoFileId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfOrganizationLogoFileId);
        }
        _item.setOrganizationLogoFileId(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAppBrandedFileId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAppBrandedFileId);
        }
        _item.setAppBrandedFileId(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(_tmp_7);
        _item.setEnableAnonymousSubscribe(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableAnonymousSubscribe)));
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: this DAO asks for no type-converter classes.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
