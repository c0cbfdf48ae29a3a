/*
 * Reads and writes app settings in the app_settings table through Room, turning each AppSetting
 * boolean into an integer with EBTypeConverter on write and back on read. The constructor builds
 * every statement once against the shared RoomDatabase. insert and update go through the entity
 * adapters. The four single-column updates each borrow a SharedSQLiteStatement, bind one value,
 * run it in its own transaction and then release it. Those updates have no WHERE clause, so each
 * rewrites every row, and findSettings maps only the first row the query yields, or returns null
 * when the table is empty.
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
import com.teldetro.mobile.model.AppSetting;

import java.util.Collections;
import java.util.List;

public final class AppSettingDaoImpl implements AppSettingDao {
  /**
   * Every adapter and shared statement below is compiled against this instance, and each write
   * method opens and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole AppSetting with INSERT OR REPLACE, so a row that clashes with an existing key
   * is replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<AppSetting> __insertionAdapterOfAppSetting;

  private final EntityDeletionOrUpdateAdapter<AppSetting> __updateAdapterOfAppSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrivateOrgIds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAutoCheckIn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSendAlertToId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocationPublic;

  public AppSettingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSetting = new EntityInsertionAdapter<AppSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an _id of 0 as NULL, so an unsaved setting with id 0 is inserted with
        // a NULL key and SQLite gives an INTEGER PRIMARY KEY column a fresh rowid; an id of 7
        // stays 7 and replaces any existing row 7.
        return "INSERT OR REPLACE INTO `app_settings` (`_id`,`auto_check_in`,`send_alert_to_id`,`enable_geolocation_log`,`location_settings_public`,`location_settings_private_org_ids`,`enable_force_directory_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final AppSetting value) {
        // Bind positions 1 to 7 follow the column list in createQuery, so reordering one without
        // the other shifts every value into the wrong column.
        stmt.bindLong(1, value.get_id());
        final Integer _tmp;
        // The Integer from the converter is unboxed to a long for bindLong, so a null result would
        // throw NullPointerException here.
        _tmp = EBTypeConverter.toInteger(value.isAutoCheckIn());
        stmt.bindLong(2, _tmp);
        // A null string is bound as SQL NULL explicitly instead of being passed to bindString.
        if (value.getSendAlertToId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSendAlertToId());
        }
        final Integer _tmp_1;
        _tmp_1 = EBTypeConverter.toInteger(value.isEnableGeoLocationLog());
        stmt.bindLong(4, _tmp_1);
        final Integer _tmp_2;
        _tmp_2 = EBTypeConverter.toInteger(value.isLocationSettingsPublic());
        stmt.bindLong(5, _tmp_2);
        if (value.getLocationSettingsPrivateOrgs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocationSettingsPrivateOrgs());
        }
        final Integer _tmp_3;
        _tmp_3 = EBTypeConverter.toInteger(value.isEnableForceDirectorySync());
        stmt.bindLong(7, _tmp_3);
      }
    };
    this.__updateAdapterOfAppSetting = new EntityDeletionOrUpdateAdapter<AppSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation cancels this statement and throws. _id is written
        // and also used as the key in the WHERE clause.
        return "UPDATE OR ABORT `app_settings` SET `_id` = ?,`auto_check_in` = ?,`send_alert_to_id` = ?,`enable_geolocation_log` = ?,`location_settings_public` = ?,`location_settings_private_org_ids` = ?,`enable_force_directory_sync` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final AppSetting value) {
        stmt.bindLong(1, value.get_id());
        final Integer _tmp;
        _tmp = EBTypeConverter.toInteger(value.isAutoCheckIn());
        stmt.bindLong(2, _tmp);
        if (value.getSendAlertToId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSendAlertToId());
        }
        final Integer _tmp_1;
        _tmp_1 = EBTypeConverter.toInteger(value.isEnableGeoLocationLog());
        stmt.bindLong(4, _tmp_1);
        final Integer _tmp_2;
        _tmp_2 = EBTypeConverter.toInteger(value.isLocationSettingsPublic());
        stmt.bindLong(5, _tmp_2);
        if (value.getLocationSettingsPrivateOrgs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocationSettingsPrivateOrgs());
        }
        final Integer _tmp_3;
        _tmp_3 = EBTypeConverter.toInteger(value.isEnableForceDirectorySync());
        stmt.bindLong(7, _tmp_3);
        // Position 8 is the WHERE key. Binding the same _id as position 1 leaves the key
        // unchanged, and a setting whose id matches no row updates 0 rows.
        stmt.bindLong(8, value.get_id());
      }
    };
    // Each shared statement is compiled when first acquired and reused afterwards, so every caller
    // must release it after running it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM app_settings";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrivateOrgIds = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, every row in app_settings gets the new value.
        final String _query = "UPDATE app_settings SET location_settings_private_org_ids = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAutoCheckIn = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE app_settings SET auto_check_in = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSendAlertToId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE app_settings SET send_alert_to_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocationPublic = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE app_settings SET location_settings_public = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AppSetting appSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAppSetting.insertAndReturnId(appSetting);
      // Marking success before endTransaction is what commits the write; if insertAndReturnId
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AppSetting appSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has this _id.
      final int _total = __updateAdapterOfAppSetting.handle(appSetting);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePrivateOrgIds(final String orgIds) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back for reuse even when execution or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateOrgIds.acquire();
    int _argIndex = 1;
    // A null orgIds clears the column on every row instead of leaving it unchanged.
    if (orgIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orgIds);
    }
    try {
      __db.beginTransaction();
      try {
        // Because the UPDATE has no filter, the count returned equals the number of rows in the
        // table, for example 1 when a single settings row exists.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrivateOrgIds.release(_stmt);
    }
  }

  @Override
  public int updateAutoCheckIn(final boolean autoCheckIn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAutoCheckIn.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // This uses the same converter as the insert adapter, so the stored value reads back correctly
    // through toBoolean in findSettings.
    _tmp = EBTypeConverter.toInteger(autoCheckIn);
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAutoCheckIn.release(_stmt);
    }
  }

  @Override
  public int updateSentAlertToId(final String sendAlertToId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendAlertToId.acquire();
    int _argIndex = 1;
    // A null sendAlertToId stores NULL in send_alert_to_id on every row.
    if (sendAlertToId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sendAlertToId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateSendAlertToId.release(_stmt);
    }
  }

  @Override
  public int updatePublicLocationSettings(final boolean locationIsPublic) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocationPublic.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = EBTypeConverter.toInteger(locationIsPublic);
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLocationPublic.release(_stmt);
    }
  }

  @Override
  public AppSetting findSettings() {
    // There is no LIMIT or ORDER BY, so if several rows exist, only the one SQLite returns first
    // is mapped and the rest are ignored.
    final String _sql = "SELECT * FROM app_settings";
    // A pooled query with zero bind arguments; it is released in the finally block so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read, and a missing column
      // throws here instead of yielding misplaced data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAutoCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_check_in");
      final int _cursorIndexOfSendAlertToId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_alert_to_id");
      final int _cursorIndexOfEnableGeoLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_geolocation_log");
      final int _cursorIndexOfLocationSettingsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "location_settings_public");
      final int _cursorIndexOfLocationSettingsPrivateOrgs = CursorUtil.getColumnIndexOrThrow(_cursor, "location_settings_private_org_ids");
      final int _cursorIndexOfEnableForceDirectorySync = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_force_directory_sync");
      final AppSetting _result;
      // moveToFirst is false on an empty table, which makes the result null rather than a default
      // setting, so callers must handle null.
      if (_cursor.moveToFirst()) {
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmp_autoCheckIn;
        final Integer _tmp;
        // Boolean columns are read as int and turned back by toBoolean, mirroring toInteger on
        // write.
        _tmp = _cursor.getInt(_cursorIndexOfAutoCheckIn);
        _tmp_autoCheckIn = EBTypeConverter.toBoolean(_tmp);
        final String _tmp_sendAlertToId;
        // The isNull check keeps a stored NULL as a Java null instead of handing it to getString.
        if (_cursor.isNull(_cursorIndexOfSendAlertToId)) {
          _tmp_sendAlertToId = null;
        } else {
          _tmp_sendAlertToId = _cursor.getString(_cursorIndexOfSendAlertToId);
        }
        final boolean _tmp_enableGeoLocationLog;
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnableGeoLocationLog);
        _tmp_enableGeoLocationLog = EBTypeConverter.toBoolean(_tmp_1);
        final boolean _tmp_locationSettingsPublic;
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocationSettingsPublic);
        _tmp_locationSettingsPublic = EBTypeConverter.toBoolean(_tmp_2);
        final String _tmp_locationSettingsPrivateOrgs;
        if (_cursor.isNull(_cursorIndexOfLocationSettingsPrivateOrgs)) {
          _tmp_locationSettingsPrivateOrgs = null;
        } else {
          _tmp_locationSettingsPrivateOrgs = _cursor.getString(_cursorIndexOfLocationSettingsPrivateOrgs);
        }
        final boolean _tmp_enableForceDirectorySync;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnableForceDirectorySync);
        _tmp_enableForceDirectorySync = EBTypeConverter.toBoolean(_tmp_3);
        // The arguments are positional and several of them are booleans, so swapping two boolean
        // arguments would still compile yet store each flag in the other field.
        _result = new AppSetting(_tmp_id, _tmp_autoCheckIn, _tmp_sendAlertToId, _tmp_enableGeoLocationLog, _tmp_locationSettingsPublic, _tmp_locationSettingsPrivateOrgs, _tmp_enableForceDirectorySync);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether the mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The result is an immutable empty list, so no converter classes are reported as required.
    return Collections.emptyList();
  }
}
