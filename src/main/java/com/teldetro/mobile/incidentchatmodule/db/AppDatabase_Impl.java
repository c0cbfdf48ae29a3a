/*
 * Defines the SQLite schema for the chat store: nine tables for messages, participants,
 * account-to-contact links, channel membership, raw messages, receipts, conversations and two
 * away-status tables. It also builds the open helper that creates, validates and drops that
 * schema, wipes all rows on request, and hands out one lazily built DAO per interface. The open
 * helper calls the delegate's callbacks in a fixed order. Tables are created on first open,
 * checked against the expected column layout, and the invalidation tracker is wired up in onOpen
 * before user callbacks run. The DAO getters share this database instance and cache their DAOs in
 * volatile fields.
 */
package com.teldetro.mobile.incidentchatmodule.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.dao.ChatMessageDao;
import app.chat.dao.ChatMessageDaoImpl;
import app.chat.dao.ChatParticipantDao;
import app.chat.dao.ChatParticipantDaoImpl;
import app.chat.dao.EntityInsertDao;
import app.chat.dao.ParticipantDao;
import app.chat.dao.ParticipantDaoImpl;
import app.chat.dao.RawMessageDaoImpl;
import app.chat.dao.ReceiptDao;
import app.chat.dao.ReceiptDaoImpl;

/**
 * Concrete Room database. Each abstract DAO getter of the parent is served from a cached field,
 * and the schema literals in createOpenHelper must agree column for column with the expectations
 * in onValidateSchema, or opening fails validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO field starts null and is filled at most once by its getter. The fields are volatile
    // so that a thread reading one outside the lock sees a fully constructed DAO and not a
    // half-published reference.
    private volatile ChatMessageDao _chatMessageDao;

    private volatile ParticipantDao _participantDao;

    private volatile ConversationDao _conversationDao;

    private volatile ChatParticipantDao _chatParticipantDao;

    private volatile ReceiptDao _receiptDao;

    private volatile EntityInsertDao _entityInsertDao;

    // Deletes every row from all nine tables in one transaction, then checkpoints the write-ahead
    // log and compacts the file. The table layout itself is kept.
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, because the deletes and VACUUM below
        // can take a long time on a large store.
        super.assertNotMainThread();
        // The writable handle is taken before the transaction starts, because it is also needed in
        // the finally block for the checkpoint and VACUUM.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // With all deletes in one transaction, a failure in any DELETE rolls back the earlier
            // ones. The exception then leaves the method, but only after the finally block has
            // run.
            super.beginTransaction();
            // The listed tables match the ones created in createAllTables. A table added to the
            // schema but not listed here would keep its rows after a wipe.
            _db.execSQL("DELETE FROM `chatmessages_table`");
            _db.execSQL("DELETE FROM `participants_table`");
            _db.execSQL("DELETE FROM `participants_map_table`");
            _db.execSQL("DELETE FROM `chatparticipants_table`");
            _db.execSQL("DELETE FROM `rawmessages_table`");
            _db.execSQL("DELETE FROM `receipts_table`");
            _db.execSQL("DELETE FROM `conversations_table`");
            _db.execSQL("DELETE FROM `chat_away_status`");
            _db.execSQL("DELETE FROM `chat_away_status_sent`");
            // Only marked successful after all nine deletes succeed. If any statement throws, this
            // is skipped and endTransaction rolls back.
            super.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction opened above is always closed
            // before the maintenance statements below.
            super.endTransaction();
            // A FULL checkpoint copies the log contents back into the main database file. The
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to run VACUUM inside a transaction. If the caller had an outer
            // transaction open, inTransaction stays true and the compaction is skipped, while the
            // deletes still stand once that outer transaction commits.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Builds the tracker that tells observers when rows in any of the nine tables change, so
    // queries that watch those tables can re-run after writes.
    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no FTS shadow tables and no views.
        // Tracking is therefore done directly on the nine table names.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the real table names exactly. A table missing from this list
        // would not trigger change notifications for queries that read it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatmessages_table","participants_table","participants_map_table","chatparticipants_table","rawmessages_table","receipts_table","conversations_table","chat_away_status","chat_away_status_sent");
    }

    // Builds the SQLite open helper. The factory from the configuration receives a callback that
    // creates, drops, migrates and checks the schema below.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The delegate is constructed with version 16. The first string after the delegate is the
        // identity hash, and it must equal the one written into room_master_table in
        // createAllTables, or an existing file is treated as a mismatched schema on open. The
        // second string is the legacy hash that RoomOpenHelper also accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // CREATE TABLE IF NOT EXISTS lets this run again without error on a file that
                // already has the table. The id column is the sole primary key, so inserting a
                // second message with the same id conflicts. Boolean-like flags are stored as
                // INTEGER NOT NULL, while optional numbers such as timeStamp and thumbnail sizes
                // may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chatmessages_table` (`channelId` TEXT, `conversationId` TEXT, `content` TEXT, `preview` TEXT, `attachmentID` TEXT, `attachmentReady` INTEGER NOT NULL, `attachmentSentLocally` INTEGER NOT NULL, `attachmentInProgress` INTEGER NOT NULL, `attachmentErrorState` INTEGER NOT NULL, `mimeType` TEXT, `downloaded` INTEGER NOT NULL, `contactId` TEXT, `timeStamp` INTEGER, `type` TEXT, `state` TEXT, `messageSendError` INTEGER, `readReceiptSent` INTEGER NOT NULL, `downloadReceiptSent` INTEGER NOT NULL, `isUnread` INTEGER NOT NULL, `nonce` TEXT, `id` TEXT NOT NULL, `oldName` TEXT NOT NULL, `newName` TEXT NOT NULL, `thumbnailWidth` INTEGER, `thumbnailHeight` INTEGER, `invitedUserIdsString` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `participants_table` (`firstName` TEXT, `lastName` TEXT, `id` TEXT NOT NULL, `orgId` TEXT, `displayName` TEXT, `groupsName` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Composite key (accountId, contactId). The same contact can be linked to many
                // accounts, but each pair is stored once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `participants_map_table` (`accountId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`accountId`, `contactId`))");
                // Membership is keyed by (channelId, participantId), so one row per participant
                // per channel. conversationId is the only nullable column here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chatparticipants_table` (`channelId` TEXT NOT NULL, `conversationId` TEXT, `participantId` TEXT NOT NULL, `isInvitedStatus` INTEGER NOT NULL, `didLeaveConversation` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `participantId`))");
                // The message text itself is the primary key. Two raw messages with identical text
                // collide even if their channel or conversation differs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rawmessages_table` (`channelId` TEXT, `conversationId` TEXT, `message` TEXT NOT NULL, PRIMARY KEY(`message`))");
                // Key order is messageId, contactId, messageType. This gives one receipt of each
                // type per contact per message, for example one read and one download receipt for
                // the same message and contact.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `receipts_table` (`channelId` TEXT, `conversationId` TEXT, `contactId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `messageType` TEXT NOT NULL, PRIMARY KEY(`messageId`, `contactId`, `messageType`))");
                // Key (id, accountId), so the same conversation id can be stored once for each
                // account. Counters and call times are NOT NULL integers, while the download
                // timestamps may be NULL until something has been downloaded.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations_table` (`id` TEXT NOT NULL, `accountId` TEXT NOT NULL, `name` TEXT, `conversationKey` TEXT, `publicKey` TEXT, `cipherSecret` TEXT, `cipherNonce` TEXT, `pnAuthKey` TEXT, `subscribeKey` TEXT, `publishKey` TEXT, `devSubscribeKey` TEXT, `devPublishKey` TEXT, `symmetricKey` TEXT, `statusCode` INTEGER, `errorMessage` TEXT, `isRegistered` INTEGER, `hasUnreadMessages` INTEGER NOT NULL, `unreadMessagesCount` INTEGER NOT NULL, `mostRecentDownloadedMessageTimestamp` INTEGER, `oldestDownloadedMessageTimestamp` INTEGER, `mostRecentDownloadedReceiptTimestamp` INTEGER, `oldestDownloadedReceiptTimestamp` INTEGER, `agoraChannelName` TEXT, `agoraToken` TEXT, `callState` TEXT, `chatType` TEXT, `callStartTime` INTEGER NOT NULL, `callEndTime` INTEGER NOT NULL, `calleeResponded` INTEGER NOT NULL, `callerContactId` TEXT, PRIMARY KEY(`id`, `accountId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_away_status` (`orgId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`orgId`, `contactId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_away_status_sent` (`conversationId` TEXT NOT NULL, `lastSent` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))");
                // Room reads this single-row bookkeeping table when the file is opened to compare
                // the stored schema hash with the expected one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites any earlier hash row, so after creation the file
                // always carries the current identity hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '683fea10230b833ea1af4d0f03d86573')");
            }

            // Called by the open helper when it discards the old schema instead of migrating it.
            // It removes all nine data tables, and the open helper then recreates them through
            // createAllTables.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // DROP TABLE IF EXISTS keeps this from failing on a file where some tables were
                // never created. room_master_table is left in place and is overwritten later by
                // the INSERT OR REPLACE in createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `chatmessages_table`");
                _db.execSQL("DROP TABLE IF EXISTS `participants_table`");
                _db.execSQL("DROP TABLE IF EXISTS `participants_map_table`");
                _db.execSQL("DROP TABLE IF EXISTS `chatparticipants_table`");
                _db.execSQL("DROP TABLE IF EXISTS `rawmessages_table`");
                _db.execSQL("DROP TABLE IF EXISTS `receipts_table`");
                _db.execSQL("DROP TABLE IF EXISTS `conversations_table`");
                _db.execSQL("DROP TABLE IF EXISTS `chat_away_status`");
                _db.execSQL("DROP TABLE IF EXISTS `chat_away_status_sent`");
                // Registered callbacks are told about the destructive migration only after every
                // table is gone. A null callback list is skipped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a brand new file, so callbacks that seed data find the
            // tables already present.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open after creation or migration.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker initialised before user
                // callbacks run, so a callback that queries or writes already goes through a fully
                // set up database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before any migration step runs, this removes any FTS content-sync triggers, so the
            // migration can change tables without triggers firing.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because no triggers or other state need to be restored after migrating.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
            }

            // Compares the live schema with the layout the entities expect, one table at a time.
            // The first table that differs produces a failed result whose message shows both the
            // expected and the found layout, and later tables are not checked.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase _db) {
                // Each Column is built from name, declared type, not-null flag, primary-key
                // position (0 means not part of the key), default value (none here) and origin.
                // For example, id is TEXT, not null and key position 1, matching PRIMARY KEY(`id`)
                // in the CREATE statement. The map's initial capacity of 26 equals the column
                // count.
                final HashMap<String, TableInfo.Column> _columnsChatMessagesTable = new HashMap<String, TableInfo.Column>(26);
                _columnsChatMessagesTable.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("attachmentID", new TableInfo.Column("attachmentID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("attachmentReady", new TableInfo.Column("attachmentReady", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("attachmentSentLocally", new TableInfo.Column("attachmentSentLocally", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("attachmentInProgress", new TableInfo.Column("attachmentInProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("attachmentErrorState", new TableInfo.Column("attachmentErrorState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("messageSendError", new TableInfo.Column("messageSendError", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("readReceiptSent", new TableInfo.Column("readReceiptSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("downloadReceiptSent", new TableInfo.Column("downloadReceiptSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("nonce", new TableInfo.Column("nonce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is the only entry in this table with a non-zero key position, because id is
                // the table's single primary key column.
                _columnsChatMessagesTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("oldName", new TableInfo.Column("oldName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("newName", new TableInfo.Column("newName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("thumbnailWidth", new TableInfo.Column("thumbnailWidth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("thumbnailHeight", new TableInfo.Column("thumbnailHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatMessagesTable.put("invitedUserIdsString", new TableInfo.Column("invitedUserIdsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the expected layout declares no foreign keys and no
                // indices for this table.
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessagesTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatMessagesTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatMessagesTable = new TableInfo("chatmessages_table", _columnsChatMessagesTable, _foreignKeysChatMessagesTable, _indicesChatMessagesTable);
                // TableInfo.read inspects the actual table in the opened file. If the table is
                // missing or any column's type, nullability or key position differs, equals fails.
                final TableInfo _existingChatMessagesTable = TableInfo.read(_db, "chatmessages_table");
                // On mismatch the error names the table and its entity class and prints both
                // layouts, which is the quickest way to see which column drifted.
                if (! _infoChatMessagesTable.equals(_existingChatMessagesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "chatmessages_table(com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage).\n"
                            + " Expected:\n" + _infoChatMessagesTable + "\n"
                            + " Found:\n" + _existingChatMessagesTable);
                }
                // Six columns, with id as the single key. groupsName is the only other NOT NULL
                // column.
                final HashMap<String, TableInfo.Column> _columnsParticipantsTable = new HashMap<String, TableInfo.Column>(6);
                _columnsParticipantsTable.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsParticipantsTable.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsParticipantsTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsParticipantsTable.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsParticipantsTable.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsParticipantsTable.put("groupsName", new TableInfo.Column("groupsName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantsTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesParticipantsTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoParticipantsTable = new TableInfo("participants_table", _columnsParticipantsTable, _foreignKeysParticipantsTable, _indicesParticipantsTable);
                final TableInfo _existingParticipantsTable = TableInfo.read(_db, "participants_table");
                if (! _infoParticipantsTable.equals(_existingParticipantsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "participants_table(com.teldetro.mobile.incidentchatmodule.model.db.ChatContact).\n"
                            + " Expected:\n" + _infoParticipantsTable + "\n"
                            + " Found:\n" + _existingParticipantsTable);
                }
                final HashMap<String, TableInfo.Column> _columnsParticipantsMapTable = new HashMap<String, TableInfo.Column>(2);
                // Key positions 1 and 2 follow the order in PRIMARY KEY(`accountId`, `contactId`).
                // Swapping the positions here without changing the CREATE statement would fail
                // validation.
                _columnsParticipantsMapTable.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsParticipantsMapTable.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysParticipantsMapTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesParticipantsMapTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoParticipantsMapTable = new TableInfo("participants_map_table", _columnsParticipantsMapTable, _foreignKeysParticipantsMapTable, _indicesParticipantsMapTable);
                final TableInfo _existingParticipantsMapTable = TableInfo.read(_db, "participants_map_table");
                if (! _infoParticipantsMapTable.equals(_existingParticipantsMapTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "participants_map_table(com.teldetro.mobile.incidentchatmodule.model.db.AccountContactMap).\n"
                            + " Expected:\n" + _infoParticipantsMapTable + "\n"
                            + " Found:\n" + _existingParticipantsMapTable);
                }
                final HashMap<String, TableInfo.Column> _columnsChatparticipantsTable = new HashMap<String, TableInfo.Column>(5);
                // channelId is key position 1 and participantId position 2, matching the composite
                // key declared in the CREATE statement.
                _columnsChatparticipantsTable.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatparticipantsTable.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatparticipantsTable.put("participantId", new TableInfo.Column("participantId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatparticipantsTable.put("isInvitedStatus", new TableInfo.Column("isInvitedStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatparticipantsTable.put("didLeaveConversation", new TableInfo.Column("didLeaveConversation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatparticipantsTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatparticipantsTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatparticipantsTable = new TableInfo("chatparticipants_table", _columnsChatparticipantsTable, _foreignKeysChatparticipantsTable, _indicesChatparticipantsTable);
                final TableInfo _existingChatparticipantsTable = TableInfo.read(_db, "chatparticipants_table");
                if (! _infoChatparticipantsTable.equals(_existingChatparticipantsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "chatparticipants_table(com.teldetro.mobile.incidentchatmodule.model.db.JoinedParticipant).\n"
                            + " Expected:\n" + _infoChatparticipantsTable + "\n"
                            + " Found:\n" + _existingChatparticipantsTable);
                }
                final HashMap<String, TableInfo.Column> _columnsRawmessagesTable = new HashMap<String, TableInfo.Column>(3);
                _columnsRawmessagesTable.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRawmessagesTable.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // message is both NOT NULL and the single key column, as in the CREATE statement.
                _columnsRawmessagesTable.put("message", new TableInfo.Column("message", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRawmessagesTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRawmessagesTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRawmessagesTable = new TableInfo("rawmessages_table", _columnsRawmessagesTable, _foreignKeysRawmessagesTable, _indicesRawmessagesTable);
                final TableInfo _existingRawmessagesTable = TableInfo.read(_db, "rawmessages_table");
                if (! _infoRawmessagesTable.equals(_existingRawmessagesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "rawmessages_table(com.teldetro.mobile.incidentchatmodule.model.db.RawMessage).\n"
                            + " Expected:\n" + _infoRawmessagesTable + "\n"
                            + " Found:\n" + _existingRawmessagesTable);
                }
                final HashMap<String, TableInfo.Column> _columnsReceiptsTable = new HashMap<String, TableInfo.Column>(5);
                _columnsReceiptsTable.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceiptsTable.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Positions follow the declared key order rather than the column order: messageId
                // is 1, contactId is 2 and messageType is 3, even though contactId appears first
                // among the columns.
                _columnsReceiptsTable.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceiptsTable.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReceiptsTable.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReceiptsTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReceiptsTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReceiptsTable = new TableInfo("receipts_table", _columnsReceiptsTable, _foreignKeysReceiptsTable, _indicesReceiptsTable);
                final TableInfo _existingReceiptsTable = TableInfo.read(_db, "receipts_table");
                if (! _infoReceiptsTable.equals(_existingReceiptsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "receipts_table(com.teldetro.mobile.incidentchatmodule.model.db.Receipt).\n"
                            + " Expected:\n" + _infoReceiptsTable + "\n"
                            + " Found:\n" + _existingReceiptsTable);
                }
                // Thirty columns, with id at key position 1 and accountId at position 2. Any
                // column added to conversations_table must be added both here and in the CREATE
                // statement, and the identity hash changes with it.
                final HashMap<String, TableInfo.Column> _columnsConversationsTable = new HashMap<String, TableInfo.Column>(30);
                _columnsConversationsTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("conversationKey", new TableInfo.Column("conversationKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("publicKey", new TableInfo.Column("publicKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("cipherSecret", new TableInfo.Column("cipherSecret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("cipherNonce", new TableInfo.Column("cipherNonce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("pnAuthKey", new TableInfo.Column("pnAuthKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("subscribeKey", new TableInfo.Column("subscribeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("publishKey", new TableInfo.Column("publishKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("devSubscribeKey", new TableInfo.Column("devSubscribeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("devPublishKey", new TableInfo.Column("devPublishKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("symmetricKey", new TableInfo.Column("symmetricKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("statusCode", new TableInfo.Column("statusCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("isRegistered", new TableInfo.Column("isRegistered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("hasUnreadMessages", new TableInfo.Column("hasUnreadMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("unreadMessagesCount", new TableInfo.Column("unreadMessagesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("mostRecentDownloadedMessageTimestamp", new TableInfo.Column("mostRecentDownloadedMessageTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("oldestDownloadedMessageTimestamp", new TableInfo.Column("oldestDownloadedMessageTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("mostRecentDownloadedReceiptTimestamp", new TableInfo.Column("mostRecentDownloadedReceiptTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("oldestDownloadedReceiptTimestamp", new TableInfo.Column("oldestDownloadedReceiptTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("agoraChannelName", new TableInfo.Column("agoraChannelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("agoraToken", new TableInfo.Column("agoraToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("callState", new TableInfo.Column("callState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("chatType", new TableInfo.Column("chatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("callStartTime", new TableInfo.Column("callStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("callEndTime", new TableInfo.Column("callEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("calleeResponded", new TableInfo.Column("calleeResponded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationsTable.put("callerContactId", new TableInfo.Column("callerContactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationsTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationsTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationsTable = new TableInfo("conversations_table", _columnsConversationsTable, _foreignKeysConversationsTable, _indicesConversationsTable);
                final TableInfo _existingConversationsTable = TableInfo.read(_db, "conversations_table");
                if (! _infoConversationsTable.equals(_existingConversationsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversations_table(com.teldetro.mobile.incidentchatmodule.model.db.Conversation).\n"
                            + " Expected:\n" + _infoConversationsTable + "\n"
                            + " Found:\n" + _existingConversationsTable);
                }
                final HashMap<String, TableInfo.Column> _columnsChatAwayStatus = new HashMap<String, TableInfo.Column>(4);
                // orgId and contactId form the two-part key, so each contact has one away-status
                // row per orgId.
                _columnsChatAwayStatus.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatAwayStatus.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatAwayStatus.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatAwayStatus.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatAwayStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatAwayStatus = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatAwayStatus = new TableInfo("chat_away_status", _columnsChatAwayStatus, _foreignKeysChatAwayStatus, _indicesChatAwayStatus);
                final TableInfo _existingChatAwayStatus = TableInfo.read(_db, "chat_away_status");
                if (! _infoChatAwayStatus.equals(_existingChatAwayStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_away_status(com.teldetro.mobile.incidentchatmodule.model.AwayStatus).\n"
                            + " Expected:\n" + _infoChatAwayStatus + "\n"
                            + " Found:\n" + _existingChatAwayStatus);
                }
                final HashMap<String, TableInfo.Column> _columnsChatAwayStatusSent = new HashMap<String, TableInfo.Column>(2);
                // conversationId is the single key, so one lastSent value is kept per
                // conversation.
                _columnsChatAwayStatusSent.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChatAwayStatusSent.put("lastSent", new TableInfo.Column("lastSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatAwayStatusSent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatAwayStatusSent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatAwayStatusSent = new TableInfo("chat_away_status_sent", _columnsChatAwayStatusSent, _foreignKeysChatAwayStatusSent, _indicesChatAwayStatusSent);
                final TableInfo _existingChatAwayStatusSent = TableInfo.read(_db, "chat_away_status_sent");
                if (! _infoChatAwayStatusSent.equals(_existingChatAwayStatusSent)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_away_status_sent(com.teldetro.mobile.incidentchatmodule.model.AwayStatusSent).\n"
                            + " Expected:\n" + _infoChatAwayStatusSent + "\n"
                            + " Found:\n" + _existingChatAwayStatusSent);
                }
                // Reached only when all nine tables matched their expected layouts, so the open
                // continues.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "683fea10230b833ea1af4d0f03d86573", "d9bb421823e5b779c525b591ba411206");
        // The file name comes from the configuration. A null name is passed through unchanged to
        // the factory, which decides how to handle it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory, not this class, decides which SQLite implementation backs the helper. Room
        // supplies a default factory unless the builder set one.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // No automatic migrations are declared, so any upgrade between versions relies on manual
    // migrations or a destructive fallback set up elsewhere.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    // Returns an empty set because no automatic migrations exist that would need spec classes.
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    // Maps each DAO interface to the converter classes its implementation says it needs. Room uses
    // this when the database is built to check that any required converter instances were
    // supplied.
    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each implementation reports its own converter list through a static method, so this map
        // stays in step when a DAO's needs change.
        _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ParticipantDao.class, ParticipantDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ConversationDao.class, ConversationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChatParticipantDao.class, ChatParticipantDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ReceiptDao.class, ReceiptDaoImpl.getRequiredConverters());
        // EntityInsertDao is paired with RawMessageDaoImpl's converters because getEntityInsertDao
        // below returns a RawMessageDaoImpl. Changing one without the other would check the wrong
        // converters.
        _typeConvertersMap.put(EntityInsertDao.class, RawMessageDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Lazily creates the participant DAO with double-checked locking. Later calls return the same
    // instance without taking the lock.
    @Override
    public ParticipantDao getParticipantDao() {
        // Fast path: once the volatile field is set, no synchronisation is needed.
        if (_participantDao != null) {
                return _participantDao;
            } else {
                // Locks on the database object itself, which every DAO getter here also uses, so
                // two threads cannot each build a DAO at the same moment.
                synchronized(this) {
                    // Checked again inside the lock, because another thread may have created the
                    // DAO between the first check and acquiring the lock. Without this a second
                    // instance could be built and replace the first.
                    if(_participantDao == null) {
                        _participantDao = new ParticipantDaoImpl(this);
                    }
                    return _participantDao;
                }
            }
    }

    // Same lazy pattern as getParticipantDao: one ChatParticipantDaoImpl bound to this database,
    // created on first use.
    @Override
    public ChatParticipantDao getChatParticipantDao() {
        if (_chatParticipantDao != null) {
                return _chatParticipantDao;
            } else {
                synchronized(this) {
                    if(_chatParticipantDao == null) {
                        _chatParticipantDao = new ChatParticipantDaoImpl(this);
                    }
                    return _chatParticipantDao;
                }
            }
    }

    // Same lazy pattern, caching a single ChatMessageDaoImpl that every caller shares.
    @Override
    public ChatMessageDao getChatMessageDao() {
        if (_chatMessageDao != null) {
                return _chatMessageDao;
            } else {
                synchronized(this) {
                    if(_chatMessageDao == null) {
                        _chatMessageDao = new ChatMessageDaoImpl(this);
                    }
                    return _chatMessageDao;
                }
            }
    }

    // Same lazy pattern, caching a single ConversationDaoImpl bound to this database.
    @Override
    public ConversationDao getConversationDao() {
        if (_conversationDao != null) {
                return _conversationDao;
            } else {
                synchronized(this) {
                    if(_conversationDao == null) {
                        _conversationDao = new ConversationDaoImpl(this);
                    }
                    return _conversationDao;
                }
            }
    }

    // The EntityInsertDao interface is served by a RawMessageDaoImpl. This matches the converter
    // entry registered for that interface in getRequiredTypeConverters.
    @Override
    public EntityInsertDao getEntityInsertDao() {
        if (_entityInsertDao != null) {
                return _entityInsertDao;
            } else {
                synchronized(this) {
                    if(_entityInsertDao == null) {
                        // Built only once, under the lock, with this database as the handle it
                        // runs its statements on.
                        _entityInsertDao = new RawMessageDaoImpl(this);
                    }
                    return _entityInsertDao;
                }
            }
    }

    // Same lazy pattern, caching a single ReceiptDaoImpl for all callers.
    @Override
    public ReceiptDao getReceiptDao() {
        if (_receiptDao != null) {
                return _receiptDao;
            } else {
                synchronized(this) {
                    if(_receiptDao == null) {
                        _receiptDao = new ReceiptDaoImpl(this);
                    }
                    return _receiptDao;
                }
            }
    }
}
