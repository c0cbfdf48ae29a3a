/*
 * Persists SurveyOption rows of survey_option and updates their selection state. Inserts go
 * through an insertion adapter. The two select-marking updates and the delete by survey each use a
 * SharedSQLiteStatement that is compiled once and reused. Each of these writes acquires its
 * statement, binds it, runs it in a transaction and releases it. findOptionsBySurvey rebuilds
 * options from a cursor, mapping is_selected 0/1 back to a boolean. Neither update clears
 * is_selected; both only set it to 1, so a false flag can come only from an insert.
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
import com.teldetro.mobile.model.SurveyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed access to the survey_option table, written in the form Room 2.6.1 generates from the queries of
 * SurveyOptionDao.
 */
public final class SurveyOptionDaoImpl implements SurveyOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SurveyOption> __insertionAdapterOfSurveyOption;

  /**
   * Each shared statement hands out one compiled statement; acquire and release must pair, as the
   * finally blocks below ensure, so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSurveyOptionSelected;

  private final SharedSQLiteStatement __preparedStmtOfMarkOptionSelected;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOptionsBySurvey;

  public SurveyOptionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurveyOption = new EntityInsertionAdapter<SurveyOption>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an _id of 0 into NULL; OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `survey_option` (`_id`,`id`,`text`,`is_selected`,`survey_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final SurveyOption value) {
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        // Selection is stored as 1 for true and 0 for false.
        final int _tmp4 = value.isSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp4);
        // survey_id holds the owning survey's integer key and is always bound as a number, never
        // NULL.
        stmt.bindLong(5, value.getSurvey());
      }
    };
    this.__preparedStmtOfMarkSurveyOptionSelected = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the survey's integer key together with the option's text id.
        final String _query = "UPDATE survey_option SET is_selected=1 WHERE survey_id = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkOptionSelected = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the option's own row key alone.
        final String _query = "UPDATE survey_option SET is_selected=1 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOptionsBySurvey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every option belonging to one survey.
        final String _query = "DELETE FROM survey_option WHERE survey_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertSurveyOption(final SurveyOption surveyOption) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSurveyOption.insertAndReturnId(surveyOption);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SurveyOption> findOptionsBySurvey(final int surveyId) {
    // Returns an empty list, not null, when the survey has no options.
    final String _sql = "SELECT * FROM survey_option WHERE survey_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, surveyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_id");
      final List<SurveyOption> _result = new ArrayList<SurveyOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final int _tmpB_tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
        // Nonzero reads as true: 1 gives true, 0 gives false.
        final boolean _tmpIsSelected = _tmpB_tmpIsSelected != 0;
        final int _tmpSurveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        final SurveyOption _item = new SurveyOption();
        _item.set_id(_tmpId);
        _item.setId(_tmpId_1);
        _item.setText(_tmpText);
        _item.setSelected(_tmpIsSelected);
        _item.setSurvey(_tmpSurveyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int markSurveyOptionSelected(final int surveyId, final String surveyOptionId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens; the outer finally releases the statement
    // even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSurveyOptionSelected.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, surveyId);
    _argIndex++;
    // A null surveyOptionId binds NULL, so id = NULL matches nothing and the method returns 0.
    if (surveyOptionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, surveyOptionId);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows the UPDATE touched: 0 when nothing matched. An option already
        // selected still counts, because SQLite counts every row the WHERE matches.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkSurveyOptionSelected.release(_stmt);
    }
  }

  @Override
  public int markOptionSelected(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkOptionSelected.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Row count changed; 0 when no row has this _id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkOptionSelected.release(_stmt);
    }
  }

  @Override
  public void deleteOptionsBySurvey(final int surveyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOptionsBySurvey.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, surveyId);
    try {
      __db.beginTransaction();
      try {
        // The deleted count is discarded, so callers cannot tell whether any option was removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOptionsBySurvey.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because no column used by these queries needs a type converter.
    return Collections.emptyList();
  }
}
