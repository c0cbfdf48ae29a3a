/*
 * Turns the account_safety_settings table into a Flowable list of AccountSafetySettings for the
 * DAO interface it implements. The constructor keeps the RoomDatabase. getAccountSafetySettings
 * builds one query and hands RxRoom a Callable, which RxRoom runs again whenever Room reports a
 * change to that table. Each run maps every row to one object: integer columns become booleans,
 * and the converter field turns the custom_buttons text into a ConfigButton list. The Callable
 * holds the query object and releases it only when the Callable is finalized.
 */
package app.safety;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.model.AccountSafetySettings;
import com.teldetro.mobile.model.ConfigButton;
import com.teldetro.mobile.model.CustomButtonsListConverter;
import io.reactivex.rxjava3.core.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the account_safety_settings table, written in the form Room 2.6.1 generates from the queries of
 * AccountSafetySettingsDao.
 */
public final class AccountSafetyDao implements AccountSafetySettingsDao {
  private final RoomDatabase __db;

  /**
   * One converter instance is reused for every row of every emission.
   */
  private final CustomButtonsListConverter __customButtonsListConverter = new CustomButtonsListConverter();

  public AccountSafetyDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;

  }

  @Override
  public Flowable<List<AccountSafetySettings>> getAccountSafetySettings() {
    final String _sql = "SELECT * FROM account_safety_settings";
    // The query has no bind arguments, so zero is passed. Every run of the callable below shares
    // the acquired statement, and it goes back to Room only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    // false runs the read outside a transaction; the table name array tells RxRoom which
    // invalidations trigger a new run and a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"account_safety_settings"}, new Callable<List<AccountSafetySettings>>() {
      @Override
      @Nullable
      public List<AccountSafetySettings> call() throws Exception {
        // Each run opens a fresh cursor, and the finally block closes it even when a column lookup
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        // Column positions are looked up by name once per run. getColumnIndexOrThrow throws if any
        // of these nine columns is missing, which fails the whole run rather than one row.
        final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
        final int _cursorIndexOfIndividualAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "individual_account_id");
        final int _cursorIndexOfUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_check_in");
        final int _cursorIndexOfUsePanicAndSafeCorridor = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panic_and_safe_corridor");
        final int _cursorIndexOfUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
        final int _cursorIndexOfUseSos = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
        final int _cursorIndexOfUseSafeCorridor = CursorUtil.getColumnIndexOrThrow(_cursor, "use_safe_corridor");
        final int _cursorIndexOfActiveForSos = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
        final int _cursorIndexOfCustomButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_buttons");
        // The list is sized from the row count up front; an empty table gives an empty list, not
        // null.
        final List<AccountSafetySettings> _result = new ArrayList<AccountSafetySettings>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _tmpOrgId;
          // Text columns are checked with isNull first, so a SQL NULL reaches the model as null.
          if (_cursor.isNull(_cursorIndexOfOrgId)) {
            _tmpOrgId = null;
          } else {
            _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
          }
          final String _tmpIndividualAccountId;
          if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
            _tmpIndividualAccountId = null;
          } else {
            _tmpIndividualAccountId = _cursor.getString(_cursorIndexOfIndividualAccountId);
          }
          // Flags are stored as integers, and any non-zero value reads as true: 1 gives true, 0
          // gives false, and 2 would also give true.
          final int _tmpB_tmpUseCheckIn = _cursor.getInt(_cursorIndexOfUseCheckIn);
          final boolean _tmpUseCheckIn = _tmpB_tmpUseCheckIn != 0;
          final int _tmpB_tmpUsePanicAndSafeCorridor = _cursor.getInt(_cursorIndexOfUsePanicAndSafeCorridor);
          final boolean _tmpUsePanicAndSafeCorridor = _tmpB_tmpUsePanicAndSafeCorridor != 0;
          final int _tmpB_tmpUseEmergencyCall = _cursor.getInt(_cursorIndexOfUseEmergencyCall);
          final boolean _tmpUseEmergencyCall = _tmpB_tmpUseEmergencyCall != 0;
          final int _tmpB_tmpUseSos = _cursor.getInt(_cursorIndexOfUseSos);
          final boolean _tmpUseSos = _tmpB_tmpUseSos != 0;
          final int _tmpB_tmpUseSafeCorridor = _cursor.getInt(_cursorIndexOfUseSafeCorridor);
          final boolean _tmpUseSafeCorridor = _tmpB_tmpUseSafeCorridor != 0;
          final int _tmpB_tmpActiveForSos = _cursor.getInt(_cursorIndexOfActiveForSos);
          final boolean _tmpActiveForSos = _tmpB_tmpActiveForSos != 0;
          final String _tmpS_tmpCustomButtons;
          if (_cursor.isNull(_cursorIndexOfCustomButtons)) {
            _tmpS_tmpCustomButtons = null;
          } else {
            _tmpS_tmpCustomButtons = _cursor.getString(_cursorIndexOfCustomButtons);
          }
          // The converter gets the raw string, or null, for each row.
          final List<ConfigButton> _tmpCustomButtons = __customButtonsListConverter.fromString(_tmpS_tmpCustomButtons);
          // The constructor takes only the first eight columns, so the button list is set on the
          // item afterwards.
          final AccountSafetySettings _item = new AccountSafetySettings(_tmpOrgId,_tmpIndividualAccountId,_tmpUseCheckIn,_tmpUsePanicAndSafeCorridor,_tmpUseEmergencyCall,_tmpUseSos,_tmpUseSafeCorridor,_tmpActiveForSos);
          _item.setCustomButtons(_tmpCustomButtons);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing the statement here, and not after each run, keeps it usable for every re-query
        // while the Flowable can still emit.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the one converter this class uses is created in its own field.
    return Collections.emptyList();
  }
}
