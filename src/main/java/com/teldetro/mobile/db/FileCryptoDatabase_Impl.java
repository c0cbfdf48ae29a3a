/*
 * Creates, checks and clears the file_crypto table and hands out the one DAO instance for it. Room
 * calls createOpenHelper, whose RoomOpenHelper delegate does several jobs: it creates the table on
 * a fresh file, drops it on destructive migration, validates it against the expected columns on
 * open, and notifies any registered callbacks. clearAllTables and getFileCryptoDao work against
 * that helper afterwards; the DAO is built on first use and then shared.
 */
package com.teldetro.mobile.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.FileCryptoDao;
import app.dao.FileCryptoDaoImpl;

/**
 * The Room implementation of FileCryptoDatabase, which Room.databaseBuilder finds by name: one
 * table, file_crypto, holding each saved file's path and nonce under its fileId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileCryptoDatabase_Impl extends FileCryptoDatabase {
    // volatile so that other threads see the DAO fully built once the double-checked lazy set in
    // getFileCryptoDao has stored it.
    private volatile FileCryptoDao _fileCryptoDao;

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the delete and VACUUM block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `file_crypto`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, so the write-ahead log is folded into the main file
            // before VACUUM reclaims space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an
            // outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only file_crypto is tracked, with no FTS shadow tables and no views, so observers of
        // this table are told of writes to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_crypto");
    }

    // Schema version 1. The identity hash written into room_master_table is the one handed to
    // RoomOpenHelper below, followed by the legacy hash, both as Room computes them for FileCrypto.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // 1 is the schema version; a file at another version goes through Room's migration path.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // FileCrypto's three fields are non-null Kotlin strings, so each column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `file_crypto` (`fileId` TEXT NOT NULL, `fileName` TEXT NOT NULL, `nonce` TEXT NOT NULL, PRIMARY KEY(`fileId`))");
                // room_master_table stores the identity hash that RoomOpenHelper checks on each
                // open to detect a schema that no longer matches.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42a2147d08181778e85cb110a693a2ad')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // Reached on a destructive migration; callbacks hear of it after the table is
                // gone.
                _db.execSQL("DROP TABLE IF EXISTS `file_crypto`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is bound to this connection before
                // callbacks run, so callbacks can already use the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsFileCrypto = new HashMap<String, TableInfo.Column>(3);
                // The fourth argument is the primary-key position: 1 for fileId and 0 for columns
                // outside the key. All three columns are NOT NULL, matching the CREATE statement.
                _columnsFileCrypto.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileCrypto.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileCrypto.put("nonce", new TableInfo.Column("nonce", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileCrypto = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileCrypto = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileCrypto = new TableInfo("file_crypto", _columnsFileCrypto, _foreignKeysFileCrypto, _indicesFileCrypto);
                // TableInfo.read inspects the table actually on disk; any difference in columns,
                // types, nullability, keys or indices fails validation.
                final TableInfo _existingFileCrypto = TableInfo.read(_db, "file_crypto");
                if (! _infoFileCrypto.equals(_existingFileCrypto)) {
                    // The message names the entity class and prints both the expected and the
                    // found layout.
                    return new RoomOpenHelper.ValidationResult(false, "file_crypto(com.teldetro.mobile.model.FileCrypto).\n"
                            + " Expected:\n" + _infoFileCrypto + "\n"
                            + " Found:\n" + _existingFileCrypto);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "42a2147d08181778e85cb110a693a2ad", "d81ba6f4deef9d8f657a51626798a80c");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converters the DAO needs so Room can check that they were supplied to the
        // builder.
        _typeConvertersMap.put(FileCryptoDao.class, FileCryptoDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FileCryptoDao getFileCryptoDao() {
        // Fast path without locking once the DAO exists; the second check under the lock stops two
        // threads from each building one.
        if (_fileCryptoDao != null) {
            return _fileCryptoDao;
        } else {
            synchronized(this) {
                if(_fileCryptoDao == null) {
                    _fileCryptoDao = new FileCryptoDaoImpl(this);
                }
                return _fileCryptoDao;
            }
        }
    }
}
