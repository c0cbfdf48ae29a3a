/*
 * Defines the app's encrypted Room database: the entities and type converters it holds, an
 * accessor for each DAO, and the upgrade path from schema 35 to 51. getDatabase builds one shared
 * instance. It decrypts a stored passphrase, passes it to a SQLCipher open-helper factory,
 * registers OpenCallback and the MigrationXToY objects, then forces the file open so that
 * migrations and the callback run at once. Each migration class calls a private migrateToN
 * function that issues raw SQL, mostly through the createTable and recreateTable helpers. On every
 * open, OpenCallback calls createNonRoomTables, which creates two extra tables once, guarded by a
 * flag in EBAppSettings that the first two migrations also set.
 */
package com.teldetro.mobile.iv.recipient.db2

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentContact
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListContact
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LocationTracing
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.AccountSetting
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.model.Attachment
import com.teldetro.mobile.model.Audio
import com.teldetro.mobile.model.ConferenceInfo
import com.teldetro.mobile.model.DorveVexLog
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.model.EmergencyPhoneNumber
import com.teldetro.mobile.model.FormTypeConverter
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.IndividualAccountInfo
import com.teldetro.mobile.model.Individuality
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.Location
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.model.PlacePrediction
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.ServiceProvider
import com.teldetro.mobile.model.Survey
import com.teldetro.mobile.model.SurveyOption
import com.teldetro.mobile.model.Token
import com.teldetro.mobile.util.EBAppSettings

import app.dao.AccountDao
import app.dao.AccountSettingDao
import app.dao.AppSettingDao
import app.dao.AttachmentDao
import app.dao.AudioDao
import app.dao.ConferenceInfoDao
import app.dao.DeviceDao
import app.dao.EmergencyPhoneNumberDao
import app.dao.ImageDao
import app.dao.IncidentVariableDao
import app.dao.IndividualAccountDao
import app.dao.IndividualityDao
import app.dao.KeywordDao
import app.dao.LocationDao
import app.dao.MessageDao
import app.dao.OrganizationSettingDao
import app.dao.PlacePredictionDao
import app.dao.ReplyDao
import app.dao.ServiceProviderDao
import app.dao.SurveyDao
import app.dao.SurveyOptionDao
import app.dao.TokenDao

import app.library.dao.CrisisEventDao
import app.library.dao.CrisisEventDashboardDao
import app.library.dao.CrisisEventDetailDao
import app.library.dao.CrisisTaskDao
import app.library.dao.CrisisTaskListDao
import app.library.dao.LibTaskListContactDao
import app.library.dao.LibraryDocumentContactDao
import app.library.dao.LibraryDocumentDao
import app.library.dao.LibraryTaskDao
import app.library.dao.LibraryTaskListDao
import app.library.dao.LocationTracingDao
import app.library.dao.TaskCommentDao
import app.library.dao.TaskFileDao

import app.safety.AccountSafetySettingsDao
import app.tracing.DorveVexLogDao
import app.crypto.KeyPrefs
import app.network.AppConfig
import app.network.ServerEnvironments

import encoding.EncodingUtils
import logging.Logger

import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Room checks at open time that the stored schema matches what these entity classes describe, and
 * throws on a mismatch. The version must equal the end version of the last registered migration,
 * 51 here. Any entity change therefore needs a version bump, a new migration step and a matching
 * entry in the addMigrations list in getDatabase. With exportSchema false, no schema JSON is
 * written at build time.
 */
@Database(
	entities = [
		Account::class,
		AccountSetting::class,
		AppSetting::class,
		Attachment::class,
		Audio::class,
		ConferenceInfo::class,
		DorveVexLog::class,
		Device::class,
		EmergencyPhoneNumber::class,
		Image::class,
		IncidentVariable::class,
		IndividualAccountInfo::class,
		Individuality::class,
		Keyword::class,
		LibraryDocument::class,
		LibDocumentContact::class,
		LibraryTaskList::class,
		LibraryTask::class,
		LibTaskListContact::class,
		Location::class,
		Message::class,
		OrganizationSetting::class,
		PlacePrediction::class,
		Reply::class,
		ServiceProvider::class,
		Survey::class,
		SurveyOption::class,
		Token::class,
		AccountSafetySettings::class,
		CrisisEventDashboard::class,
		CrisisEvent::class,
		CrisisTaskList::class,
		CrisisTask::class,
		TaskComment::class,
		TaskFile::class,
		CrisisEventDetail::class,
		LocationTracing::class
	],
	version = 51,
	exportSchema = false
)
/**
 * Both converter classes are registered at database level, so their conversions apply to every
 * entity and DAO listed here; which field types they handle is defined inside those classes.
 */
@TypeConverters(EBTypeConverter::class, FormTypeConverter::class)
abstract class EmaDatabase: RoomDatabase() {
	/**
	 * Room generates the body of each abstract accessor; callers get DAOs from the instance that
	 * getDatabase returns rather than constructing them.
	 */
	abstract fun locationDao(): LocationDao

	abstract fun locationTracingDao(): LocationTracingDao

	abstract fun messageDao(): MessageDao

	abstract fun organizationSettingDao(): OrganizationSettingDao

	abstract fun placePredictionDao(): PlacePredictionDao

	abstract fun replyDao(): ReplyDao

	abstract fun serviceProviderDao(): ServiceProviderDao

	abstract fun accountSettingDao(): AccountSettingDao

	abstract fun surveyDao(): SurveyDao

	abstract fun surveyOptionDao(): SurveyOptionDao

	abstract fun crisisTaskDao(): CrisisTaskDao

	abstract fun tokenDao(): TokenDao

	abstract fun accountDao(): AccountDao

	abstract fun appSettingDao(): AppSettingDao

	abstract fun attachmentDao(): AttachmentDao

	abstract fun audioDao(): AudioDao

	abstract fun conferenceInfoDao(): ConferenceInfoDao

	abstract fun accountSafetySettingsDao(): AccountSafetySettingsDao

	abstract fun dorveVexLogDao(): DorveVexLogDao

	abstract fun crisisEventDao(): CrisisEventDao

	abstract fun crisisEventDashboardDao(): CrisisEventDashboardDao

	abstract fun crisisEventDetailDao(): CrisisEventDetailDao

	abstract fun crisisTaskListDao(): CrisisTaskListDao

	abstract fun deviceDao(): DeviceDao

	abstract fun emergencyPhoneNumberDao(): EmergencyPhoneNumberDao

	abstract fun imageDao(): ImageDao

	abstract fun incidentVariableDao(): IncidentVariableDao

	abstract fun individualAccountDao(): IndividualAccountDao

	abstract fun individualityDao(): IndividualityDao

	abstract fun keywordDao(): KeywordDao

	abstract fun libraryDocumentDao(): LibraryDocumentDao

	abstract fun libraryDocumentContactDao(): LibraryDocumentContactDao

	abstract fun libraryTaskDao(): LibraryTaskDao

	abstract fun libraryTaskListDao(): LibraryTaskListDao

	abstract fun libTaskListContactDao(): LibTaskListContactDao

	abstract fun taskCommentDao(): TaskCommentDao

	abstract fun taskFileDao(): TaskFileDao

	/**
	 * The library documents, under the name the document screens use.
	 */
	abstract fun contactDao(): LibraryDocumentDao

    /**
     * Holds the shared instance and all schema upgrade logic. The private migrateToN functions
     * receive the SupportSQLiteDatabase that Room hands to a Migration and run raw SQL on it. An
     * exception thrown from any step propagates out of the forced open in getDatabase.
     */
    companion object {
        /**
         * Volatile, so a thread that reads instance outside the synchronized block in getDatabase
         * sees a fully published reference; this is the unlocked first check of the double-checked
         * locking.
         */
        @Volatile
        private var instance: EmaDatabase? = null

        /**
         * File name that Room opens through the SQLCipher helper. It differs from the teldetro.db
         * file that migrateTo40 deletes, so that deletion does not touch this database.
         */
        private val databaseName = "eb_iv_recipient_v2"

        /**
         * Adds three nullable account columns, so existing account rows hold NULL in them until
         * migrateTo40 rewrites those NULLs to 0. The organization_settings and app_settings
         * columns are NOT NULL. SQLite requires a non-null default when such a column is added to
         * a table that may already hold rows, hence DEFAULT 0.
         */
        private fun migrateTo38(database: SupportSQLiteDatabase) {
            // Migrate from 37 to 38: adds SOS and chat setting columns and recreates the survey table
            database.execSQL("ALTER TABLE account ADD COLUMN use_sos boolean");
            database.execSQL("ALTER TABLE account ADD COLUMN use_gartero boolean");
            database.execSQL("ALTER TABLE account ADD COLUMN active_for_sos boolean");

            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_directory_chat integer not null default 0");
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_secure_chat integer not null default 0");
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN allow_share_files_in_chat integer not null default 0");
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN allow_access_device_camera_roll_in_chat integer not null default 0");

            database.execSQL("ALTER TABLE app_settings ADD COLUMN enable_force_directory_sync integer not null default 0");

            // createTable drops survey first, so any survey rows are discarded and the table comes
            // back empty, with the same shape migrateTo37 gave it.
            createTable(database, "survey", "create table survey (" +
                    "_id integer primary key autoincrement not null default 0, " +
                    "id text, " +
                    "input_option_allowable int not null default 0, " +
                    "message_id text" + ")"
            );
        }

        /**
         * Two plain column additions. enable_threat_detection is NOT NULL, so it carries DEFAULT
         * 0; org_name is nullable and starts as NULL in existing rows. Both columns are recreated
         * anyway when migrateTo40 drops organization_settings.
         */
        private fun migrateTo39(database: SupportSQLiteDatabase) {
            // Migrate from 38 to 39: adds enable_threat_detection and org_name to organization_settings
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_threat_detection integer not null default 0");
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN org_name text ");
        }

        /**
         * The largest step. It normalises account flags, creates new tables, then rebuilds
         * organization_settings, account, message, reply and image. After that it creates the
         * crisis tables, writes the identity hash row and finally adds indexes. The context serves
         * only to delete a separate database file. Parent crisis tables are created before the
         * children whose foreign keys reference them, and index creation comes last because it
         * targets tables made above.
         */
        private fun migrateTo40(database: SupportSQLiteDatabase, context: Context) {
            // Migrates 39 -> 40:
            // 1. Replace NULL account flags with 0
            database.execSQL("UPDATE account SET access_code = 0 WHERE access_code IS NULL");
            // Like the access_code update above, these UPDATEs must run before the account rebuild
            // below. The new definition declares these columns NOT NULL, and recreateTable copies
            // rows with INSERT ... SELECT *, which would throw on any remaining NULL. Example: a
            // row that received use_sos as NULL in migrateTo38 is set to 0 here and then copies
            // cleanly.
            database.execSQL("UPDATE account SET use_panicandsafecorridor = 0 WHERE use_panicandsafecorridor IS NULL");
            database.execSQL("UPDATE account SET use_checkin = 0 WHERE use_checkin IS NULL");
            database.execSQL("UPDATE account SET use_emergency_call = 0 WHERE use_emergency_call IS NULL");
            database.execSQL("UPDATE account SET use_sos = 0 WHERE use_sos IS NULL");
            database.execSQL("UPDATE account SET use_gartero = 0 WHERE use_gartero IS NULL");
            database.execSQL("UPDATE account SET active_for_sos = 0 WHERE active_for_sos IS NULL");
            database.execSQL("UPDATE account SET slack_enabled = 0 WHERE slack_enabled IS NULL");
            database.execSQL("UPDATE account SET current_selected = 0 WHERE current_selected IS NULL");
            database.execSQL("UPDATE account SET enable_jailbreaking = 0 WHERE enable_jailbreaking IS NULL");
            database.execSQL("UPDATE account SET region = 0 WHERE region IS NULL");
            database.execSQL("UPDATE account SET type = 0 WHERE type IS NULL");
            // 2. Add the config_button table
            val config_button = "CREATE TABLE IF NOT EXISTS `config_button` (" +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`name` TEXT, " +
                    "`icon` BLOB, " +
                    "`content` TEXT" +
                    ")"
            // Uses IF NOT EXISTS, so an existing config_button table is kept with its rows. The
            // same holds for account_safety_settings next, whose composite key (org_id,
            // individual_account_id) allows one row per pair.
            database.execSQL(config_button)
            //create account_safety_settings table
            database.execSQL(
                """CREATE TABLE IF NOT EXISTS account_safety_settings (
        org_id text not null default '',
        individual_account_id text not null default '',
        use_check_in integer not null default 0,
        use_panic_and_safe_corridor integer not null default 0,
        use_emergency_call integer not null default 0,
        use_sos integer not null default 0,
        use_safe_corridor integer not null default 0,
        active_for_sos integer not null default 0,
        custom_buttons text not null default '',
        primary key(org_id, individual_account_id)
)"""
            )
            // drop and create organization_settings table
            database.execSQL("DROP TABLE organization_settings")

            // organization_settings was dropped just above without copying rows, so every setting
            // stored before this step is gone and the table starts empty. Many columns here are
            // NOT NULL without a default; that is allowed because the table is new, but every row
            // inserted later must supply them.
            database.execSQL(
                "create table organization_settings (" +
                        "_id_org integer primary key autoincrement not null default 0, " +
                        "org_id text unique, " +
                        "org_name text, " +
                        "enable_self_service_replacement integer not null, " +
                        "enable_scheduling integer not null, " +
                        "enable_safety_feature integer, " +
                        "safe_duration integer, " +
                        "safe_unit text, " +
                        "allow_custom_duration integer, " +
                        "use_safety_awareness integer not null, " +
                        "enable_private_incident_zone integer not null, " +
                        "app_custom_branded_fileid text, " +
                        "default_emergency_country text, " +
                        "default_emergency_country_code text, " +
                        "default_emergency_phone text, " +
                        "default_emergency_authority integer, " +
                        "default_emergency_ignore_validation integer, " +
                        "enable_landing_page integer, " +
                        "enable_incident_container integer not null, " +
                        "enable_ita_dashboard integer not null, " +
                        "enable_incident_chat integer not null, " +
                        "enable_crisis_management integer not null, " +
                        "enable_directory_chat integer not null, " +
                        "enable_secure_chat integer not null, " +
                        "passcode_enabled integer, " +
                        "passcode_interval integer, " +
                        "allow_share_files_in_chat integer not null, " +
                        "allow_access_device_camera_roll_in_chat integer not null, " +
                        "enable_threat_detection integer not null," +
                        " enable_crisis_smart_dashboard integer not null, " +
                        "agency_name text, " +
                        "agency_logo text " +
                        ")"
            )
            // After this unique index on org_id, account is rebuilt with recreateTable, which
            // keeps rows. message, reply and image then go through createTable, which drops rows.
            // After this step accounts survive, but messages, replies and images are empty. The
            // account copy matches columns by position, so the old account table must have the
            // same number of columns in the same order as the new definition.
            database.execSQL("CREATE UNIQUE INDEX index_org_settings_org_id ON organization_settings (org_id)" );

            /** account **/
            recreateTable(database, "account",
                "create table account (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "id text unique, " +
                        "nickname text, " +
                        "email text, " +
                        "current_selected integer not null, " +
                        "access_token_id integer, " +
                        "refresh_token_id integer," +
                        "jwt_token_string text," +
                        "status text, " +
                        "access_code integer not null, " +
                        "type integer not null, " +
                        "priority_ringtone text, " +
                        "nonpriority_ringtone text, " +
                        "enable_jailbreaking integer not null, " +
                        "orgnizationid text, " +
                        "orgnizationname text, " +
                        "use_panicandsafecorridor integer not null, " +
                        "use_checkin integer not null, " +
                        "use_emergency_call integer not null, " +
                        "use_sos integer not null, " +
                        "use_gartero integer not null, " +
                        "active_for_sos integer not null, " +
                        "slack_enabled integer not null, " +
                        "region integer not null " +
                        ")", index = "CREATE UNIQUE INDEX index_account_id ON account (id)")

            /** message **/
            createTable(database, "message",
                "create table message (" +
                        "_id integer primary key autoincrement not null, " +
                        "id text unique, " +
                        "title text, " +
                        "body text, " +
                        "org_name text, " +
                        "request_image integer not null, " +
                        "request_location integer not null, " +
                        "request_comment integer not null, " +
                        "allow_share integer not null, " +
                        "require_confirm integer not null, " +
                        "push_alert_enabled integer not null, " +
                        "source text, " +
                        "read integer not null, " +
                        "shared integer not null, " +
                        "confirmed integer not null, " +
                        "active integer not null, " +
                        "is_first_time integer not null, " +
                        "belong_to_id text, " +
                        "created_at text, " +
                        "created_at_long integer not null, " +
                        "notification_id text, " +
                        "priority integer not null, " +
                        "account_id integer, " +
                        "provider_id integer, " +
                        "location_id integer, " +
                        "conference_info_id integer, " +
                        "message_type text, " +
                        "agency_name text, " +
                        "agency_logo text, " +
                        "keyword_id text, " +
                        "incident_id text, " +
                        "incident_name text, " +
                        "incident_create_date text, " +
                        "incident_modified_date text, " +
                        "incident_status text, " +
                        "region integer not null," +
                        "enable_incident_chat integer not null" +
                        ")")
            /** reply **/
            createTable(database, "reply",
                "create table reply (" +
                        "_id integer primary key autoincrement not null, " +
                        "id text unique, " +
                        "body text, " +
                        "reply_to text, " +
                        "created_at text, " +
                        "source text, " +
                        "message_id integer not null, " +
                        "location_id integer" +
                        ")", "CREATE UNIQUE INDEX index_reply_id ON reply (id)" );

            /** image **/
            createTable(database, "image",
                        "create table image (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "id text, " +
                        "original text, " +
                        "path text, " +
                        "thumb_path text, " +
                        "reply_id integer not null default 0, " +
                        "message_id integer not null default 0 " +
                        ")", "CREATE UNIQUE INDEX index_image_id ON image (id,message_id)" );

            /** crisis_event_dashboard **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_event_dashboard (
                    id TEXT NOT NULL,
                    created_date INTEGER NOT NULL,
                    last_modified_date INTEGER NOT NULL,
                    name TEXT NOT NULL,
                    scope_id TEXT,
                    scope_type TEXT,
                    contact_id INTEGER NOT NULL,
                    account_id TEXT NOT NULL,
                    organization_id INTEGER NOT NULL,
                    region INTEGER NOT NULL,
                    event_id TEXT NOT NULL,
                    event_create_date INTEGER NOT NULL,
                    event_title TEXT NOT NULL,
                    event_mode TEXT NOT NULL,
                    event_status TEXT NOT NULL,
                    performedDate INTEGER NOT NULL,
                    performedById INTEGER NOT NULL,
                    performedByType TEXT NOT NULL,
                    performedByName TEXT NOT NULL,
                    logo_id TEXT,
                    organization_name TEXT NOT NULL,
                    PRIMARY KEY(id)
                )
            """)
            // Deletes a separate database file named teldetro.db through the Context, between two
            // table creations; it does not touch the database being migrated. If no such file
            // exists, the call returns false and the migration continues.
            context.deleteDatabase("teldetro.db")

            /** crisis_event **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_event (
                    id TEXT NOT NULL,
                    title TEXT NOT NULL,
                    create_date INTEGER NOT NULL,
                    contact_id TEXT NOT NULL,
                    mode TEXT NOT NULL,
                    is_updated INTEGER NOT NULL,
                    region INTEGER NOT NULL,
                    task_num INTEGER NOT NULL,
                    logo_id TEXT,
                    organization_id TEXT NOT NULL,
                    organization_name TEXT NOT NULL,
                    account_id TEXT NOT NULL,
                    event_status TEXT NOT NULL,
                    enable_crisis_smart_dashboard integer not null default 0,
                    PRIMARY KEY(id)
                )
            """)

            /** crisis_task_list **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_task_list (
                    id TEXT NOT NULL,
                    name TEXT NOT NULL,
                    created_id INTEGER,
                    created_date TEXT,
                    last_modified_name TEXT,
                    last_modified_id INTEGER,
                    last_modified_date INTEGER,
                    description TEXT,
                    crisis_event_id TEXT NOT NULL,
                    ownerId INTEGER,
                    ownerName TEXT,
                    groupOwnerId INTEGER,
                    groupOwnerName TEXT,
                    ruleOwnerId INTEGER,
                    ruleOwnerName TEXT,
                    PRIMARY KEY(id),
                    FOREIGN KEY(crisis_event_id) REFERENCES crisis_event(id)
                    ON UPDATE NO ACTION
                    ON DELETE CASCADE
                )
            """)

            /** crisis_task **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_task (
                    id TEXT NOT NULL,
                    name TEXT NOT NULL,
                    created_date INTEGER,
                    created_id INTEGER,
                    created_name TEXT,
                    last_modified_date INTEGER,
                    last_modified_id INTEGER,
                    last_modified_name TEXT,
                    has_owner_permission_for_contact INTEGER NOT NULL,
                    has_write_permission_for_contact INTEGER NOT NULL,
                    organization_id INTEGER,
                    crisis_task_list_id TEXT NOT NULL,
                    crisis_task_status TEXT NOT NULL,
                    task_comment_num INTEGER NOT NULL,
                    ownerId INTEGER,
                    ownerName TEXT,
                    groupOwnerId INTEGER,
                    groupOwnerName TEXT,
                    ruleOwnerId INTEGER,
                    ruleOwnerName TEXT,
                    PRIMARY KEY(id),
                    FOREIGN KEY(crisis_task_list_id) REFERENCES crisis_task_list(id)
                    ON UPDATE NO ACTION
                    ON DELETE CASCADE
                )
            """)

            /** crisis_task_comment **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_task_comment (
                    id TEXT NOT NULL,
                    created_date INTEGER,
                    created_id TEXT NOT NULL,
                    created_name TEXT NOT NULL,
                    last_modified_date INTEGER,
                    last_modified_id TEXT,
                    last_modified_name TEXT,
                    note_content TEXT NOT NULL,
                    task_id TEXT NOT NULL,
                    note_file_ids TEXT,
                    PRIMARY KEY(id),
                    FOREIGN KEY(task_id) REFERENCES crisis_task(id)
                    ON UPDATE NO ACTION
                    ON DELETE CASCADE
                )
            """)

            /** crisis_task_file **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_task_file (
                    id TEXT NOT NULL,
                    document_type TEXT NOT NULL,
                    task_id TEXT NOT NULL,
                    file_link TEXT,
                    name TEXT,
                    original_file_name TEXT,
                    content_type TEXT,
                    content_length INTEGER,
                    PRIMARY KEY(id),
                    FOREIGN KEY(task_id) REFERENCES crisis_task(id)
                    ON UPDATE NO ACTION
                    ON DELETE CASCADE
                )
            """)

            /** crisis_event_detail **/
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS crisis_event_detail (
                    id TEXT NOT NULL,
                    event_id TEXT NOT NULL,
                    owner_name TEXT,
                    event_type TEXT NOT NULL,
                    address TEXT,
                    description TEXT,
                    geo_shape TEXT,
                    location_description TEXT,
                    incident_id TEXT,
                    PRIMARY KEY(id),
                    FOREIGN KEY(event_id) REFERENCES crisis_event(id)
                    ON UPDATE NO ACTION
                    ON DELETE CASCADE
                )
            """)

            // record the schema identity hash for Room
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)")
            // Writes a fixed identity-hash row. INSERT OR REPLACE keeps a single row for that id
            // even if one already exists, and the CREATE just above guarantees the table exists
            // first.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id, identity_hash) VALUES(42, 'f188a9db29a30c4de17add12699b0d7a')")

            //add index
            database.execSQL("CREATE INDEX IF NOT EXISTS index_account_type ON account (type)")
            // Every index statement here uses IF NOT EXISTS, so an index that already exists is
            // not an error. The target tables must exist by now: account, message, reply, image
            // and organization_settings are created above. emergency_phone_number, audio,
            // attachment, individual_account, IndividualityTable, incident_variables, survey,
            // survey_option and app_settings come from migrateTo36 and migrateTo37.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_account_type_status ON account (type, status)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_account_status ON account (status)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_account_orgnizationid ON account (orgnizationid)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_emergency_phone_number_org_id ON emergency_phone_number (org_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_individual_account_individualaccountid ON individual_account (individualaccountid)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_individual_account_organizationid ON individual_account (organizationid)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_IndividualityTable_account_id ON IndividualityTable (account_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_message_id ON message (id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_message_belong_to_id ON message (belong_to_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_audio_message_id ON audio (message_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_attachment_message_id ON attachment (message_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_image_reply_id ON image (reply_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_incident_variables_message_id ON incident_variables (message_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_reply_message_id ON reply (message_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_survey_message_id ON survey (message_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_survey_option_survey_id ON survey_option (survey_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_app_settings_send_alert_to_id ON app_settings (send_alert_to_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_organization_settings_use_safety_awareness ON organization_settings (use_safety_awareness)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_organization_settings_enable_crisis_management ON organization_settings (enable_crisis_management)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_organization_settings_enable_incident_container ON organization_settings (enable_incident_container)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_organization_settings_enable_ita_dashboard ON organization_settings (enable_ita_dashboard)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_organization_settings_enable_safety_feature ON organization_settings (enable_safety_feature)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_organization_settings_enable_scheduling ON organization_settings (enable_scheduling)")

        }

        /**
         * Makes no schema change; Migration40To41 calls it so Room has a continuous path from 40
         * to 41 and can go on to 42.
         */
        private fun migrateTo41(database: SupportSQLiteDatabase, context: Context) {
        }
        /**
         * All seven crisis_task columns are nullable, so existing task rows get NULL in each and
         * no default is needed.
         */
        private fun migrateTo42(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN deadline INTEGER")
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN duration INTEGER")
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN enableNotification INTEGER")
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN escalationMode TEXT")
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN reminderType TEXT")
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN startTime INTEGER")
            database.execSQL("ALTER TABLE crisis_task ADD COLUMN timeUnit TEXT")
        }
        /**
         * SQLite requires a non-null default when a NOT NULL column is added to an existing table,
         * hence DEFAULT 0; every existing organization_settings row reads 0 for enable_video_chat.
         */
        private fun migrateTo43(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_video_chat INTEGER NOT NULL DEFAULT 0")
        }

        /**
         * Nullable text column; existing organization_settings rows get NULL for
         * contact_tracing_setting.
         */
        private fun migrateTo44(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN contact_tracing_setting text")
        }

        /**
         * Creates contact_tracing_logs only if it is absent, with an autoincrement key and NOT
         * NULL message and timestamp columns; no rows are inserted.
         */
        private fun migrateTo45(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `contact_tracing_logs` (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                    `message` TEXT NOT NULL,
                    `timestamp` INTEGER NOT NULL 
                )
                """)
        }

        /**
         * Adds a nullable individual_account_id to device; existing device rows hold NULL there
         * until they are rewritten.
         */
        private fun migrateTo46(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE device ADD COLUMN individual_account_id TEXT")
        }

        /**
         * Same pattern as migrateTo44, for location_tracing_setting: nullable text, NULL in
         * existing rows.
         */
        private fun migrateTo47(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN location_tracing_setting text")
        }

        /**
         * Adds note_file_res to crisis_task_comment, the table created in migrateTo40; the column
         * is nullable, so existing comments read NULL.
         */
        private fun migrateTo48(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE crisis_task_comment ADD COLUMN note_file_res TEXT")
        }

        /**
         * Creates location_tracing if it is absent. latitude, longitude and timestamp default to
         * NULL, so a row can be inserted with only org_id; org_id has no default and must always
         * be supplied.
         */
        private fun migrateTo49(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `location_tracing` (
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `org_id` TEXT NOT NULL,
                    `latitude` REAL default NULL,
                    `longitude` REAL default NULL,
                    `timestamp` INTEGER default NULL 
                )
                """)
        }

        /**
         * NOT NULL with DEFAULT 0, as SQLite requires when adding such a column; existing rows
         * read 0 for enable_chat_receipt.
         */
        private fun migrateTo50(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_chat_receipt integer not null default 0")
        }
        
        /**
         * Adds two flags the same way as migrateTo50; both default to 0 in existing
         * organization_settings rows.
         */
        private fun migrateTo51(database: SupportSQLiteDatabase, context: Context) {
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_private_org integer not null default 0")
            database.execSQL("ALTER TABLE organization_settings ADD COLUMN enable_org_code integer not null default 0")
        }

        /**
         * Called from OpenCallback.onOpen on every open. It tries to create account_setting and
         * alert only while the did_create_non_room_tables flag in EBAppSettings is false. Because
         * execSafely swallows errors, the flag is set to true after both attempts whatever their
         * outcome. Migration35To36 and Migration36To37 set the same flag, so a database that went
         * through either of them never runs these statements.
         */
        private fun createNonRoomTables(database: SupportSQLiteDatabase) {
            val did_create_non_room_tables = EBAppSettings.getValue("did_create_non_room_tables", false)

            if (did_create_non_room_tables == false) {
                // Run through execSafely because the table may already exist, for example after
                // migrateTo37 rebuilt account_setting; a CREATE without IF NOT EXISTS then throws,
                // and the error is ignored.
                execSafely(database, "create table account_setting (_id integer primary key autoincrement, id text, value boolean, account_id integer )")
                // Same guarded creation for the alert table; if it already exists, the error is
                // ignored and the next line still runs.
                execSafely(database, "create table alert (_id integer primary key autoincrement, id text unique, title text, body text, org_name text, request_image boolean, request_location boolean, request_comment boolean, allow_share boolean, require_confirm boolean, push_alert_enabled boolean, source text, read boolean, shared boolean, confirmed boolean, active boolean, is_first_time boolean, belong_to_id text, created_at date, notification_id text, priority boolean, account_id integer, provider_id integer, location_id integer, conference_info_id integer,  logo_file_id text, agency_name text )")

                // Saved only after both attempts, so if the process stops before this line the
                // flag stays false and the next open retries both statements.
                EBAppSettings.saveValue("did_create_non_room_tables", true)
            }

        }

        /**
         * Runs one statement and discards any Exception, so callers cannot tell whether it took
         * effect. createNonRoomTables is its only caller.
         */
        private fun execSafely(database: SupportSQLiteDatabase, sql: String) {
            try {
                database.execSQL(sql)
            } catch (ex: Exception) { }
        }

        /**
         * Rebuilds a table in place while keeping its rows. It renames the old table to name_temp,
         * creates the new definition under the original name, adds the optional index, copies the
         * rows, then drops the temp table. The copy uses SELECT *, which matches by position, so
         * the old table must have as many columns as the target: every new column when columns is
         * empty, or the listed ones otherwise. Example: app_settings in migrateTo37 lists five, so
         * the old table needs five and _id autoincrements.
         */
        private fun recreateTable(database: SupportSQLiteDatabase, name: String, createSql: String, columns: Array<String> = arrayOf(), index: String? = null) {
            // Renaming first frees the original name for the new definition; this statement throws
            // if a table called name_temp already exists.
            database.execSQL("ALTER TABLE $name RENAME TO ${name}_temp")
            database.execSQL(createSql)
            // The index is created before the copy, so a unique index makes the INSERT below throw
            // if the old data holds duplicate keys.
            if (!index.isNullOrEmpty()) {
                database.execSQL(index)
            }
            if (columns.isNotEmpty()) {
                database.execSQL("INSERT INTO $name (${columns.joinToString(",") { "'$it'" }}) SELECT * FROM ${name}_temp")
            } else {
                // Without a column list, rows land positionally in every column including _id, so
                // old primary keys are preserved.
                database.execSQL("INSERT INTO $name SELECT * FROM ${name}_temp")
            }
            // The temp table is dropped only after the copy succeeds; if the copy throws, this
            // line is not reached.
            database.execSQL("DROP TABLE ${name}_temp")
        }

        /**
         * Replaces a table without keeping data. DROP TABLE IF EXISTS works whether or not the
         * table exists; then the new definition and the optional index are created. Any rows in
         * the old table are lost.
         */
        private fun createTable(database: SupportSQLiteDatabase, name: String, createSql: String, index: String? = null) {
            database.execSQL("DROP TABLE IF EXISTS $name")
            database.execSQL(createSql)
            if (!index.isNullOrEmpty()) {
                database.execSQL(index)
            }
        }

        /**
         * attachment, audio, conference_info, emergency_phone_number and location are dropped and
         * recreated empty through createTable. device goes through recreateTable, so only device
         * rows carry over. For that copy, the old device table must have four columns that match
         * _id, id, registration_id and account_id by position.
         */
        private fun migrateTo36(database: SupportSQLiteDatabase ) {
            // Logs the database object's string form when this step starts.
            Logger.log("Migration(35, 36) -> $database")

            createTable(database, "attachment",
                        "create table attachment (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "id text, " +
                        "bucket text, " +
                        "name text, " +
                        "path text, " +
                        "account_id text, " +
                        "created_id text, " +
                        "last_modified_id text, " +
                        "organization_id text, " +
                        "length text, " +
                        "content_type text, " +
                        "message_id integer not null default 0" +
                        ")");

            createTable(database, "audio",
                        "create table audio (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "id text, " +
                        "bucket text, " +
                        "name text, " +
                        "path text, " +
                        "account_id text, " +
                        "created_id text, " +
                        "last_modified_id text, " +
                        "organization_id text, " +
                        "message_id integer not null default 0" +
                        ")");

            createTable(database, "conference_info",
                        "create table conference_info (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "phone_number text, " +
                        "access_code text, " +
                        "access_phone_number text, " +
                        "international_phone_number text " +
                        ")");

            recreateTable(database, "device",
                          "create table device (" +
                          "_id integer primary key autoincrement not null default 0, " +
                          "id text, " +
                          "registration_id text, " +
                          "account_id integer not null default 0" +
                          ")");

            createTable(database, "emergency_phone_number",
                        "create table emergency_phone_number (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "org_id text, " +
                        "country text, " +
                        "countryCode text, " +
                        "phone_number text, " +
                        "authority integer not null default 0, " +
                        "ignoreValidation integer not null default 0 " +
                        ")");

            createTable(database, "location",
                        "create table location (" +
                        "_id integer primary key autoincrement not null default 0, " +
                        "longitude text, " +
                        "latitude text, " +
                        "time text)");
        }

        /**
         * Adds the four library tables with IF NOT EXISTS, then rebuilds older tables.
         * account_setting, app_settings, individual_account, IndividualityTable and token keep
         * their rows through recreateTable. image, incident_variables, keyword, place_prediction,
         * reply, service_provider, survey and survey_option come back empty through createTable.
         */
        private fun migrateTo37(database: SupportSQLiteDatabase) {
            Logger.log("Migration(36, 37) -> $database");
            var sql = "";

            //
            // library tables
            //
            sql = "CREATE TABLE IF NOT EXISTS `library_document` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`document_type` TEXT NOT NULL, " +
                    "`file_link` TEXT, " +
                    "`folder_id` TEXT, " +
                    "`folder_name` TEXT, " +
                    "`created_name` TEXT, " +
                    "`created_id` INTEGER, " +
                    "`created_date` TEXT, " +
                    "`last_modified_name` TEXT, " +
                    "`last_modified_id` INTEGER, " +
                    "`last_modified_date` INTEGER NOT NULL, " +
                    "`is_deleted` INTEGER NOT NULL, " +
                    "`is_read` INTEGER NOT NULL, " +
                    "`download_modified_date` INTEGER NOT NULL, " +
                    "`organization_id` INTEGER NOT NULL, " +
                    "`region` INTEGER NOT NULL, " +
                    "`original_file_name` TEXT, " +
                    "`content_type` TEXT, " +
                    "`content_length` INTEGER, " +
                    "`performedDate` INTEGER NOT NULL, " +
                    "`performedById` INTEGER NOT NULL, " +
                    "`performedByType` TEXT NOT NULL, " +
                    "`performedByName` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))"
            database.execSQL(sql)

            // The composite primary key (file_id, contact_id) lets a document link to many
            // contacts, with each pair stored once. When foreign-key enforcement is on, the
            // cascade removes links as their library_document row is deleted.
            sql = "CREATE TABLE IF NOT EXISTS `library_document_contact` (" +
                    "`file_id` TEXT NOT NULL, " +
                    "`contact_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`file_id`, `contact_id`), " +
                    "FOREIGN KEY(`file_id`) REFERENCES `library_document`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE )"
            database.execSQL(sql)

            // library_task_list is created before library_task and library_task_list_contact,
            // whose foreign keys reference its id.
            sql = "CREATE TABLE IF NOT EXISTS `library_task_list` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`description` TEXT, " +
                    "`folder_id` TEXT, " +
                    "`folder_name` TEXT, " +
                    "`created_name` TEXT, " +
                    "`created_id` INTEGER, " +
                    "`created_date` INTEGER, " +
                    "`last_modified_name` TEXT, " +
                    "`last_modified_id` INTEGER, " +
                    "`last_modified_date` INTEGER NOT NULL, " +
                    "`organization_id` INTEGER NOT NULL, " +
                    "`region` INTEGER NOT NULL, " +
                    "`is_read` INTEGER NOT NULL, " +
                    "`download_modified_date` INTEGER NOT NULL, " +
                    "`ownerId` INTEGER, " +
                    "`ownerName` TEXT, " +
                    "`groupOwnerId` INTEGER, " +
                    "`groupOwnerName` TEXT, " +
                    "`ruleOwnerId` INTEGER, " +
                    "`ruleOwnerName` TEXT, " +
                    "`performedDate` INTEGER, " +
                    "`performedById` INTEGER, " +
                    "`performedByType` TEXT, " +
                    "`performedByName` TEXT, " +
                    "PRIMARY KEY(`id`))"
            database.execSQL(sql)

            // library_task_list_id is NOT NULL, so every library task belongs to a task list and
            // is removed with it under the cascade; position is nullable.
            sql = "CREATE TABLE IF NOT EXISTS `library_task` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`created_date` INTEGER, " +
                    "`created_id` INTEGER, " +
                    "`created_name` TEXT, " +
                    "`last_modified_date` INTEGER, " +
                    "`last_modified_id` INTEGER, " +
                    "`last_modified_name` TEXT, " +
                    "`folder_id` TEXT, " +
                    "`folder_name` TEXT, " +
                    "`organization_id` INTEGER, " +
                    "`crisis_task_status` TEXT NOT NULL, " +
                    "`position` INTEGER, " +
                    "`has_owner_permission_for_contact` INTEGER NOT NULL, " +
                    "`has_write_permission_for_contact` INTEGER NOT NULL, " +
                    "`library_task_list_id` TEXT NOT NULL, " +
                    "`ownerId` INTEGER, " +
                    "`ownerName` TEXT, " +
                    "`groupOwnerId` INTEGER, " +
                    "`groupOwnerName` TEXT, " +
                    "`ruleOwnerId` INTEGER, " +
                    "`ruleOwnerName` TEXT, " +
                    "PRIMARY KEY(`id`), " +
                    "FOREIGN KEY(`library_task_list_id`) REFERENCES `library_task_list`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE )"
            database.execSQL(sql)

            // Same linking shape as library_document_contact, keyed on (task_list_id, contact_id)
            // and cascading from library_task_list.
            sql = "CREATE TABLE IF NOT EXISTS `library_task_list_contact` (" +
                    "`task_list_id` TEXT NOT NULL, " +
                    "`contact_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`task_list_id`, `contact_id`), " +
                    "FOREIGN KEY(`task_list_id`) REFERENCES `library_task_list`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE )"
            database.execSQL(sql)


            //
            // recreate the remaining tables
            //
            recreateTable(database, "account_setting", "create table account_setting (" +
                    "_id integer primary key autoincrement not null default 0, " +
                    "id text, " +
                    "value integer not null default 0, " +
                    "account_id integer not null default 0 " +
                    ")");

            // The account_setting copy above uses no column list, so its old table must match four
            // columns by position. Here the list maps five old columns onto the new table, and _id
            // autoincrements. Column defaults apply only to omitted columns, so an old NULL in
            // send_alert_to_id or location_settings_private_org_ids would make the copy throw.
            recreateTable(database,
                          "app_settings",
                          "create table app_settings (" +
                                  "_id integer primary key autoincrement not null default 0, " +
                                  "auto_check_in integer not null default 0, " +
                                  "send_alert_to_id text not null default '', " +
                                  "enable_geolocation_log integer not null default 0, " +
                                  "location_settings_public integer not null default 0, " +
                                  "location_settings_private_org_ids text not null default '' " +
                                  ")",
                          arrayOf("auto_check_in",
                                  "send_alert_to_id",
                                  "enable_geolocation_log",
                                  "location_settings_public",
                                  "location_settings_private_org_ids"));

            // image gets no unique index at this point; migrateTo40 later recreates it with a
            // unique index on (id, message_id).
            createTable(database, "image",
                            "create table image (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "id text, " +
                            "original text, " +
                            "path text, " +
                            "thumb_path text, " +
                            "reply_id integer not null default 0, " +
                            "message_id integer not null default 0 " +
                            ")");

            // incident_variables starts empty; all of its NOT NULL columns have defaults, so
            // inserts may omit them.
            createTable(database, "incident_variables",
                            "create table incident_variables (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "name text not null default '', " +
                            "var_values text not null default '', " +
                            "message_id integer not null default 0 " +
                            ")");

            // individual_account keeps its rows. organizationid is the primary key, so two old
            // rows with the same organizationid would make the copy throw.
            recreateTable(database, "individual_account",
                              "create table individual_account (" +
                              "contactfirstname text, " +
                              "contactid integer not null default 0, " +
                              "contactlastname text, " +
                              "individualaccountid text, " +
                              "uuid text, " +
                              "organizationid integer primary key not null default 0, " +
                              "region integer not null default 0 " +
                              ")");

            // IndividualityTable keeps its rows; the old table must have the eleven columns of
            // this definition, in this order.
            recreateTable(database, "IndividualityTable",
                              "create table IndividualityTable (_id integer primary key autoincrement not null default 0, id text, contactId text, organizationId text, accountId text, longId bigint default 0, longContactId bigint default 0, longOrganizationId bigint default 0, longAccountId bigint default 0, individualAccountId bigint default 0, account_id integer not null default 0 )")

            // keyword is dropped and recreated empty; its NOT NULL numeric columns default to 0.
            createTable(database, "keyword",
                            "create table keyword (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "organizationlogofileid text, " +
                            "keywordid integer not null default 0, " +
                            "keywordname text, " +
                            "organizationid integer not null default 0, " +
                            "createdtime text, " +
                            "organizationname text, " +
                            "region integer not null default 0, " +
                            "appBrandedFileId text, " +
                            "enableAnonymousSubscribe integer not null default 0 " +
                            ")");

            // place_id is unique through both the column constraint and the index, so a second
            // prediction with the same place_id cannot be stored alongside the first.
            createTable(database, "place_prediction",
                            "create table place_prediction (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "place_id text unique not null default '', " +
                            "primary_text text, " +
                            "secondary_text text, " +
                            "description text, " +
                            "longitude real not null default 0, " +
                            "latitude real not null default 0 " +
                            ")",
                            "CREATE UNIQUE INDEX index_place_prediction_place_id ON place_prediction (place_id)");

            // reply is recreated empty here; migrateTo40 recreates it again with a unique index on
            // id.
            createTable(database, "reply",
                            "create table reply (" +
                            "_id integer primary key autoincrement not null, " +
                            "id text unique, " +
                            "body text, " +
                            "reply_to text, " +
                            "created_at text, " +
                            "source text, " +
                            "message_id integer not null, " +
                            "location_id integer" +
                            ")");

            // The unique index is on name, so two providers with the same name cannot both be
            // stored, even with different ids.
            createTable(database, "service_provider",
                            "create table service_provider (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "id text unique, " +
                            "name text" +
                            ")",
                            "CREATE UNIQUE INDEX index_service_provider_name ON service_provider (name)");

            // survey is recreated empty; migrateTo38 repeats this same definition.
            createTable(database, "survey",
                            "create table survey (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "id text, " +
                            "input_option_allowable int not null default 0, " +
                            "message_id text" +
                            ")");

            // survey_option starts empty; is_selected and survey_id default to 0.
            createTable(database, "survey_option",
                            "create table survey_option (" +
                            "_id integer primary key autoincrement not null default 0, " +
                            "id text, " +
                            "text text, " +
                            "is_selected integer not null default 0, " +
                            "survey_id integer not null default 0 " +
                            ")");

            // token keeps its rows; the old table must have four columns in this order.
            recreateTable(database, "token",
                              "create table token (_id integer primary key autoincrement not null default 0, grant_date text, expire_date text, value text)");
        }

        /**
         * Delegates to getDatabase, so it returns the same shared instance and has the same side
         * effects, including forcing the open.
         */
        @JvmStatic
        fun buildDatabase(context: Context): EmaDatabase = getDatabase(context)

        /**
         * Uses double-checked locking. The first check skips key work once an instance exists, and
         * the synchronized block rechecks so one thread builds. The passphrase is derived before
         * the lock, so two racing first callers may both decrypt it, but only the first to enter
         * the block uses it. Every call then loads the SQLCipher native library and reads the
         * version, which opens the file, runs pending migrations and then OpenCallback.onOpen.
         */
        @JvmStatic
        fun getDatabase(context: Context): EmaDatabase {
            if (instance == null) {
                // create or get the database passphrase
                val keyProvider = KeyPrefs(context)
                // KeyPrefs supplies two stored values: the encoded database key and the key that
                // decrypts it. A null database key is replaced by a default string before
                // decryption.
                val encodedSecretKey: String = keyProvider.sqlCipherKey ?: ""
                var passphrase = ""

                // Decrypts the encoded key with the decoded secret key. Only
                // UnsupportedEncodingException and GeneralSecurityException are caught. Both print
                // the stack trace and leave passphrase at its initial value, and the build
                // continues with it; any other exception propagates to the caller.
                try {
                    passphrase = EncodingUtils.decrypt(
                            EncodingUtils.EncodedKey(encodedSecretKey),
                            EncodingUtils.decode(keyProvider.secretKeysKey))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: GeneralSecurityException) {
                    e.printStackTrace()
                }

                // A class-level lock shared by every caller of getDatabase and buildDatabase.
                synchronized(EmaDatabase::class.java) {
                    // Second check: another thread may have built the instance while this one
                    // waited for the lock.
                    if (instance == null) {
                        // The passphrase reaches SQLCipher as UTF-8 bytes; the same string must be
                        // produced on every launch, or the existing file cannot be opened.
                        val factory = SupportOpenHelperFactory(passphrase.toByteArray(Charsets.UTF_8))
                        // applicationContext keeps the long-lived instance from holding an
                        // Activity. The Migration objects receive the context argument as passed.
                        // Room chains the registered steps from the stored version up to 51, so
                        // only a start version of 35 or later has a path.
                        val builder = Room.databaseBuilder(context.applicationContext, EmaDatabase::class.java, databaseName)
                                .openHelperFactory(factory)
                                .addCallback(OpenCallback())
                                .addMigrations(Migration35To36(),
                                        Migration36To37(),
                                        Migration37To38(),
                                        Migration38To39(),
                                        Migration39To40(context),
                                        Migration40To41(context),
                                        Migration41To42(context),
                                        Migration42To43(context),
                                        Migration43To44(context),
                                        Migration44To45(context),
                                        Migration45To46(context),
                                        Migration46To47(context),
                                        Migration47To48(context),
                                        Migration48To49(context),
                                        Migration49To50(context),
                                        Migration50To51(context)
                                    )

                        // Main-thread queries are allowed only when AppConfig.currentEnvironment
                        // is STAGE or PROD; in any other environment Room throws if a query runs
                        // on the main thread.
                        if (arrayOf(ServerEnvironments.Environment2.STAGE, ServerEnvironments.Environment2.PROD)
                                        .contains(AppConfig.currentEnvironment)) {
                            builder.allowMainThreadQueries()
                        }
                        // Assigned inside the lock after build, so the volatile write publishes a
                        // fully constructed object.
                        instance = builder.build()
                    }
                }

            }

            // Loads the SQLCipher native library
            System.loadLibrary("sqlcipher");
            // Room's build does not open the file, so the native library, loaded just above, is
            // first needed here. Reading the version opens the readable database, which triggers
            // migrations and OpenCallback, so upgrade errors surface at this line rather than at
            // the first DAO call.
            instance!!.openHelper.readableDatabase.version // forces the database to open

            // Non-null here, because this call or an earlier one assigned instance, and nothing in
            // this file resets it.
            return instance!!
        }

        /**
         * Room calls onOpen on every open, after creation or migrations finish, so
         * createNonRoomTables runs each time and relies on its flag to do the work once.
         */
        class OpenCallback : RoomDatabase.Callback() {
            override fun onOpen(db: SupportSQLiteDatabase) {
                createNonRoomTables(db)
            }
        }

        /**
         * Sets the non-room-tables flag before migrating, so createNonRoomTables skips its
         * statements on the following open; migrateTo36 then rebuilds tables.
         */
        class Migration35To36() : Migration(35, 36) {
            override fun migrate(database: SupportSQLiteDatabase) {
                EBAppSettings.saveValue("did_create_non_room_tables", true)
                migrateTo36(database)
            }
        }

        /**
         * Sets the same flag for databases starting at 36; migrateTo37 rebuilds account_setting
         * itself, one of the two tables createNonRoomTables would otherwise try to create.
         */
        class Migration36To37() : Migration(36, 37) {
            override fun migrate(database: SupportSQLiteDatabase) {
                EBAppSettings.saveValue("did_create_non_room_tables", true)
                migrateTo37(database)
            }
        }

        /**
         * Forwards without a context, as does Migration38To39.
         */
        class Migration37To38() : Migration(37, 38) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo38(database)
            }
        }

        class Migration38To39() : Migration(38, 39) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo39(database)
            }
        }

        /**
         * From this step on, each Migration stores the Context given to getDatabase and passes it
         * to its migrateToN function; migrateTo40 uses it to delete teldetro.db.
         */
        class Migration39To40(private val context: Context) : Migration(39, 40) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo40(database, context)
            }
        }

        /**
         * Forwards to the empty migrateTo41, giving Room an edge from 40 to 41.
         */
        class Migration40To41(private val context: Context) : Migration(40, 41) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo41(database, context)
            }
        }

        class Migration41To42(private val context: Context) : Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo42(database, context)
            }
        }

        class Migration42To43(private val context: Context) : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo43(database, context)
            }
        }

        class Migration43To44(private val context: Context) : Migration(43, 44) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo44(database, context)
            }
        }

        class Migration44To45(private val context: Context) : Migration(44, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo45(database, context)
            }
        }

        class Migration45To46(private val context: Context) : Migration(45, 46) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo46(database, context)
            }
        }

        class Migration46To47(private val context: Context) : Migration(46, 47) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo47(database, context)
            }
        }

        class Migration47To48(private val context: Context) : Migration(47, 48) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo48(database, context)
            }
        }

        class Migration48To49(private val context: Context) : Migration(48, 49) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo49(database, context)
            }
        }

        class Migration49To50(private val context: Context) : Migration(49, 50) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo50(database, context)
            }
        }

        class Migration50To51(private val context: Context) : Migration(50, 51) {
            override fun migrate(database: SupportSQLiteDatabase) {
                migrateTo51(database, context)
            }
        }
    }

}
