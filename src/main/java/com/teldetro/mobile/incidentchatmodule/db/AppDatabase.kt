/*
 * Builds and hands out one shared Room database for the chat module's messages, participants,
 * receipts, conversations and away-status records. The first call to getDatabase creates it, and
 * every later call returns the same object. On open, Room chains the registered Migration objects
 * by their start and end versions to move an older file up step by step. For example, a version 11
 * file runs 11→12, 12→13, 13→14 and then 14→15. Because fallbackToDestructiveMigration is set, a
 * version with no registered path is rebuilt with empty tables instead of failing to open.
 */
package com.teldetro.mobile.incidentchatmodule.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.chat.AwayStatus
import app.chat.AwayStatusSent
import app.chat.dao.ChatMessageDao
import app.chat.dao.ChatParticipantDao
import app.chat.dao.EntityInsertDao
import app.chat.dao.ParticipantDao
import app.chat.dao.ReceiptDao
import com.teldetro.mobile.incidentchatmodule.model.db.AccountContactMap
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.model.db.RawMessage
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt

/**
 * Room checks the stored schema version against this number on open and picks migrations from the
 * stored version up to it.
 */
@Database(
    entities = [ChatMessage::class, Participant::class, AccountContactMap::class,
        ChatParticipant::class, RawMessage::class, Receipt::class, Conversation::class,
        AwayStatus::class, AwayStatusSent::class],
    version = 16,
    exportSchema = false
)
/**
 * Room generates the concrete subclass and each DAO getter, so callers get DAOs only through an
 * instance from getDatabase.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getParticipantDao(): ParticipantDao
    abstract fun getChatParticipantDao(): ChatParticipantDao
    abstract fun getChatMessageDao(): ChatMessageDao
    abstract fun getConversationDao(): ConversationDao
    abstract fun getEntityInsertDao(): EntityInsertDao
    abstract fun getReceiptDao(): ReceiptDao

    companion object {
        /**
         * Volatile makes an instance written by one thread visible to other threads that read it
         * outside the lock in getDatabase.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Uses double-checked locking, so only the first call pays for the lock and the build.
         */
        fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    // Re-checks inside the lock because another thread may have built the instance
                    // while this one waited. Without it, two databases could be created on the
                    // same file.
                    if (instance == null) {
                        // Passes the application context so the singleton holds no Activity or
                        // other short-lived context.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java,
                            "secure_collab_database"
                        )
                            .addMigrations(migration9To10)
                            .addMigrations(migration10To11)
                            .addMigrations(migration11To12)
                            .addMigrations(migration12To13)
                            .addMigrations(migration13To14)
                            .addMigrations(migration14To15)
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            // By this point instance was set either by this call or by an earlier one, so the
            // assertion cannot fail here.
            return instance!!
        }

        /**
         * The migrations are companion properties declared below getDatabase. Kotlin runs every
         * companion initializer before the first getDatabase call can run, so none of them is null
         * when passed to the builder.
         */
        private val migration11To12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN chatType text default null")
                // SQLite rejects adding a NOT NULL column without a non-null default, so existing
                // rows get 0 here.
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN callStartTime int NOT NULL default 0")
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN callEndTime int NOT NULL default 0")
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN agoraChannelName text default null")
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN agoraToken text default null")
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN callState text default null")
            }
        }
        private val migration12To13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN devPublishKey text default null")
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN devSubscribeKey text default null")
            }
        }

        /**
         * calleeResponded is stored as INTEGER 0 for existing rows, and callerContactId is left
         * null.
         */
        private val migration13To14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN calleeResponded INTEGER NOT NULL default 0")
                database.execSQL("ALTER TABLE conversations_table ADD COLUMN callerContactId text DEFAULT NULL")
            }
        }

        /**
         * Creates the two away-status tables with IF NOT EXISTS, so a table that already exists
         * does not abort the migration.
         */
        private val migration14To15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The composite key allows one away status per contact within each org. The same
                // contactId can appear once in each of several orgs.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS chat_away_status (
                        orgId text not null default '',
                        contactId text not null default '',
                        enabled int not null default 0,
                        message text not null default '',
                        PRIMARY KEY(orgId, contactId))
                """
                )
                // Keyed only by conversationId, so each conversation holds a single lastSent
                // value.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS chat_away_status_sent (
                        conversationId varchar not null default '',
                        lastSent integer not null default 0,
                        PRIMARY KEY(conversationId))
                """
                )
            }
        }

        /**
         * Every flag column is NOT NULL DEFAULT 0, so messages stored before this migration read
         * as not downloaded and with no attachment activity. The TEXT and dimension columns are
         * nullable and start as null.
         */
        private val migration9To10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Chat Participant
                database.execSQL("ALTER TABLE chatparticipants_table ADD didLeaveConversation INTEGER NOT NULL DEFAULT 0")

                // Chat Message
                database.execSQL("ALTER TABLE chatmessages_table ADD downloaded INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE chatmessages_table ADD attachmentReady INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE chatmessages_table ADD attachmentInProgress INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE chatmessages_table ADD attachmentErrorState INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE chatmessages_table ADD attachmentSentLocally INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE chatmessages_table ADD nonce TEXT")
                database.execSQL("ALTER TABLE chatmessages_table ADD preview TEXT")
                database.execSQL("ALTER TABLE chatmessages_table ADD attachmentID TEXT")
                database.execSQL("ALTER TABLE chatmessages_table ADD mimeType TEXT")
                database.execSQL("ALTER TABLE chatmessages_table ADD thumbnailWidth INTEGER")
                database.execSQL("ALTER TABLE chatmessages_table ADD thumbnailHeight INTEGER")
            }
        }
        /**
         * Adds a nullable state column, so messages from before version 11 have a null state.
         */
        private val migration10To11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE chatmessages_table ADD state TEXT")
            }
        }
    }
}
