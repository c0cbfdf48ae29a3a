/*
 * Reads and writes rows of the crisis_event table through a Room database. Two of its queries also
 * attach each event's rows from crisis_task_list. Entity writes bind a CrisisEvent's fourteen
 * fields to positional parameters in column order, turning the booleans into integers through
 * EBTypeConverter and the region into an integer through the shared regionConverter. Each write
 * method runs its statement inside a database transaction. The queries that return
 * EventAndTaskList walk their cursor twice: first to collect event ids into a map, then, after
 * loadTaskLists has filled that map from crisis_task_list, to build each event and hand it its
 * list. Shared statements are acquired and released around each use, while per-call queries are
 * released once their cursor is closed.
 */
package app.library.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.EventAndTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Every adapter and statement field is built once in the constructor against the single database
 * passed in. The methods below then reuse them for the life of this object.
 */
public final class CrisisEventDaoImpl implements CrisisEventDao {
    /**
     * Every query, statement and transaction in this class runs against this database, so all of
     * them share its connection and transaction state.
     */
    private final RoomDatabase database;

    /**
     * Uses INSERT OR IGNORE: when an inserted row conflicts with an existing key, that row is
     * skipped and the stored row keeps its old values.
     */
    private final EntityInsertionAdapter<CrisisEvent> insertOrIgnoreAdapter;

    /**
     * Used by insertEvents. INSERT OR REPLACE deletes any row that conflicts on a key and then
     * inserts the new one, so every column takes the new value.
     */
    private final EntityInsertionAdapter<CrisisEvent> insertOrReplaceAdapter;

    /**
     * Deletes by id alone. No other field of the passed event affects which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<CrisisEvent> deleteAdapter;

    /**
     * Rewrites all fourteen columns of the row whose id matches the event's id.
     */
    private final EntityDeletionOrUpdateAdapter<CrisisEvent> updateAdapter;

    /**
     * Removes every event that belongs to one account. Used by deleteByAccountId.
     */
    private final SharedSQLiteStatement deleteByAccountStatement;

    /**
     * Empties the whole crisis_event table. It takes no parameters.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Removes every event whose event_status equals the bound value. Used by deleteByEventStatus.
     */
    private final SharedSQLiteStatement deleteByEventStatusStatement;

    /**
     * Sets event_status on the one row with the bound id. Used by updateEventStatus, which returns
     * the changed-row count.
     */
    private final SharedSQLiteStatement updateEventStatusStatement;

    /**
     * Sets the is_updated flag of the row with the bound id. Used by updateIsUpdated.
     */
    private final SharedSQLiteStatement updateIsUpdatedStatement;

    /**
     * A single instance serves every bind and read path, so the integer written for a region by
     * converterRegion is the one that revertRegion later turns back into an Account.Region.
     */
    private final RegionConverter regionConverter = new RegionConverter();

    /**
     * Only builds the adapters and statements. They compile their SQL the first time they are
     * acquired, not here.
     */
    public CrisisEventDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        // Conflicting rows are ignored. The fourteen bind positions follow the column list of
        // createQuery one to one, so adding or moving a column means changing both together.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<CrisisEvent>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `crisis_event` (`id`,`title`,`create_date`,`contact_id`,`mode`,`is_updated`,`region`,`task_num`,`logo_id`,`organization_id`,`organization_name`,`account_id`,`event_status`,`enable_crisis_smart_dashboard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable CrisisEvent value) {
                // The value must not be null, because every getter below is called on it directly.
                // Each nullable string column uses this pattern: NULL when the getter returns
                // null, otherwise the string.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                // The creation date has no null branch. It is always bound as a number.
                statement.bindLong(3, value.getCreatedDate());
                if (value.getContactId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContactId());
                }
                if (value.getMode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMode());
                }
                // The boolean is stored as an integer through EBTypeConverter.toInteger. The read
                // paths turn it back with EBTypeConverter.toBoolean.
                statement.bindLong(6, EBTypeConverter.toInteger(value.isUpdated()));
                // The region is stored as the integer from regionConverter.converterRegion. The
                // read paths reverse it with revertRegion on the same instance.
                statement.bindLong(7, regionConverter.converterRegion(value.getRegion()));
                statement.bindLong(8, value.getCrisisTaskNum());
                if (value.getLogoId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLogoId());
                }
                if (value.getOrganizationId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getOrganizationName());
                }
                if (value.getAccountId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAccountId());
                }
                if (value.getEventStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getEventStatus());
                }
                // The dashboard flag goes through the same boolean-to-integer conversion as
                // is_updated at position 6.
                statement.bindLong(14, EBTypeConverter.toInteger(value.getEnableCrisisSmartDashboard()));
            }
        };
        // Same column list and binding as the ignore adapter. Only the conflict clause differs, so
        // a re-sent event overwrites the stored row instead of being dropped.
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<CrisisEvent>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `crisis_event` (`id`,`title`,`create_date`,`contact_id`,`mode`,`is_updated`,`region`,`task_num`,`logo_id`,`organization_id`,`organization_name`,`account_id`,`event_status`,`enable_crisis_smart_dashboard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The binding must stay identical to the ignore adapter's, position for position, or
            // the two insert paths would store different layouts.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable CrisisEvent value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                statement.bindLong(3, value.getCreatedDate());
                if (value.getContactId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContactId());
                }
                if (value.getMode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMode());
                }
                statement.bindLong(6, EBTypeConverter.toInteger(value.isUpdated()));
                statement.bindLong(7, regionConverter.converterRegion(value.getRegion()));
                statement.bindLong(8, value.getCrisisTaskNum());
                if (value.getLogoId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLogoId());
                }
                if (value.getOrganizationId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getOrganizationName());
                }
                if (value.getAccountId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAccountId());
                }
                if (value.getEventStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getEventStatus());
                }
                statement.bindLong(14, EBTypeConverter.toInteger(value.getEnableCrisisSmartDashboard()));
            }
        };
        // Deletes one row by primary-key value taken from the event.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CrisisEvent>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `crisis_event` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable CrisisEvent value) {
                // A null id binds NULL. Because `id = NULL` is never true in SQL, that deletes
                // nothing.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        // Updates a whole row. The fifteen parameters are the fourteen new column values followed
        // by the id used in WHERE.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CrisisEvent>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint violation abort just this statement and raise an
                // error rather than skip or replace rows.
                return "UPDATE OR ABORT `crisis_event` SET `id` = ?,`title` = ?,`create_date` = ?,`contact_id` = ?,`mode` = ?,`is_updated` = ?,`region` = ?,`task_num` = ?,`logo_id` = ?,`organization_id` = ?,`organization_name` = ?,`account_id` = ?,`event_status` = ?,`enable_crisis_smart_dashboard` = ? WHERE `id` = ?";
            }

            // Positions 1 to 14 match the SET list in order; position 15 feeds the WHERE clause.
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable CrisisEvent value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                statement.bindLong(3, value.getCreatedDate());
                if (value.getContactId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContactId());
                }
                if (value.getMode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMode());
                }
                statement.bindLong(6, EBTypeConverter.toInteger(value.isUpdated()));
                statement.bindLong(7, regionConverter.converterRegion(value.getRegion()));
                statement.bindLong(8, value.getCrisisTaskNum());
                if (value.getLogoId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLogoId());
                }
                if (value.getOrganizationId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getOrganizationId());
                }
                if (value.getOrganizationName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getOrganizationName());
                }
                if (value.getAccountId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAccountId());
                }
                if (value.getEventStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getEventStatus());
                }
                statement.bindLong(14, EBTypeConverter.toInteger(value.getEnableCrisisSmartDashboard()));
                // The WHERE id comes from the same getId as position 1, so the id column is
                // rewritten with the value it already holds and the row is found by that value.
                if (value.getId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getId());
                }
            }
        };
        // Shared statements like this one are compiled once and handed out through acquire. Each
        // user must call release afterwards so the next call can reuse the statement.
        this.deleteByAccountStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM crisis_event WHERE account_id = ?";
                return _query;
            }
        };
        // Without a WHERE clause this removes every row in crisis_event, whichever account it
        // belongs to.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM crisis_event";
                return _query;
            }
        };
        // A null status binds NULL, and `event_status = NULL` matches no row, so nothing would be
        // deleted.
        this.deleteByEventStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM crisis_event WHERE event_status = ?";
                return _query;
            }
        };
        // The status parameter comes first and the id second, matching the order of the
        // placeholders in the SQL.
        this.updateEventStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE crisis_event SET event_status = ? WHERE id = ?";
                return _query;
            }
        };
        // The flag parameter comes first and the id second.
        this.updateIsUpdatedStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE crisis_event SET is_updated =? WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Stores every event in the list with INSERT OR REPLACE inside one transaction. If any insert
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back the events already
     * written in this call. An empty list commits an empty transaction.
     */
    @Override
    public void insertEvents(final List<CrisisEvent> list) {
        // Guards against being called inside one of Room's suspending transactions before opening
        // a blocking one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertOrReplaceAdapter.insert(list);
            // This is reached only when every insert succeeded. The endTransaction in finally then
            // commits; otherwise it rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the events of one account with one status, newest create_date first, each paired
     * with its crisis_task_list rows. A null account or status binds NULL, which an `=` comparison
     * never matches, so the result is then empty.
     */
    @Override
    public List<EventAndTaskList> getEventsByAccountAndStatus(final String accountId,
            final String eventStatus) {
        final String _sql = "SELECT * FROM crisis_event WHERE account_id = ? AND event_status = ? ORDER BY create_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountId);
        }
        _argIndex = 2;
        if (eventStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventStatus);
        }
        // The event query and the task-list query below run in one transaction, so the task lists
        // are read from the same state of the database as the events.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The true flag lets Room copy the result into memory when needed. This matters here
            // because the cursor is walked twice.
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                // Column positions are looked up by name once, before either pass, and throw if a
                // column is missing.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
                final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
                final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                final int _cursorIndexOfCrisisTaskNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_num");
                final int _cursorIndexOfLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_id");
                final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
                final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
                final int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
                // Maps each event id to the list that will receive its task lists. ArrayMap keeps
                // this small for the usual few ids.
                final ArrayMap<String, ArrayList<CrisisTaskList>> _collectionCrisisTaskListAsc = new ArrayMap<>();
                // First pass: only collects ids, so that all task lists can be fetched with one IN
                // query instead of one query per event.
                while (_cursor.moveToNext()) {
                    final String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfId);
                    }
                    if (_tmpKey != null) {
                        // Checking containsKey keeps a repeated id from replacing a list already
                        // in the map. Both rows then share the same list.
                        if (!_collectionCrisisTaskListAsc.containsKey(_tmpKey)) {
                            _collectionCrisisTaskListAsc.put(_tmpKey, new ArrayList<CrisisTaskList>());
                        }
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts at row
                // one again.
                _cursor.moveToPosition(-1);
                // Fills every list in the map in place. Events with no task lists keep their empty
                // list.
                loadTaskLists(_collectionCrisisTaskListAsc);
                // Sized to the row count, because the second pass adds exactly one item per row.
                final List<EventAndTaskList> _result = new ArrayList<EventAndTaskList>(_cursor.getCount());
                // Second pass: turns each row into a CrisisEvent and attaches the list that
                // loadTaskLists filled for its id.
                while (_cursor.moveToNext()) {
                    final CrisisEvent _tmpEvent;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final long _tmpCreatedDate;
                    _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                    final String _tmpContactId;
                    if (_cursor.isNull(_cursorIndexOfContactId)) {
                        _tmpContactId = null;
                    } else {
                        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                    }
                    final String _tmpMode;
                    if (_cursor.isNull(_cursorIndexOfMode)) {
                        _tmpMode = null;
                    } else {
                        _tmpMode = _cursor.getString(_cursorIndexOfMode);
                    }
                    final boolean _tmpIsUpdated;
                    // The integer column is turned back into a boolean by the converter that wrote
                    // it.
                    _tmpIsUpdated = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsUpdated));
                    final Account.Region _tmpRegion;
                    // revertRegion undoes converterRegion, which the insert adapters used to store
                    // this column.
                    _tmpRegion = regionConverter.revertRegion(_cursor.getInt(_cursorIndexOfRegion));
                    final int _tmpCrisisTaskNum;
                    _tmpCrisisTaskNum = _cursor.getInt(_cursorIndexOfCrisisTaskNum);
                    final String _tmpLogoId;
                    if (_cursor.isNull(_cursorIndexOfLogoId)) {
                        _tmpLogoId = null;
                    } else {
                        _tmpLogoId = _cursor.getString(_cursorIndexOfLogoId);
                    }
                    final String _tmpOrganizationId;
                    if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                        _tmpOrganizationId = null;
                    } else {
                        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                    }
                    final String _tmpOrganizationName;
                    if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                        _tmpOrganizationName = null;
                    } else {
                        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                    }
                    final String _tmpAccountId;
                    if (_cursor.isNull(_cursorIndexOfAccountId)) {
                        _tmpAccountId = null;
                    } else {
                        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                    }
                    final String _tmpEventStatus;
                    if (_cursor.isNull(_cursorIndexOfEventStatus)) {
                        _tmpEventStatus = null;
                    } else {
                        _tmpEventStatus = _cursor.getString(_cursorIndexOfEventStatus);
                    }
                    final boolean _tmpEnableCrisisSmartDashboard;
                    _tmpEnableCrisisSmartDashboard = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard));
                    // The constructor arguments follow the table's column order, from id to the
                    // dashboard flag.
                    _tmpEvent = new CrisisEvent(_tmpId,_tmpTitle,_tmpCreatedDate,_tmpContactId,_tmpMode,_tmpIsUpdated,_tmpRegion,_tmpCrisisTaskNum,_tmpLogoId,_tmpOrganizationId,_tmpOrganizationName,_tmpAccountId,_tmpEventStatus,_tmpEnableCrisisSmartDashboard);
                    final ArrayList<CrisisTaskList> _tmpTaskListsCollection;
                    final String _tmpKey_1;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                    }
                    // A row with an id gets the list collected for that id, possibly empty. A row
                    // without an id gets a fresh empty list, so no event ever receives a null
                    // list.
                    if (_tmpKey_1 != null) {
                        _tmpTaskListsCollection = _collectionCrisisTaskListAsc.get(_tmpKey_1);
                    } else {
                        _tmpTaskListsCollection = new ArrayList<CrisisTaskList>();
                    }
                    final EventAndTaskList _item = new EventAndTaskList();
                    _item.event = _tmpEvent;
                    _item.setTaskLists(_tmpTaskListsCollection);
                    _result.add(_item);
                }
                // Marks the read transaction as successful so endTransaction commits instead of
                // rolling back. This is reached only after both passes finished without error.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the query released before the transaction ends, even
                // when building the result throws.
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns a LiveData of the events with one status, newest first, without task lists. Room
     * re-runs the query each time crisis_event changes while the LiveData is observed.
     */
    @Override
    public LiveData<List<CrisisEvent>> getEventsByStatusLiveData(final String eventStatus) {
        final String _sql = "SELECT * FROM crisis_event WHERE event_status = ? ORDER BY create_date DESC";
        // The query is bound once here and reused by every re-run, so it cannot be released after
        // a single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (eventStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventStatus);
        }
        // Watching only crisis_event means changes to other tables do not trigger a reload. The
        // false argument runs each load outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"crisis_event"}, false, new Callable<List<CrisisEvent>>() {
            @Override
            @Nullable
            public List<CrisisEvent> call() throws Exception {
                // A single pass over the rows needs no copy, so false is passed.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
                    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                    final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                    final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
                    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfCrisisTaskNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_num");
                    final int _cursorIndexOfLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_id");
                    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                    final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                    final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
                    final int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
                    // The list is presized to the row count; an empty result gives an empty list,
                    // never null.
                    final List<CrisisEvent> _result = new ArrayList<CrisisEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CrisisEvent _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final long _tmpCreatedDate;
                        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                        final String _tmpContactId;
                        if (_cursor.isNull(_cursorIndexOfContactId)) {
                            _tmpContactId = null;
                        } else {
                            _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                        }
                        final String _tmpMode;
                        if (_cursor.isNull(_cursorIndexOfMode)) {
                            _tmpMode = null;
                        } else {
                            _tmpMode = _cursor.getString(_cursorIndexOfMode);
                        }
                        final boolean _tmpIsUpdated;
                        _tmpIsUpdated = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsUpdated));
                        final Account.Region _tmpRegion;
                        _tmpRegion = regionConverter.revertRegion(_cursor.getInt(_cursorIndexOfRegion));
                        final int _tmpCrisisTaskNum;
                        _tmpCrisisTaskNum = _cursor.getInt(_cursorIndexOfCrisisTaskNum);
                        final String _tmpLogoId;
                        if (_cursor.isNull(_cursorIndexOfLogoId)) {
                            _tmpLogoId = null;
                        } else {
                            _tmpLogoId = _cursor.getString(_cursorIndexOfLogoId);
                        }
                        final String _tmpOrganizationId;
                        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                            _tmpOrganizationId = null;
                        } else {
                            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                        }
                        final String _tmpOrganizationName;
                        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                            _tmpOrganizationName = null;
                        } else {
                            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                        }
                        final String _tmpAccountId;
                        if (_cursor.isNull(_cursorIndexOfAccountId)) {
                            _tmpAccountId = null;
                        } else {
                            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                        }
                        final String _tmpEventStatus;
                        if (_cursor.isNull(_cursorIndexOfEventStatus)) {
                            _tmpEventStatus = null;
                        } else {
                            _tmpEventStatus = _cursor.getString(_cursorIndexOfEventStatus);
                        }
                        final boolean _tmpEnableCrisisSmartDashboard;
                        _tmpEnableCrisisSmartDashboard = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard));
                        _item = new CrisisEvent(_tmpId,_tmpTitle,_tmpCreatedDate,_tmpContactId,_tmpMode,_tmpIsUpdated,_tmpRegion,_tmpCrisisTaskNum,_tmpLogoId,_tmpOrganizationId,_tmpOrganizationName,_tmpAccountId,_tmpEventStatus,_tmpEnableCrisisSmartDashboard);
                        _result.add(_item);
                    }
                    // Each run builds a new list, so earlier emitted values are not changed by
                    // later loads.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The shared query is released only when this callable is garbage collected, because
            // every invalidation reuses the same bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Sets or clears the is_updated flag of one event. An unknown or null id changes no row.
     */
    @Override
    public void updateIsUpdated(final String eventId, final boolean isUpdated) {
        database.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool here and must go back through release, which
        // the outer finally always does.
        final SupportSQLiteStatement _stmt = updateIsUpdatedStatement.acquire();
        int _argIndex = 1;
        // true or false is stored as the integer EBTypeConverter produces, the same form the
        // insert adapters write.
        _stmt.bindLong(_argIndex, EBTypeConverter.toInteger(isUpdated));
        _argIndex = 2;
        if (eventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, eventId);
        }
        // The release sits in an outer finally so the statement returns to the pool even when
        // beginTransaction or the update throws.
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateIsUpdatedStatement.release(_stmt);
        }
    }

    /**
     * Returns the one event with this id, or null when no row matches. LIMIT 1 stops the search
     * after the first match.
     */
    @Override
    public CrisisEvent getEventById(final String eventId) {
        final String _sql = "SELECT * FROM crisis_event WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        database.assertNotSuspendingTransaction();
        // A transaction is opened here as well, though only one statement runs; it commits only
        // when a row was read or null was chosen without error.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
                final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
                final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                final int _cursorIndexOfCrisisTaskNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_num");
                final int _cursorIndexOfLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_id");
                final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
                final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
                final int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
                final CrisisEvent _result;
                // moveToFirst returns false on an empty cursor, which leads to the null result
                // below.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final long _tmpCreatedDate;
                    _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                    final String _tmpContactId;
                    if (_cursor.isNull(_cursorIndexOfContactId)) {
                        _tmpContactId = null;
                    } else {
                        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                    }
                    final String _tmpMode;
                    if (_cursor.isNull(_cursorIndexOfMode)) {
                        _tmpMode = null;
                    } else {
                        _tmpMode = _cursor.getString(_cursorIndexOfMode);
                    }
                    final boolean _tmpIsUpdated;
                    _tmpIsUpdated = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsUpdated));
                    final Account.Region _tmpRegion;
                    _tmpRegion = regionConverter.revertRegion(_cursor.getInt(_cursorIndexOfRegion));
                    final int _tmpCrisisTaskNum;
                    _tmpCrisisTaskNum = _cursor.getInt(_cursorIndexOfCrisisTaskNum);
                    final String _tmpLogoId;
                    if (_cursor.isNull(_cursorIndexOfLogoId)) {
                        _tmpLogoId = null;
                    } else {
                        _tmpLogoId = _cursor.getString(_cursorIndexOfLogoId);
                    }
                    final String _tmpOrganizationId;
                    if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                        _tmpOrganizationId = null;
                    } else {
                        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                    }
                    final String _tmpOrganizationName;
                    if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                        _tmpOrganizationName = null;
                    } else {
                        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                    }
                    final String _tmpAccountId;
                    if (_cursor.isNull(_cursorIndexOfAccountId)) {
                        _tmpAccountId = null;
                    } else {
                        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                    }
                    final String _tmpEventStatus;
                    if (_cursor.isNull(_cursorIndexOfEventStatus)) {
                        _tmpEventStatus = null;
                    } else {
                        _tmpEventStatus = _cursor.getString(_cursorIndexOfEventStatus);
                    }
                    final boolean _tmpEnableCrisisSmartDashboard;
                    _tmpEnableCrisisSmartDashboard = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard));
                    _result = new CrisisEvent(_tmpId,_tmpTitle,_tmpCreatedDate,_tmpContactId,_tmpMode,_tmpIsUpdated,_tmpRegion,_tmpCrisisTaskNum,_tmpLogoId,_tmpOrganizationId,_tmpOrganizationName,_tmpAccountId,_tmpEventStatus,_tmpEnableCrisisSmartDashboard);
                } else {
                    _result = null;
                }
                // Committing happens for both the found and the not-found case.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every event of one account in a transaction. A null account id deletes nothing,
     * since `account_id = NULL` matches no row.
     */
    @Override
    public void deleteByAccountId(final String accountId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAccountStatement.acquire();
        int _argIndex = 1;
        if (accountId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, accountId);
        }
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Releasing in this outer finally returns the shared statement even if the delete
            // fails.
            deleteByAccountStatement.release(_stmt);
        }
    }

    /**
     * Sets the status of one event and returns executeUpdateDelete's count of changed rows: 1 when
     * the id exists, 0 when it does not or when the id is null.
     */
    @Override
    public int updateEventStatus(final String eventStatus, final String eventId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateEventStatusStatement.acquire();
        int _argIndex = 1;
        if (eventStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, eventStatus);
        }
        _argIndex = 2;
        if (eventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, eventId);
        }
        try {
            database.beginTransaction();
            try {
                // The count is taken before committing and returned from inside the try, so the
                // finally blocks still end the transaction and release the statement.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateEventStatusStatement.release(_stmt);
        }
    }

    /**
     * Returns events with one status and one region, each with its task lists. The SQL has no
     * ORDER BY, so the rows come back in whatever order SQLite yields, not by date.
     */
    @Override
    public List<EventAndTaskList> getEventsByStatusAndRegion(final String eventStatus,
            final Account.Region region) {
        final String _sql = "SELECT * FROM crisis_event WHERE event_status = ? and region = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (eventStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventStatus);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, EBTypeConverter.toInteger(region));
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // As in getEventsByAccountAndStatus, the cursor may be copied so it can be read in two
            // passes.
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
                final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
                final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                final int _cursorIndexOfCrisisTaskNum = CursorUtil.getColumnIndexOrThrow(_cursor, "task_num");
                final int _cursorIndexOfLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_id");
                final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
                final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
                final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
                final int _cursorIndexOfEnableCrisisSmartDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_crisis_smart_dashboard");
                // Same two-pass relation load: ids first, then task lists in one query, then the
                // events.
                final ArrayMap<String, ArrayList<CrisisTaskList>> _collectionCrisisTaskListAsc = new ArrayMap<>();
                while (_cursor.moveToNext()) {
                    final String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfId);
                    }
                    if (_tmpKey != null) {
                        if (!_collectionCrisisTaskListAsc.containsKey(_tmpKey)) {
                            _collectionCrisisTaskListAsc.put(_tmpKey, new ArrayList<CrisisTaskList>());
                        }
                    }
                }
                // Rewinding is needed because the first pass left the cursor after the last row.
                _cursor.moveToPosition(-1);
                // Must run before the second pass, which reads the filled lists out of the map.
                loadTaskLists(_collectionCrisisTaskListAsc);
                final List<EventAndTaskList> _result = new ArrayList<EventAndTaskList>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CrisisEvent _tmpEvent;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final long _tmpCreatedDate;
                    _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                    final String _tmpContactId;
                    if (_cursor.isNull(_cursorIndexOfContactId)) {
                        _tmpContactId = null;
                    } else {
                        _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                    }
                    final String _tmpMode;
                    if (_cursor.isNull(_cursorIndexOfMode)) {
                        _tmpMode = null;
                    } else {
                        _tmpMode = _cursor.getString(_cursorIndexOfMode);
                    }
                    final boolean _tmpIsUpdated;
                    _tmpIsUpdated = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsUpdated));
                    final Account.Region _tmpRegion;
                    _tmpRegion = regionConverter.revertRegion(_cursor.getInt(_cursorIndexOfRegion));
                    final int _tmpCrisisTaskNum;
                    _tmpCrisisTaskNum = _cursor.getInt(_cursorIndexOfCrisisTaskNum);
                    final String _tmpLogoId;
                    if (_cursor.isNull(_cursorIndexOfLogoId)) {
                        _tmpLogoId = null;
                    } else {
                        _tmpLogoId = _cursor.getString(_cursorIndexOfLogoId);
                    }
                    final String _tmpOrganizationId;
                    if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                        _tmpOrganizationId = null;
                    } else {
                        _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                    }
                    final String _tmpOrganizationName;
                    if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
                        _tmpOrganizationName = null;
                    } else {
                        _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
                    }
                    final String _tmpAccountId;
                    if (_cursor.isNull(_cursorIndexOfAccountId)) {
                        _tmpAccountId = null;
                    } else {
                        _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
                    }
                    final String _tmpEventStatus;
                    if (_cursor.isNull(_cursorIndexOfEventStatus)) {
                        _tmpEventStatus = null;
                    } else {
                        _tmpEventStatus = _cursor.getString(_cursorIndexOfEventStatus);
                    }
                    final boolean _tmpEnableCrisisSmartDashboard;
                    _tmpEnableCrisisSmartDashboard = EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableCrisisSmartDashboard));
                    _tmpEvent = new CrisisEvent(_tmpId,_tmpTitle,_tmpCreatedDate,_tmpContactId,_tmpMode,_tmpIsUpdated,_tmpRegion,_tmpCrisisTaskNum,_tmpLogoId,_tmpOrganizationId,_tmpOrganizationName,_tmpAccountId,_tmpEventStatus,_tmpEnableCrisisSmartDashboard);
                    final ArrayList<CrisisTaskList> _tmpTaskListsCollection;
                    final String _tmpKey_1;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                    }
                    if (_tmpKey_1 != null) {
                        // The list object from the map is handed over directly, so the event
                        // shares the list loadTaskLists appended to.
                        _tmpTaskListsCollection = _collectionCrisisTaskListAsc.get(_tmpKey_1);
                    } else {
                        _tmpTaskListsCollection = new ArrayList<CrisisTaskList>();
                    }
                    final EventAndTaskList _item = new EventAndTaskList();
                    _item.event = _tmpEvent;
                    _item.setTaskLists(_tmpTaskListsCollection);
                    _result.add(_item);
                }
                // Committed only after every row became an EventAndTaskList.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every event with the given status in one transaction. A null status removes nothing.
     */
    @Override
    public void deleteByEventStatus(final String eventStatus) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByEventStatusStatement.acquire();
        int _argIndex = 1;
        if (eventStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, eventStatus);
        }
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByEventStatusStatement.release(_stmt);
        }
    }

    /**
     * For each event id key in the map, appends the crisis_task_list rows whose crisis_event_id
     * equals that key. The map's own lists are filled in place and nothing is returned, so callers
     * read the results from the map they passed in. An empty map returns at once without querying.
     */
    private void loadTaskLists(
            @NonNull final ArrayMap<String, ArrayList<CrisisTaskList>> map) {
        final Set<String> __mapKeySet = map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys would exceed the number of bind parameters SQLite accepts. RelationUtil
        // then splits the map into smaller maps within the limit and runs loadTaskListsChunk on
        // each.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(map, true, (__mapParam) -> loadTaskListsChunk(__mapParam));
            return;
        }
        // Builds one IN query with a placeholder per key. With keys "a" and "b" the SQL ends in
        // `IN (?,?)`, and _argCount is 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`name`,`created_id`,`created_date`,`last_modified_name`,`last_modified_id`,`last_modified_date`,`description`,`crisis_event_id`,`ownerId`,`ownerName`,`groupOwnerId`,`groupOwnerName`,`ruleOwnerId`,`ruleOwnerName` FROM `crisis_task_list` WHERE `crisis_event_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the key set's iteration order. Order does not matter for IN, only that
        // the count matches the placeholders.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // A single pass is enough here, so the cursor is not copied.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Column "crisis_event_id" is used to fetch records into ArrayMap values.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "crisis_event_id");
            // If the result has no crisis_event_id column, the lists stay as they were. The
            // finally still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions are valid only because the SELECT above names its fifteen columns
            // explicitly in this order, from id at 0 to ruleOwnerName at 14. Changing the select
            // list means renumbering these.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfCreatedId = 2;
            final int _cursorIndexOfCreatedDate = 3;
            final int _cursorIndexOfLastModifiedName = 4;
            final int _cursorIndexOfLastModifiedId = 5;
            final int _cursorIndexOfLastModifiedDate = 6;
            final int _cursorIndexOfDescription = 7;
            final int _cursorIndexOfCrisisEventId = 8;
            final int _cursorIndexOfOwnerId = 9;
            final int _cursorIndexOfOwnerName = 10;
            final int _cursorIndexOfGroupOwnerId = 11;
            final int _cursorIndexOfGroupOwnerName = 12;
            final int _cursorIndexOfRuleOwnerId = 13;
            final int _cursorIndexOfRuleOwnerName = 14;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                }
                // Task rows with no crisis_event_id cannot be matched to an event and are skipped.
                if (_tmpKey == null) {
                    continue;
                }
                // A key that is not in the map yields null and the row is skipped. Only events the
                // caller asked for receive rows.
                final ArrayList<CrisisTaskList> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    // IDs and modified dates are read as boxed Long so that a NULL column stays
                    // null instead of becoming 0.
                    final Long _tmpCreatedId;
                    if (_cursor.isNull(_cursorIndexOfCreatedId)) {
                        _tmpCreatedId = null;
                    } else {
                        _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
                    }
                    // This task list's created_date is read as a string, unlike the event's
                    // create_date, which is read as a long.
                    final String _tmpCreatedDate;
                    if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                        _tmpCreatedDate = null;
                    } else {
                        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
                    }
                    final String _tmpLastModifiedName;
                    if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
                        _tmpLastModifiedName = null;
                    } else {
                        _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
                    }
                    final Long _tmpLastModifiedId;
                    if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
                        _tmpLastModifiedId = null;
                    } else {
                        _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
                    }
                    final Long _tmpLastModifiedDate;
                    if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
                        _tmpLastModifiedDate = null;
                    } else {
                        _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpCrisisEventId;
                    if (_cursor.isNull(_cursorIndexOfCrisisEventId)) {
                        _tmpCrisisEventId = null;
                    } else {
                        _tmpCrisisEventId = _cursor.getString(_cursorIndexOfCrisisEventId);
                    }
                    final Owner _tmpOwner;
                    // The Owner is null only when all six owner columns are NULL. If any one is
                    // set, an Owner is built with the rest left null; for example, ownerId 5 with
                    // the other five NULL gives an Owner with only that id set.
                    if (_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName)) {
                        _tmpOwner = null;
                    } else {
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        final String _tmpOwnerName;
                        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
                            _tmpOwnerName = null;
                        } else {
                            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                        }
                        final Long _tmpGroupOwnerId;
                        if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
                            _tmpGroupOwnerId = null;
                        } else {
                            _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfGroupOwnerId);
                        }
                        final String _tmpGroupOwnerName;
                        if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
                            _tmpGroupOwnerName = null;
                        } else {
                            _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfGroupOwnerName);
                        }
                        final Long _tmpRuleOwnerId;
                        if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
                            _tmpRuleOwnerId = null;
                        } else {
                            _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfRuleOwnerId);
                        }
                        final String _tmpRuleOwnerName;
                        if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
                            _tmpRuleOwnerName = null;
                        } else {
                            _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfRuleOwnerName);
                        }
                        _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
                    }
                    // The constructor takes the owner before the crisis event id, so its argument
                    // order differs from the column order of the SELECT.
                    final CrisisTaskList _item_1 = new CrisisTaskList(_tmpId,_tmpName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpDescription,_tmpOwner,_tmpCrisisEventId);
                    // Appends to the list object stored in the caller's map, which is how the
                    // result reaches the caller without a return value.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Adapts loadTaskLists to the Kotlin function type that RelationUtil.recursiveFetchArrayMap
     * takes, which must return Unit. Each chunk map it passes is filled in place like any other
     * call.
     */
    private Unit loadTaskListsChunk(ArrayMap map) {
        loadTaskLists(map);
        return Unit.INSTANCE;
    }

    /**
     * The empty list means this DAO needs no type converter instances supplied from outside;
     * regionConverter and EBTypeConverter are used directly instead.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
