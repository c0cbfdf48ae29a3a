/*
 * Stores LibraryDocument entities in the library_document table of a Room database and reads them
 * back. The constructor builds one adapter or shared statement per write query. Write methods bind
 * entity fields or plain arguments to one of these, run it inside its own transaction, and release
 * shared statements for reuse. The two finders fill a pooled query, map each cursor row column by
 * column into a LibraryDocument with a nested FileMetaData and PerformedUserInfo, and free the
 * cursor and query in a finally block. Regions pass through one RegionConverter instance in every
 * binding and read, and booleans pass through EBTypeConverter in both directions.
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

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileMetaData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is assigned once in the constructor and never replaced afterwards. The same adapter
 * and statement objects therefore serve every call made on this instance.
 */
public final class LibraryDocumentDaoImpl implements LibraryDocumentDao {
    /**
     * Database that every adapter, shared statement and query runs against; each write method
     * opens and closes its own transaction on it.
     */
    private final RoomDatabase __db;

    /**
     * Batch inserter whose query uses INSERT OR IGNORE, so a row that would break a table
     * constraint is dropped instead of failing the batch.
     */
    private final EntityInsertionAdapter<LibraryDocument> __insertionAdapterOfLibraryDocument;

    /**
     * Deletes the rows matched by each entity's fileId. No other field of the passed entities is
     * read.
     */
    private final EntityDeletionOrUpdateAdapter<LibraryDocument> __deletionAdapterOfLibraryDocument;

    /**
     * Overwrites every column of the row whose id equals the entity's fileId, including id itself,
     * which is set to the same value.
     */
    private final EntityDeletionOrUpdateAdapter<LibraryDocument> __updateAdapterOfLibraryDocument;

    /**
     * Reusable statement that changes only is_deleted for one id; updateDeleted binds it.
     */
    private final SharedSQLiteStatement __updateDeletedAsyncAdapterOfLibraryDocument;

    /**
     * Despite its name this statement deletes a single row by id; deleteById binds it.
     */
    private final SharedSQLiteStatement __updateAdapterOfLibraryDocument_1;

    /**
     * Sets download time, read flag and deleted flag in one statement; updateStatus binds it.
     */
    private final SharedSQLiteStatement __updateAdapterOfLibraryDocument_2;

    /**
     * Sets only is_read for one id; updateRead binds it.
     */
    private final SharedSQLiteStatement __updateAdapterOfLibraryDocument_3;

    /**
     * Statement with no WHERE clause, so running it removes every row of the table.
     */
    private final SharedSQLiteStatement __updateAdapterOfLibraryDocument_4;

    /**
     * One converter serves both inserts and updates and both finders. The integer converterRegion
     * writes for a region must be the one revertRegion turns back into that region.
     */
    private final RegionConverter regionConverter = new RegionConverter();

    /**
     * Builds every adapter and shared statement against the same database up front, so the methods
     * below only acquire, bind and run them.
     */
    public LibraryDocumentDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLibraryDocument = new EntityInsertionAdapter<LibraryDocument>(__db) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final LibraryDocument value) {
                // Parameter positions 1 to 24 must follow the column list in createQuery below.
                // Reordering one without the other writes values into the wrong columns. A null
                // reference field binds SQL NULL instead of a string or number.
                if (value.getFileId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFileId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getDocumentType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDocumentType());
                }
                if (value.getFileLink() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFileLink());
                }
                if (value.getFolderId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFolderId());
                }
                if (value.getFolderName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFolderName());
                }
                if (value.getCreatedName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCreatedName());
                }
                if (value.getCreatedId() == null) {
                    statement.bindNull(8);
                } else {
                    // The boxed id is unboxed only on this branch, after the null check above.
                    statement.bindLong(8, value.getCreatedId());
                }
                if (value.getCreatedDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCreatedDate());
                }
                if (value.getLastModifiedName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLastModifiedName());
                }
                if (value.getLastModifiedId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getLastModifiedId());
                }
                // Primitive fields have no null branch and bind directly as numbers.
                statement.bindLong(12, value.getLastModifiedDate());
                // Booleans are stored as the integer EBTypeConverter returns; the finders use the
                // same converter to turn them back into booleans.
                statement.bindLong(13, EBTypeConverter.toInteger(value.isDeleted()));
                statement.bindLong(14, EBTypeConverter.toInteger(value.isRead()));
                statement.bindLong(15, value.getDownloadTime());
                statement.bindLong(16, value.getOrganizationId());
                // The region is stored as the int from the shared converter, which the finders
                // reverse with revertRegion.
                statement.bindLong(17, regionConverter.converterRegion(value.getRegion()));

                // Metadata is flattened into three columns of the same row. A missing FileMetaData
                // writes NULL into all three, and the finders read that back as a null metadata.
                FileMetaData metadata = value.getMetadata();
                if (metadata != null) {
                    if (metadata.getOriginalFileName() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, metadata.getOriginalFileName());
                    }
                    if (metadata.getContentType() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, metadata.getContentType());
                    }
                    if (metadata.getContentLength() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, metadata.getContentLength());
                    }
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                }

                // PerformedUserInfo is flattened the same way into positions 21 to 24. Its date
                // and id are primitives and bind as numbers, while type and name may be NULL.
                PerformedUserInfo performedUserInfo = value.getPerformedUserInfo();
                statement.bindLong(21, performedUserInfo.getPerformedDate());
                statement.bindLong(22, performedUserInfo.getPerformedById());

                if (performedUserInfo.getPerformedByType() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, performedUserInfo.getPerformedByType());
                }

                if (performedUserInfo.getPerformedByName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, performedUserInfo.getPerformedByName());
                }

            }

            @Override
            @NonNull
            protected String createQuery() {
                // The 24 columns and 24 placeholders must stay equal in count and order to the
                // bind calls above. With OR IGNORE, a conflicting row is skipped and the rest of
                // the list still goes in.
                return "INSERT OR IGNORE INTO `library_document` (`id`,`name`,`document_type`,`file_link`,`folder_id`,`folder_name`,`created_name`,`created_id`,`created_date`,`last_modified_name`,`last_modified_id`,`last_modified_date`,`is_deleted`,`is_read`,`download_modified_date`,`organization_id`,`region`,`original_file_name`,`content_type`,`content_length`,`performedDate`,`performedById`,`performedByType`,`performedByName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfLibraryDocument = new EntityDeletionOrUpdateAdapter<LibraryDocument>(__db) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final LibraryDocument value) {
                // Only the key is bound, filling the single placeholder of the WHERE clause.
                if (value.getFileId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFileId());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `library_document` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfLibraryDocument = new EntityDeletionOrUpdateAdapter<LibraryDocument>(__db) {
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @Nullable final LibraryDocument value) {
                // Positions 1 to 24 repeat the insert binding in the same order and fill the SET
                // list of the query below.
                if (value.getFileId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFileId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getDocumentType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDocumentType());
                }
                if (value.getFileLink() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getFileLink());
                }
                if (value.getFolderId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFolderId());
                }
                if (value.getFolderName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFolderName());
                }
                if (value.getCreatedName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCreatedName());
                }
                if (value.getCreatedId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getCreatedId());
                }
                if (value.getCreatedDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCreatedDate());
                }
                if (value.getLastModifiedName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLastModifiedName());
                }
                if (value.getLastModifiedId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getLastModifiedId());
                }
                statement.bindLong(12, value.getLastModifiedDate());
                statement.bindLong(13, EBTypeConverter.toInteger(value.isDeleted()));
                statement.bindLong(14, EBTypeConverter.toInteger(value.isRead()));
                statement.bindLong(15, value.getDownloadTime());
                statement.bindLong(16, value.getOrganizationId());
                statement.bindLong(17, regionConverter.converterRegion(value.getRegion()));
                FileMetaData metadata = value.getMetadata();
                if (metadata != null) {
                    if (metadata.getOriginalFileName() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, metadata.getOriginalFileName());
                    }
                    if (metadata.getContentType() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, metadata.getContentType());
                    }
                    if (metadata.getContentLength() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, metadata.getContentLength());
                    }
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                }

                PerformedUserInfo performedUserInfo = value.getPerformedUserInfo();
                statement.bindLong(21, performedUserInfo.getPerformedDate());
                statement.bindLong(22, performedUserInfo.getPerformedById());

                if (performedUserInfo.getPerformedByType() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, performedUserInfo.getPerformedByType());
                }

                if (performedUserInfo.getPerformedByName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, performedUserInfo.getPerformedByName());
                }

                // Position 25 binds the same fileId again for the WHERE clause, so the row is
                // found by the entity's current id. A null fileId matches no row, because id =
                // NULL is never true in SQL.
                if (value.getFileId() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFileId());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                // UPDATE OR ABORT throws on a constraint violation. The calling method's
                // transaction then ends without being marked successful and rolls back.
                return "UPDATE OR ABORT `library_document` SET `id` = ?,`name` = ?,`document_type` = ?,`file_link` = ?,`folder_id` = ?,`folder_name` = ?,`created_name` = ?,`created_id` = ?,`created_date` = ?,`last_modified_name` = ?,`last_modified_id` = ?,`last_modified_date` = ?,`is_deleted` = ?,`is_read` = ?,`download_modified_date` = ?,`organization_id` = ?,`region` = ?,`original_file_name` = ?,`content_type` = ?,`content_length` = ?,`performedDate` = ?,`performedById` = ?,`performedByType` = ?,`performedByName` = ? WHERE `id` = ?";
            }
        };
        this.__updateDeletedAsyncAdapterOfLibraryDocument = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Two parameters: the deleted flag first and the id second, the order
                // updateDeleted binds them in.
                final String query = "UPDATE library_document SET is_deleted =? WHERE id = ?";
                return query;
            }
        };
        this.__updateAdapterOfLibraryDocument_1 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // One parameter, the id of the row to remove.
                final String _query = "DELETE FROM library_document WHERE id = ?";
                return _query;
            }
        };
        this.__updateAdapterOfLibraryDocument_2 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Four parameters, in order: download time, read flag, deleted flag, id.
                final String _query = "UPDATE library_document SET download_modified_date =?, is_read = ? ,is_deleted =? WHERE id = ?";
                return _query;
            }
        };
        this.__updateAdapterOfLibraryDocument_3 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Two parameters: the read flag, then the id.
                final String _query = "UPDATE library_document SET is_read = ? WHERE id = ?";
                return _query;
            }
        };
        this.__updateAdapterOfLibraryDocument_4 = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Takes no parameters and removes every row.
                final String _query = "DELETE FROM library_document";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because this DAO needs no converter supplied by the database. It
     * creates its own RegionConverter and calls EBTypeConverter statically.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list in one transaction. Either every row that was not ignored is
     * committed, or none is if an exception escapes.
     */
    @Override
    public void insert(final List<LibraryDocument> documents) {
        // Room check that throws if a suspending transaction is active on this database, because
        // this method blocks the calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLibraryDocument.insert(documents);
            // Only marking success before endTransaction commits the work. If insert throws, this
            // line is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates only the read flag of one row. A null id binds NULL, which matches no row, so
     * nothing changes.
     */
    @Override
    public void updateRead(final String id, final boolean isRead) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction, so the release in the outer
        // finally always pairs with it, even if beginTransaction throws.
        final SupportSQLiteStatement _stmt = __updateAdapterOfLibraryDocument_3.acquire();
        int _argIndex = 1;
        // Binding order must follow the query: the flag fills position 1 and the id fills position
        // 2.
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
                // The count of changed rows is discarded, so an id with no row is not reported to
                // the caller.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __updateAdapterOfLibraryDocument_3.release(_stmt);
        }
    }

    /**
     * Applies the full-row update to each entity in one transaction. Under UPDATE OR ABORT, one
     * failing entity throws and the rows already updated in this batch roll back with it.
     */
    @Override
    public void updateDocuments(final List<LibraryDocument> documents) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the update adapter once per list element.
            __updateAdapterOfLibraryDocument.handleMultiple(documents);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row whose id matches, or null when none does; a null id binds NULL and so always
     * yields null.
     */
    @Override
    public LibraryDocument findById(final String id) {
        final String _sql = "SELECT * FROM library_document  WHERE id = ?";
        // The query object comes from a shared pool sized for one argument and goes back to the
        // pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before any row is read. A missing column
            // throws here rather than reading a wrong slot.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
            final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
            final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
            final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
            final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
            final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
            final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
            final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
            final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
            final LibraryDocument _result;
            // Only the first row is read; moveToFirst returning false means no row matched and
            // leads to the null result.
            if (_cursor.moveToFirst()) {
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
                final String _tmpDocumentType;
                if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                    _tmpDocumentType = null;
                } else {
                    _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
                }
                final String _tmpFileLink;
                if (_cursor.isNull(_cursorIndexOfFileLink)) {
                    _tmpFileLink = null;
                } else {
                    _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
                }
                final String _tmpFolderId;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpFolderId = null;
                } else {
                    _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final String _tmpCreatedName;
                if (_cursor.isNull(_cursorIndexOfCreatedName)) {
                    _tmpCreatedName = null;
                } else {
                    _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
                }
                // Ids are read as boxed Long so that a NULL column becomes null rather than a
                // number.
                final Long _tmpCreatedId;
                if (_cursor.isNull(_cursorIndexOfCreatedId)) {
                    _tmpCreatedId = null;
                } else {
                    _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
                }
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
                // These columns map to primitive fields and are read without a null check.
                final long _tmpLastModifiedDate;
                _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                // Stored integers become booleans through the same converter the writers used, so
                // both directions must agree.
                _tmpDeleted = EBTypeConverter.toBoolean(_tmp);
                final boolean _tmpRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = EBTypeConverter.toBoolean(_tmp_1);
                final long _tmpDownloadTime;
                _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
                final long _tmpOrganizationId;
                _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                final Account.Region _tmpRegion;
                final int _ordinal  = _cursor.getInt(_cursorIndexOfRegion);
                // The region column is read as an int and mapped back by the shared converter,
                // pairing with converterRegion on write.
                _tmpRegion = regionConverter.revertRegion(_ordinal);

                final FileMetaData _tmpMetadata;

                // Metadata is null only when all three of its columns are NULL. If any one holds a
                // value, a FileMetaData is built with the others left null. For example,
                // original_file_name 'a.pdf' with the other two NULL gives FileMetaData('a.pdf',
                // null, null).
                if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
                    _tmpMetadata = null;
                } else {
                    final String _tmpOriginalFileName;
                    if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
                        _tmpOriginalFileName = null;
                    } else {
                        _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
                    }
                    final String _tmpContentType;
                    if (_cursor.isNull(_cursorIndexOfContentType)) {
                        _tmpContentType = null;
                    } else {
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                    }
                    final Long _tmpContentLength;
                    if (_cursor.isNull(_cursorIndexOfContentLength)) {
                        _tmpContentLength = null;
                    } else {
                        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                    }
                    _tmpMetadata = new FileMetaData(_tmpOriginalFileName, _tmpContentType, _tmpContentLength);
                }

                final long _tmpPerformedDate;
                _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedDate);

                final long _tmpPerformedById;
                _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedById);

                final String _tmpPerformedByType;
                if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
                    _tmpPerformedByType = null;
                } else {
                    _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedByType);
                }

                final String _tmpPerformedByName;
                if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
                    _tmpPerformedByName = null;
                } else {
                    _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedByName);
                }

                // PerformedUserInfo is always built, even when both of its text columns are NULL,
                // unlike metadata.
                final PerformedUserInfo _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate, _tmpPerformedById, _tmpPerformedByType, _tmpPerformedByName);

                // Constructor argument order differs from column order. Metadata follows the
                // folder name, and performed info follows the last-modified date.
                _result = new LibraryDocument(_tmpId, _tmpName, _tmpDocumentType, _tmpFileLink, _tmpFolderId, _tmpFolderName, _tmpMetadata, _tmpCreatedName, _tmpCreatedId, _tmpCreatedDate, _tmpLastModifiedName, _tmpLastModifiedId, _tmpLastModifiedDate, _tmpPerformedUserInfo,
                        _tmpDeleted, _tmpRead, _tmpDownloadTime, _tmpOrganizationId, _tmpRegion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are freed on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes one row by id using only the id, unlike deleteDocuments, which takes entities. A
     * null id matches nothing.
     */
    @Override
    public void deleteById(final String id) {
        __db.assertNotSuspendingTransaction();
        // Acquire and release bracket the whole call so the shared statement can be reused by the
        // next caller.
        final SupportSQLiteStatement _stmt = __updateAdapterOfLibraryDocument_1.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __updateAdapterOfLibraryDocument_1.release(_stmt);
        }
    }

    /**
     * Deletes each entity's row by fileId in one transaction; an entity with no matching row
     * simply changes nothing.
     */
    @Override
    public void deleteDocuments(final List<LibraryDocument> documents) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfLibraryDocument.handleMultiple(documents);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single-entity form of updateDocuments, with the same full-row overwrite and the same
     * roll-back on a constraint violation.
     */
    @Override
    public void updateDocument(final LibraryDocument document) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfLibraryDocument.handle(document);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes the three status columns in a single statement, so they change together, and leaves
     * every other column as it was.
     */
    @Override
    public void updateStatus(final String id, final long downloadTime, final boolean isRead,
            final boolean isDeleted) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateAdapterOfLibraryDocument_2.acquire();
        int _argIndex = 1;
        // Bind order follows the query: download time 1, read 2, deleted 3, id 4.
        _stmt.bindLong(_argIndex, downloadTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, EBTypeConverter.toInteger(isRead));
        _argIndex = 3;
        _stmt.bindLong(_argIndex, EBTypeConverter.toInteger(isDeleted));
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __updateAdapterOfLibraryDocument_2.release(_stmt);
        }
    }

    /**
     * Changes only is_deleted for one id. Read state and download time stay untouched, unlike
     * updateStatus.
     */
    @Override
    public void updateDeleted(final String id, final boolean isDeleted) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateDeletedAsyncAdapterOfLibraryDocument.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, EBTypeConverter.toInteger(isDeleted));
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __updateDeletedAsyncAdapterOfLibraryDocument.release(_stmt);
        }
    }

    /**
     * Builds an IN list with one placeholder per element, binds each element in order, and maps
     * every returned row. For example, ids ["a","b","c"] give "... WHERE id in (?,?,?)" with a, b
     * and c bound at positions 1 to 3.
     */
    @Override
    public List<LibraryDocument> findByIds(final List<String> id) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM library_document  WHERE id in (");
        final int _inputSize = id.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The leading 0 counts the fixed parameters, of which this query has none. The total
        // equals the number of placeholders appended above.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null element binds NULL, which IN never matches. A repeated id still returns its row
        // once, because IN tests each row only once.
        for (String _item : id) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
            final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
            final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
            final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
            final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
            final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
            final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
            final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
            final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
            // The list is sized from the cursor's row count before the loop fills it.
            final List<LibraryDocument> _result = new ArrayList<LibraryDocument>(_cursor.getCount());
            // Rows arrive in the order the database returns them, which need not follow the input
            // list. Ids with no row are simply absent, so the result can be shorter than the
            // input.
            while (_cursor.moveToNext()) {
                final LibraryDocument _item_1;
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
                final String _tmpDocumentType;
                if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                    _tmpDocumentType = null;
                } else {
                    _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
                }
                final String _tmpFileLink;
                if (_cursor.isNull(_cursorIndexOfFileLink)) {
                    _tmpFileLink = null;
                } else {
                    _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
                }
                final String _tmpFolderId;
                if (_cursor.isNull(_cursorIndexOfFolderId)) {
                    _tmpFolderId = null;
                } else {
                    _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
                }
                final String _tmpFolderName;
                if (_cursor.isNull(_cursorIndexOfFolderName)) {
                    _tmpFolderName = null;
                } else {
                    _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                }
                final String _tmpCreatedName;
                if (_cursor.isNull(_cursorIndexOfCreatedName)) {
                    _tmpCreatedName = null;
                } else {
                    _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
                }
                final Long _tmpCreatedId;
                if (_cursor.isNull(_cursorIndexOfCreatedId)) {
                    _tmpCreatedId = null;
                } else {
                    _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
                }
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
                final long _tmpLastModifiedDate;
                _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = EBTypeConverter.toBoolean(_tmp);
                final boolean _tmpRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = EBTypeConverter.toBoolean(_tmp_1);
                final long _tmpDownloadTime;
                _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
                final long _tmpOrganizationId;
                _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
                final Account.Region _tmpRegion;

                final int _ordinal  = _cursor.getInt(_cursorIndexOfRegion);
                _tmpRegion = regionConverter.revertRegion(_ordinal);

                final FileMetaData _tmpMetadata;
                // Same rule as in findById: metadata is null only when all three metadata columns
                // of this row are NULL.
                if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
                    _tmpMetadata = null;
                } else {
                    final String _tmpOriginalFileName;
                    if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
                        _tmpOriginalFileName = null;
                    } else {
                        _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
                    }
                    final String _tmpContentType;
                    if (_cursor.isNull(_cursorIndexOfContentType)) {
                        _tmpContentType = null;
                    } else {
                        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                    }
                    final Long _tmpContentLength;
                    if (_cursor.isNull(_cursorIndexOfContentLength)) {
                        _tmpContentLength = null;
                    } else {
                        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                    }
                    _tmpMetadata = new FileMetaData(_tmpOriginalFileName, _tmpContentType, _tmpContentLength);
                }

                final long _tmpPerformedDate;
                _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedDate);

                final long _tmpPerformedById;
                _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedById);

                final String _tmpPerformedByType;
                if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
                    _tmpPerformedByType = null;
                } else {
                    _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedByType);
                }

                final String _tmpPerformedByName;
                if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
                    _tmpPerformedByName = null;
                } else {
                    _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedByName);
                }

                final PerformedUserInfo _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate, _tmpPerformedById, _tmpPerformedByType, _tmpPerformedByName);

                // Each row becomes a new LibraryDocument, and the temporaries are recreated on
                // every pass of the loop.
                _item_1 = new LibraryDocument(_tmpId, _tmpName, _tmpDocumentType, _tmpFileLink, _tmpFolderId, _tmpFolderName, _tmpMetadata, _tmpCreatedName, _tmpCreatedId, _tmpCreatedDate, _tmpLastModifiedName, _tmpLastModifiedId, _tmpLastModifiedDate, _tmpPerformedUserInfo, _tmpDeleted,
                        _tmpRead, _tmpDownloadTime, _tmpOrganizationId, _tmpRegion);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Close and release run even when mapping a row throws partway through the loop.
            _cursor.close();
            _statement.release();
        }
    }
}
