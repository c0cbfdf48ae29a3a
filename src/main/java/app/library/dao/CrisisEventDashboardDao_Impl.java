/*
 * Stores and reads crisis event dashboards in one table. Each dashboard's nested event wrapper and
 * performer info are flattened into their own columns on write and rebuilt on read. Writes go
 * through a replace-on-conflict insertion adapter inside a transaction, and deletes go through one
 * shared DELETE statement. Reads go through a query that the invalidation tracker reruns each time
 * the table changes. The region passes through the same converter in both directions, bound as a
 * number on insert and turned back into an Account.Region on read.
 */
package app.library.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventWrapper;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.model.Account;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the crisis_event_dashboard table, written in the form Room 2.6.1 generates from the queries of
 * CrisisEventDashboardDao.
 */
public final class CrisisEventDashboardDao_Impl implements CrisisEventDashboardDao {
  /**
   * Every statement, transaction and invalidation tracker in this class runs against this
   * database, which the caller supplies.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions. It maps Account.Region to the number bound at
   * position 10 and maps the region column back on read.
   */
  private final RegionConverter __regionConverter = new RegionConverter();

  /**
   * This adapter is built once in the constructor. Because of INSERT OR REPLACE, a row that
   * conflicts with a stored one replaces it instead of aborting the insert.
   */
  private final EntityInsertionAdapter<CrisisEventDashboard> __insertionAdapterOfCrisisEventDashboard_REPLACE;

  /**
   * A single DELETE statement reused across deleteAll calls. Each acquire must be paired with a
   * release so that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Both the insertion adapter and the delete statement are bound to the given database here, so
   * the class is ready to use once constructed.
   */
  public CrisisEventDashboardDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrisisEventDashboard_REPLACE = new EntityInsertionAdapter<CrisisEventDashboard>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 21 placeholders follow the column list in order, and bind fills them by 1-based
        // position. Adding or moving a column means changing the list and the bind positions
        // together.
        return "INSERT OR REPLACE INTO `crisis_event_dashboard` (`id`,`created_date`,`last_modified_date`,`name`,`scope_id`,`scope_type`,`contact_id`,`account_id`,`organization_id`,`region`,`logo_id`,`organization_name`,`event_id`,`event_create_date`,`event_title`,`event_mode`,`event_status`,`performedDate`,`performedById`,`performedByType`,`performedByName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final CrisisEventDashboard value) {
        // A null string binds SQL NULL and is never passed to bindString. The two dates at
        // positions 2 and 3, and the ids at 7 and 9, bind as longs with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCreatedDate());
        stmt.bindLong(3, value.getLastModifiedDate());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getScopeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScopeId());
        }
        if (value.getScopeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScopeType());
        }
        stmt.bindLong(7, value.getContactId());
        if (value.getAccountId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccountId());
        }
        stmt.bindLong(9, value.getOrganizationId());
        // The region is converted before binding, so the column holds the converter's number
        // rather than the enum itself.
        stmt.bindLong(10, __regionConverter.converterRegion(value.getRegion()));
        if (value.getLogoId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogoId());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrganizationName());
        }
        // Positions 13 to 17 come from the nested event wrapper. A missing wrapper binds NULL to
        // all five, and a present wrapper still binds NULL for each of its own null strings.
        // Example: a dashboard with no wrapper stores NULL in event_id through event_status.
        final CrisisEventWrapper _tmpAdditionalWrapper13 = value.getAdditionalWrapper();
        if (_tmpAdditionalWrapper13 != null) {
          if (_tmpAdditionalWrapper13.getId() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAdditionalWrapper13.getId());
          }
        } else {
          stmt.bindNull(13);
        }
        final CrisisEventWrapper _tmpAdditionalWrapper14 = value.getAdditionalWrapper();
        if (_tmpAdditionalWrapper14 != null) {
          // The wrapper's created date binds as a long with no null check, unlike its string
          // fields.
          stmt.bindLong(14, _tmpAdditionalWrapper14.getCreatedDate());
        } else {
          stmt.bindNull(14);
        }
        final CrisisEventWrapper _tmpAdditionalWrapper15 = value.getAdditionalWrapper();
        if (_tmpAdditionalWrapper15 != null) {
          if (_tmpAdditionalWrapper15.getTitle() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAdditionalWrapper15.getTitle());
          }
        } else {
          stmt.bindNull(15);
        }
        final CrisisEventWrapper _tmpAdditionalWrapper16 = value.getAdditionalWrapper();
        if (_tmpAdditionalWrapper16 != null) {
          if (_tmpAdditionalWrapper16.getMode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAdditionalWrapper16.getMode());
          }
        } else {
          stmt.bindNull(16);
        }
        final CrisisEventWrapper _tmpAdditionalWrapper17 = value.getAdditionalWrapper();
        if (_tmpAdditionalWrapper17 != null) {
          if (_tmpAdditionalWrapper17.getEventStatus() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpAdditionalWrapper17.getEventStatus());
          }
        } else {
          stmt.bindNull(17);
        }
        // Positions 18 to 21 follow the same rule for the performer info: with no info object, all
        // four columns bind NULL.
        final PerformedUserInfo _tmpPerformedUserInfo18 = value.getPerformedUserInfo();
        if (_tmpPerformedUserInfo18 != null) {
          stmt.bindLong(18, _tmpPerformedUserInfo18.getPerformedDate());
        } else {
          stmt.bindNull(18);
        }
        final PerformedUserInfo _tmpPerformedUserInfo19 = value.getPerformedUserInfo();
        if (_tmpPerformedUserInfo19 != null) {
          stmt.bindLong(19, _tmpPerformedUserInfo19.getPerformedById());
        } else {
          stmt.bindNull(19);
        }
        final PerformedUserInfo _tmpPerformedUserInfo20 = value.getPerformedUserInfo();
        if (_tmpPerformedUserInfo20 != null) {
          if (_tmpPerformedUserInfo20.getPerformedByType() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpPerformedUserInfo20.getPerformedByType());
          }
        } else {
          stmt.bindNull(20);
        }
        final PerformedUserInfo _tmpPerformedUserInfo21 = value.getPerformedUserInfo();
        if (_tmpPerformedUserInfo21 != null) {
          if (_tmpPerformedUserInfo21.getPerformedByName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpPerformedUserInfo21.getPerformedByName());
          }
        } else {
          stmt.bindNull(21);
        }
      }
    };
    // A statement with no arguments, so it is reused as is on every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM crisis_event_dashboard";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CrisisEventDashboard> dashboards) {
    // A blocking write that must not run inside a suspending transaction. The whole list goes in
    // one transaction. If any element throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back, so none of the list is committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn. An empty list commits an empty transaction and
      // changes nothing.
      __insertionAdapterOfCrisisEventDashboard_REPLACE.insert(dashboards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CrisisEventDashboard>> observeAll() {
    // The query has no arguments, so it is acquired with zero bind slots, and the same statement
    // object serves every rerun.
    final String _sql = "SELECT * FROM crisis_event_dashboard";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    
    // The LiveData reruns the callable each time the invalidation tracker reports a change to
    // crisis_event_dashboard, including the inserts and deletes in this class. The false flag runs
    // the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"crisis_event_dashboard"}, false, new Callable<List<CrisisEventDashboard>>() {
      @Override
      @Nullable
      public List<CrisisEventDashboard> call() throws Exception {
        // Each run opens a new cursor on the shared statement and closes it in the finally block
        // below, even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        // Column indexes are looked up by name once per run, so the column order of SELECT * does
        // not matter. A missing column throws rather than reading the wrong one.
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfScopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_id");
        final int _cursorIndexOfScopeType = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_type");
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
        final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
        final int _cursorIndexOfLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_id");
        final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
        final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
        final int _cursorIndexOfEventCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_create_date");
        final int _cursorIndexOfEventTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_title");
        final int _cursorIndexOfEventMode = CursorUtil.getColumnIndexOrThrow(_cursor, "event_mode");
        final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
        final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
        final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
        final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
        final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
        // The list is sized from the row count. An empty table yields an empty list, not null.
        final List<CrisisEventDashboard> _result = new ArrayList<CrisisEventDashboard>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          }
          final long _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
          final long _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpScopeId;
          if (_cursor.isNull(_cursorIndexOfScopeId)) {
            _tmpScopeId = null;
          } else {
            _tmpScopeId = _cursor.getString(_cursorIndexOfScopeId);
          }
          final String _tmpScopeType;
          if (_cursor.isNull(_cursorIndexOfScopeType)) {
            _tmpScopeType = null;
          } else {
            _tmpScopeType = _cursor.getString(_cursorIndexOfScopeType);
          }
          final long _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
          final String _tmpAccountId;
          if (_cursor.isNull(_cursorIndexOfAccountId)) {
            _tmpAccountId = null;
          } else {
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
          }
          final long _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
          // The int read back goes through revertRegion, the reverse of the converterRegion call
          // used at bind time.
          final Account.Region _tmpRegion = __regionConverter.revertRegion(_cursor.getInt(_cursorIndexOfRegion));
          final String _tmpLogoId;
          if (_cursor.isNull(_cursorIndexOfLogoId)) {
            _tmpLogoId = null;
          } else {
            _tmpLogoId = _cursor.getString(_cursorIndexOfLogoId);
          }
          final String _tmpOrganizationName;
          if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
            _tmpOrganizationName = null;
          } else {
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
          }
          final String _tmpEventId_additionalWrapper;
          if (_cursor.isNull(_cursorIndexOfEventId)) {
            _tmpEventId_additionalWrapper = null;
          } else {
            _tmpEventId_additionalWrapper = _cursor.getString(_cursorIndexOfEventId);
          }
          final long _tmpEventCreateDate_additionalWrapper = _cursor.getLong(_cursorIndexOfEventCreateDate);
          final String _tmpEventTitle_additionalWrapper;
          if (_cursor.isNull(_cursorIndexOfEventTitle)) {
            _tmpEventTitle_additionalWrapper = null;
          } else {
            _tmpEventTitle_additionalWrapper = _cursor.getString(_cursorIndexOfEventTitle);
          }
          final String _tmpEventMode_additionalWrapper;
          if (_cursor.isNull(_cursorIndexOfEventMode)) {
            _tmpEventMode_additionalWrapper = null;
          } else {
            _tmpEventMode_additionalWrapper = _cursor.getString(_cursorIndexOfEventMode);
          }
          final String _tmpEventStatus_additionalWrapper;
          if (_cursor.isNull(_cursorIndexOfEventStatus)) {
            _tmpEventStatus_additionalWrapper = null;
          } else {
            _tmpEventStatus_additionalWrapper = _cursor.getString(_cursorIndexOfEventStatus);
          }
          final long _tmpPerformedDate_performedUserInfo = _cursor.getLong(_cursorIndexOfPerformedDate);
          final long _tmpPerformedById_performedUserInfo = _cursor.getLong(_cursorIndexOfPerformedById);
          final String _tmpPerformedByType_performedUserInfo;
          if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
            _tmpPerformedByType_performedUserInfo = null;
          } else {
            _tmpPerformedByType_performedUserInfo = _cursor.getString(_cursorIndexOfPerformedByType);
          }
          final String _tmpPerformedByName_performedUserInfo;
          if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
            _tmpPerformedByName_performedUserInfo = null;
          } else {
            _tmpPerformedByName_performedUserInfo = _cursor.getString(_cursorIndexOfPerformedByName);
          }
          // The wrapper is rebuilt only if at least one of its five columns is non-null. All five
          // NULL gives a null wrapper, which matches what bind writes for a missing wrapper.
          // Example: a row with only event_title set yields a wrapper with that title and a null
          // id, mode and status.
          final CrisisEventWrapper _tmpAdditionalWrapper;
          if (_cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfEventCreateDate) && _cursor.isNull(_cursorIndexOfEventTitle) && _cursor.isNull(_cursorIndexOfEventMode) && _cursor.isNull(_cursorIndexOfEventStatus)) {
            _tmpAdditionalWrapper = null;
          } else {
            _tmpAdditionalWrapper = new CrisisEventWrapper(_tmpEventId_additionalWrapper,_tmpEventCreateDate_additionalWrapper,_tmpEventTitle_additionalWrapper,_tmpEventMode_additionalWrapper,_tmpEventStatus_additionalWrapper);
          }
          // The performer info uses the same rule over its four columns, so an absent object comes
          // back as null.
          final PerformedUserInfo _tmpPerformedUserInfo;
          if (_cursor.isNull(_cursorIndexOfPerformedDate) && _cursor.isNull(_cursorIndexOfPerformedById) && _cursor.isNull(_cursorIndexOfPerformedByType) && _cursor.isNull(_cursorIndexOfPerformedByName)) {
            _tmpPerformedUserInfo = null;
          } else {
            _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate_performedUserInfo,_tmpPerformedById_performedUserInfo,_tmpPerformedByType_performedUserInfo,_tmpPerformedByName_performedUserInfo);
          }
          // The constructor takes its arguments in a different order from the columns: the wrapper
          // and performer info come right after scope type and before contact id.
          final CrisisEventDashboard _item = new CrisisEventDashboard(_tmpId_1,_tmpCreatedDate,_tmpLastModifiedDate,_tmpName,_tmpScopeId,_tmpScopeType,_tmpAdditionalWrapper,_tmpPerformedUserInfo,_tmpContactId,_tmpAccountId,_tmpOrganizationId,_tmpRegion,_tmpLogoId,_tmpOrganizationName);
          _result.add(_item);
        }
        // Rows appear in the order SQLite returns them, since the query has no ORDER BY.
        return _result;
        } finally {
          _cursor.close();
        }
      }

      // The acquired statement is released only when this callable is finalized, because the
      // LiveData may run the query many times over its life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // A blocking delete that must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    
    try {
      __db.beginTransaction();
      try {
        // Removes every row. Through the invalidation tracker, observers of observeAll then rerun
        // their query and receive an empty list.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The shared statement is released in the outer finally, even if the transaction throws, so
      // the next deleteAll can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns an empty list, since the region converter is created directly as a field rather than
   * supplied to this class.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
