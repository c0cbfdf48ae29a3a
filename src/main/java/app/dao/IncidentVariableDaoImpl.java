/*
 * Stores and reads IncidentVariable rows in the incident_variables table through Room. The
 * constructor builds two adapters on the shared RoomDatabase: one binds all four columns into an
 * INSERT, and the other binds only _id into a DELETE. insertIncidentVariable and
 * deleteIncidentVariables run these adapters inside a transaction. findIncidentVariables takes a
 * pooled query, binds the message id and maps every cursor row into a new entity through its
 * setters.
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

import com.teldetro.mobile.model.IncidentVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IncidentVariableDaoImpl implements IncidentVariableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IncidentVariable> __insertionAdapterOfIncidentVariable;

  private final EntityDeletionOrUpdateAdapter<IncidentVariable> __deletionAdapterOfIncidentVariable;

  public IncidentVariableDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding positions 1 to 4 must follow the column order in createQuery. A null name or
    // var_values is bound as SQL NULL, because bindString does not accept null.
    this.__insertionAdapterOfIncidentVariable = new EntityInsertionAdapter<IncidentVariable>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final IncidentVariable value) {
        stmt.bindLong(1, value.get_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getVarValues() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVarValues());
        }
        stmt.bindLong(4, value.getMessageId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set is inserted
        // without an explicit key, while any other id is inserted as given. OR ABORT makes a
        // constraint conflict throw.
        return "INSERT OR ABORT INTO `incident_variables` (`_id`,`name`,`var_values`,`message_id`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfIncidentVariable = new EntityDeletionOrUpdateAdapter<IncidentVariable>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final IncidentVariable value) {
        // Only _id is bound, so the other fields of an entity passed for deletion do not affect
        // which row is removed.
        stmt.bindLong(1, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `incident_variables` WHERE `_id` = ?";
      }
    };
  }

  @Override
  public long insertIncidentVariable(final IncidentVariable incidentVariable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row id. If the insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the work back.
      final long _result = __insertionAdapterOfIncidentVariable.insertAndReturnId(incidentVariable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteIncidentVariables(final List<IncidentVariable> incidentVariable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and sums the changed rows. Ids not in the
      // table add 0 and an empty list returns 0, and all the deletes commit or roll back together.
      final int _total = __deletionAdapterOfIncidentVariable.handleMultiple(incidentVariable);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IncidentVariable> findIncidentVariables(final int messageId) {
    final String _sql = "SELECT * FROM incident_variables WHERE message_id = ?";
    // The query comes from a shared pool sized for one argument and must be returned by release in
    // the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVarValues = CursorUtil.getColumnIndexOrThrow(_cursor, "var_values");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      // No matching rows give an empty list, never null.
      final List<IncidentVariable> _result = new ArrayList<IncidentVariable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IncidentVariable _item;
        _item = new IncidentVariable();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfVarValues)) {
          _item.setVarValues(null);
        } else {
          _item.setVarValues(_cursor.getString(_cursorIndexOfVarValues));
        }
        _item.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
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
    // Empty: Room need not supply any type converter instance for this DAO.
    return Collections.emptyList();
  }
}
