/*
 * Stores and loads LibraryTaskList rows in the SQLite table library_task_list through Room's
 * RoomDatabase, adapter and shared-statement classes. The constructor builds one insert, one
 * delete and one update adapter plus three reusable SQL statements, and the public methods run
 * them inside transactions. Writes flatten each entity into 25 columns, with its Owner spread over
 * six columns and its PerformedUserInfo over four. The read path in getByIds turns those columns
 * back into nested objects. The same RegionConverter instance and the static EBTypeConverter calls
 * are used on both paths, so values written by the adapters decode correctly when read back.
 */
package app.library.dao;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements LibraryTaskListDao by hand-binding every column, so the column order in each SQL
 * string must match the bind indexes used beside it.
 */
@SuppressWarnings("unchecked")
public final class LibraryTaskListDaoImpl implements LibraryTaskListDao {
    /**
     * Database every adapter and statement is created against; each public method opens and closes
     * its transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole entities with INSERT OR REPLACE; Room compiles its statement on first use and
     * reuses it afterwards.
     */
    private final EntityInsertionAdapter<LibraryTaskList> __insertionAdapterOfLibraryTaskList;

    /**
     * Deletes entities by matching only their id column; no other field of the passed object
     * affects which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<LibraryTaskList> __deletionAdapterOfLibraryTaskList;

    /**
     * Rewrites every column of the row whose id matches the entity's id, binding 26 values per
     * entity.
     */
    private final EntityDeletionOrUpdateAdapter<LibraryTaskList> __updateAdapterOfLibraryTaskList;

    /**
     * Reusable statement that empties the whole table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Reusable statement for deleting one row by its id string, used by deleteById.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Reusable statement that changes only is_read for one id, used by setRead.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateReadById;

    /**
     * Shared by the insert and update binders and by getByIds, so a region is encoded and decoded
     * by the same converter instance.
     */
    private final RegionConverter regionConverter = new RegionConverter();

    /**
     * Only builds the adapters and statements; no SQL runs here, and each query string is compiled
     * later when first needed.
     */
    public LibraryTaskListDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLibraryTaskList = new EntityInsertionAdapter<LibraryTaskList>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means that a row clashing on a unique or primary key is removed and
                // the new row is written in its place, so calling insertAll twice with the same
                // entity leaves one row and does not raise an error.
                return "INSERT OR REPLACE INTO `library_task_list` (`id`,`name`,`description`,`folder_id`,`folder_name`,`created_name`,`created_id`,`created_date`,`last_modified_name`,`last_modified_id`,`last_modified_date`,`organization_id`,`region`,`is_read`,`download_modified_date`,`ownerId`,`ownerName`,`groupOwnerId`,`groupOwnerName`,`ruleOwnerId`,`ruleOwnerName`,`performedDate`,`performedById`,`performedByType`,`performedByName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement,
                    @Nullable LibraryTaskList value) {
                // Indexes 1 to 25 follow the column list of the INSERT text exactly; nullable
                // object fields go through bindNull so SQLite stores NULL instead of failing on a
                // null String or Long.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                if (value.getFolderId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFolderId());
                }
                if (value.getFolderName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFolderName());
                }
                if (value.getCreatedName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCreatedName());
                }
                if (value.getCreatedId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getCreatedId());
                }
                if (value.getCreatedDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getCreatedDate());
                }
                if (value.getLastModifiedName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLastModifiedName());
                }
                if (value.getLastModifiedId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getLastModifiedId());
                }
                // The last-modified date, organization id and download time are bound without a
                // null check, so they are always written as integers.
                statement.bindLong(11, value.getLastModifiedDate());
                statement.bindLong(12, value.getOrganizationId());
                // Region is stored as the integer the converter returns; getByIds reads it with
                // getInt and hands it to revertRegion, so both conversions must stay in step.
                statement.bindLong(13, regionConverter.converterRegion(value.getRegion()));
                // is_read holds the integer form of the boolean, and the same EBTypeConverter
                // turns it back in getByIds and is also used by setRead.
                statement.bindLong(14, EBTypeConverter.toInteger(value.isRead()));
                statement.bindLong(15, value.getDownloadTime());
                // The owner object is spread over columns 16 to 21; there is no separate owner
                // table.
                final Owner _tmpOwner_web = value.getOwner();
                if (_tmpOwner_web != null) {
                    if (_tmpOwner_web.getOwnerId() == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindLong(16, _tmpOwner_web.getOwnerId());
                    }
                    if (_tmpOwner_web.getOwnerName() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpOwner_web.getOwnerName());
                    }
                    if (_tmpOwner_web.getGroupOwnerId() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindLong(18, _tmpOwner_web.getGroupOwnerId());
                    }
                    if (_tmpOwner_web.getGroupOwnerName() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpOwner_web.getGroupOwnerName());
                    }
                    if (_tmpOwner_web.getRuleOwnerId() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, _tmpOwner_web.getRuleOwnerId());
                    }
                    if (_tmpOwner_web.getRuleOwnerName() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpOwner_web.getRuleOwnerName());
                    }
                } else {
                    // With no owner, all six owner columns become NULL, which getByIds reads back
                    // as a null Owner.
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
                // Performer details go into columns 22 to 25; date and performer id are bound as
                // longs without a null check, while type and name may be NULL.
                final PerformedUserInfo _tmpPerformedUserInfo_web = value.getPerformedUserInfo();
                if (_tmpPerformedUserInfo_web != null) {
                    statement.bindLong(22, _tmpPerformedUserInfo_web.getPerformedDate());
                    statement.bindLong(23, _tmpPerformedUserInfo_web.getPerformedById());
                    if (_tmpPerformedUserInfo_web.getPerformedByType() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpPerformedUserInfo_web.getPerformedByType());
                    }
                    if (_tmpPerformedUserInfo_web.getPerformedByName() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpPerformedUserInfo_web.getPerformedByName());
                    }
                } else {
                    // A missing PerformedUserInfo stores four NULLs, which is the exact pattern
                    // getByIds treats as no performer info.
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                }
            }
        };
        // Only the id is bound, so an entity whose other fields differ from the stored row still
        // deletes it, and a null id binds NULL, which `id = ?` never matches.
        this.__deletionAdapterOfLibraryTaskList = new EntityDeletionOrUpdateAdapter<LibraryTaskList>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `library_task_list` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement,
                    @Nullable LibraryTaskList value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfLibraryTaskList = new EntityDeletionOrUpdateAdapter<LibraryTaskList>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Positions 1 to 25 repeat the insert layout, and the final placeholder is the
                // WHERE key; OR ABORT makes a constraint failure abort the statement, and an id
                // matching no row changes nothing.
                return "UPDATE OR ABORT `library_task_list` SET `id` = ?,`name` = ?,`description` = ?,`folder_id` = ?,`folder_name` = ?,`created_name` = ?,`created_id` = ?,`created_date` = ?,`last_modified_name` = ?,`last_modified_id` = ?,`last_modified_date` = ?,`organization_id` = ?,`region` = ?,`is_read` = ?,`download_modified_date` = ?,`ownerId` = ?,`ownerName` = ?,`groupOwnerId` = ?,`groupOwnerName` = ?,`ruleOwnerId` = ?,`ruleOwnerName` = ?,`performedDate` = ?,`performedById` = ?,`performedByType` = ?,`performedByName` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement,
                    @Nullable LibraryTaskList value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                if (value.getFolderId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFolderId());
                }
                if (value.getFolderName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFolderName());
                }
                if (value.getCreatedName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCreatedName());
                }
                if (value.getCreatedId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getCreatedId());
                }
                if (value.getCreatedDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getCreatedDate());
                }
                if (value.getLastModifiedName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLastModifiedName());
                }
                if (value.getLastModifiedId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getLastModifiedId());
                }
                statement.bindLong(11, value.getLastModifiedDate());
                statement.bindLong(12, value.getOrganizationId());
                statement.bindLong(13, regionConverter.converterRegion(value.getRegion()));
                statement.bindLong(14, EBTypeConverter.toInteger(value.isRead()));
                statement.bindLong(15, value.getDownloadTime());
                final Owner _tmpOwner_web = value.getOwner();
                if (_tmpOwner_web != null) {
                    if (_tmpOwner_web.getOwnerId() == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindLong(16, _tmpOwner_web.getOwnerId());
                    }
                    if (_tmpOwner_web.getOwnerName() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpOwner_web.getOwnerName());
                    }
                    if (_tmpOwner_web.getGroupOwnerId() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindLong(18, _tmpOwner_web.getGroupOwnerId());
                    }
                    if (_tmpOwner_web.getGroupOwnerName() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpOwner_web.getGroupOwnerName());
                    }
                    if (_tmpOwner_web.getRuleOwnerId() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, _tmpOwner_web.getRuleOwnerId());
                    }
                    if (_tmpOwner_web.getRuleOwnerName() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpOwner_web.getRuleOwnerName());
                    }
                } else {
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
                final PerformedUserInfo _tmpPerformedUserInfo_web = value.getPerformedUserInfo();
                if (_tmpPerformedUserInfo_web != null) {
                    statement.bindLong(22, _tmpPerformedUserInfo_web.getPerformedDate());
                    statement.bindLong(23, _tmpPerformedUserInfo_web.getPerformedById());
                    if (_tmpPerformedUserInfo_web.getPerformedByType() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpPerformedUserInfo_web.getPerformedByType());
                    }
                    if (_tmpPerformedUserInfo_web.getPerformedByName() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpPerformedUserInfo_web.getPerformedByName());
                    }
                } else {
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                }
                // The id is bound a second time at index 26 for the WHERE clause; index 1 also
                // sets id, so the stored key is rewritten to the same value.
                if (value.getId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getId());
                }
            }
        };
        // Statement with no parameters that removes every row of the table in one execution.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM library_task_list";
                return _query;
            }
        };
        // Single-parameter form of delete used when the caller has only an id and not an entity.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM library_task_list WHERE id = ?";
                return _query;
            }
        };
        // Parameter 1 is the encoded read flag and parameter 2 is the id, the order setRead binds
        // them in.
        this.__preparedStmtOfUpdateReadById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE library_task_list SET is_read = ? WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because the converters used here are created as a field or called
     * statically inside this class, not supplied by the database.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All entities in the list are written in one transaction, so a failure on any one of them
     * rolls back the rows already inserted by the same call.
     */
    @Override
    public void insertAll(final List<LibraryTaskList> list) {
        // Room's guard against running this blocking call inside a coroutine-based transaction,
        // where it could deadlock.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its statement once per list element, in list order.
            __insertionAdapterOfLibraryTaskList.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction always runs; without the earlier setTransactionSuccessful call it
            // rolls the work back, so an exception from the insert discards the whole batch.
            __db.endTransaction();
        }
    }

    /**
     * Updates one entity by its id inside a transaction; the adapter returns the count of changed
     * rows, but it is discarded here.
     */
    @Override
    public void update(final LibraryTaskList liveResponsive) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds 26 values from the entity and executes the UPDATE once.
            __updateAdapterOfLibraryTaskList.handle(liveResponsive);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row with this id; a null id is bound as NULL, so no row is removed.
     */
    @Override
    public void deleteById(final String id) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, so parameters must be bound after it
        // and before execution.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The outer try makes sure the statement is released even if beginTransaction or the
        // delete throws, so later callers can reuse it.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Returning the statement lets the next deleteById call reuse it instead of compiling
            // a new one.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Deletes each listed entity by id within one transaction; entities whose id matches no row
     * are skipped without error.
     */
    @Override
    public void delete(final List<LibraryTaskList> todos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element and adds up the affected-row counts,
            // a total this method does not return.
            __deletionAdapterOfLibraryTaskList.handleMultiple(todos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the full-row UPDATE to each listed entity in one transaction, so either all updates
     * in the list are kept or none are.
     */
    @Override
    public void updateAll(final List<LibraryTaskList> todos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfLibraryTaskList.handleMultiple(todos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every stored row whose id appears in the list, built by hand because the number of
     * placeholders depends on the list size.
     */
    @Override
    public List<LibraryTaskList> getByIds(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM library_task_list ");
        _stringBuilder.append(" WHERE id in (");
        final int _inputSize = ids.size();
        // Adds one placeholder per id, so for ids ["a","b","c"] the SQL becomes SELECT * FROM
        // library_task_list  WHERE id in (?,?,?) with three arguments; an empty list gives in ()
        // and zero arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0;
        _argCount = _argCount + _inputSize;
        // Takes a pooled query object sized for the argument count; it has to be released in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds ids from index 1 upward in list order; a null entry binds NULL, which IN never
        // matches, and repeated ids still return each row once.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread with no cancellation signal; the result order is
        // SQLite's own, because there is no ORDER BY.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop, so the table's physical
            // column order does not matter, and a missing column throws here instead of giving
            // wrong values later.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
            final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
            final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
            final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
            final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
            final int _cursorIndexOfOwnerOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfOwnerOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
            final int _cursorIndexOfOwnerGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
            final int _cursorIndexOfOwnerGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
            final int _cursorIndexOfOwnerRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
            final int _cursorIndexOfOwnerRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
            final int _cursorIndexOfPerformedUserInfoPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
            final int _cursorIndexOfPerformedUserInfoPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
            final int _cursorIndexOfPerformedUserInfoPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
            final int _cursorIndexOfPerformedUserInfoPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
            // Capacity is preset to the row count so the list does not grow while the cursor is
            // walked.
            final List<LibraryTaskList> _result = new ArrayList<LibraryTaskList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LibraryTaskList _item_1;
                final String _tmpId_web;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId_web = null;
                } else {
                    _tmpId_web = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpName_web;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName_web = null;
                } else {
                    _tmpName_web = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpDescription_web;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription_web = null;
                } else {
                    _tmpDescription_web = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpFolderId_web;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpFolderId_web = null;
                } else {
                    _tmpFolderId_web = _cursor.getString(_cursorIndexOfFolderId);
                }
                final String _tmpFolderName_web;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName_web = null;
                } else {
                    _tmpFolderName_web = _cursor.getString(_cursorIndexOfFolderName);
                }
                final Owner _tmpOwner_web;
                // An Owner is built only when at least one of its six columns is non-NULL; an
                // owner whose fields were all null is therefore read back as null, not as an empty
                // Owner.
                if (!(_cursor.isNull(_cursorIndexOfOwnerOwnerId) && _cursor.isNull(_cursorIndexOfOwnerOwnerName) && _cursor.isNull(_cursorIndexOfOwnerGroupOwnerId) && _cursor.isNull(_cursorIndexOfOwnerGroupOwnerName) && _cursor.isNull(_cursorIndexOfOwnerRuleOwnerId) && _cursor.isNull(_cursorIndexOfOwnerRuleOwnerName))) {
                    final Long _tmpOwnerId;
                    if (_cursor.isNull(_cursorIndexOfOwnerOwnerId)) {
                        _tmpOwnerId = null;
                    } else {
                        _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerOwnerId);
                    }
                    final String _tmpOwnerName;
                    if (_cursor.isNull(_cursorIndexOfOwnerOwnerName)) {
                        _tmpOwnerName = null;
                    } else {
                        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerOwnerName);
                    }
                    final Long _tmpGroupOwnerId;
                    if (_cursor.isNull(_cursorIndexOfOwnerGroupOwnerId)) {
                        _tmpGroupOwnerId = null;
                    } else {
                        _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfOwnerGroupOwnerId);
                    }
                    final String _tmpGroupOwnerName;
                    if (_cursor.isNull(_cursorIndexOfOwnerGroupOwnerName)) {
                        _tmpGroupOwnerName = null;
                    } else {
                        _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfOwnerGroupOwnerName);
                    }
                    final Long _tmpRuleOwnerId;
                    if (_cursor.isNull(_cursorIndexOfOwnerRuleOwnerId)) {
                        _tmpRuleOwnerId = null;
                    } else {
                        _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfOwnerRuleOwnerId);
                    }
                    final String _tmpRuleOwnerName;
                    if (_cursor.isNull(_cursorIndexOfOwnerRuleOwnerName)) {
                        _tmpRuleOwnerName = null;
                    } else {
                        _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfOwnerRuleOwnerName);
                    }
                    // Any single non-NULL owner column is enough to create the Owner; its
                    // remaining fields stay null as read.
                    _tmpOwner_web = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
                } else {
                    _tmpOwner_web = null;
                }
                final String _tmpCreatedName_web;
                if (_cursor.isNull(_cursorIndexOfCreatedName)) {
                    _tmpCreatedName_web = null;
                } else {
                    _tmpCreatedName_web = _cursor.getString(_cursorIndexOfCreatedName);
                }
                final Long _tmpCreatedId_web;
                if (_cursor.isNull(_cursorIndexOfCreatedId)) {
                    _tmpCreatedId_web = null;
                } else {
                    _tmpCreatedId_web = _cursor.getLong(_cursorIndexOfCreatedId);
                }
                final Long _tmpCreatedDate_web;
                if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                    _tmpCreatedDate_web = null;
                } else {
                    _tmpCreatedDate_web = _cursor.getLong(_cursorIndexOfCreatedDate);
                }
                final String _tmpLastModifiedName_web;
                if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
                    _tmpLastModifiedName_web = null;
                } else {
                    _tmpLastModifiedName_web = _cursor.getString(_cursorIndexOfLastModifiedName);
                }
                final Long _tmpLastModifiedId_web;
                if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
                    _tmpLastModifiedId_web = null;
                } else {
                    _tmpLastModifiedId_web = _cursor.getLong(_cursorIndexOfLastModifiedId);
                }
                final long _tmpLastModifiedDate_web;
                _tmpLastModifiedDate_web = _cursor.getLong(_cursorIndexOfLastModifiedDate);
                final PerformedUserInfo _tmpPerformedUserInfo_web;
                // Same rule as the owner: all four performer columns NULL means no
                // PerformedUserInfo, and any non-NULL column means one is created.
                if (!(_cursor.isNull(_cursorIndexOfPerformedUserInfoPerformedDate) && _cursor.isNull(_cursorIndexOfPerformedUserInfoPerformedById) && _cursor.isNull(_cursorIndexOfPerformedUserInfoPerformedByType) && _cursor.isNull(_cursorIndexOfPerformedUserInfoPerformedByName))) {
                    final long _tmpPerformedDate;
                    // Date and performer id are read with getLong without checking for NULL,
                    // matching the writers, which always bind longs for them.
                    _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedUserInfoPerformedDate);
                    final long _tmpPerformedById;
                    _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedUserInfoPerformedById);
                    final String _tmpPerformedByType;
                    if (_cursor.isNull(_cursorIndexOfPerformedUserInfoPerformedByType)) {
                        _tmpPerformedByType = null;
                    } else {
                        _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedUserInfoPerformedByType);
                    }
                    final String _tmpPerformedByName;
                    if (_cursor.isNull(_cursorIndexOfPerformedUserInfoPerformedByName)) {
                        _tmpPerformedByName = null;
                    } else {
                        _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedUserInfoPerformedByName);
                    }
                    _tmpPerformedUserInfo_web = new PerformedUserInfo(_tmpPerformedDate,_tmpPerformedById,_tmpPerformedByType,_tmpPerformedByName);
                } else {
                    _tmpPerformedUserInfo_web = null;
                }
                final long _tmpOrganizationId_web;
                _tmpOrganizationId_web = _cursor.getLong(_cursorIndexOfOrganizationId);
                final Account.Region _tmpRegion_web;
                final int _tmp_web;
                // Region comes back as the stored integer and is turned into an Account.Region by
                // the same converter that encoded it.
                _tmp_web = _cursor.getInt(_cursorIndexOfRegion);
                _tmpRegion_web = regionConverter.revertRegion(_tmp_web);
                final boolean _tmpIsRead_web;
                final int _tmp_web_1;
                // The stored integer is turned back into a boolean through EBTypeConverter, the
                // inverse of what the writers and setRead bind.
                _tmp_web_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead_web = EBTypeConverter.toBoolean(_tmp_web_1);
                final long _tmpDownloadTime_web;
                _tmpDownloadTime_web = _cursor.getLong(_cursorIndexOfDownloadTime);
                // Constructor argument order differs from column order: owner follows folder name,
                // and performer info comes before organization id, region, read flag and download
                // time.
                _item_1 = new LibraryTaskList(_tmpId_web,_tmpName_web,_tmpDescription_web,_tmpFolderId_web,_tmpFolderName_web,_tmpOwner_web,_tmpCreatedName_web,_tmpCreatedId_web,_tmpCreatedDate_web,_tmpLastModifiedName_web,_tmpLastModifiedId_web,_tmpLastModifiedDate_web,_tmpPerformedUserInfo_web,_tmpOrganizationId_web,_tmpRegion_web,_tmpIsRead_web,_tmpDownloadTime_web);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether mapping succeeds or
            // throws, so neither leaks when a column is missing.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Changes only the read flag of one row, leaving all other columns as they are; a null id
     * matches nothing.
     */
    @Override
    public void setRead(final String id, final boolean isRead) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadById.acquire();
        int _argIndex = 1;
        // The boolean goes through the same converter as the full-row writers, so this column
        // looks the same whichever path last wrote it.
        _stmt.bindLong(_argIndex, EBTypeConverter.toInteger(isRead));
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                // executeUpdateDelete runs the UPDATE; the count of changed rows it returns is
                // ignored, so a missing id passes silently.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Releasing in the outer finally lets the shared statement be reused even after a
            // failed update.
            __preparedStmtOfUpdateReadById.release(_stmt);
        }
    }
}
