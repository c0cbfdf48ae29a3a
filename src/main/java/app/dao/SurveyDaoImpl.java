/*
 * Stores and loads Survey rows of the survey table. The constructor builds an insertion adapter
 * and a delete-by-_id adapter once, and each write wraps its adapter call in one transaction. The
 * two readers bind their arguments into a pooled query, step through the cursor and rebuild Survey
 * objects field by field. They turn the 0/1 input_option_allowable column back into a boolean.
 * findSurvey yields at most one Survey or null, while findSurveysByMessage yields a list that is
 * empty, not null, when nothing matches.
 */
package app.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.model.Survey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the survey table, written in the form Room 2.6.1 generates from the queries of
 * SurveyDao.
 */
public final class SurveyDaoImpl implements SurveyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Survey> __insertionAdapterOfSurvey;

  private final EntityDeletionOrUpdateAdapter<Survey> __deletionAdapterOfSurvey;

  public SurveyDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurvey = new EntityInsertionAdapter<Survey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Four placeholders bound in column order; nullif turns an _id of 0 into NULL, and OR
        // ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `survey` (`_id`,`id`,`input_option_allowable`,`message_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Survey value) {
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp3 = value.getInputOptionAllowable() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
        // getMessage supplies the message_id column as text; a null message is bound as SQL NULL.
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfSurvey = new EntityDeletionOrUpdateAdapter<Survey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `survey` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final Survey value) {
        // Only _id identifies the row to delete; other fields of the Survey are ignored.
        stmt.bindLong(1, value.get_id());
      }
    };
  }

  @Override
  public long insertSurvey(final Survey survey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed insert throws before setTransactionSuccessful, so endTransaction rolls the
      // transaction back.
      final long _result = __insertionAdapterOfSurvey.insertAndReturnId(survey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Survey findSurvey(final int messageDBId, final String surveyId) {
    // surveyId fills the first placeholder and messageDBId the second, following their order in
    // the SQL, not in the parameter list; both conditions must hold for a row to match.
    final String _sql = "SELECT * FROM survey WHERE id = ? AND message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null surveyId binds NULL, and id = NULL is never true, so the method then returns null.
    if (surveyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, surveyId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, messageDBId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInputOptionAllowable = CursorUtil.getColumnIndexOrThrow(_cursor, "input_option_allowable");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final Survey _result;
      // Only the first matching row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final int _tmpB_tmpInputOptionAllowable = _cursor.getInt(_cursorIndexOfInputOptionAllowable);
        // Any nonzero value reads as true: 1 gives true, 0 gives false.
        final boolean _tmpInputOptionAllowable = _tmpB_tmpInputOptionAllowable != 0;
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _result = new Survey();
        _result.set_id(_tmpId);
        _result.setId(_tmpId_1);
        _result.setInputOptionAllowable(_tmpInputOptionAllowable);
        // message_id is read as text and handed to setMessage, the reverse of how bind writes it.
        _result.setMessage(_tmpMessageId);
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
  public void deleteSurveys(final List<Survey> surveys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each survey is deleted by its _id inside this one transaction, so an exception partway
      // rolls back the deletions already made; an empty list deletes nothing and still commits.
      __deletionAdapterOfSurvey.handleMultiple(surveys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Survey> findSurveysByMessage(final int messageDBId) {
    final String _sql = "SELECT * FROM survey WHERE message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageDBId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInputOptionAllowable = CursorUtil.getColumnIndexOrThrow(_cursor, "input_option_allowable");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      // Presized to the cursor's row count; with no rows the method returns this empty list.
      final List<Survey> _result = new ArrayList<Survey>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final int _tmpB_tmpInputOptionAllowable = _cursor.getInt(_cursorIndexOfInputOptionAllowable);
        final boolean _tmpInputOptionAllowable = _tmpB_tmpInputOptionAllowable != 0;
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final Survey _item = new Survey();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setInputOptionAllowable(_tmpInputOptionAllowable);
        _item.setMessage(_tmpMessageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because no column used by these queries needs a type converter.
    return Collections.emptyList();
  }
}
