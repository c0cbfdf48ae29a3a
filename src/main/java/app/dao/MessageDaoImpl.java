/*
 * Stores Message objects in the SQLite table `message` through Room and maps rows back into
 * Message objects. The constructor prepares the statements once: three entity adapters that bind
 * all 37 columns by position for insert, delete and update, plus shared single-purpose statements
 * for flag updates and deletes. Each query method takes a pooled RoomSQLiteQuery, binds its
 * arguments, and reads the cursor by column name. It turns integer columns back into booleans and
 * model objects with EBTypeConverter, and rebuilds the embedded IncidentZoneAgency from
 * agency_name and agency_logo. Each write runs inside a transaction that commits only if the
 * statement returns, and every cursor, query object and shared statement is closed or released in
 * a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.IncidentZoneAgency;
import com.teldetro.mobile.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MessageDao over one RoomDatabase. All fields are final and set in the constructor, so
 * one instance can serve every call for as long as the database is open. The adapters and shared
 * statements only supply SQL text; Room compiles it the first time each one is used.
 */
public final class MessageDaoImpl implements MessageDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; the write
   * methods also open and end their transactions through this same handle.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Message as a new row; insert() is the only method here that uses it, and it
   * wraps the call in a transaction.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Deletes the row whose _id equals the Message's _id; delete() is its only caller.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  /**
   * Rewrites every column of the row matching the Message's _id; update() is its only caller.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  /**
   * Sets keyword_id on a row chosen by _id; parameter 1 is the new value, parameter 2 the _id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKeywordId;

  /**
   * Backs markRead(); its single parameter is the _id to match, and read is set to the literal 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkRead;

  /**
   * Backs markConfirmed() the same way, writing the literal 1 into confirmed.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkConfirmed;

  /**
   * Matches on the local _id, unlike the next statement, which matches the string `id` column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Backs deleteByMessageId() and matches the `id` column, not _id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  /**
   * Removes all rows that share one belong_to_id value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBelongToId;

  /**
   * Backs deleteAll(); it has no parameters and removes every row of `message`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Sets is_first_time on rows whose `id` matches; parameter 1 is the flag, parameter 2 the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFirstTime;

  /**
   * Sets shared on rows whose `id` matches, with the same parameter order as the is_first_time
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateShared;

  /**
   * Builds the three entity adapters and nine shared statements against the given database.
   * Nothing is sent to SQLite here. Each createQuery override only returns text that Room compiles
   * on first use, so an error in that SQL shows up at the first call rather than at construction.
   */
  public MessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds a Message into the 37 placeholders of the INSERT below, by position. The order of the
    // bind calls must match the column list in createQuery exactly. A new column has to be added
    // at the same position in both places, or values land in the wrong columns.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Message value) {
        // Parameter 1 feeds nullif(?, 0) in the INSERT. A Message whose _id is still 0 is
        // therefore stored with a NULL _id, which SQLite replaces with a fresh rowid when _id is
        // the integer primary key. Any non-zero _id is inserted as given.
        statement.bindLong(1, value.get_id());
        // String fields map null both ways: a null Java string binds SQL NULL, and the readers
        // turn a NULL column back into null, so null survives a round trip.
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        // Title and body are optional on write; a Message with neither still inserts, with NULL in
        // both columns.
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBody());
        }
        // The conference info object is stored in conference_info_id as the integer
        // EBTypeConverter.toInteger returns. Readers rebuild it with toConferenceInfo, so the two
        // conversions must stay inverse for a stored message to come back with the same conference
        // info.
        statement.bindLong(5, EBTypeConverter.toInteger(value.getConferenceInfo()));
        if (value.getOrgName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getOrgName());
        }
        // Positions 7 to 12 are flags stored as integers through toInteger and read back with
        // toBoolean. Unlike the strings, they have no null branch: whatever toInteger returns is
        // bound as a long.
        statement.bindLong(7, EBTypeConverter.toInteger(value.getRequestImage()));
        statement.bindLong(8, EBTypeConverter.toInteger(value.getRequestLocation()));
        statement.bindLong(9, EBTypeConverter.toInteger(value.getRequestComment()));
        statement.bindLong(10, EBTypeConverter.toInteger(value.getAllowShare()));
        statement.bindLong(11, EBTypeConverter.toInteger(value.getRequireConfirm()));
        statement.bindLong(12, EBTypeConverter.toInteger(value.getPushAlertEnabled()));
        // source is the column findReceivedByAccountId compares with `!=`; a NULL here keeps the
        // row out of that query whatever source is asked for.
        if (value.getSource() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getSource());
        }
        // Positions 14 to 18 hold the state flags read, shared, confirmed, active and
        // is_first_time. markRead and markConfirmed later change read and confirmed in place
        // without rewriting the rest of the row.
        statement.bindLong(14, EBTypeConverter.toInteger(value.getRead()));
        statement.bindLong(15, EBTypeConverter.toInteger(value.getShared()));
        statement.bindLong(16, EBTypeConverter.toInteger(value.getConfirmed()));
        statement.bindLong(17, EBTypeConverter.toInteger(value.getActive()));
        statement.bindLong(18, EBTypeConverter.toInteger(value.isFirstTime()));
        // belong_to_id is the column findByBelongToId, findByBelongToIds and
        // findReceivedByAccountId filter on. Leaving it null puts the row out of reach of all
        // three, because neither `= NULL` nor `IN (...)` ever matches NULL in SQL.
        if (value.getBelongToId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getBelongToId());
        }
        // created_at is bound as text, and it is the column every ORDER BY in this class sorts on,
        // so newest-first order holds only if these strings sort in time order. created_at_long at
        // position 21 is stored alongside it, but no query here sorts on it.
        if (value.getCreatedAt() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getCreatedAt());
        }
        // Written as a raw long with no conversion and no null branch; readers restore it with
        // getLong.
        statement.bindLong(21, value.getCreatedAtLong());
        if (value.getNotificationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getNotificationId());
        }
        // Priority is a flag stored through toInteger like the booleans above. Positions 24 to 26
        // convert the account, service provider and location objects to integers, which are read
        // back by toAccount, toServiceProvider and toLocation.
        statement.bindLong(23, EBTypeConverter.toInteger(value.getPriority()));
        statement.bindLong(24, EBTypeConverter.toInteger(value.getAccount()));
        statement.bindLong(25, EBTypeConverter.toInteger(value.getServiceProvider()));
        statement.bindLong(26, EBTypeConverter.toInteger(value.getLocation()));
        // The enable-DraleRel flag goes into the enable_incident_chat column; hasDraleRelEnabled
        // later tests that column for the stored value 1.
        statement.bindLong(27, EBTypeConverter.toInteger(value.getEnableDraleRel()));
        // Positions 28 to 34 are plain nullable strings. message_type drives findByMessageType and
        // findByMessageTypeLatest, and incident_id drives hasDraleRelEnabled and
        // hasIncidentMessages.
        if (value.getMessageType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getMessageType());
        }
        // incident_id is the key both incident checks filter on; a null here means neither check
        // can find this message.
        if (value.getIncidentId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getIncidentId());
        }
        if (value.getIncidentName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getIncidentName());
        }
        if (value.getIncidentCreatedDate() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getIncidentCreatedDate());
        }
        if (value.getIncidentLastModifiedDate() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getIncidentLastModifiedDate());
        }
        if (value.getIncidentStatus() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getIncidentStatus());
        }
        // keyword_id can also be changed later by the shared keyword statement without rebinding
        // the rest of the row.
        if (value.getKeywordId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getKeywordId());
        }
        // Region is converted to an integer through toInteger and restored with toRegion.
        statement.bindLong(35, EBTypeConverter.toInteger(value.getRegion()));
        // The embedded IncidentZoneAgency fills the last two positions, 36 for agency_name and 37
        // for agency_logo. The getter is read once into a local, so both columns come from the
        // same object.
        final IncidentZoneAgency _tmpIncidentZoneAgency = value.getIncidentZoneAgency();
        // When an agency is present, its two strings are still checked for null one at a time, so
        // an agency may have a name without a logo id or the reverse.
        if (_tmpIncidentZoneAgency != null) {
          if (_tmpIncidentZoneAgency.getName() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpIncidentZoneAgency.getName());
          }
          if (_tmpIncidentZoneAgency.getLogoFileId() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpIncidentZoneAgency.getLogoFileId());
          }
        } else {
          // A missing agency writes NULL into both columns. Readers treat two NULLs as no agency,
          // so an agency whose name and logo id are both null also reads back as a null agency
          // rather than an empty object.
          statement.bindNull(36);
          statement.bindNull(37);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint violation, such as a duplicate key, abort the
        // statement and throw; insert() then ends its transaction without marking it successful.
        // The column list and the placeholder list each have 37 entries and pair up by position
        // with the bind calls above, for example conference_info_id with position 5 and
        // agency_logo with position 37.
        return "INSERT OR ABORT INTO `message` (`_id`,`id`,`title`,`body`,`conference_info_id`,`org_name`,`request_image`,`request_location`,`request_comment`,`allow_share`,`require_confirm`,`push_alert_enabled`,`source`,`read`,`shared`,`confirmed`,`active`,`is_first_time`,`belong_to_id`,`created_at`,`created_at_long`,`notification_id`,`priority`,`account_id`,`provider_id`,`location_id`,`enable_incident_chat`,`message_type`,`incident_id`,`incident_name`,`incident_create_date`,`incident_modified_date`,`incident_status`,`keyword_id`,`region`,`agency_name`,`agency_logo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Needs only the key from the Message and ignores every other field, so a Message carrying
    // just the right _id is enough to delete its row.
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Message value) {
        // The only parameter is the _id used in the WHERE clause; when no row has that _id, the
        // handle call in delete() reports 0.
        statement.bindLong(1, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Removes at most one row when _id values are unique; the adapter's handle returns how
        // many rows went.
        return "DELETE FROM `message` WHERE `_id` = ?";
      }
    };
    // Binds the same 37 values in the same order as the insertion adapter, then binds the _id
    // again as parameter 38 for the WHERE clause. The two bind bodies must be changed together, or
    // insert and update will store different columns.
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Message value) {
        // Parameter 1 sets _id to its current value. Because the WHERE clause also uses get_id(),
        // this adapter never changes a row's key.
        statement.bindLong(1, value.get_id());
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBody());
        }
        // Conference info is converted exactly as on insert; a differing conversion here would
        // make updated rows read back differently from inserted ones.
        statement.bindLong(5, EBTypeConverter.toInteger(value.getConferenceInfo()));
        if (value.getOrgName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getOrgName());
        }
        statement.bindLong(7, EBTypeConverter.toInteger(value.getRequestImage()));
        statement.bindLong(8, EBTypeConverter.toInteger(value.getRequestLocation()));
        statement.bindLong(9, EBTypeConverter.toInteger(value.getRequestComment()));
        statement.bindLong(10, EBTypeConverter.toInteger(value.getAllowShare()));
        statement.bindLong(11, EBTypeConverter.toInteger(value.getRequireConfirm()));
        statement.bindLong(12, EBTypeConverter.toInteger(value.getPushAlertEnabled()));
        if (value.getSource() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getSource());
        }
        // The read and confirmed flags are rewritten from the Message too, so an update built from
        // an outdated Message can undo an earlier markRead or markConfirmed.
        statement.bindLong(14, EBTypeConverter.toInteger(value.getRead()));
        statement.bindLong(15, EBTypeConverter.toInteger(value.getShared()));
        statement.bindLong(16, EBTypeConverter.toInteger(value.getConfirmed()));
        statement.bindLong(17, EBTypeConverter.toInteger(value.getActive()));
        statement.bindLong(18, EBTypeConverter.toInteger(value.isFirstTime()));
        if (value.getBelongToId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getBelongToId());
        }
        if (value.getCreatedAt() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getCreatedAt());
        }
        // created_at_long is overwritten like every other column; the update never leaves a column
        // untouched.
        statement.bindLong(21, value.getCreatedAtLong());
        if (value.getNotificationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getNotificationId());
        }
        statement.bindLong(23, EBTypeConverter.toInteger(value.getPriority()));
        statement.bindLong(24, EBTypeConverter.toInteger(value.getAccount()));
        statement.bindLong(25, EBTypeConverter.toInteger(value.getServiceProvider()));
        statement.bindLong(26, EBTypeConverter.toInteger(value.getLocation()));
        statement.bindLong(27, EBTypeConverter.toInteger(value.getEnableDraleRel()));
        if (value.getMessageType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getMessageType());
        }
        if (value.getIncidentId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getIncidentId());
        }
        if (value.getIncidentName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getIncidentName());
        }
        if (value.getIncidentCreatedDate() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getIncidentCreatedDate());
        }
        if (value.getIncidentLastModifiedDate() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getIncidentLastModifiedDate());
        }
        if (value.getIncidentStatus() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getIncidentStatus());
        }
        if (value.getKeywordId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getKeywordId());
        }
        // Region follows the same toInteger path as in the insertion adapter.
        statement.bindLong(35, EBTypeConverter.toInteger(value.getRegion()));
        // The agency columns follow the same rule as on insert: an absent agency clears both
        // agency_name and agency_logo.
        final IncidentZoneAgency _tmpIncidentZoneAgency = value.getIncidentZoneAgency();
        if (_tmpIncidentZoneAgency != null) {
          if (_tmpIncidentZoneAgency.getName() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpIncidentZoneAgency.getName());
          }
          if (_tmpIncidentZoneAgency.getLogoFileId() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpIncidentZoneAgency.getLogoFileId());
          }
        } else {
          statement.bindNull(36);
          statement.bindNull(37);
        }
        // Parameter 38 selects the row to rewrite. For example, a Message with _id 7 binds 7 at
        // both position 1 and position 38, giving SET `_id` = 7, … WHERE `_id` = 7.
        statement.bindLong(38, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Every column is overwritten, so fields that are null on the Message become NULL in the
        // row. UPDATE OR ABORT throws on a constraint violation, and a missing row simply updates
        // 0 rows.
        return "UPDATE OR ABORT `message` SET `_id` = ?,`id` = ?,`title` = ?,`body` = ?,`conference_info_id` = ?,`org_name` = ?,`request_image` = ?,`request_location` = ?,`request_comment` = ?,`allow_share` = ?,`require_confirm` = ?,`push_alert_enabled` = ?,`source` = ?,`read` = ?,`shared` = ?,`confirmed` = ?,`active` = ?,`is_first_time` = ?,`belong_to_id` = ?,`created_at` = ?,`created_at_long` = ?,`notification_id` = ?,`priority` = ?,`account_id` = ?,`provider_id` = ?,`location_id` = ?,`enable_incident_chat` = ?,`message_type` = ?,`incident_id` = ?,`incident_name` = ?,`incident_create_date` = ?,`incident_modified_date` = ?,`incident_status` = ?,`keyword_id` = ?,`region` = ?,`agency_name` = ?,`agency_logo` = ? WHERE `_id` = ?";
      }
    };
    // Changes this one column only, so the rest of the row keeps its stored values, unlike the
    // full update adapter.
    this.__preparedStmtOfUpdateKeywordId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message SET keyword_id = ? WHERE _id = ?";
        return _query;
      }
    };
    // Writes the literal 1 directly instead of going through EBTypeConverter.toInteger, so the
    // column holds exactly 1 after the call.
    this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message SET read=1 WHERE _id = ?";
        return _query;
      }
    };
    // Same shape as the read update, writing the literal 1 into confirmed for the matching _id.
    this.__preparedStmtOfMarkConfirmed = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message SET confirmed=1 WHERE _id = ?";
        return _query;
      }
    };
    // Matches the local key _id, while findByMessageId and the statement after this one use the
    // separate `id` column.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE _id = ?";
        return _query;
      }
    };
    // Can remove several rows if more than one row carries the same `id`; deleteByMessageId does
    // not report how many.
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE id = ?";
        return _query;
      }
    };
    // Binding NULL would match nothing here, since `= NULL` is never true in SQL.
    this.__preparedStmtOfDeleteByBelongToId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE belong_to_id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so each execution empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    // Keyed on `id`, so every row carrying that id gets the new is_first_time value.
    this.__preparedStmtOfUpdateFirstTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message SET is_first_time = ? WHERE id = ?";
        return _query;
      }
    };
    // Also keyed on `id`; only the shared column changes.
    this.__preparedStmtOfUpdateShared = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE message SET shared = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Lists no converter classes; the EBTypeConverter methods are invoked as static calls throughout
   * this class.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Looks up one row by the local _id and maps it to a Message, or returns null when no row
   * matches. The int argument is widened to a long for binding. Column indices are resolved by
   * name before the first move, so the mapping does not depend on the column order of SELECT *,
   * and a missing column throws there instead of producing wrong data.
   */
  @Override
  public Message findById(final int id) {
    final String _sql = "SELECT * FROM message WHERE _id = ?";
    // Takes a pooled query object with room for one argument; the finally block below gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room check that throws if this blocking call is made while a coroutine-based transaction is
    // in progress.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the live cursor rather than a copy, and null means no
    // cancellation signal; the cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The table has both _id and id, so the second lookup gets the _1 suffix; mixing the two
      // would swap the integer row key with the string message id.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // id is the string message id that findByMessageId and deleteByMessageId match on.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      // conference_info_id holds the integer written at bind position 5, which is turned back into
      // an object further down.
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      // is_first_time pairs with bind position 18 and with the shared statement that updates it by
      // `id`.
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The last two indices belong to the embedded IncidentZoneAgency, which is built before the
      // Message itself.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      final Message _result;
      // moveToFirst fails only on an empty result, which is the one path to a null return; if
      // several rows matched, only the first would be used.
      if (_cursor.moveToFirst()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        // The agency is null only when both of its columns are NULL. For example, agency_name
        // 'North' with agency_logo NULL yields an IncidentZoneAgency named 'North' with a null
        // logo id, while two NULLs yield no object at all.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          _tmpIncidentZoneAgency = null;
        } else {
          // Created only when at least one agency column has a value; its name and logo id are
          // then filled in separately.
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // Name is set even when it is null, so a row with only a logo id gives an agency whose
          // name is null.
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          // The logo id gets the same null handling as the name.
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // The Message is built only after the agency is settled, so a failure while reading the
        // agency columns leaves no half-filled Message behind.
        _result = new Message();
        // _id is read with getInt, while insert() hands the key back as a long.
        _result.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        // setId receives null for a NULL id column, so the Message mirrors what is stored.
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        // No isNull check precedes these getInt calls, so the converters receive the cursor's int
        // for the column even when it holds NULL.
        _result.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _result.setOrgName(_tmpOrgName);
        // The six request and permission flags come back through toBoolean, mirroring the
        // toInteger calls in the binders.
        _result.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _result.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _result.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _result.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _result.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _result.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        // read, shared and confirmed reflect any markRead or markConfirmed calls made since the
        // row was written, because those update the row in place.
        _result.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _result.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _result.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _result.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        _result.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _result.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        // created_at_long is read with getLong so the 64-bit value is not truncated.
        _result.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _result.setNotificationId(_tmpNotificationId);
        _result.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        // Account, service provider and location come back as objects built from their stored
        // integers by EBTypeConverter.
        _result.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _result.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _result.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _result.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _result.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _result.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _result.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _result.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _result.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _result.setKeywordId(_tmpKeywordId);
        // Region is the last converted field; the agency settled earlier is attached on the next
        // line.
        _result.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _result.setIncidentZoneAgency(_tmpIncidentZoneAgency);
      } else {
        // No matching row: the caller receives null, not an empty Message.
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or converter throws.
      _cursor.close();
      // Returns the query object to Room's pool; it has to come after close, and the object must
      // not be used again afterwards.
      _statement.release();
    }
  }

  /**
   * Inserts one Message and returns the row id that SQLite used for it. The transaction commits
   * only if the insertion returns; if the INSERT OR ABORT throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back.
   */
  @Override
  public long insert(final Message message) {
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the adapter runs makes the insert atomic; when the caller
    // already holds a transaction, this one nests inside it.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the Message through the insertion adapter's bind() and executes
      // the INSERT, returning the new row id.
      final long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      // Marks success only after the insert returned; without this line endTransaction would roll
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path, committing or rolling back depending on whether
      // success was marked.
      __db.endTransaction();
    }
  }

  /**
   * Returns every message whose belong_to_id equals accountId. The query has no ORDER BY, so it
   * declares no order. An unknown or null accountId gives an empty list, never null.
   */
  @Override
  public List<Message> findByBelongToId(final String accountId) {
    final String _sql = "SELECT * FROM message WHERE belong_to_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accountId binds SQL NULL, and `belong_to_id = NULL` is never true, so the result is
    // empty rather than the rows that have no owner.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread and returns once the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      // The list is sized to the row count up front; with no rows the loop never runs and the
      // empty list is returned.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in cursor
      // order.
      while (_cursor.moveToNext()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        // Each row gets its own agency object or null, decided by the same both-NULL rule used in
        // findById.
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          _tmpIncidentZoneAgency = null;
        } else {
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // A new Message per row, so list entries never share state.
        final Message _item = new Message();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        // Conference info and the other converted fields are rebuilt per row; the converter is
        // called once for each message.
        _item.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _item.setOrgName(_tmpOrgName);
        _item.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _item.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _item.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _item.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _item.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _item.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _item.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _item.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _item.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        // The is_first_time flag arrives as an int and becomes a boolean for setFirstTime.
        _item.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _item.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        // created_at_long keeps its full 64-bit value per row.
        _item.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _item.setNotificationId(_tmpNotificationId);
        _item.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        // Account objects are rebuilt from account_id for each row, so two messages of the same
        // account get separate converter results.
        _item.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _item.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _item.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _item.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _item.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _item.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _item.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _item.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _item.setKeywordId(_tmpKeywordId);
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        // The agency chosen at the top of this iteration is attached last.
        _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
        // Appended in cursor order; since the query has no ORDER BY, that order is whatever SQLite
        // produces.
        _result.add(_item);
      }
      // Returned list is never null; an account with no messages yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all messages of one message_type, newest created_at first; gives an empty list when
   * none match or the type is null.
   */
  @Override
  public List<Message> findByMessageType(final String messageType) {
    // DESC puts the largest created_at first; rows whose created_at is NULL come last, since
    // SQLite treats NULL as smaller than any value.
    final String _sql = "SELECT * FROM message WHERE message_type = ? ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null matches no rows, because `message_type = NULL` is never true.
    if (messageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      // Capacity matches the cursor's row count, so the list does not have to grow while rows are
      // added.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Walks the sorted rows from first to last; the ORDER BY is applied by SQLite, not here.
      while (_cursor.moveToNext()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          _tmpIncidentZoneAgency = null;
        } else {
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // Each sorted row becomes one Message built the same way as in findByBelongToId.
        final Message _item = new Message();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        _item.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _item.setOrgName(_tmpOrgName);
        _item.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _item.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _item.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _item.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _item.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _item.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _item.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _item.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _item.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        _item.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _item.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        // The long timestamp is carried into the Message although the sort used the text column.
        _item.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _item.setNotificationId(_tmpNotificationId);
        _item.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        _item.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _item.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _item.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _item.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _item.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _item.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _item.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _item.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _item.setKeywordId(_tmpKeywordId);
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
        // Added in the cursor's sorted order, so the list keeps the newest-first ordering of the
        // query.
        _result.add(_item);
      }
      // Gives an empty list when nothing of that type is stored.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the messages owned by accountId whose source differs from the given one, newest
   * created_at first. The two arguments are bound separately, account first and then source,
   * matching the order of the placeholders in the SQL.
   */
  @Override
  public List<Message> findReceivedByAccountId(final String accountId, final String source) {
    // `source != ?` excludes rows whose source is NULL as well as rows equal to the argument,
    // because a comparison with NULL is never true; passing a null source therefore yields an
    // empty list.
    final String _sql = "SELECT * FROM message WHERE belong_to_id = ? AND source != ? ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    // The index is set to 2 for the source placeholder; swapping the two binds would filter on the
    // wrong columns.
    _argIndex = 2;
    if (source == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Only rows that passed both conditions reach this loop, already sorted by SQLite.
      while (_cursor.moveToNext()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          _tmpIncidentZoneAgency = null;
        } else {
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // Each surviving row becomes one Message, mapped field by field exactly as in the other
        // list queries.
        final Message _item = new Message();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        _item.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _item.setOrgName(_tmpOrgName);
        _item.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _item.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _item.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _item.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _item.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _item.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _item.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _item.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _item.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        _item.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _item.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        // created_at_long is copied as stored, independent of the created_at text that determined
        // the order.
        _item.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _item.setNotificationId(_tmpNotificationId);
        _item.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        _item.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _item.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _item.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _item.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _item.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _item.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _item.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _item.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _item.setKeywordId(_tmpKeywordId);
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
        // Appended in sorted order, so index 0 holds the newest received message.
        _result.add(_item);
      }
      // An account with no messages from other sources yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL as findByMessageType and returns the full list, newest created_at first.
   * There is no LIMIT, so a caller that wants only the latest message takes element 0 when the
   * list is non-empty.
   */
  @Override
  public List<Message> findByMessageTypeLatest(final String messageType) {
    // With no LIMIT clause, every row of the type is read and mapped, so the cost grows with the
    // number of matching messages.
    final String _sql = "SELECT * FROM message WHERE message_type = ? ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // The first row visited is the one with the greatest created_at; the loop still continues
      // through all the others.
      while (_cursor.moveToNext()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          _tmpIncidentZoneAgency = null;
        } else {
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // Built per row like the other lists, so every matching message is fully mapped, not only
        // the latest one.
        final Message _item = new Message();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        _item.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _item.setOrgName(_tmpOrgName);
        _item.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _item.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _item.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _item.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _item.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _item.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _item.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _item.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _item.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        _item.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _item.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        // The long timestamp is copied as stored for each row.
        _item.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _item.setNotificationId(_tmpNotificationId);
        _item.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        _item.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _item.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _item.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _item.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _item.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _item.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _item.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _item.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _item.setKeywordId(_tmpKeywordId);
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
        // Rows are added in query order, which keeps the newest message at the front.
        _result.add(_item);
      }
      // An empty list, not null, when nothing of that type is stored.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports whether at least one message of the incident has enable_incident_chat stored as 1.
   * count(*) > 0 makes SQLite return a single row holding 0 or 1, which EBTypeConverter.toBoolean
   * turns into the result.
   */
  @Override
  public boolean hasDraleRelEnabled(final String incidentId) {
    // Only the stored value 1 counts; a message of the incident whose flag is 0 or NULL does not.
    // A null incidentId matches no row, so the expression evaluates to 0.
    final String _sql = "SELECT count(*) > 0 FROM message WHERE incident_id = ? AND enable_incident_chat=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (incidentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incidentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate returns one row even when nothing matches, so the else branch covers only a
      // cursor with no row at all.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the comparison result itself, read as an int.
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        // Without a row, the answer is false without calling the converter.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest created_at string in the table, or null when the table is empty or the top
   * value is NULL.
   */
  @Override
  public String findLatestCreatedAt() {
    // SQLite sorts NULL below every other value, so DESC puts NULLs last; the first row holds NULL
    // only if every row's created_at is NULL.
    final String _sql = "SELECT created_at FROM message ORDER BY created_at DESC LIMIT 1";
    // Zero arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Separates a stored NULL from a string; getString is called only for non-NULL values.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // An empty table makes moveToFirst fail and returns null, the same as an all-NULL column.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every row of `message` in one transaction and returns how many rows were deleted, 0
   * for a table that is already empty.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; it is reused when no other caller is holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The transaction begins after the statement is acquired, and the outer finally releases the
      // statement even if the transaction calls throw.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows this statement changed.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing lets the next caller reuse the compiled statement instead of compiling a new
      // one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets read=1 on the row whose _id equals id and returns the number of rows changed: 1 on a hit,
   * 0 when no row matches or id is null.
   */
  @Override
  public int markRead(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts; a null id binds NULL, which `_id = ?` never
    // matches.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The UPDATE runs inside the transaction, and its row count becomes the method's result.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Gives the shared statement back whether the update succeeded or threw.
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  /**
   * Same flow as markRead but sets confirmed=1; the count is 0 if no row has that _id.
   */
  @Override
  public int markConfirmed(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkConfirmed.acquire();
    int _argIndex = 1;
    // A null id binds NULL and updates nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of updated rows is committed together with the change and then returned.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally so later markConfirmed calls can reuse the statement.
      __preparedStmtOfMarkConfirmed.release(_stmt);
    }
  }

  /**
   * Finds a message by its `id` column, the string id kept next to the local _id, and maps the
   * first matching row. Returns null when there is no match or when messageId is null.
   */
  @Override
  public Message findByMessageId(final String messageId) {
    // No ORDER BY: if several rows share the same id, the query does not define which one comes
    // first.
    final String _sql = "SELECT * FROM message WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      final Message _result;
      // Only the first row is mapped; any later row with the same id is ignored.
      if (_cursor.moveToFirst()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          // Two NULL agency columns again mean no agency object.
          _tmpIncidentZoneAgency = null;
        } else {
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // Fields are filled in the same order and with the same conversions as in findById, so
        // both lookups return equivalent Messages for the same row.
        _result = new Message();
        _result.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        _result.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _result.setOrgName(_tmpOrgName);
        _result.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _result.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _result.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _result.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _result.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _result.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        _result.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _result.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _result.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _result.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        _result.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _result.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        // created_at_long is read with getLong, matching the long written at bind position 21.
        _result.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _result.setNotificationId(_tmpNotificationId);
        _result.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        _result.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _result.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _result.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _result.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _result.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _result.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _result.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _result.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _result.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _result.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _result.setKeywordId(_tmpKeywordId);
        _result.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        // The agency settled before the Message was created is attached last.
        _result.setIncidentZoneAgency(_tmpIncidentZoneAgency);
      } else {
        // Null means no row had that id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the row matching message's _id in a transaction and returns the number of rows
   * removed, 0 when no row has that _id.
   */
  @Override
  public int delete(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Message through the deletion adapter and executes the DELETE, returning
      // the number of affected rows.
      final int _total = __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Rolls back if handle threw, since success is marked only after it returns.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the row with message's _id and returns how many rows were rewritten,
   * 0 when no row has that _id.
   */
  @Override
  public int update(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the 38-parameter UPDATE from the update adapter; only the _id selects the row,
      // so every other field can change.
      final int _total = __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the messages belonging to any of accountIds, newest created_at first. Because the
   * number of ids varies, the SQL is assembled on each call with one placeholder per element.
   * accountIds must not be null, as its size is read straight away.
   */
  @Override
  public List<Message> findByBelongToIds(final List<String> accountIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only placeholders are added to the SQL text, never the ids themselves, so the values stay
    // bound parameters.
    _stringBuilder.append("SELECT * FROM message WHERE belong_to_id IN (");
    final int _inputSize = accountIds.size();
    // appendPlaceholders writes comma-separated question marks. For example, three ids give `IN
    // (?,?,?)`, and _argCount becomes 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created_at DESC");
    final String _sql = _stringBuilder.toString();
    // The leading 0 counts the fixed parameters outside the IN list; there are none.
    final int _argCount = 0 + _inputSize;
    // Takes a query object with one slot per id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids at indices 1, 2, 3 and so on, in iteration order. A null element binds NULL, which
    // matches no row; a repeated id only adds a redundant placeholder and does not repeat rows in
    // the result.
    for (String _item : accountIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index advances for every element, null or not, so positions stay aligned with the
      // placeholders.
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConferenceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conference_info_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfRequestImage = CursorUtil.getColumnIndexOrThrow(_cursor, "request_image");
      final int _cursorIndexOfRequestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "request_location");
      final int _cursorIndexOfRequestComment = CursorUtil.getColumnIndexOrThrow(_cursor, "request_comment");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_share");
      final int _cursorIndexOfRequireConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "require_confirm");
      final int _cursorIndexOfPushAlertEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "push_alert_enabled");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_first_time");
      final int _cursorIndexOfBelongToId = CursorUtil.getColumnIndexOrThrow(_cursor, "belong_to_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtLong = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_long");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfEnableDraleRel = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_incident_chat");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfIncidentId = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_id");
      final int _cursorIndexOfIncidentName = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_name");
      final int _cursorIndexOfIncidentCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_create_date");
      final int _cursorIndexOfIncidentLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_modified_date");
      final int _cursorIndexOfIncidentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "incident_status");
      final int _cursorIndexOfKeywordId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_name");
      final int _cursorIndexOfLogoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_logo");
      // Sized from the cursor count; an empty result gives an empty list.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IncidentZoneAgency _tmpIncidentZoneAgency;
        if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogoFileId)) {
          _tmpIncidentZoneAgency = null;
        } else {
          _tmpIncidentZoneAgency = new IncidentZoneAgency();
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpIncidentZoneAgency.setName(_tmpName);
          final String _tmpLogoFileId;
          if (_cursor.isNull(_cursorIndexOfLogoFileId)) {
            _tmpLogoFileId = null;
          } else {
            _tmpLogoFileId = _cursor.getString(_cursorIndexOfLogoFileId);
          }
          _tmpIncidentZoneAgency.setLogoFileId(_tmpLogoFileId);
        }
        // Each row is mapped the same way whichever of the listed accounts it belongs to;
        // belong_to_id is kept on the Message so callers can tell them apart.
        final Message _item = new Message();
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        _item.setConferenceInfo(EBTypeConverter.toConferenceInfo(_cursor.getInt(_cursorIndexOfConferenceInfo)));
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        _item.setOrgName(_tmpOrgName);
        _item.setRequestImage(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestImage)));
        _item.setRequestLocation(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestLocation)));
        _item.setRequestComment(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequestComment)));
        _item.setAllowShare(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfAllowShare)));
        _item.setRequireConfirm(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRequireConfirm)));
        _item.setPushAlertEnabled(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPushAlertEnabled)));
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setRead(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfRead)));
        _item.setShared(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShared)));
        _item.setConfirmed(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfConfirmed)));
        _item.setActive(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfActive)));
        _item.setFirstTime(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsFirstTime)));
        final String _tmpBelongToId;
        if (_cursor.isNull(_cursorIndexOfBelongToId)) {
          _tmpBelongToId = null;
        } else {
          _tmpBelongToId = _cursor.getString(_cursorIndexOfBelongToId);
        }
        _item.setBelongToId(_tmpBelongToId);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        // The long timestamp is copied for each row as stored.
        _item.setCreatedAtLong(_cursor.getLong(_cursorIndexOfCreatedAtLong));
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        _item.setNotificationId(_tmpNotificationId);
        _item.setPriority(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfPriority)));
        _item.setAccount(EBTypeConverter.toAccount(_cursor.getInt(_cursorIndexOfAccount)));
        _item.setServiceProvider(EBTypeConverter.toServiceProvider(_cursor.getInt(_cursorIndexOfServiceProvider)));
        _item.setLocation(EBTypeConverter.toLocation(_cursor.getInt(_cursorIndexOfLocation)));
        _item.setEnableDraleRel(EBTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfEnableDraleRel)));
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final String _tmpIncidentId;
        if (_cursor.isNull(_cursorIndexOfIncidentId)) {
          _tmpIncidentId = null;
        } else {
          _tmpIncidentId = _cursor.getString(_cursorIndexOfIncidentId);
        }
        _item.setIncidentId(_tmpIncidentId);
        final String _tmpIncidentName;
        if (_cursor.isNull(_cursorIndexOfIncidentName)) {
          _tmpIncidentName = null;
        } else {
          _tmpIncidentName = _cursor.getString(_cursorIndexOfIncidentName);
        }
        _item.setIncidentName(_tmpIncidentName);
        final String _tmpIncidentCreatedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentCreatedDate)) {
          _tmpIncidentCreatedDate = null;
        } else {
          _tmpIncidentCreatedDate = _cursor.getString(_cursorIndexOfIncidentCreatedDate);
        }
        _item.setIncidentCreatedDate(_tmpIncidentCreatedDate);
        final String _tmpIncidentLastModifiedDate;
        if (_cursor.isNull(_cursorIndexOfIncidentLastModifiedDate)) {
          _tmpIncidentLastModifiedDate = null;
        } else {
          _tmpIncidentLastModifiedDate = _cursor.getString(_cursorIndexOfIncidentLastModifiedDate);
        }
        _item.setIncidentLastModifiedDate(_tmpIncidentLastModifiedDate);
        final String _tmpIncidentStatus;
        if (_cursor.isNull(_cursorIndexOfIncidentStatus)) {
          _tmpIncidentStatus = null;
        } else {
          _tmpIncidentStatus = _cursor.getString(_cursorIndexOfIncidentStatus);
        }
        _item.setIncidentStatus(_tmpIncidentStatus);
        final String _tmpKeywordId;
        if (_cursor.isNull(_cursorIndexOfKeywordId)) {
          _tmpKeywordId = null;
        } else {
          _tmpKeywordId = _cursor.getString(_cursorIndexOfKeywordId);
        }
        _item.setKeywordId(_tmpKeywordId);
        _item.setRegion(EBTypeConverter.toRegion(_cursor.getInt(_cursorIndexOfRegion)));
        _item.setIncidentZoneAgency(_tmpIncidentZoneAgency);
        // Rows arrive sorted newest first across all listed accounts, not grouped per account.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose `id` equals id inside a transaction; the number of deleted rows is not
   * reported.
   */
  @Override
  public void deleteByMessageId(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which `id = ?` never matches, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count from this call is discarded, so callers cannot tell whether
        // anything was removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The shared statement is returned even when the delete throws.
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  /**
   * Returns the number of rows in `message`, 0 for an empty table.
   */
  @Override
  public int count() {
    final String _sql = "SELECT count(*) FROM message";
    // The query has no placeholders, so the query object holds zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // count(*) always yields one row, read as an int from column 0.
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor had no row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports whether any message refers to the given incident_id, whatever its enable_incident_chat
   * flag, which is what separates it from hasDraleRelEnabled.
   */
  @Override
  public boolean hasIncidentMessages(final String incidentId) {
    // count(*) > 0 evaluates to 0 or 1 in a single row; a null incidentId matches no row, so the
    // value is 0.
    final String _sql = "SELECT count(*) > 0 FROM message WHERE incident_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (incidentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incidentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Converts the 0 or 1 through EBTypeConverter.toBoolean, the same path the message flags
        // take.
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        // Taken only if the cursor held no row.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
