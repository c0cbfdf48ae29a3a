/*
 * Implements the Room database. The open helper's delegate creates every table and index on a new
 * file, records an identity hash, and drops the tables for destructive migration. After migrations
 * it compares each table's real layout with the expected columns, foreign keys and indexes. onOpen
 * turns on foreign-key enforcement on each connection before the invalidation tracker and user
 * callbacks start. Only the library and crisis tables declare foreign keys, and all of them use ON
 * DELETE CASCADE. DAOs are created lazily, once per database object, by double-checked locking on
 * volatile fields. clearAllTables empties every table in one transaction with deferred foreign
 * keys, then checkpoints and vacuums.
 */
package com.teldetro.mobile.iv.recipient.db2;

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

import app.safety.AccountSafetyDao;
import app.safety.AccountSafetySettingsDao;

import app.tracing.DorveVexDao;
import app.tracing.DorveVexLogDao;

import app.dao.AccountDao;
import app.dao.AccountDaoImpl2;
import app.dao.AccountSettingDao;
import app.dao.AccountSettingDaoImpl;
import app.dao.AppSettingDao;
import app.dao.AppSettingDaoImpl;
import app.dao.AttachmentDao;
import app.dao.AttachmentDaoImpl;
import app.dao.AudioDao;
import app.dao.AudioDaoImpl;
import app.dao.ConferenceInfoDao;
import app.dao.ConferenceInfoDaoImpl;
import app.dao.DeviceDao;
import app.dao.DeviceDaoImpl;
import app.dao.EmergencyPhoneNumberDao;
import app.dao.EmergencyPhoneNumberDaoImpl;
import app.dao.ImageDao;
import app.dao.ImageDaoImpl;
import app.dao.IncidentVariableDao;
import app.dao.IncidentVariableDaoImpl;
import app.dao.IndividualAccountDao;
import app.dao.IndividualAccountDaoImpl;
import app.dao.IndividualityDao;
import app.dao.IndividualityDaoImpl;
import app.dao.KeywordDao;
import app.dao.KeywordDaoImpl;
import app.dao.LocationDao;
import app.dao.LocationDaoImpl;
import app.dao.MessageDao;
import app.dao.MessageDaoImpl;
import app.dao.OrganizationSettingDao;
import app.dao.OrganizationSettingDaoImpl;
import app.dao.PlacePredictionDao;
import app.dao.PlacePredictionDaoImpl;
import app.dao.ReplyDao;
import app.dao.ReplyDaoImpl;
import app.dao.ServiceProviderDao;
import app.dao.ServiceProviderDaoImpl;
import app.dao.SurveyDao;
import app.dao.SurveyDaoImpl;
import app.dao.SurveyOptionDao;
import app.dao.SurveyOptionDaoImpl;
import app.dao.TokenDao;
import app.dao.TokenDaoImpl;

import app.library.dao.CrisisEventDao;
import app.library.dao.CrisisEventDaoImpl;
import app.library.dao.CrisisEventDashboardDao;
import app.library.dao.CrisisEventDashboardDao_Impl;
import app.library.dao.CrisisEventDetailDao;
import app.library.dao.CrisisEventDetailDao_Impl;
import app.library.dao.CrisisTaskDao;
import app.library.dao.CrisisTaskDaoImpl;
import app.library.dao.CrisisTaskListDao;
import app.library.dao.CrisisTaskListDaoImpl;
import app.library.dao.LibTaskListContactDao;
import app.library.dao.LibTaskListContactDaoImpl;
import app.library.dao.LibraryDocumentContactDao;
import app.library.dao.LibraryDocumentContactDaoImpl;
import app.library.dao.LibraryDocumentDao;
import app.library.dao.LibraryDocumentDaoImpl;
import app.library.dao.LibraryTaskDao;
import app.library.dao.LibraryTaskDaoImpl;
import app.library.dao.LibraryTaskListDao;
import app.library.dao.LibraryTaskListDaoImpl;
import app.library.dao.LocationTracingDao;
import app.library.dao.LocationTracingDaoImpl;
import app.library.dao.TaskCommentDao;
import app.library.dao.TaskCommentDaoImpl;
import app.library.dao.TaskFileDao;
import app.library.dao.TaskFileDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one lazily built DAO per interface and supplies the open helper, invalidation tracker,
 * table clearing and converter requirements that its Room base class asks for. The schema lives
 * here only as literal SQL and TableInfo expectations. A table is named in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a change to
 * one table must be made in all five. If the CREATE text and the TableInfo expectation disagree,
 * validation fails whenever it runs.
 */
public final class EmaDatabase_Impl extends EmaDatabase {
  /**
   * Each DAO field starts null and only its getter sets it, under the lock on this object.
   * volatile makes the unlocked first read see a fully constructed DAO, so a thread that finds the
   * field non-null can skip the lock. Nothing in the class resets these fields, so each DAO lives
   * as long as this database object.
   */
  private volatile AccountDao _accountDao;

  private volatile AppSettingDao _appSettingDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile AudioDao _audioDao;

  private volatile ConferenceInfoDao _conferenceInfoDao;

  private volatile DeviceDao _deviceDao;

  private volatile EmergencyPhoneNumberDao _emergencyPhoneNumberDao;

  private volatile ImageDao _imageDao;

  private volatile IncidentVariableDao _incidentVariableDao;

  private volatile IndividualAccountDao _individualAccountDao;

  private volatile IndividualityDao _individualityDao;

  private volatile KeywordDao _keywordDao;

  private volatile LibraryDocumentContactDao _libraryDocumentContactDao;

  private volatile LibraryDocumentDao _libraryDocumentDao;

  private volatile LibraryTaskListDao _libraryTaskListDao;

  private volatile LibraryTaskDao _libraryTaskDao;

  private volatile LibTaskListContactDao _libTaskListContactDao;

  private volatile LocationDao _locationDao;

  private volatile MessageDao _messageDao;

  private volatile OrganizationSettingDao _organizationSettingDao;

  private volatile PlacePredictionDao _placePredictionDao;

  private volatile ReplyDao _replyDao;

  private volatile ServiceProviderDao _serviceProviderDao;

  private volatile AccountSettingDao _accountSettingDao;

  private volatile SurveyDao _surveyDao;

  private volatile SurveyOptionDao _surveyOptionDao;

  private volatile TokenDao _tokenDao;

  private volatile AccountSafetySettingsDao _accountSafetySettingsDao;

  private volatile CrisisEventDashboardDao _crisisEventDashboardDao;

  private volatile CrisisEventDao _crisisEventDao;

  private volatile CrisisTaskListDao _crisisTaskListDao;

  private volatile CrisisTaskDao _crisisTaskDao;

  private volatile TaskCommentDao _taskCommentDao;

  private volatile TaskFileDao _taskFileDao;

  private volatile CrisisEventDetailDao _crisisEventDetailDao;

  private volatile DorveVexLogDao _dorveVexLogDao;

  private volatile LocationTracingDao _locationTracingDao;

  /**
   * Builds the helper that will open the database file. It wraps the schema logic below in a
   * RoomOpenHelper callback and hands that callback to whatever factory the configuration carries.
   * The same create, migrate and validate code therefore runs whichever SQLite implementation the
   * factory builds. Nothing is opened here: the file is opened, and create or migration runs, on
   * the first request for a readable or writable database.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The Delegate carries the schema version, 51, and RoomOpenHelper reports it as the helper's
    // version. A file with no schema goes through createAllTables and is stamped with 51. A file
    // stamped with a lower number goes through migration. Raising this number without a migration
    // path from the old version makes Room either fail the open or, if destructive fallback is
    // enabled, call dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(51) {
      // Runs when the file has no schema yet, and again after dropAllTables during destructive
      // fallback. Every statement uses IF NOT EXISTS, so a table that already exists under the
      // same name is left exactly as it is, not replaced. Any difference in that table's shape is
      // caught only by onValidateSchema. Parent tables such as library_document and crisis_event
      // are created before the tables whose foreign keys reference them.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // account is keyed by the integer _id, while id is an optional text identifier kept unique
        // by the next index. AUTOINCREMENT means SQLite never reuses a removed _id: if rows 1 to 5
        // exist and row 5 is deleted, the next insert still gets 6. Every NOT NULL INTEGER column
        // must receive a value on insert, and NULL is rejected with a constraint error.
        // access_token_id and refresh_token_id are plain nullable integers with no foreign key, so
        // the schema does not check that they name an existing token row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `nickname` TEXT, `email` TEXT, `current_selected` INTEGER NOT NULL, `status` TEXT, `access_code` INTEGER NOT NULL, `priority_ringtone` TEXT, `nonpriority_ringtone` TEXT, `type` INTEGER NOT NULL, `access_token_id` INTEGER, `refresh_token_id` INTEGER, `jwt_token_string` TEXT, `orgnizationid` TEXT, `orgnizationname` TEXT, `enable_jailbreaking` INTEGER NOT NULL, `use_panicandsafecorridor` INTEGER NOT NULL, `use_checkin` INTEGER NOT NULL, `use_emergency_call` INTEGER NOT NULL, `use_sos` INTEGER NOT NULL, `use_gartero` INTEGER NOT NULL, `active_for_sos` INTEGER NOT NULL, `slack_enabled` INTEGER NOT NULL, `region` INTEGER NOT NULL)");
        // Unique over id only for non-NULL values. SQLite treats each NULL as distinct in a unique
        // index, so many accounts may have id NULL. A second row with id 'abc' while one already
        // exists conflicts, and the inserting statement's conflict rule decides whether that
        // fails, replaces or is ignored.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_id` ON `account` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_type` ON `account` (`type`)");
        // A composite index in the order (type, status) lets a lookup that filters on both, such
        // as type = 2 AND status = 'x', go straight to the matching rows. It is kept alongside the
        // single-column indexes on each of those columns, and every write to account updates all
        // of them.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_type_status` ON `account` (`type`, `status`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_status` ON `account` (`status`)");
        // orgnizationid keeps this exact spelling in the column, in the index name and in
        // onValidateSchema. Changing it in only one of those places makes validation report a
        // mismatch whenever validation runs.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_orgnizationid` ON `account` (`orgnizationid`)");
        // account_setting has no index and no foreign key. account_id is a NOT NULL integer that
        // the schema never checks against account, so deleting an account row does not by itself
        // remove its setting rows. Lookups by account_id scan the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_setting` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `value` INTEGER NOT NULL, `account_id` INTEGER NOT NULL)");
        // Every app_settings column is NOT NULL, including the two TEXT columns. An insert or
        // update that binds NULL to send_alert_to_id or location_settings_private_org_ids
        // therefore fails, unlike the nullable text columns in most other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auto_check_in` INTEGER NOT NULL, `send_alert_to_id` TEXT NOT NULL, `enable_geolocation_log` INTEGER NOT NULL, `location_settings_public` INTEGER NOT NULL, `location_settings_private_org_ids` TEXT NOT NULL, `enable_force_directory_sync` INTEGER NOT NULL)");
        // This is the only index on app_settings, and it is not unique, so several settings rows
        // may share one send_alert_to_id value.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_settings_send_alert_to_id` ON `app_settings` (`send_alert_to_id`)");
        // message_id is NOT NULL and indexed but has no foreign key, so deleting rows from message
        // leaves attachment rows untouched. An attachment can also keep a message_id that no
        // longer matches any message row. length is stored as TEXT, so ordering by it compares
        // strings: '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `bucket` TEXT, `name` TEXT, `path` TEXT, `account_id` TEXT, `created_id` TEXT, `last_modified_id` TEXT, `organization_id` TEXT, `length` TEXT, `content_type` TEXT, `message_id` INTEGER NOT NULL)");
        // Makes fetching all attachments for one message_id an index lookup instead of a full
        // scan. It is non-unique, so many attachments may share a message_id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_message_id` ON `attachment` (`message_id`)");
        // audio repeats attachment's layout without length and content_type, and the same rules
        // apply. message_id is NOT NULL, indexed and unconstrained, and _id is never reused
        // because of AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `bucket` TEXT, `name` TEXT, `path` TEXT, `account_id` TEXT, `created_id` TEXT, `last_modified_id` TEXT, `organization_id` TEXT, `message_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_message_id` ON `audio` (`message_id`)");
        // conference_info stores every field, access_code included, as nullable TEXT, so leading
        // zeros survive; an INTEGER column would turn '0123' into 123. The table has no index.
        // message carries a nullable conference_info_id column, but no foreign key ties the two
        // tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conference_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone_number` TEXT, `international_phone_number` TEXT, `access_code` TEXT, `access_phone_number` TEXT)");
        // contact_tracing_logs is the table that onValidateSchema pairs with the entity class
        // DorveVexLog, so its name does not follow the class name. message and timestamp are both
        // NOT NULL, and _id is AUTOINCREMENT, so ids keep rising across deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_tracing_logs` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // device holds two owner references of different types: account_id is a NOT NULL integer
        // and individual_account_id is a nullable text value. Neither column is indexed or
        // constrained, so a lookup by either one scans the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `registration_id` TEXT, `account_id` INTEGER NOT NULL, `individual_account_id` TEXT)");
        // emergency_phone_number mixes naming styles, with countryCode and ignoreValidation in
        // camelCase beside snake_case columns. Queries and onValidateSchema must keep that exact
        // spelling. authority and ignoreValidation are NOT NULL integers; every other column
        // besides _id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emergency_phone_number` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `org_id` TEXT, `country` TEXT, `countryCode` TEXT, `phone_number` TEXT, `authority` INTEGER NOT NULL, `ignoreValidation` INTEGER NOT NULL)");
        // Non-unique, so one org_id can own several phone-number rows. Rows whose org_id is NULL
        // are also indexed and can be found with IS NULL.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_emergency_phone_number_org_id` ON `emergency_phone_number` (`org_id`)");
        // image links to a reply and to a message, and both reply_id and message_id are NOT NULL.
        // An image that belongs to only one of them still needs some integer in the other column.
        // original, path and thumb_path are free text with no constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `original` TEXT, `path` TEXT, `thumb_path` TEXT, `reply_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL)");
        // The unique key is the pair (id, message_id), not id alone. Image 'p1' may appear under
        // message 7 and again under message 8, but a second ('p1', 7) row conflicts. Because
        // SQLite treats NULLs as distinct, rows with id NULL never conflict with each other, even
        // under the same message_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_image_id` ON `image` (`id`, `message_id`)");
        // Speeds up loading the images of one reply_id. It is not unique, so one reply_id may
        // carry many images.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_reply_id` ON `image` (`reply_id`)");
        // Every incident_variables row needs both a name and var_values. var_values holds all of
        // its values in one TEXT cell, so the reader must undo whatever encoding the writer used.
        // Rows hang off message_id, which is indexed but has no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `incident_variables` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `var_values` TEXT NOT NULL, `message_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_incident_variables_message_id` ON `incident_variables` (`message_id`)");
        // individual_account has no surrogate _id and is keyed by organizationid, so it holds at
        // most one row per organization. A second row with the same organizationid conflicts with
        // the first, and the inserting statement's conflict rule decides the outcome. contactid
        // and region are the other NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `individual_account` (`contactfirstname` TEXT, `contactid` INTEGER NOT NULL, `contactlastname` TEXT, `individualaccountid` TEXT, `uuid` TEXT, `organizationid` INTEGER NOT NULL, `region` INTEGER NOT NULL, PRIMARY KEY(`organizationid`))");
        // A non-unique lookup on the nullable text individualaccountid, so several organization
        // rows may carry the same value.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_individual_account_individualaccountid` ON `individual_account` (`individualaccountid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_individual_account_organizationid` ON `individual_account` (`organizationid`)");
        // IndividualityTable keeps identifiers in two forms: as TEXT (id, contactId,
        // organizationId, accountId) and as nullable INTEGER (longId, longContactId,
        // longOrganizationId, longAccountId). Nothing in the schema keeps the two forms in
        // agreement. account_id is the only NOT NULL link and the only indexed column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IndividualityTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `contactId` TEXT, `organizationId` TEXT, `accountId` TEXT, `longId` INTEGER, `longContactId` INTEGER, `longOrganizationId` INTEGER, `longAccountId` INTEGER, `individualAccountId` INTEGER, `account_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_IndividualityTable_account_id` ON `IndividualityTable` (`account_id`)");
        // keyword has no index and no unique constraint. The same keywordid can be inserted more
        // than once, and each copy gets a new _id; the schema does nothing to prevent duplicates.
        // keywordid, organizationid, enableAnonymousSubscribe and region are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `keyword` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keywordid` INTEGER NOT NULL, `keywordname` TEXT, `organizationid` INTEGER NOT NULL, `organizationname` TEXT, `organizationlogofileid` TEXT, `appBrandedFileId` TEXT, `createdtime` TEXT, `enableAnonymousSubscribe` INTEGER NOT NULL, `region` INTEGER NOT NULL)");
        // library_document is keyed by its text id, so writers supply the key rather than letting
        // SQLite assign one. Inserting a document whose id already exists conflicts. The date
        // columns differ in type: created_date is TEXT, while last_modified_date and
        // download_modified_date are NOT NULL integers, so comparing them needs a conversion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library_document` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `document_type` TEXT NOT NULL, `file_link` TEXT, `folder_id` TEXT, `folder_name` TEXT, `created_name` TEXT, `created_id` INTEGER, `created_date` TEXT, `last_modified_name` TEXT, `last_modified_id` INTEGER, `last_modified_date` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `download_modified_date` INTEGER NOT NULL, `organization_id` INTEGER NOT NULL, `region` INTEGER NOT NULL, `original_file_name` TEXT, `content_type` TEXT, `content_length` INTEGER, `performedDate` INTEGER NOT NULL, `performedById` INTEGER NOT NULL, `performedByType` TEXT NOT NULL, `performedByName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // library_document_contact is a join table keyed by the pair (file_id, contact_id), so
        // each contact appears once per document. With enforcement on, file_id must match an
        // existing library_document id, and deleting that document deletes its rows here. ON
        // UPDATE NO ACTION means that changing a document's id while rows here still use it fails
        // when the statement ends.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library_document_contact` (`file_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, PRIMARY KEY(`file_id`, `contact_id`), FOREIGN KEY(`file_id`) REFERENCES `library_document`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // library_task_list is keyed by its text id and is the parent of both library_task and
        // library_task_list_contact. Its owner, group owner and rule owner columns and its four
        // performed columns are all nullable. In library_document, by contrast, the performed
        // columns are NOT NULL. last_modified_date, organization_id, region, is_read and
        // download_modified_date are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library_task_list` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `folder_id` TEXT, `folder_name` TEXT, `created_name` TEXT, `created_id` INTEGER, `created_date` INTEGER, `last_modified_name` TEXT, `last_modified_id` INTEGER, `last_modified_date` INTEGER NOT NULL, `organization_id` INTEGER NOT NULL, `region` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `download_modified_date` INTEGER NOT NULL, `ownerId` INTEGER, `ownerName` TEXT, `groupOwnerId` INTEGER, `groupOwnerName` TEXT, `ruleOwnerId` INTEGER, `ruleOwnerName` TEXT, `performedDate` INTEGER, `performedById` INTEGER, `performedByType` TEXT, `performedByName` TEXT, PRIMARY KEY(`id`))");
        // Each library_task must name an existing library_task_list through library_task_list_id,
        // and deleting the list deletes its tasks. crisis_task_status is required text. position
        // is a nullable integer, so an ascending sort by position puts rows with NULL position
        // first in SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library_task` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_date` INTEGER, `created_id` INTEGER, `created_name` TEXT, `last_modified_date` INTEGER, `last_modified_id` INTEGER, `last_modified_name` TEXT, `folder_id` TEXT, `folder_name` TEXT, `organization_id` INTEGER, `crisis_task_status` TEXT NOT NULL, `position` INTEGER, `has_owner_permission_for_contact` INTEGER NOT NULL, `has_write_permission_for_contact` INTEGER NOT NULL, `library_task_list_id` TEXT NOT NULL, `ownerId` INTEGER, `ownerName` TEXT, `groupOwnerId` INTEGER, `groupOwnerName` TEXT, `ruleOwnerId` INTEGER, `ruleOwnerName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`library_task_list_id`) REFERENCES `library_task_list`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Join table from task lists to contacts, keyed by (task_list_id, contact_id). Deleting
        // one library_task_list row removes both its tasks and its contact rows in the same
        // statement, provided foreign keys are enabled on the connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library_task_list_contact` (`task_list_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, PRIMARY KEY(`task_list_id`, `contact_id`), FOREIGN KEY(`task_list_id`) REFERENCES `library_task_list`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // location stores longitude, latitude and time as nullable TEXT. Numeric range checks or
        // ordering need a cast, because as text '10.5' sorts before '9.1'. message and reply each
        // carry a nullable location_id, with no foreign key to this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` TEXT, `latitude` TEXT, `time` TEXT)");
        // message is the widest table. Its own key is the integer _id, while id, the text
        // identifier, is indexed but not unique, unlike account.id. The conference_info, account,
        // provider and location links are nullable integers without foreign keys. created_at is
        // TEXT and sits beside created_at_long, a NOT NULL integer, so only the latter sorts
        // numerically. The flag columns are NOT NULL, except source, which is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `title` TEXT, `body` TEXT, `conference_info_id` INTEGER, `org_name` TEXT, `request_image` INTEGER NOT NULL, `request_location` INTEGER NOT NULL, `request_comment` INTEGER NOT NULL, `allow_share` INTEGER NOT NULL, `require_confirm` INTEGER NOT NULL, `push_alert_enabled` INTEGER NOT NULL, `source` TEXT, `read` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `confirmed` INTEGER NOT NULL, `active` INTEGER NOT NULL, `is_first_time` INTEGER NOT NULL, `belong_to_id` TEXT, `created_at` TEXT, `created_at_long` INTEGER NOT NULL, `notification_id` TEXT, `priority` INTEGER NOT NULL, `account_id` INTEGER, `provider_id` INTEGER, `location_id` INTEGER, `enable_incident_chat` INTEGER NOT NULL, `message_type` TEXT, `incident_id` TEXT, `incident_name` TEXT, `incident_create_date` TEXT, `incident_modified_date` TEXT, `incident_status` TEXT, `keyword_id` TEXT, `region` INTEGER NOT NULL, `agency_name` TEXT, `agency_logo` TEXT)");
        // Indexed so all messages with one belong_to_id value can be found without a scan. The
        // column is nullable and the index is non-unique.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_belong_to_id` ON `message` (`belong_to_id`)");
        // Non-unique, so two message rows may carry the same text id, each with its own _id. Code
        // that expects one row per id cannot rely on the database to enforce that.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_id` ON `message` (`id`)");
        // organization_settings uses _id_org, not _id, as its AUTOINCREMENT key, while the
        // per-organization identity is org_id, made unique by the next index. The integer columns
        // declared up to enable_org_code are NOT NULL. From enable_safety_feature onward the
        // integer columns are nullable, so readers must handle NULL for those settings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_settings` (`_id_org` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `org_id` TEXT, `org_name` TEXT, `enable_self_service_replacement` INTEGER NOT NULL, `enable_scheduling` INTEGER NOT NULL, `contact_tracing_setting` TEXT, `location_tracing_setting` TEXT, `use_safety_awareness` INTEGER NOT NULL, `enable_private_incident_zone` INTEGER NOT NULL, `enable_incident_container` INTEGER NOT NULL, `enable_ita_dashboard` INTEGER NOT NULL, `enable_incident_chat` INTEGER NOT NULL, `enable_directory_chat` INTEGER NOT NULL, `enable_secure_chat` INTEGER NOT NULL, `enable_chat_receipt` INTEGER NOT NULL, `allow_share_files_in_chat` INTEGER NOT NULL, `allow_access_device_camera_roll_in_chat` INTEGER NOT NULL, `app_custom_branded_fileid` TEXT, `enable_crisis_management` INTEGER NOT NULL, `enable_threat_detection` INTEGER NOT NULL, `enable_crisis_smart_dashboard` INTEGER NOT NULL, `enable_video_chat` INTEGER NOT NULL, `enable_private_org` INTEGER NOT NULL, `enable_org_code` INTEGER NOT NULL, `enable_safety_feature` INTEGER, `safe_duration` INTEGER, `safe_unit` TEXT, `allow_custom_duration` INTEGER, `enable_landing_page` INTEGER, `default_emergency_country` TEXT, `default_emergency_country_code` TEXT, `default_emergency_phone` TEXT, `default_emergency_authority` INTEGER, `default_emergency_ignore_validation` INTEGER, `agency_name` TEXT, `agency_logo` TEXT, `passcode_enabled` INTEGER, `passcode_interval` INTEGER)");
        // Unique on org_id, so there is at most one settings row per non-NULL org_id: a second row
        // for 'org1' conflicts, while rows with NULL org_id are not limited. The index name uses
        // org_settings rather than the table name, and onValidateSchema expects exactly that name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_org_settings_org_id` ON `organization_settings` (`org_id`)");
        // This and the five indexes after it each cover a single flag column. A query such as
        // use_safety_awareness = 1 can then find matching organizations without a full scan, at
        // the price of extra index upkeep on every write to this table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_settings_use_safety_awareness` ON `organization_settings` (`use_safety_awareness`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_settings_enable_crisis_management` ON `organization_settings` (`enable_crisis_management`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_settings_enable_incident_container` ON `organization_settings` (`enable_incident_container`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_settings_enable_ita_dashboard` ON `organization_settings` (`enable_ita_dashboard`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_settings_enable_safety_feature` ON `organization_settings` (`enable_safety_feature`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_settings_enable_scheduling` ON `organization_settings` (`enable_scheduling`)");
        // place_prediction requires place_id and non-null REAL coordinates, while primary_text,
        // secondary_text and description may be NULL. Coordinates are REAL here, unlike the TEXT
        // coordinates of location.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `place_prediction` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_id` TEXT NOT NULL, `primary_text` TEXT, `secondary_text` TEXT, `description` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        // place_id is unique and NOT NULL, so each place is stored once. Writing the same place_id
        // again conflicts and is settled by the writing statement's conflict rule, such as REPLACE
        // or IGNORE.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_place_prediction_place_id` ON `place_prediction` (`place_id`)");
        // reply rows belong to a message through message_id, which is NOT NULL, indexed and has no
        // foreign key. A reply may point at a location through the nullable location_id. reply_to
        // and created_at are plain text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reply` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `body` TEXT, `reply_to` TEXT, `created_at` TEXT, `source` TEXT, `message_id` INTEGER NOT NULL, `location_id` INTEGER)");
        // Unique on the text id alone, so the same reply id cannot appear twice, even under
        // different messages. Rows with NULL id are exempt from the check.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reply_id` ON `reply` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reply_message_id` ON `reply` (`message_id`)");
        // service_provider is a small id-and-name table. The unique index is on name, not id, so
        // two providers may share an id but not a non-NULL name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_provider` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `name` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_service_provider_name` ON `service_provider` (`name`)");
        // survey links to its message through message_id stored as nullable TEXT. In attachment,
        // audio, image, incident_variables and reply, message_id is INTEGER, so values written
        // here are text, such as '42', not the number 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `input_option_allowable` INTEGER NOT NULL, `message_id` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_survey_message_id` ON `survey` (`message_id`)");
        // Each option belongs to one survey through survey_id, which is NOT NULL, indexed and has
        // no foreign key. is_selected is a NOT NULL integer, so every option row records a
        // selection state.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `survey_option` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `text` TEXT, `is_selected` INTEGER NOT NULL, `survey_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_survey_option_survey_id` ON `survey_option` (`survey_id`)");
        // token stores grant_date, expire_date and value as nullable text, with no index.
        // Comparing an expiry with the current time needs parsing in code. The schema does not tie
        // these rows to account.access_token_id or account.refresh_token_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grant_date` TEXT, `expire_date` TEXT, `value` TEXT)");
        // Keyed by the pair (org_id, individual_account_id), both NOT NULL text, so one individual
        // account has one safety row per organization. ('o1','a1') and ('o1','a2') coexist, but a
        // second ('o1','a1') conflicts. Every switch column and custom_buttons is NOT NULL;
        // custom_buttons holds its whole set in one text cell.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_safety_settings` (`org_id` TEXT NOT NULL, `individual_account_id` TEXT NOT NULL, `use_check_in` INTEGER NOT NULL, `use_panic_and_safe_corridor` INTEGER NOT NULL, `use_emergency_call` INTEGER NOT NULL, `use_sos` INTEGER NOT NULL, `use_safe_corridor` INTEGER NOT NULL, `active_for_sos` INTEGER NOT NULL, `custom_buttons` TEXT NOT NULL, PRIMARY KEY(`org_id`, `individual_account_id`))");
        // crisis_event_dashboard is keyed by its own text id and names an event through event_id,
        // but it declares no foreign key. Deleting a crisis_event therefore does not cascade here,
        // and dashboard rows stay until they are removed directly. Only scope_id, scope_type and
        // logo_id may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_event_dashboard` (`id` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `last_modified_date` INTEGER NOT NULL, `name` TEXT NOT NULL, `scope_id` TEXT, `scope_type` TEXT, `contact_id` INTEGER NOT NULL, `account_id` TEXT NOT NULL, `organization_id` INTEGER NOT NULL, `region` INTEGER NOT NULL, `logo_id` TEXT, `organization_name` TEXT NOT NULL, `event_id` TEXT NOT NULL, `event_create_date` INTEGER NOT NULL, `event_title` TEXT NOT NULL, `event_mode` TEXT NOT NULL, `event_status` TEXT NOT NULL, `performedDate` INTEGER NOT NULL, `performedById` INTEGER NOT NULL, `performedByType` TEXT NOT NULL, `performedByName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // crisis_event is the root of a cascade chain: crisis_task_list and crisis_event_detail
        // reference its id, tasks reference lists, and comments and files reference tasks.
        // Deleting event 'E1' removes its lists, their tasks, those tasks' comments and files, and
        // its detail rows in one statement. organization_id here is NOT NULL TEXT, whereas the
        // library and dashboard tables hold organization_id as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_event` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `create_date` INTEGER NOT NULL, `contact_id` TEXT NOT NULL, `mode` TEXT NOT NULL, `is_updated` INTEGER NOT NULL, `region` INTEGER NOT NULL, `task_num` INTEGER NOT NULL, `logo_id` TEXT, `organization_id` TEXT NOT NULL, `organization_name` TEXT NOT NULL, `account_id` TEXT NOT NULL, `event_status` TEXT NOT NULL, `enable_crisis_smart_dashboard` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // When foreign keys are enforced, a task list must belong to an existing crisis_event.
        // created_date is TEXT in this table but INTEGER in crisis_task and library_task_list, so
        // date handling differs from table to table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_task_list` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_id` INTEGER, `created_date` TEXT, `last_modified_name` TEXT, `last_modified_id` INTEGER, `last_modified_date` INTEGER, `description` TEXT, `crisis_event_id` TEXT NOT NULL, `ownerId` INTEGER, `ownerName` TEXT, `groupOwnerId` INTEGER, `groupOwnerName` TEXT, `ruleOwnerId` INTEGER, `ruleOwnerName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`crisis_event_id`) REFERENCES `crisis_event`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // crisis_task belongs to a crisis_task_list and is the parent of crisis_task_comment and
        // crisis_task_file. The seven columns from reminderType to timeUnit are all nullable.
        // task_comment_num is a NOT NULL count stored in the row rather than computed from
        // crisis_task_comment, so it matches the number of comment rows only if writers keep it in
        // step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_task` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_date` INTEGER, `created_id` INTEGER, `created_name` TEXT, `last_modified_date` INTEGER, `last_modified_id` INTEGER, `last_modified_name` TEXT, `has_owner_permission_for_contact` INTEGER NOT NULL, `has_write_permission_for_contact` INTEGER NOT NULL, `organization_id` INTEGER, `crisis_task_list_id` TEXT NOT NULL, `crisis_task_status` TEXT NOT NULL, `task_comment_num` INTEGER NOT NULL, `ownerId` INTEGER, `ownerName` TEXT, `groupOwnerId` INTEGER, `groupOwnerName` TEXT, `ruleOwnerId` INTEGER, `ruleOwnerName` TEXT, `reminderType` TEXT, `startTime` INTEGER, `deadline` INTEGER, `escalationMode` TEXT, `enableNotification` INTEGER, `duration` INTEGER, `timeUnit` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`crisis_task_list_id`) REFERENCES `crisis_task_list`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A comment requires created_id, created_name, note_content and task_id. Its creator ids
        // are TEXT, unlike the integer creator ids in crisis_task. note_file_ids and note_file_res
        // hold any file references as text. Deleting the task deletes its comments.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_task_comment` (`id` TEXT NOT NULL, `created_date` INTEGER, `created_id` TEXT NOT NULL, `created_name` TEXT NOT NULL, `last_modified_date` INTEGER, `last_modified_id` TEXT, `last_modified_name` TEXT, `note_content` TEXT NOT NULL, `task_id` TEXT NOT NULL, `note_file_ids` TEXT, `note_file_res` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`task_id`) REFERENCES `crisis_task`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Task files are keyed by their own text id and are removed with their task. Only id,
        // document_type and task_id are required; the link, names, content type and content length
        // may all be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_task_file` (`id` TEXT NOT NULL, `document_type` TEXT NOT NULL, `task_id` TEXT NOT NULL, `file_link` TEXT, `name` TEXT, `original_file_name` TEXT, `content_type` TEXT, `content_length` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`task_id`) REFERENCES `crisis_task`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A crisis_event_detail row requires event_id and event_type and is deleted when its
        // crisis_event is deleted. Nothing makes event_id unique, so one event may have several
        // detail rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crisis_event_detail` (`id` TEXT NOT NULL, `event_id` TEXT NOT NULL, `owner_name` TEXT, `event_type` TEXT NOT NULL, `address` TEXT, `description` TEXT, `geo_shape` TEXT, `location_description` TEXT, `incident_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`event_id`) REFERENCES `crisis_event`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // location_tracing declares its AUTOINCREMENT id last, after org_id, latitude, longitude
        // and timestamp. Validation keys columns by name, so that order does not matter. org_id is
        // required, so every row names its organization; the coordinates are nullable REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_tracing` (`org_id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `timestamp` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds Room's bookkeeping and is created last. It does not appear in
        // dropAllTables, the invalidation tracker list or clearAllTables, so clearing or dropping
        // the data tables leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a single fixed row, replacing any earlier value. On later
        // opens RoomOpenHelper compares the stored value with the first hash passed to its
        // constructor below, and if they differ it refuses to open the file. This literal and that
        // constructor argument must therefore stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08f765f7697da71999d474c32ff7e6fd')");
      }

      // Removes every data table so that createAllTables can rebuild from nothing. Room uses this
      // for destructive migration, and all stored rows are lost. IF EXISTS lets it cope with a
      // file in which some tables were never created. room_master_table is not dropped;
      // createAllTables later overwrites its hash row.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        _db.execSQL("DROP TABLE IF EXISTS `account_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `app_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `audio`");
        _db.execSQL("DROP TABLE IF EXISTS `conference_info`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_tracing_logs`");
        _db.execSQL("DROP TABLE IF EXISTS `device`");
        _db.execSQL("DROP TABLE IF EXISTS `emergency_phone_number`");
        _db.execSQL("DROP TABLE IF EXISTS `image`");
        _db.execSQL("DROP TABLE IF EXISTS `incident_variables`");
        _db.execSQL("DROP TABLE IF EXISTS `individual_account`");
        _db.execSQL("DROP TABLE IF EXISTS `IndividualityTable`");
        _db.execSQL("DROP TABLE IF EXISTS `keyword`");
        _db.execSQL("DROP TABLE IF EXISTS `library_document`");
        _db.execSQL("DROP TABLE IF EXISTS `library_document_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `library_task_list`");
        _db.execSQL("DROP TABLE IF EXISTS `library_task`");
        _db.execSQL("DROP TABLE IF EXISTS `library_task_list_contact`");
        _db.execSQL("DROP TABLE IF EXISTS `location`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `organization_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `place_prediction`");
        _db.execSQL("DROP TABLE IF EXISTS `reply`");
        _db.execSQL("DROP TABLE IF EXISTS `service_provider`");
        _db.execSQL("DROP TABLE IF EXISTS `survey`");
        _db.execSQL("DROP TABLE IF EXISTS `survey_option`");
        _db.execSQL("DROP TABLE IF EXISTS `token`");
        _db.execSQL("DROP TABLE IF EXISTS `account_safety_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_event_dashboard`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_event`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_task_list`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_task`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_task_comment`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_task_file`");
        _db.execSQL("DROP TABLE IF EXISTS `crisis_event_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `location_tracing`");
        // After the tables are gone, each callback registered in the configuration gets
        // onDestructiveMigration so it can react to the data loss. mCallbacks is null when none
        // were registered, hence the check, and the list size is read once before the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file and only forwards to the registered
      // callbacks, so they can act on the fresh, empty schema before the open completes.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration, and the order of its steps matters. The
      // connection is recorded first. Foreign keys are then switched on before the invalidation
      // tracker and the user callbacks touch the database. Callbacks run last, so they see an
      // enforcing connection with tracking already in place.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase is the base class's handle to the open connection, and it must be set before
        // anything below works through the base class.
        mDatabase = _db;
        // SQLite enforces foreign keys per connection and leaves them off by default. Without this
        // line none of the ON DELETE CASCADE clauses fire: deleting a crisis_event would leave its
        // task lists and tasks behind, and an insert naming a missing parent id would succeed.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so that later writes to the tracked
        // tables can notify observers. It runs on each open because the tracking setup belongs to
        // the connection.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration runs, removes the full-text-search sync triggers Room maintains, so
      // migration SQL can reshape tables without those triggers firing. None of the tables created
      // above is an FTS table.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, so no extra step runs after a migration completes.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Checks, table by table and in the same order as createAllTables, that the file matches
      // what the code expects. For each table it builds the expected columns, foreign keys and
      // indexes, reads the real layout and compares the two. It returns at the first difference,
      // so only the earliest bad table is reported: a bad account and a bad message yield only the
      // account report. RoomOpenHelper runs this after migrations and turns an invalid result into
      // an exception.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Each expected column map is keyed by column name and sized to the table's column count,
        // 24 here. The size is only an initial capacity, so a wrong number costs a resize and
        // nothing else. The key and the name inside the Column must match, because the maps are
        // compared key by key.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(24);
        // TableInfo.Column takes six arguments: the name, the declared type, whether the column is
        // NOT NULL, its position in the primary key, a default value (none anywhere here), and the
        // origin of the expectation. The position is 0 when the column is not in the key, 1 for
        // the first key column and 2 for the second. _id is NOT NULL with position 1, matching
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsAccount.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("nickname", new TableInfo.Column("nickname", "TEXT", 
            false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("current_selected", new TableInfo.Column("current_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("access_code", new TableInfo.Column("access_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("priority_ringtone", new TableInfo.Column("priority_ringtone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("nonpriority_ringtone", new TableInfo.Column("nonpriority_ringtone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("access_token_id", new TableInfo.Column("access_token_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("refresh_token_id", new TableInfo.Column("refresh_token_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("jwt_token_string", new TableInfo.Column("jwt_token_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("orgnizationid", new TableInfo.Column("orgnizationid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("orgnizationname", new TableInfo.Column("orgnizationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("enable_jailbreaking", new TableInfo.Column("enable_jailbreaking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("use_panicandsafecorridor", new TableInfo.Column("use_panicandsafecorridor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("use_checkin", new TableInfo.Column("use_checkin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("use_emergency_call", new TableInfo.Column("use_emergency_call", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("use_sos", new TableInfo.Column("use_sos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("use_gartero", new TableInfo.Column("use_gartero", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("active_for_sos", new TableInfo.Column("active_for_sos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("slack_enabled", new TableInfo.Column("slack_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means the account table must have no foreign keys. Adding a
        // FOREIGN KEY clause to its CREATE statement without adding the same key here makes
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(5);
        // TableInfo.Index takes the index name, whether it is unique, the columns in key order and
        // one sort order per column. These five entries mirror the five CREATE INDEX statements
        // for account in createAllTables.
        _indicesAccount.add(new TableInfo.Index("index_account_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_type_status", false, Arrays.asList("type", "status"), Arrays.asList("ASC", "ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesAccount.add(new TableInfo.Index("index_account_orgnizationid", false, Arrays.asList("orgnizationid"), Arrays.asList("ASC")));
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // TableInfo.read queries the open file for the actual columns, foreign keys and indexes of
        // the table with exactly this name.
        final TableInfo _existingAccount = TableInfo.read(_db, "account");
        // On a mismatch the message names the table and its entity class and prints both layouts
        // in full, so the resulting exception shows Expected next to Found. That makes it clear
        // which column, key or index differs.
        if (!_infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "account(com.teldetro.mobile.model.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // account_setting expects no indexes and no foreign keys, so an index added only in
        // createAllTables would make validation fail here.
        final HashMap<String, TableInfo.Column> _columnsAccountSetting = new HashMap<String, TableInfo.Column>(4);
        _columnsAccountSetting.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSetting.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSetting.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSetting.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountSetting = new TableInfo("account_setting", _columnsAccountSetting, _foreignKeysAccountSetting, _indicesAccountSetting);
        final TableInfo _existingAccountSetting = TableInfo.read(_db, "account_setting");
        if (!_infoAccountSetting.equals(_existingAccountSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "account_setting(com.teldetro.mobile.model.AccountSetting).\n"
                  + " Expected:\n" + _infoAccountSetting + "\n"
                  + " Found:\n" + _existingAccountSetting);
        }
        // send_alert_to_id and location_settings_private_org_ids are expected NOT NULL (third
        // argument true) even though they are TEXT, matching the app_settings CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAppSettings = new HashMap<String, TableInfo.Column>(7);
        _columnsAppSettings.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("auto_check_in", new TableInfo.Column("auto_check_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("send_alert_to_id", new TableInfo.Column("send_alert_to_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("enable_geolocation_log", new TableInfo.Column("enable_geolocation_log", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("location_settings_public", new TableInfo.Column("location_settings_public", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("location_settings_private_org_ids", new TableInfo.Column("location_settings_private_org_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("enable_force_directory_sync", new TableInfo.Column("enable_force_directory_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppSettings = new HashSet<TableInfo.Index>(1);
        _indicesAppSettings.add(new TableInfo.Index("index_app_settings_send_alert_to_id", false, Arrays.asList("send_alert_to_id"), Arrays.asList("ASC")));
        final TableInfo _infoAppSettings = new TableInfo("app_settings", _columnsAppSettings, _foreignKeysAppSettings, _indicesAppSettings);
        final TableInfo _existingAppSettings = TableInfo.read(_db, "app_settings");
        if (!_infoAppSettings.equals(_existingAppSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "app_settings(com.teldetro.mobile.model.AppSetting).\n"
                  + " Expected:\n" + _infoAppSettings + "\n"
                  + " Found:\n" + _existingAppSettings);
        }
        // Every attachment column except _id and message_id is expected nullable. length is
        // expected as TEXT, so changing it to INTEGER in the CREATE statement alone causes a
        // mismatch.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(12);
        _columnsAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("bucket", new TableInfo.Column("bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("created_id", new TableInfo.Column("created_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("last_modified_id", new TableInfo.Column("last_modified_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("length", new TableInfo.Column("length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(1);
        _indicesAttachment.add(new TableInfo.Index("index_attachment_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (!_infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.teldetro.mobile.model.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // audio mirrors attachment without length and content_type. Its capacity of 10 equals its
        // column count.
        final HashMap<String, TableInfo.Column> _columnsAudio = new HashMap<String, TableInfo.Column>(10);
        _columnsAudio.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("bucket", new TableInfo.Column("bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("created_id", new TableInfo.Column("created_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("last_modified_id", new TableInfo.Column("last_modified_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudio.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudio = new HashSet<TableInfo.Index>(1);
        _indicesAudio.add(new TableInfo.Index("index_audio_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoAudio = new TableInfo("audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
        final TableInfo _existingAudio = TableInfo.read(_db, "audio");
        if (!_infoAudio.equals(_existingAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "audio(com.teldetro.mobile.model.Audio).\n"
                  + " Expected:\n" + _infoAudio + "\n"
                  + " Found:\n" + _existingAudio);
        }
        // conference_info expects no indexes. Its access_code is TEXT and nullable, while
        // account.access_code is a NOT NULL INTEGER; the two same-named columns are independent.
        final HashMap<String, TableInfo.Column> _columnsConferenceInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsConferenceInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConferenceInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConferenceInfo.put("international_phone_number", new TableInfo.Column("international_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConferenceInfo.put("access_code", new TableInfo.Column("access_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConferenceInfo.put("access_phone_number", new TableInfo.Column("access_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConferenceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConferenceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConferenceInfo = new TableInfo("conference_info", _columnsConferenceInfo, _foreignKeysConferenceInfo, _indicesConferenceInfo);
        final TableInfo _existingConferenceInfo = TableInfo.read(_db, "conference_info");
        if (!_infoConferenceInfo.equals(_existingConferenceInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "conference_info(com.teldetro.mobile.model.ConferenceInfo).\n"
                  + " Expected:\n" + _infoConferenceInfo + "\n"
                  + " Found:\n" + _existingConferenceInfo);
        }
        // The variables say DorveVexLogs, but the table actually checked is contact_tracing_logs.
        // Only the strings passed to TableInfo and TableInfo.read decide which table is validated,
        // so renaming the table means changing both strings and the message prefix together.
        final HashMap<String, TableInfo.Column> _columnsDorveVexLogs = new HashMap<String, TableInfo.Column>(3);
        _columnsDorveVexLogs.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDorveVexLogs.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDorveVexLogs.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDorveVexLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDorveVexLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDorveVexLogs = new TableInfo("contact_tracing_logs", _columnsDorveVexLogs, _foreignKeysDorveVexLogs, _indicesDorveVexLogs);
        final TableInfo _existingDorveVexLogs = TableInfo.read(_db, "contact_tracing_logs");
        if (!_infoDorveVexLogs.equals(_existingDorveVexLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_tracing_logs(com.teldetro.mobile.model.DorveVexLog).\n"
                  + " Expected:\n" + _infoDorveVexLogs + "\n"
                  + " Found:\n" + _existingDorveVexLogs);
        }
        // device expects account_id NOT NULL, individual_account_id nullable and no index, so an
        // index added on either column must also be listed here.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(5);
        _columnsDevice.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("registration_id", new TableInfo.Column("registration_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("individual_account_id", new TableInfo.Column("individual_account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.teldetro.mobile.model.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Map keys are compared as exact Java strings, so countryCode and ignoreValidation must
        // keep their camelCase spelling to match the names read back from the file.
        final HashMap<String, TableInfo.Column> _columnsEmergencyPhoneNumber = new HashMap<String, TableInfo.Column>(7);
        _columnsEmergencyPhoneNumber.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPhoneNumber.put("org_id", new TableInfo.Column("org_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPhoneNumber.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPhoneNumber.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPhoneNumber.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPhoneNumber.put("authority", new TableInfo.Column("authority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyPhoneNumber.put("ignoreValidation", new TableInfo.Column("ignoreValidation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyPhoneNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyPhoneNumber = new HashSet<TableInfo.Index>(1);
        _indicesEmergencyPhoneNumber.add(new TableInfo.Index("index_emergency_phone_number_org_id", false, Arrays.asList("org_id"), Arrays.asList("ASC")));
        final TableInfo _infoEmergencyPhoneNumber = new TableInfo("emergency_phone_number", _columnsEmergencyPhoneNumber, _foreignKeysEmergencyPhoneNumber, _indicesEmergencyPhoneNumber);
        final TableInfo _existingEmergencyPhoneNumber = TableInfo.read(_db, "emergency_phone_number");
        if (!_infoEmergencyPhoneNumber.equals(_existingEmergencyPhoneNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "emergency_phone_number(com.teldetro.mobile.model.EmergencyPhoneNumber).\n"
                  + " Expected:\n" + _infoEmergencyPhoneNumber + "\n"
                  + " Found:\n" + _existingEmergencyPhoneNumber);
        }
        // image expects two indexes, one unique and one not, and both reply_id and message_id NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(7);
        _columnsImage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("thumb_path", new TableInfo.Column("thumb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("reply_id", new TableInfo.Column("reply_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(2);
        // The unique index lists id before message_id, and that column order is part of the
        // expectation. A unique index declared as (message_id, id) would not match, even though it
        // constrains the same pairs.
        _indicesImage.add(new TableInfo.Index("index_image_id", true, Arrays.asList("id", "message_id"), Arrays.asList("ASC", "ASC")));
        _indicesImage.add(new TableInfo.Index("index_image_reply_id", false, Arrays.asList("reply_id"), Arrays.asList("ASC")));
        final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "image");
        if (!_infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "image(com.teldetro.mobile.model.Image).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // name and var_values are expected NOT NULL, so a migration that left them nullable would
        // fail validation here.
        final HashMap<String, TableInfo.Column> _columnsIncidentVariables = new HashMap<String, TableInfo.Column>(4);
        _columnsIncidentVariables.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncidentVariables.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncidentVariables.put("var_values", new TableInfo.Column("var_values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIncidentVariables.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncidentVariables = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIncidentVariables = new HashSet<TableInfo.Index>(1);
        _indicesIncidentVariables.add(new TableInfo.Index("index_incident_variables_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoIncidentVariables = new TableInfo("incident_variables", _columnsIncidentVariables, _foreignKeysIncidentVariables, _indicesIncidentVariables);
        final TableInfo _existingIncidentVariables = TableInfo.read(_db, "incident_variables");
        if (!_infoIncidentVariables.equals(_existingIncidentVariables)) {
          return new RoomOpenHelper.ValidationResult(false, "incident_variables(com.teldetro.mobile.model.IncidentVariable).\n"
                  + " Expected:\n" + _infoIncidentVariables + "\n"
                  + " Found:\n" + _existingIncidentVariables);
        }
        // individual_account expects no _id column at all. Its key is organizationid, as shown by
        // primary-key position 1 on that column.
        final HashMap<String, TableInfo.Column> _columnsIndividualAccount = new HashMap<String, TableInfo.Column>(7);
        _columnsIndividualAccount.put("contactfirstname", new TableInfo.Column("contactfirstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualAccount.put("contactid", new TableInfo.Column("contactid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualAccount.put("contactlastname", new TableInfo.Column("contactlastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualAccount.put("individualaccountid", new TableInfo.Column("individualaccountid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualAccount.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualAccount.put("organizationid", new TableInfo.Column("organizationid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualAccount.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndividualAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndividualAccount = new HashSet<TableInfo.Index>(2);
        _indicesIndividualAccount.add(new TableInfo.Index("index_individual_account_individualaccountid", false, Arrays.asList("individualaccountid"), Arrays.asList("ASC")));
        _indicesIndividualAccount.add(new TableInfo.Index("index_individual_account_organizationid", false, Arrays.asList("organizationid"), Arrays.asList("ASC")));
        final TableInfo _infoIndividualAccount = new TableInfo("individual_account", _columnsIndividualAccount, _foreignKeysIndividualAccount, _indicesIndividualAccount);
        final TableInfo _existingIndividualAccount = TableInfo.read(_db, "individual_account");
        if (!_infoIndividualAccount.equals(_existingIndividualAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "individual_account(com.teldetro.mobile.model.IndividualAccountInfo).\n"
                  + " Expected:\n" + _infoIndividualAccount + "\n"
                  + " Found:\n" + _existingIndividualAccount);
        }
        // IndividualityTable expects eleven columns. Only _id and account_id are NOT NULL, and the
        // integer copies, from longId through individualAccountId, are expected as nullable
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsIndividualityTable = new HashMap<String, TableInfo.Column>(11);
        _columnsIndividualityTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("organizationId", new TableInfo.Column("organizationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("longId", new TableInfo.Column("longId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("longContactId", new TableInfo.Column("longContactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("longOrganizationId", new TableInfo.Column("longOrganizationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("longAccountId", new TableInfo.Column("longAccountId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("individualAccountId", new TableInfo.Column("individualAccountId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndividualityTable.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndividualityTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndividualityTable = new HashSet<TableInfo.Index>(1);
        _indicesIndividualityTable.add(new TableInfo.Index("index_IndividualityTable_account_id", false, Arrays.asList("account_id"), Arrays.asList("ASC")));
        final TableInfo _infoIndividualityTable = new TableInfo("IndividualityTable", _columnsIndividualityTable, _foreignKeysIndividualityTable, _indicesIndividualityTable);
        final TableInfo _existingIndividualityTable = TableInfo.read(_db, "IndividualityTable");
        if (!_infoIndividualityTable.equals(_existingIndividualityTable)) {
          return new RoomOpenHelper.ValidationResult(false, "IndividualityTable(com.teldetro.mobile.model.Individuality).\n"
                  + " Expected:\n" + _infoIndividualityTable + "\n"
                  + " Found:\n" + _existingIndividualityTable);
        }
        // keyword expects no indexes at all, so duplicate keywordid values are never rejected by
        // the schema. keywordid, organizationid, enableAnonymousSubscribe and region are expected
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsKeyword = new HashMap<String, TableInfo.Column>(10);
        _columnsKeyword.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("keywordid", new TableInfo.Column("keywordid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("keywordname", new TableInfo.Column("keywordname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("organizationid", new TableInfo.Column("organizationid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("organizationname", new TableInfo.Column("organizationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("organizationlogofileid", new TableInfo.Column("organizationlogofileid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("appBrandedFileId", new TableInfo.Column("appBrandedFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("createdtime", new TableInfo.Column("createdtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("enableAnonymousSubscribe", new TableInfo.Column("enableAnonymousSubscribe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyword.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyword = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyword = new TableInfo("keyword", _columnsKeyword, _foreignKeysKeyword, _indicesKeyword);
        final TableInfo _existingKeyword = TableInfo.read(_db, "keyword");
        if (!_infoKeyword.equals(_existingKeyword)) {
          return new RoomOpenHelper.ValidationResult(false, "keyword(com.teldetro.mobile.model.Keyword).\n"
                  + " Expected:\n" + _infoKeyword + "\n"
                  + " Found:\n" + _existingKeyword);
        }
        // library_document's key is the text id at position 1, and it has no _id. created_id and
        // last_modified_id are nullable integers, while performedDate, performedById,
        // performedByType and performedByName are all expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLibraryDocument = new HashMap<String, TableInfo.Column>(24);
        _columnsLibraryDocument.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("file_link", new TableInfo.Column("file_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("folder_id", new TableInfo.Column("folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("created_name", new TableInfo.Column("created_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("created_id", new TableInfo.Column("created_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("last_modified_name", new TableInfo.Column("last_modified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("last_modified_id", new TableInfo.Column("last_modified_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("download_modified_date", new TableInfo.Column("download_modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("original_file_name", new TableInfo.Column("original_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("content_length", new TableInfo.Column("content_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("performedDate", new TableInfo.Column("performedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("performedById", new TableInfo.Column("performedById", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("performedByType", new TableInfo.Column("performedByType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocument.put("performedByName", new TableInfo.Column("performedByName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryDocument = new TableInfo("library_document", _columnsLibraryDocument, _foreignKeysLibraryDocument, _indicesLibraryDocument);
        final TableInfo _existingLibraryDocument = TableInfo.read(_db, "library_document");
        if (!_infoLibraryDocument.equals(_existingLibraryDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "library_document(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument).\n"
                  + " Expected:\n" + _infoLibraryDocument + "\n"
                  + " Found:\n" + _existingLibraryDocument);
        }
        // Positions 1 for file_id and 2 for contact_id describe the composite primary key in
        // declaration order. Swapping the columns in PRIMARY KEY(...) would change the positions
        // and fail validation.
        final HashMap<String, TableInfo.Column> _columnsLibraryDocumentContact = new HashMap<String, TableInfo.Column>(2);
        _columnsLibraryDocumentContact.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDocumentContact.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryDocumentContact = new HashSet<TableInfo.ForeignKey>(1);
        // TableInfo.ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. CASCADE on delete and NO ACTION on update
        // match the clause in createAllTables.
        _foreignKeysLibraryDocumentContact.add(new TableInfo.ForeignKey("library_document", "CASCADE", "NO ACTION",Arrays.asList("file_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLibraryDocumentContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryDocumentContact = new TableInfo("library_document_contact", _columnsLibraryDocumentContact, _foreignKeysLibraryDocumentContact, _indicesLibraryDocumentContact);
        final TableInfo _existingLibraryDocumentContact = TableInfo.read(_db, "library_document_contact");
        if (!_infoLibraryDocumentContact.equals(_existingLibraryDocumentContact)) {
          return new RoomOpenHelper.ValidationResult(false, "library_document_contact(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentContact).\n"
                  + " Expected:\n" + _infoLibraryDocumentContact + "\n"
                  + " Found:\n" + _existingLibraryDocumentContact);
        }
        // library_task_list expects 25 columns. Only id, last_modified_date, organization_id,
        // region, is_read and download_modified_date are NOT NULL; name and all owner and
        // performed columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsLibraryTaskList = new HashMap<String, TableInfo.Column>(25);
        _columnsLibraryTaskList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("folder_id", new TableInfo.Column("folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("created_name", new TableInfo.Column("created_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("created_id", new TableInfo.Column("created_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("last_modified_name", new TableInfo.Column("last_modified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("last_modified_id", new TableInfo.Column("last_modified_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("download_modified_date", new TableInfo.Column("download_modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("groupOwnerId", new TableInfo.Column("groupOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("groupOwnerName", new TableInfo.Column("groupOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("ruleOwnerId", new TableInfo.Column("ruleOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("ruleOwnerName", new TableInfo.Column("ruleOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("performedDate", new TableInfo.Column("performedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("performedById", new TableInfo.Column("performedById", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("performedByType", new TableInfo.Column("performedByType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskList.put("performedByName", new TableInfo.Column("performedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryTaskList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryTaskList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryTaskList = new TableInfo("library_task_list", _columnsLibraryTaskList, _foreignKeysLibraryTaskList, _indicesLibraryTaskList);
        final TableInfo _existingLibraryTaskList = TableInfo.read(_db, "library_task_list");
        if (!_infoLibraryTaskList.equals(_existingLibraryTaskList)) {
          return new RoomOpenHelper.ValidationResult(false, "library_task_list(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList).\n"
                  + " Expected:\n" + _infoLibraryTaskList + "\n"
                  + " Found:\n" + _existingLibraryTaskList);
        }
        // library_task expects one foreign key and no index. name, crisis_task_status, both
        // permission flags and library_task_list_id are expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLibraryTask = new HashMap<String, TableInfo.Column>(22);
        _columnsLibraryTask.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("created_id", new TableInfo.Column("created_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("created_name", new TableInfo.Column("created_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("last_modified_id", new TableInfo.Column("last_modified_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("last_modified_name", new TableInfo.Column("last_modified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("folder_id", new TableInfo.Column("folder_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("crisis_task_status", new TableInfo.Column("crisis_task_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("has_owner_permission_for_contact", new TableInfo.Column("has_owner_permission_for_contact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("has_write_permission_for_contact", new TableInfo.Column("has_write_permission_for_contact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("library_task_list_id", new TableInfo.Column("library_task_list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("groupOwnerId", new TableInfo.Column("groupOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("groupOwnerName", new TableInfo.Column("groupOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("ruleOwnerId", new TableInfo.Column("ruleOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTask.put("ruleOwnerName", new TableInfo.Column("ruleOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryTask = new HashSet<TableInfo.ForeignKey>(1);
        // library_task_list_id must reference library_task_list.id with deletes cascading.
        // Changing the ON DELETE action in the CREATE text alone would fail validation.
        _foreignKeysLibraryTask.add(new TableInfo.ForeignKey("library_task_list", "CASCADE", "NO ACTION",Arrays.asList("library_task_list_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLibraryTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryTask = new TableInfo("library_task", _columnsLibraryTask, _foreignKeysLibraryTask, _indicesLibraryTask);
        final TableInfo _existingLibraryTask = TableInfo.read(_db, "library_task");
        if (!_infoLibraryTask.equals(_existingLibraryTask)) {
          return new RoomOpenHelper.ValidationResult(false, "library_task(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTask).\n"
                  + " Expected:\n" + _infoLibraryTask + "\n"
                  + " Found:\n" + _existingLibraryTask);
        }
        // Same shape as library_document_contact, with a two-column key, but the foreign key
        // points at library_task_list instead of library_document.
        final HashMap<String, TableInfo.Column> _columnsLibraryTaskListContact = new HashMap<String, TableInfo.Column>(2);
        _columnsLibraryTaskListContact.put("task_list_id", new TableInfo.Column("task_list_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryTaskListContact.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryTaskListContact = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLibraryTaskListContact.add(new TableInfo.ForeignKey("library_task_list", "CASCADE", "NO ACTION",Arrays.asList("task_list_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLibraryTaskListContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryTaskListContact = new TableInfo("library_task_list_contact", _columnsLibraryTaskListContact, _foreignKeysLibraryTaskListContact, _indicesLibraryTaskListContact);
        final TableInfo _existingLibraryTaskListContact = TableInfo.read(_db, "library_task_list_contact");
        if (!_infoLibraryTaskListContact.equals(_existingLibraryTaskListContact)) {
          return new RoomOpenHelper.ValidationResult(false, "library_task_list_contact(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListContact).\n"
                  + " Expected:\n" + _infoLibraryTaskListContact + "\n"
                  + " Found:\n" + _existingLibraryTaskListContact);
        }
        // location expects three nullable TEXT columns besides the _id key, and no indexes.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(4);
        _columnsLocation.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(com.teldetro.mobile.model.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // message expects 37 columns and two non-unique indexes. The NOT NULL flag on each entry
        // must track the CREATE statement one for one. source, although it sits among the flag
        // columns, is expected nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(37);
        _columnsMessage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("conference_info_id", new TableInfo.Column("conference_info_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("org_name", new TableInfo.Column("org_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("request_image", new TableInfo.Column("request_image", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("request_location", new TableInfo.Column("request_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("request_comment", new TableInfo.Column("request_comment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("allow_share", new TableInfo.Column("allow_share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("require_confirm", new TableInfo.Column("require_confirm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("push_alert_enabled", new TableInfo.Column("push_alert_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("shared", new TableInfo.Column("shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("confirmed", new TableInfo.Column("confirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_first_time", new TableInfo.Column("is_first_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("belong_to_id", new TableInfo.Column("belong_to_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("created_at_long", new TableInfo.Column("created_at_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("notification_id", new TableInfo.Column("notification_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("account_id", new TableInfo.Column("account_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("location_id", new TableInfo.Column("location_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("enable_incident_chat", new TableInfo.Column("enable_incident_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("incident_id", new TableInfo.Column("incident_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("incident_name", new TableInfo.Column("incident_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("incident_create_date", new TableInfo.Column("incident_create_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("incident_modified_date", new TableInfo.Column("incident_modified_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("incident_status", new TableInfo.Column("incident_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("keyword_id", new TableInfo.Column("keyword_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("agency_name", new TableInfo.Column("agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("agency_logo", new TableInfo.Column("agency_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(2);
        _indicesMessage.add(new TableInfo.Index("index_message_belong_to_id", false, Arrays.asList("belong_to_id"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.teldetro.mobile.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // organization_settings expects 38 columns and seven indexes, one of them unique on
        // org_id. The primary key is _id_org, at position 1.
        final HashMap<String, TableInfo.Column> _columnsOrganizationSettings = new HashMap<String, TableInfo.Column>(38);
        _columnsOrganizationSettings.put("_id_org", new TableInfo.Column("_id_org", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("org_id", new TableInfo.Column("org_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("org_name", new TableInfo.Column("org_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_self_service_replacement", new TableInfo.Column("enable_self_service_replacement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_scheduling", new TableInfo.Column("enable_scheduling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("contact_tracing_setting", new TableInfo.Column("contact_tracing_setting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("location_tracing_setting", new TableInfo.Column("location_tracing_setting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("use_safety_awareness", new TableInfo.Column("use_safety_awareness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_private_incident_zone", new TableInfo.Column("enable_private_incident_zone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_incident_container", new TableInfo.Column("enable_incident_container", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_ita_dashboard", new TableInfo.Column("enable_ita_dashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_incident_chat", new TableInfo.Column("enable_incident_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_directory_chat", new TableInfo.Column("enable_directory_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_secure_chat", new TableInfo.Column("enable_secure_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_chat_receipt", new TableInfo.Column("enable_chat_receipt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("allow_share_files_in_chat", new TableInfo.Column("allow_share_files_in_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("allow_access_device_camera_roll_in_chat", new TableInfo.Column("allow_access_device_camera_roll_in_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("app_custom_branded_fileid", new TableInfo.Column("app_custom_branded_fileid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_crisis_management", new TableInfo.Column("enable_crisis_management", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_threat_detection", new TableInfo.Column("enable_threat_detection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_crisis_smart_dashboard", new TableInfo.Column("enable_crisis_smart_dashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_video_chat", new TableInfo.Column("enable_video_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_private_org", new TableInfo.Column("enable_private_org", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_org_code", new TableInfo.Column("enable_org_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_safety_feature", new TableInfo.Column("enable_safety_feature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("safe_duration", new TableInfo.Column("safe_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("safe_unit", new TableInfo.Column("safe_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("allow_custom_duration", new TableInfo.Column("allow_custom_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("enable_landing_page", new TableInfo.Column("enable_landing_page", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("default_emergency_country", new TableInfo.Column("default_emergency_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("default_emergency_country_code", new TableInfo.Column("default_emergency_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("default_emergency_phone", new TableInfo.Column("default_emergency_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("default_emergency_authority", new TableInfo.Column("default_emergency_authority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("default_emergency_ignore_validation", new TableInfo.Column("default_emergency_ignore_validation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("agency_name", new TableInfo.Column("agency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("agency_logo", new TableInfo.Column("agency_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("passcode_enabled", new TableInfo.Column("passcode_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationSettings.put("passcode_interval", new TableInfo.Column("passcode_interval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationSettings = new HashSet<TableInfo.Index>(7);
        // The unique flag, true here, is what separates this entry from the six flag indexes that
        // follow. A non-unique index with the same name and column would not match.
        _indicesOrganizationSettings.add(new TableInfo.Index("index_org_settings_org_id", true, Arrays.asList("org_id"), Arrays.asList("ASC")));
        _indicesOrganizationSettings.add(new TableInfo.Index("index_organization_settings_use_safety_awareness", false, Arrays.asList("use_safety_awareness"), Arrays.asList("ASC")));
        _indicesOrganizationSettings.add(new TableInfo.Index("index_organization_settings_enable_crisis_management", false, Arrays.asList("enable_crisis_management"), Arrays.asList("ASC")));
        _indicesOrganizationSettings.add(new TableInfo.Index("index_organization_settings_enable_incident_container", false, Arrays.asList("enable_incident_container"), Arrays.asList("ASC")));
        _indicesOrganizationSettings.add(new TableInfo.Index("index_organization_settings_enable_ita_dashboard", false, Arrays.asList("enable_ita_dashboard"), Arrays.asList("ASC")));
        _indicesOrganizationSettings.add(new TableInfo.Index("index_organization_settings_enable_safety_feature", false, Arrays.asList("enable_safety_feature"), Arrays.asList("ASC")));
        _indicesOrganizationSettings.add(new TableInfo.Index("index_organization_settings_enable_scheduling", false, Arrays.asList("enable_scheduling"), Arrays.asList("ASC")));
        final TableInfo _infoOrganizationSettings = new TableInfo("organization_settings", _columnsOrganizationSettings, _foreignKeysOrganizationSettings, _indicesOrganizationSettings);
        final TableInfo _existingOrganizationSettings = TableInfo.read(_db, "organization_settings");
        if (!_infoOrganizationSettings.equals(_existingOrganizationSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "organization_settings(com.teldetro.mobile.model.OrganizationSetting).\n"
                  + " Expected:\n" + _infoOrganizationSettings + "\n"
                  + " Found:\n" + _existingOrganizationSettings);
        }
        // latitude and longitude are expected as REAL and NOT NULL. place_id is NOT NULL and
        // carries the table's only index, a unique one.
        final HashMap<String, TableInfo.Column> _columnsPlacePrediction = new HashMap<String, TableInfo.Column>(7);
        _columnsPlacePrediction.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacePrediction.put("place_id", new TableInfo.Column("place_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacePrediction.put("primary_text", new TableInfo.Column("primary_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacePrediction.put("secondary_text", new TableInfo.Column("secondary_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacePrediction.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacePrediction.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacePrediction.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlacePrediction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlacePrediction = new HashSet<TableInfo.Index>(1);
        _indicesPlacePrediction.add(new TableInfo.Index("index_place_prediction_place_id", true, Arrays.asList("place_id"), Arrays.asList("ASC")));
        final TableInfo _infoPlacePrediction = new TableInfo("place_prediction", _columnsPlacePrediction, _foreignKeysPlacePrediction, _indicesPlacePrediction);
        final TableInfo _existingPlacePrediction = TableInfo.read(_db, "place_prediction");
        if (!_infoPlacePrediction.equals(_existingPlacePrediction)) {
          return new RoomOpenHelper.ValidationResult(false, "place_prediction(com.teldetro.mobile.model.PlacePrediction).\n"
                  + " Expected:\n" + _infoPlacePrediction + "\n"
                  + " Found:\n" + _existingPlacePrediction);
        }
        // reply expects a unique index on id and a non-unique one on message_id. location_id is
        // its only nullable integer column.
        final HashMap<String, TableInfo.Column> _columnsReply = new HashMap<String, TableInfo.Column>(8);
        _columnsReply.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("reply_to", new TableInfo.Column("reply_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReply.put("location_id", new TableInfo.Column("location_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReply = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReply = new HashSet<TableInfo.Index>(2);
        _indicesReply.add(new TableInfo.Index("index_reply_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesReply.add(new TableInfo.Index("index_reply_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoReply = new TableInfo("reply", _columnsReply, _foreignKeysReply, _indicesReply);
        final TableInfo _existingReply = TableInfo.read(_db, "reply");
        if (!_infoReply.equals(_existingReply)) {
          return new RoomOpenHelper.ValidationResult(false, "reply(com.teldetro.mobile.model.Reply).\n"
                  + " Expected:\n" + _infoReply + "\n"
                  + " Found:\n" + _existingReply);
        }
        // service_provider expects the unique index on name, not on id.
        final HashMap<String, TableInfo.Column> _columnsServiceProvider = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceProvider.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceProvider.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceProvider.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceProvider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceProvider = new HashSet<TableInfo.Index>(1);
        _indicesServiceProvider.add(new TableInfo.Index("index_service_provider_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoServiceProvider = new TableInfo("service_provider", _columnsServiceProvider, _foreignKeysServiceProvider, _indicesServiceProvider);
        final TableInfo _existingServiceProvider = TableInfo.read(_db, "service_provider");
        if (!_infoServiceProvider.equals(_existingServiceProvider)) {
          return new RoomOpenHelper.ValidationResult(false, "service_provider(com.teldetro.mobile.model.ServiceProvider).\n"
                  + " Expected:\n" + _infoServiceProvider + "\n"
                  + " Found:\n" + _existingServiceProvider);
        }
        // survey's message_id is expected as nullable TEXT, so a migration that declared it
        // INTEGER would fail here.
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(4);
        _columnsSurvey.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("input_option_allowable", new TableInfo.Column("input_option_allowable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(1);
        _indicesSurvey.add(new TableInfo.Index("index_survey_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoSurvey = new TableInfo("survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableInfo _existingSurvey = TableInfo.read(_db, "survey");
        if (!_infoSurvey.equals(_existingSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, "survey(com.teldetro.mobile.model.Survey).\n"
                  + " Expected:\n" + _infoSurvey + "\n"
                  + " Found:\n" + _existingSurvey);
        }
        // survey_option expects survey_id and is_selected to be NOT NULL, plus one non-unique
        // index on survey_id.
        final HashMap<String, TableInfo.Column> _columnsSurveyOption = new HashMap<String, TableInfo.Column>(5);
        _columnsSurveyOption.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyOption.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyOption.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyOption.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyOption.put("survey_id", new TableInfo.Column("survey_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurveyOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurveyOption = new HashSet<TableInfo.Index>(1);
        _indicesSurveyOption.add(new TableInfo.Index("index_survey_option_survey_id", false, Arrays.asList("survey_id"), Arrays.asList("ASC")));
        final TableInfo _infoSurveyOption = new TableInfo("survey_option", _columnsSurveyOption, _foreignKeysSurveyOption, _indicesSurveyOption);
        final TableInfo _existingSurveyOption = TableInfo.read(_db, "survey_option");
        if (!_infoSurveyOption.equals(_existingSurveyOption)) {
          return new RoomOpenHelper.ValidationResult(false, "survey_option(com.teldetro.mobile.model.SurveyOption).\n"
                  + " Expected:\n" + _infoSurveyOption + "\n"
                  + " Found:\n" + _existingSurveyOption);
        }
        // token expects no constraint besides the _id key: three nullable TEXT columns and no
        // index.
        final HashMap<String, TableInfo.Column> _columnsToken = new HashMap<String, TableInfo.Column>(4);
        _columnsToken.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("grant_date", new TableInfo.Column("grant_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("expire_date", new TableInfo.Column("expire_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToken = new TableInfo("token", _columnsToken, _foreignKeysToken, _indicesToken);
        final TableInfo _existingToken = TableInfo.read(_db, "token");
        if (!_infoToken.equals(_existingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "token(com.teldetro.mobile.model.Token).\n"
                  + " Expected:\n" + _infoToken + "\n"
                  + " Found:\n" + _existingToken);
        }
        // Key positions 1 and 2 put org_id before individual_account_id in the composite key.
        // Every column of account_safety_settings is expected NOT NULL, custom_buttons included.
        final HashMap<String, TableInfo.Column> _columnsAccountSafetySettings = new HashMap<String, TableInfo.Column>(9);
        _columnsAccountSafetySettings.put("org_id", new TableInfo.Column("org_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("individual_account_id", new TableInfo.Column("individual_account_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("use_check_in", new TableInfo.Column("use_check_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("use_panic_and_safe_corridor", new TableInfo.Column("use_panic_and_safe_corridor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("use_emergency_call", new TableInfo.Column("use_emergency_call", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("use_sos", new TableInfo.Column("use_sos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("use_safe_corridor", new TableInfo.Column("use_safe_corridor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("active_for_sos", new TableInfo.Column("active_for_sos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSafetySettings.put("custom_buttons", new TableInfo.Column("custom_buttons", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountSafetySettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountSafetySettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountSafetySettings = new TableInfo("account_safety_settings", _columnsAccountSafetySettings, _foreignKeysAccountSafetySettings, _indicesAccountSafetySettings);
        final TableInfo _existingAccountSafetySettings = TableInfo.read(_db, "account_safety_settings");
        if (!_infoAccountSafetySettings.equals(_existingAccountSafetySettings)) {
          return new RoomOpenHelper.ValidationResult(false, "account_safety_settings(com.teldetro.mobile.model.AccountSafetySettings).\n"
                  + " Expected:\n" + _infoAccountSafetySettings + "\n"
                  + " Found:\n" + _existingAccountSafetySettings);
        }
        // crisis_event_dashboard expects no foreign key even though it carries event_id, matching
        // its CREATE statement. Adding one would mean changing both places together.
        final HashMap<String, TableInfo.Column> _columnsCrisisEventDashboard = new HashMap<String, TableInfo.Column>(21);
        _columnsCrisisEventDashboard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("scope_id", new TableInfo.Column("scope_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("scope_type", new TableInfo.Column("scope_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("logo_id", new TableInfo.Column("logo_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("organization_name", new TableInfo.Column("organization_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("event_create_date", new TableInfo.Column("event_create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("event_title", new TableInfo.Column("event_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("event_mode", new TableInfo.Column("event_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("event_status", new TableInfo.Column("event_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("performedDate", new TableInfo.Column("performedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("performedById", new TableInfo.Column("performedById", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("performedByType", new TableInfo.Column("performedByType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDashboard.put("performedByName", new TableInfo.Column("performedByName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisEventDashboard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrisisEventDashboard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisEventDashboard = new TableInfo("crisis_event_dashboard", _columnsCrisisEventDashboard, _foreignKeysCrisisEventDashboard, _indicesCrisisEventDashboard);
        final TableInfo _existingCrisisEventDashboard = TableInfo.read(_db, "crisis_event_dashboard");
        if (!_infoCrisisEventDashboard.equals(_existingCrisisEventDashboard)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_event_dashboard(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard).\n"
                  + " Expected:\n" + _infoCrisisEventDashboard + "\n"
                  + " Found:\n" + _existingCrisisEventDashboard);
        }
        // crisis_event expects no foreign keys of its own, because its children declare theirs.
        // organization_id is expected as TEXT NOT NULL here.
        final HashMap<String, TableInfo.Column> _columnsCrisisEvent = new HashMap<String, TableInfo.Column>(14);
        _columnsCrisisEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("is_updated", new TableInfo.Column("is_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("region", new TableInfo.Column("region", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("task_num", new TableInfo.Column("task_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("logo_id", new TableInfo.Column("logo_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("organization_name", new TableInfo.Column("organization_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("event_status", new TableInfo.Column("event_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEvent.put("enable_crisis_smart_dashboard", new TableInfo.Column("enable_crisis_smart_dashboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrisisEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisEvent = new TableInfo("crisis_event", _columnsCrisisEvent, _foreignKeysCrisisEvent, _indicesCrisisEvent);
        final TableInfo _existingCrisisEvent = TableInfo.read(_db, "crisis_event");
        if (!_infoCrisisEvent.equals(_existingCrisisEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_event(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent).\n"
                  + " Expected:\n" + _infoCrisisEvent + "\n"
                  + " Found:\n" + _existingCrisisEvent);
        }
        // created_date is expected as TEXT in crisis_task_list, and crisis_event_id is required.
        // The foreign key below ties crisis_event_id to crisis_event.id.
        final HashMap<String, TableInfo.Column> _columnsCrisisTaskList = new HashMap<String, TableInfo.Column>(15);
        _columnsCrisisTaskList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("created_id", new TableInfo.Column("created_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("last_modified_name", new TableInfo.Column("last_modified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("last_modified_id", new TableInfo.Column("last_modified_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("crisis_event_id", new TableInfo.Column("crisis_event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("groupOwnerId", new TableInfo.Column("groupOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("groupOwnerName", new TableInfo.Column("groupOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("ruleOwnerId", new TableInfo.Column("ruleOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskList.put("ruleOwnerName", new TableInfo.Column("ruleOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisTaskList = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a crisis_event cascades to its task lists through this key. With enforcement
        // switched on in onOpen, the cascade continues into crisis_task, then crisis_task_comment
        // and crisis_task_file.
        _foreignKeysCrisisTaskList.add(new TableInfo.ForeignKey("crisis_event", "CASCADE", "NO ACTION",Arrays.asList("crisis_event_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCrisisTaskList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisTaskList = new TableInfo("crisis_task_list", _columnsCrisisTaskList, _foreignKeysCrisisTaskList, _indicesCrisisTaskList);
        final TableInfo _existingCrisisTaskList = TableInfo.read(_db, "crisis_task_list");
        if (!_infoCrisisTaskList.equals(_existingCrisisTaskList)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_task_list(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList).\n"
                  + " Expected:\n" + _infoCrisisTaskList + "\n"
                  + " Found:\n" + _existingCrisisTaskList);
        }
        // crisis_task expects 27 columns. The seven scheduling columns at the end are all
        // nullable, while task_comment_num, crisis_task_status and both permission flags are NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsCrisisTask = new HashMap<String, TableInfo.Column>(27);
        _columnsCrisisTask.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("created_id", new TableInfo.Column("created_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("created_name", new TableInfo.Column("created_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("last_modified_id", new TableInfo.Column("last_modified_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("last_modified_name", new TableInfo.Column("last_modified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("has_owner_permission_for_contact", new TableInfo.Column("has_owner_permission_for_contact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("has_write_permission_for_contact", new TableInfo.Column("has_write_permission_for_contact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("crisis_task_list_id", new TableInfo.Column("crisis_task_list_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("crisis_task_status", new TableInfo.Column("crisis_task_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("task_comment_num", new TableInfo.Column("task_comment_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("groupOwnerId", new TableInfo.Column("groupOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("groupOwnerName", new TableInfo.Column("groupOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("ruleOwnerId", new TableInfo.Column("ruleOwnerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("ruleOwnerName", new TableInfo.Column("ruleOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("reminderType", new TableInfo.Column("reminderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("deadline", new TableInfo.Column("deadline", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("escalationMode", new TableInfo.Column("escalationMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("enableNotification", new TableInfo.Column("enableNotification", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTask.put("timeUnit", new TableInfo.Column("timeUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisTask = new HashSet<TableInfo.ForeignKey>(1);
        // Tasks are deleted together with their crisis_task_list. Changing a list id that tasks
        // still reference fails under NO ACTION.
        _foreignKeysCrisisTask.add(new TableInfo.ForeignKey("crisis_task_list", "CASCADE", "NO ACTION",Arrays.asList("crisis_task_list_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCrisisTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisTask = new TableInfo("crisis_task", _columnsCrisisTask, _foreignKeysCrisisTask, _indicesCrisisTask);
        final TableInfo _existingCrisisTask = TableInfo.read(_db, "crisis_task");
        if (!_infoCrisisTask.equals(_existingCrisisTask)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_task(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask).\n"
                  + " Expected:\n" + _infoCrisisTask + "\n"
                  + " Found:\n" + _existingCrisisTask);
        }
        // Comment creator fields are TEXT and required, while the last-modified fields and the
        // note file columns are optional.
        final HashMap<String, TableInfo.Column> _columnsCrisisTaskComment = new HashMap<String, TableInfo.Column>(11);
        _columnsCrisisTaskComment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("created_id", new TableInfo.Column("created_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("created_name", new TableInfo.Column("created_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("last_modified_id", new TableInfo.Column("last_modified_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("last_modified_name", new TableInfo.Column("last_modified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("note_content", new TableInfo.Column("note_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("note_file_ids", new TableInfo.Column("note_file_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskComment.put("note_file_res", new TableInfo.Column("note_file_res", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisTaskComment = new HashSet<TableInfo.ForeignKey>(1);
        // Comments are deleted together with their crisis_task, through task_id.
        _foreignKeysCrisisTaskComment.add(new TableInfo.ForeignKey("crisis_task", "CASCADE", "NO ACTION",Arrays.asList("task_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCrisisTaskComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisTaskComment = new TableInfo("crisis_task_comment", _columnsCrisisTaskComment, _foreignKeysCrisisTaskComment, _indicesCrisisTaskComment);
        final TableInfo _existingCrisisTaskComment = TableInfo.read(_db, "crisis_task_comment");
        if (!_infoCrisisTaskComment.equals(_existingCrisisTaskComment)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_task_comment(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment).\n"
                  + " Expected:\n" + _infoCrisisTaskComment + "\n"
                  + " Found:\n" + _existingCrisisTaskComment);
        }
        // crisis_task_file also cascades from crisis_task through task_id. Only id, document_type
        // and task_id are expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCrisisTaskFile = new HashMap<String, TableInfo.Column>(8);
        _columnsCrisisTaskFile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("file_link", new TableInfo.Column("file_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("original_file_name", new TableInfo.Column("original_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisTaskFile.put("content_length", new TableInfo.Column("content_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisTaskFile = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCrisisTaskFile.add(new TableInfo.ForeignKey("crisis_task", "CASCADE", "NO ACTION",Arrays.asList("task_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCrisisTaskFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisTaskFile = new TableInfo("crisis_task_file", _columnsCrisisTaskFile, _foreignKeysCrisisTaskFile, _indicesCrisisTaskFile);
        final TableInfo _existingCrisisTaskFile = TableInfo.read(_db, "crisis_task_file");
        if (!_infoCrisisTaskFile.equals(_existingCrisisTaskFile)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_task_file(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile).\n"
                  + " Expected:\n" + _infoCrisisTaskFile + "\n"
                  + " Found:\n" + _existingCrisisTaskFile);
        }
        // crisis_event_detail expects only a foreign key to crisis_event and no index, so a lookup
        // by event_id scans the table.
        final HashMap<String, TableInfo.Column> _columnsCrisisEventDetail = new HashMap<String, TableInfo.Column>(9);
        _columnsCrisisEventDetail.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("geo_shape", new TableInfo.Column("geo_shape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("location_description", new TableInfo.Column("location_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrisisEventDetail.put("incident_id", new TableInfo.Column("incident_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrisisEventDetail = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCrisisEventDetail.add(new TableInfo.ForeignKey("crisis_event", "CASCADE", "NO ACTION",Arrays.asList("event_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCrisisEventDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrisisEventDetail = new TableInfo("crisis_event_detail", _columnsCrisisEventDetail, _foreignKeysCrisisEventDetail, _indicesCrisisEventDetail);
        final TableInfo _existingCrisisEventDetail = TableInfo.read(_db, "crisis_event_detail");
        if (!_infoCrisisEventDetail.equals(_existingCrisisEventDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "crisis_event_detail(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDetail).\n"
                  + " Expected:\n" + _infoCrisisEventDetail + "\n"
                  + " Found:\n" + _existingCrisisEventDetail);
        }
        // id is listed last but carries primary-key position 1. The position, not the order of the
        // put calls, identifies the key column.
        final HashMap<String, TableInfo.Column> _columnsLocationTracing = new HashMap<String, TableInfo.Column>(5);
        _columnsLocationTracing.put("org_id", new TableInfo.Column("org_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTracing.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTracing.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTracing.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationTracing.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationTracing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationTracing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationTracing = new TableInfo("location_tracing", _columnsLocationTracing, _foreignKeysLocationTracing, _indicesLocationTracing);
        final TableInfo _existingLocationTracing = TableInfo.read(_db, "location_tracing");
        if (!_infoLocationTracing.equals(_existingLocationTracing)) {
          return new RoomOpenHelper.ValidationResult(false, "location_tracing(com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LocationTracing).\n"
                  + " Expected:\n" + _infoLocationTracing + "\n"
                  + " Found:\n" + _existingLocationTracing);
        }
        // Reached only when every table above matched its expectation, so the open may proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "08f765f7697da71999d474c32ff7e6fd", "abfebf306331a252c7630d6351c1dd17");
    // The helper configuration carries the context, the database name from the Room configuration
    // and the RoomOpenHelper callback. Through that callback, version handling, creation,
    // migration, validation and open all reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried by the configuration builds the actual helper. The file is opened later,
    // on the first request for a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can watch. Both maps are empty because the schema has
   * no FTS shadow tables and no views.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table missing from this list cannot notify observers, so every table created in
    // createAllTables must be named here. The names must be spelled exactly as created, with
    // IndividualityTable keeping its capitals.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account","account_setting","app_settings","attachment","audio","conference_info","contact_tracing_logs","device","emergency_phone_number","image","incident_variables","individual_account","IndividualityTable","keyword","library_document","library_document_contact","library_task_list","library_task","library_task_list_contact","location","message","organization_settings","place_prediction","reply","service_provider","survey","survey_option","token","account_safety_settings","crisis_event_dashboard","crisis_event","crisis_task_list","crisis_task","crisis_task_comment","crisis_task_file","crisis_event_detail","location_tracing");
  }

  /**
   * Deletes every row in every data table but keeps the tables, the indexes and room_master_table.
   * All deletes run in one transaction, so either every table is emptied or, if any statement
   * throws, none is. Afterwards the write-ahead log is checkpointed. If no transaction is still
   * open, the file is vacuumed so that its freed pages are released.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    // Emptying many tables and then running VACUUM can take long enough to block the UI.
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not open yet, and that can trigger
    // creation or migration before anything is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the base class. Every DELETE below belongs to it until
      // endTransaction.
      super.beginTransaction();
      // Defers foreign-key checks to commit, for this transaction only, so a parent can be deleted
      // before its children without a mid-transaction violation. library_document, for example, is
      // deleted before library_document_contact. By commit time every referencing table is empty,
      // and SQLite switches the setting off again at COMMIT or ROLLBACK.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // A DELETE with no WHERE clause removes all rows but leaves the AUTOINCREMENT counters in
      // sqlite_sequence untouched. After clearing, the next account row continues from the highest
      // _id ever used, not from 1.
      _db.execSQL("DELETE FROM `account`");
      _db.execSQL("DELETE FROM `account_setting`");
      _db.execSQL("DELETE FROM `app_settings`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `audio`");
      _db.execSQL("DELETE FROM `conference_info`");
      _db.execSQL("DELETE FROM `contact_tracing_logs`");
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `emergency_phone_number`");
      _db.execSQL("DELETE FROM `image`");
      _db.execSQL("DELETE FROM `incident_variables`");
      _db.execSQL("DELETE FROM `individual_account`");
      _db.execSQL("DELETE FROM `IndividualityTable`");
      _db.execSQL("DELETE FROM `keyword`");
      // With enforcement on, deleting library_document rows cascades into library_document_contact
      // before that table's own DELETE runs, so the later statement may find fewer rows or none.
      _db.execSQL("DELETE FROM `library_document`");
      _db.execSQL("DELETE FROM `library_document_contact`");
      _db.execSQL("DELETE FROM `library_task_list`");
      _db.execSQL("DELETE FROM `library_task`");
      _db.execSQL("DELETE FROM `library_task_list_contact`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `organization_settings`");
      _db.execSQL("DELETE FROM `place_prediction`");
      _db.execSQL("DELETE FROM `reply`");
      _db.execSQL("DELETE FROM `service_provider`");
      _db.execSQL("DELETE FROM `survey`");
      _db.execSQL("DELETE FROM `survey_option`");
      _db.execSQL("DELETE FROM `token`");
      _db.execSQL("DELETE FROM `account_safety_settings`");
      _db.execSQL("DELETE FROM `crisis_event_dashboard`");
      // Deleting crisis_event cascades through the task lists, tasks, comments, files and event
      // details. The DELETE statements that follow clear any rows the cascade did not reach.
      _db.execSQL("DELETE FROM `crisis_event`");
      _db.execSQL("DELETE FROM `crisis_task_list`");
      _db.execSQL("DELETE FROM `crisis_task`");
      _db.execSQL("DELETE FROM `crisis_task_comment`");
      _db.execSQL("DELETE FROM `crisis_task_file`");
      _db.execSQL("DELETE FROM `crisis_event_detail`");
      _db.execSQL("DELETE FROM `location_tracing`");
      // Marked successful only after every DELETE. If any statement throws, this line is skipped
      // and endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even on failure. When this call is nested inside an outer
      // transaction, the changes are committed or rolled back with that outer transaction instead.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when clearAllTables was called inside another transaction. In that
      // case the file keeps its freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares. Room checks this
   * map against the converters supplied in the configuration during initialization and fails if
   * one is missing. The implementation named for each interface must be the same class its getter
   * constructs. Three names do not follow the others' pattern: AccountDao uses AccountDaoImpl2,
   * AccountSafetySettingsDao uses AccountSafetyDao, and DorveVexLogDao uses
   * DorveVexDao.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on each call, keyed by DAO interface. Each value is the list returned by
    // the static getRequiredConverters() of the class that the matching getter constructs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, AccountDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(AppSettingDao.class, AppSettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AudioDao.class, AudioDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConferenceInfoDao.class, ConferenceInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EmergencyPhoneNumberDao.class, EmergencyPhoneNumberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ImageDao.class, ImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IncidentVariableDao.class, IncidentVariableDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IndividualAccountDao.class, IndividualAccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IndividualityDao.class, IndividualityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(KeywordDao.class, KeywordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDocumentDao.class, LibraryDocumentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryDocumentContactDao.class, LibraryDocumentContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryTaskListDao.class, LibraryTaskListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibraryTaskDao.class, LibraryTaskDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LibTaskListContactDao.class, LibTaskListContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationSettingDao.class, OrganizationSettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlacePredictionDao.class, PlacePredictionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReplyDao.class, ReplyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceProviderDao.class, ServiceProviderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountSettingDao.class, AccountSettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SurveyDao.class, SurveyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SurveyOptionDao.class, SurveyOptionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TokenDao.class, TokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountSafetySettingsDao.class, AccountSafetyDao.getRequiredConverters());
    _typeConvertersMap.put(CrisisEventDashboardDao.class, CrisisEventDashboardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CrisisEventDao.class, CrisisEventDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CrisisTaskListDao.class, CrisisTaskListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CrisisTaskDao.class, CrisisTaskDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TaskCommentDao.class, TaskCommentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TaskFileDao.class, TaskFileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CrisisEventDetailDao.class, CrisisEventDetailDao_Impl.getRequiredConverters());
    // Pairs DorveVexLogDao with DorveVexDao, the class dorveVexLogDao
    // constructs.
    _typeConvertersMap.put(DorveVexLogDao.class, DorveVexDao.getRequiredConverters());
    _typeConvertersMap.put(LocationTracingDao.class, LocationTracingDaoImpl.getRequiredConverters());
    // Returns the newly built mutable HashMap, so each caller gets its own copy.
    return _typeConvertersMap;
  }

  /**
   * No DAO here relies on an AutoMigrationSpec, so the required set is empty and the configuration
   * needs no spec instances.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns no auto-migrations, so the incoming spec map is ignored. Any change of schema version
   * depends on migrations added through the builder or on destructive fallback.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO once it exists.
   * Otherwise the thread takes the monitor of this database, checks again and constructs at most
   * one AccountDaoImpl2. Example: two threads call at once while the field is null. Both miss the
   * fast path, one constructs inside the lock, and the other then sees the field set and returns
   * the same object.
   */
  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      // Locking on this shares one monitor with every other DAO getter, so the first-time creation
      // of different DAOs is serialized too. It also shares the monitor with any outside code that
      // synchronizes on this database object.
      synchronized(this) {
        // The second check catches a DAO created by another thread while this one waited for the
        // lock. Without it, two instances could be built and the first would be overwritten.
        if(_accountDao == null) {
          // The DAO receives this database object as its only constructor argument, so it works
          // against the same instance that caches it.
          _accountDao = new AccountDaoImpl2(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public AppSettingDao appSettingDao() {
    if (_appSettingDao != null) {
      return _appSettingDao;
    } else {
      synchronized(this) {
        if(_appSettingDao == null) {
          _appSettingDao = new AppSettingDaoImpl(this);
        }
        return _appSettingDao;
      }
    }
  }

  @Override
  public AttachmentDao attachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDaoImpl(this);
        }
        return _attachmentDao;
      }
    }
  }

  @Override
  public AudioDao audioDao() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDaoImpl(this);
        }
        return _audioDao;
      }
    }
  }

  @Override
  public ConferenceInfoDao conferenceInfoDao() {
    if (_conferenceInfoDao != null) {
      return _conferenceInfoDao;
    } else {
      synchronized(this) {
        if(_conferenceInfoDao == null) {
          _conferenceInfoDao = new ConferenceInfoDaoImpl(this);
        }
        return _conferenceInfoDao;
      }
    }
  }

  /**
   * The declared return type is the interface AccountSafetySettingsDao, so callers see only that
   * interface's methods, whatever class sits behind it.
   */
  @Override
  public AccountSafetySettingsDao accountSafetySettingsDao() {
    if (_accountSafetySettingsDao != null) {
      return _accountSafetySettingsDao;
    } else {
      synchronized(this) {
        if(_accountSafetySettingsDao == null) {
          _accountSafetySettingsDao = new AccountSafetyDao(this);
        }
        return _accountSafetySettingsDao;
      }
    }
  }

  /**
   * Same lazy pattern. The class is DorveVexDao, matching its converter entry.
   */
  @Override
  public DorveVexLogDao dorveVexLogDao() {
    if (_dorveVexLogDao != null) {
      return _dorveVexLogDao;
    } else {
      synchronized(this) {
        if(_dorveVexLogDao == null) {
          _dorveVexLogDao = new DorveVexDao(this);
        }
        return _dorveVexLogDao;
      }
    }
  }

  /**
   * The crisis DAOs for events, lists, tasks, comments, files and details serve tables linked by
   * cascading keys. Each one is still created and cached independently, so obtaining one does not
   * create the others.
   */
  @Override
  public CrisisEventDao crisisEventDao() {
    if (_crisisEventDao != null) {
      return _crisisEventDao;
    } else {
      synchronized(this) {
        if(_crisisEventDao == null) {
          _crisisEventDao = new CrisisEventDaoImpl(this);
        }
        return _crisisEventDao;
      }
    }
  }

  /**
   * The dashboard and detail implementations use the _Impl suffix rather than Impl. The class
   * constructed here must stay the same class that the converter map names for this interface.
   */
  @Override
  public CrisisEventDashboardDao crisisEventDashboardDao() {
    if (_crisisEventDashboardDao != null) {
      return _crisisEventDashboardDao;
    } else {
      synchronized(this) {
        if(_crisisEventDashboardDao == null) {
          _crisisEventDashboardDao = new CrisisEventDashboardDao_Impl(this);
        }
        return _crisisEventDashboardDao;
      }
    }
  }

  @Override
  public CrisisEventDetailDao crisisEventDetailDao() {
    if (_crisisEventDetailDao != null) {
      return _crisisEventDetailDao;
    } else {
      synchronized(this) {
        if(_crisisEventDetailDao == null) {
          _crisisEventDetailDao = new CrisisEventDetailDao_Impl(this);
        }
        return _crisisEventDetailDao;
      }
    }
  }

  @Override
  public CrisisTaskDao crisisTaskDao() {
    if (_crisisTaskDao != null) {
      return _crisisTaskDao;
    } else {
      synchronized(this) {
        if(_crisisTaskDao == null) {
          _crisisTaskDao = new CrisisTaskDaoImpl(this);
        }
        return _crisisTaskDao;
      }
    }
  }

  @Override
  public CrisisTaskListDao crisisTaskListDao() {
    if (_crisisTaskListDao != null) {
      return _crisisTaskListDao;
    } else {
      synchronized(this) {
        if(_crisisTaskListDao == null) {
          _crisisTaskListDao = new CrisisTaskListDaoImpl(this);
        }
        return _crisisTaskListDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public EmergencyPhoneNumberDao emergencyPhoneNumberDao() {
    if (_emergencyPhoneNumberDao != null) {
      return _emergencyPhoneNumberDao;
    } else {
      synchronized(this) {
        if(_emergencyPhoneNumberDao == null) {
          _emergencyPhoneNumberDao = new EmergencyPhoneNumberDaoImpl(this);
        }
        return _emergencyPhoneNumberDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDaoImpl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  public IndividualAccountDao individualAccountDao() {
    if (_individualAccountDao != null) {
      return _individualAccountDao;
    } else {
      synchronized(this) {
        if(_individualAccountDao == null) {
          _individualAccountDao = new IndividualAccountDaoImpl(this);
        }
        return _individualAccountDao;
      }
    }
  }

  @Override
  public IncidentVariableDao incidentVariableDao() {
    if (_incidentVariableDao != null) {
      return _incidentVariableDao;
    } else {
      synchronized(this) {
        if(_incidentVariableDao == null) {
          _incidentVariableDao = new IncidentVariableDaoImpl(this);
        }
        return _incidentVariableDao;
      }
    }
  }

  @Override
  public KeywordDao keywordDao() {
    if (_keywordDao != null) {
      return _keywordDao;
    } else {
      synchronized(this) {
        if(_keywordDao == null) {
          _keywordDao = new KeywordDaoImpl(this);
        }
        return _keywordDao;
      }
    }
  }

  /**
   * The getters are not in the same order as the fields or the converter map. The order carries no
   * meaning, because each getter touches only its own field.
   */
  @Override
  public IndividualityDao individualityDao() {
    if (_individualityDao != null) {
      return _individualityDao;
    } else {
      synchronized(this) {
        if(_individualityDao == null) {
          _individualityDao = new IndividualityDaoImpl(this);
        }
        return _individualityDao;
      }
    }
  }

  /**
   * contactDao() also reaches this method, so _libraryDocumentDao may first be filled by a call to
   * either name.
   */
  @Override
  public LibraryDocumentDao libraryDocumentDao() {
    if (_libraryDocumentDao != null) {
      return _libraryDocumentDao;
    } else {
      synchronized(this) {
        if(_libraryDocumentDao == null) {
          _libraryDocumentDao = new LibraryDocumentDaoImpl(this);
        }
        return _libraryDocumentDao;
      }
    }
  }

  @Override
  public LibraryDocumentContactDao libraryDocumentContactDao() {
    if (_libraryDocumentContactDao != null) {
      return _libraryDocumentContactDao;
    } else {
      synchronized(this) {
        if(_libraryDocumentContactDao == null) {
          _libraryDocumentContactDao = new LibraryDocumentContactDaoImpl(this);
        }
        return _libraryDocumentContactDao;
      }
    }
  }

  @Override
  public LibraryTaskDao libraryTaskDao() {
    if (_libraryTaskDao != null) {
      return _libraryTaskDao;
    } else {
      synchronized(this) {
        if(_libraryTaskDao == null) {
          _libraryTaskDao = new LibraryTaskDaoImpl(this);
        }
        return _libraryTaskDao;
      }
    }
  }

  @Override
  public LibraryTaskListDao libraryTaskListDao() {
    if (_libraryTaskListDao != null) {
      return _libraryTaskListDao;
    } else {
      synchronized(this) {
        if(_libraryTaskListDao == null) {
          _libraryTaskListDao = new LibraryTaskListDaoImpl(this);
        }
        return _libraryTaskListDao;
      }
    }
  }

  @Override
  public LibTaskListContactDao libTaskListContactDao() {
    if (_libTaskListContactDao != null) {
      return _libTaskListContactDao;
    } else {
      synchronized(this) {
        if(_libTaskListContactDao == null) {
          _libTaskListContactDao = new LibTaskListContactDaoImpl(this);
        }
        return _libTaskListContactDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public LocationTracingDao locationTracingDao() {
    if (_locationTracingDao != null) {
      return _locationTracingDao;
    } else {
      synchronized(this) {
        if(_locationTracingDao == null) {
          _locationTracingDao = new LocationTracingDaoImpl(this);
        }
        return _locationTracingDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public OrganizationSettingDao organizationSettingDao() {
    if (_organizationSettingDao != null) {
      return _organizationSettingDao;
    } else {
      synchronized(this) {
        if(_organizationSettingDao == null) {
          _organizationSettingDao = new OrganizationSettingDaoImpl(this);
        }
        return _organizationSettingDao;
      }
    }
  }

  @Override
  public PlacePredictionDao placePredictionDao() {
    if (_placePredictionDao != null) {
      return _placePredictionDao;
    } else {
      synchronized(this) {
        if(_placePredictionDao == null) {
          _placePredictionDao = new PlacePredictionDaoImpl(this);
        }
        return _placePredictionDao;
      }
    }
  }

  @Override
  public ReplyDao replyDao() {
    if (_replyDao != null) {
      return _replyDao;
    } else {
      synchronized(this) {
        if(_replyDao == null) {
          _replyDao = new ReplyDaoImpl(this);
        }
        return _replyDao;
      }
    }
  }

  @Override
  public ServiceProviderDao serviceProviderDao() {
    if (_serviceProviderDao != null) {
      return _serviceProviderDao;
    } else {
      synchronized(this) {
        if(_serviceProviderDao == null) {
          _serviceProviderDao = new ServiceProviderDaoImpl(this);
        }
        return _serviceProviderDao;
      }
    }
  }

  @Override
  public AccountSettingDao accountSettingDao() {
    if (_accountSettingDao != null) {
      return _accountSettingDao;
    } else {
      synchronized(this) {
        if(_accountSettingDao == null) {
          _accountSettingDao = new AccountSettingDaoImpl(this);
        }
        return _accountSettingDao;
      }
    }
  }

  @Override
  public SurveyDao surveyDao() {
    if (_surveyDao != null) {
      return _surveyDao;
    } else {
      synchronized(this) {
        if(_surveyDao == null) {
          _surveyDao = new SurveyDaoImpl(this);
        }
        return _surveyDao;
      }
    }
  }

  @Override
  public SurveyOptionDao surveyOptionDao() {
    if (_surveyOptionDao != null) {
      return _surveyOptionDao;
    } else {
      synchronized(this) {
        if(_surveyOptionDao == null) {
          _surveyOptionDao = new SurveyOptionDaoImpl(this);
        }
        return _surveyOptionDao;
      }
    }
  }

  @Override
  public TaskCommentDao taskCommentDao() {
    if (_taskCommentDao != null) {
      return _taskCommentDao;
    } else {
      synchronized(this) {
        if(_taskCommentDao == null) {
          _taskCommentDao = new TaskCommentDaoImpl(this);
        }
        return _taskCommentDao;
      }
    }
  }

  @Override
  public TaskFileDao taskFileDao() {
    if (_taskFileDao != null) {
      return _taskFileDao;
    } else {
      synchronized(this) {
        if(_taskFileDao == null) {
          _taskFileDao = new TaskFileDaoImpl(this);
        }
        return _taskFileDao;
      }
    }
  }

  @Override
  public TokenDao tokenDao() {
    if (_tokenDao != null) {
      return _tokenDao;
    } else {
      synchronized(this) {
        if(_tokenDao == null) {
          _tokenDao = new TokenDaoImpl(this);
        }
        return _tokenDao;
      }
    }
  }

  /**
   * The library documents under the name the document screens use: the same instance as
   * libraryDocumentDao().
   */
  @Override
  public LibraryDocumentDao contactDao() {
    // Delegating rather than constructing keeps a single LibraryDocumentDaoImpl behind both names.
    // The method has no field of its own, and whichever of the two names is called first creates
    // the shared instance.
    return libraryDocumentDao();
  }
}
