/*
 * Implements AccountDao on top of Room. It stores Account objects as rows of the SQLite table
 * account and reads them back, and it also loads lists of Individuality rows linked through
 * IndividualityTable.account_id. The constructor ties every adapter and shared statement to one
 * RoomDatabase. Writes bind their arguments by position, run inside a transaction and give their
 * statement back in a finally block. Reads acquire a pooled RoomSQLiteQuery and copy each Cursor
 * row into new objects, converting flags, tokens and region through EBTypeConverter, then close
 * the cursor and release the query. The relation read walks its cursor twice, with one batched
 * child query between the two passes.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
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

import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.AccountAndIndividuality;
import com.teldetro.mobile.model.Individuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class AccountDaoImpl2 implements AccountDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against. It
   * also supplies the beginTransaction, setTransactionSuccessful and endTransaction calls that
   * each write wraps around its statement, so all writes share this one connection pool and
   * transaction scope.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert(). It binds all 24 Account columns into an INSERT OR ABORT statement and
   * returns the new row id.
   */
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount_1;

  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  /**
   * Used by update(). It rewrites every column of the row whose _id matches the given Account.
   */
  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  /**
   * Backs updateStatusAndAccessCode. SharedSQLiteStatement compiles its SQL once. acquire hands
   * out that cached statement when it is free and a new one when another caller still holds it, so
   * the pairing of acquire with release in each write method must be kept.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusAndAccessCode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRingtones;

  /**
   * Backs updatePriorityRingtone. It writes only priority_ringtone and leaves every other column
   * alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrioritySound;

  /**
   * Backs updateNonPriorityRingtone. It writes only nonpriority_ringtone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNonPrioritySound;

  /**
   * Backs updateEmail. It writes only the email column of the row matched by the string id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEmail;

  /**
   * Backs clearEmergencyFeatures: one UPDATE that zeroes five feature flags and writes a new
   * access_code.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearFlagsAndSetAccessCode;

  /**
   * Backs updateCheckInAccessCode: clears one flag and picks access_code through a CASE
   * expression.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCheckInAndSetAccessCode;

  /**
   * Backs updatePanicSafeAccessCode: clears three flags and picks access_code through a CASE
   * expression.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPanicSosCorridorAndSetAccessCode;

  private final SharedSQLiteStatement __preparedStmtOfClearSelection;

  /**
   * Backs deleteById. It matches on the integer _id, unlike most other writes here, which match
   * the string id column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Builds each adapter and shared statement as an anonymous subclass over the same database.
   * Nothing is compiled here: a statement's SQL is compiled the first time it is acquired, so a
   * typo in createQuery only shows up when that statement is first used.
   */
  public AccountDaoImpl2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binding order must follow the column list in createQuery, because placeholder n receives the
    // nth column. Adding, removing or moving a column means changing the list and these bind calls
    // together, or values land in the wrong columns without any error.
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Account value) {
        // The _id goes into nullif(?, 0), so an Account whose _id is 0 inserts NULL there. If _id
        // is an INTEGER PRIMARY KEY, SQLite then picks the next row id; any other value is stored
        // as given.
        statement.bindLong(1, value.get_id());
        // Nullable text columns bind NULL explicitly, because bindString rejects a null argument.
        // The same check-then-bind pattern repeats for every String field below.
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNickname());
        }
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        // Boolean and object fields go through EBTypeConverter.toInteger so the column holds an
        // integer. The read methods turn these back with toBoolean, toToken and toRegion, so the
        // two sides must agree on the encoding.
        statement.bindLong(5, EBTypeConverter.toInteger(value.isCurrentSelected()));
        if (value.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStatus());
        }
        // access_code and type are plain ints and bind directly with no conversion. The query
        // methods filter on these columns by comparing them with raw int parameters.
        statement.bindLong(7, value.getAccessCode());
        if (value.getPrioritySound() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPrioritySound());
        }
        if (value.getNonPrioritySound() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getNonPrioritySound());
        }
        statement.bindLong(10, value.getType());
        // Access and refresh tokens are stored as integers in access_token_id and
        // refresh_token_id, not as text. The reads rebuild them with EBTypeConverter.toToken.
        statement.bindLong(11, EBTypeConverter.toInteger(value.getAccessToken()));
        statement.bindLong(12, EBTypeConverter.toInteger(value.getRefreshToken()));
        if (value.getJwtToken() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getJwtToken());
        }
        if (value.getOrgnizationId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getOrgnizationId());
        }
        if (value.getOrgnizationName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getOrgnizationName());
        }
        // Placeholders 16 to 23 are the eight feature flags, in the same order as the column list:
        // enable_jailbreaking, use_panicandsafecorridor, use_checkin, use_emergency_call, use_sos,
        // use_gartero, active_for_sos and slack_enabled. Note that isUsePanicAndGarteRo feeds the
        // use_panicandsafecorridor column.
        statement.bindLong(16, EBTypeConverter.toInteger(value.isEnableJailBreaking()));
        statement.bindLong(17, EBTypeConverter.toInteger(value.isUsePanicAndGarteRo()));
        statement.bindLong(18, EBTypeConverter.toInteger(value.isUseCheckIn()));
        statement.bindLong(19, EBTypeConverter.toInteger(value.isUseEmergencyCall()));
        statement.bindLong(20, EBTypeConverter.toInteger(value.getUseSOS()));
        statement.bindLong(21, EBTypeConverter.toInteger(value.getUseGarteRo()));
        statement.bindLong(22, EBTypeConverter.toInteger(value.getActiveForSOS()));
        statement.bindLong(23, EBTypeConverter.toInteger(value.isSlackEnabled()));
        // region is the last of the 24 placeholders. It is stored as the integer that
        // EBTypeConverter.toInteger gives for the Region value.
        statement.bindLong(24, EBTypeConverter.toInteger(value.getRegion()));
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail the statement with
        // an exception. insert() then never reaches setTransactionSuccessful, so its transaction
        // rolls back and the exception reaches the caller.
        return "INSERT OR ABORT INTO `account` (`_id`,`id`,`nickname`,`email`,`current_selected`,`status`,`access_code`,`priority_ringtone`,`nonpriority_ringtone`,`type`,`access_token_id`,`refresh_token_id`,`jwt_token_string`,`orgnizationid`,`orgnizationname`,`enable_jailbreaking`,`use_panicandsafecorridor`,`use_checkin`,`use_emergency_call`,`use_sos`,`use_gartero`,`active_for_sos`,`slack_enabled`,`region`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfAccount_1 = new EntityInsertionAdapter<Account>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Account value) {
        statement.bindLong(1, value.get_id());
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNickname());
        }
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        statement.bindLong(5, EBTypeConverter.toInteger(value.isCurrentSelected()));
        if (value.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStatus());
        }
        statement.bindLong(7, value.getAccessCode());
        if (value.getPrioritySound() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPrioritySound());
        }
        if (value.getNonPrioritySound() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getNonPrioritySound());
        }
        statement.bindLong(10, value.getType());
        statement.bindLong(11, EBTypeConverter.toInteger(value.getAccessToken()));
        statement.bindLong(12, EBTypeConverter.toInteger(value.getRefreshToken()));
        if (value.getJwtToken() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getJwtToken());
        }
        if (value.getOrgnizationId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getOrgnizationId());
        }
        if (value.getOrgnizationName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getOrgnizationName());
        }
        statement.bindLong(16, EBTypeConverter.toInteger(value.isEnableJailBreaking()));
        statement.bindLong(17, EBTypeConverter.toInteger(value.isUsePanicAndGarteRo()));
        statement.bindLong(18, EBTypeConverter.toInteger(value.isUseCheckIn()));
        statement.bindLong(19, EBTypeConverter.toInteger(value.isUseEmergencyCall()));
        statement.bindLong(20, EBTypeConverter.toInteger(value.getUseSOS()));
        statement.bindLong(21, EBTypeConverter.toInteger(value.getUseGarteRo()));
        statement.bindLong(22, EBTypeConverter.toInteger(value.getActiveForSOS()));
        statement.bindLong(23, EBTypeConverter.toInteger(value.isSlackEnabled()));
        statement.bindLong(24, EBTypeConverter.toInteger(value.getRegion()));
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `account` (`_id`,`id`,`nickname`,`email`,`current_selected`,`status`,`access_code`,`priority_ringtone`,`nonpriority_ringtone`,`type`,`access_token_id`,`refresh_token_id`,`jwt_token_string`,`orgnizationid`,`orgnizationname`,`enable_jailbreaking`,`use_panicandsafecorridor`,`use_checkin`,`use_emergency_call`,`use_sos`,`use_gartero`,`active_for_sos`,`slack_enabled`,`region`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Account value) {
        statement.bindLong(1, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `account` WHERE `_id` = ?";
      }
    };
    // Updates every column of one row, keyed by _id. It uses the same bind layout as the insert
    // adapter plus one extra placeholder for the WHERE clause.
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final Account value) {
        // Placeholder 1 writes _id back to its own value, because the WHERE clause matches on that
        // same _id. Only placeholders 2 to 24 can actually change the row.
        statement.bindLong(1, value.get_id());
        if (value.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId());
        }
        if (value.getNickname() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNickname());
        }
        if (value.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEmail());
        }
        statement.bindLong(5, EBTypeConverter.toInteger(value.isCurrentSelected()));
        if (value.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStatus());
        }
        statement.bindLong(7, value.getAccessCode());
        if (value.getPrioritySound() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPrioritySound());
        }
        if (value.getNonPrioritySound() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getNonPrioritySound());
        }
        statement.bindLong(10, value.getType());
        statement.bindLong(11, EBTypeConverter.toInteger(value.getAccessToken()));
        statement.bindLong(12, EBTypeConverter.toInteger(value.getRefreshToken()));
        if (value.getJwtToken() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getJwtToken());
        }
        if (value.getOrgnizationId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getOrgnizationId());
        }
        if (value.getOrgnizationName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getOrgnizationName());
        }
        statement.bindLong(16, EBTypeConverter.toInteger(value.isEnableJailBreaking()));
        statement.bindLong(17, EBTypeConverter.toInteger(value.isUsePanicAndGarteRo()));
        statement.bindLong(18, EBTypeConverter.toInteger(value.isUseCheckIn()));
        statement.bindLong(19, EBTypeConverter.toInteger(value.isUseEmergencyCall()));
        statement.bindLong(20, EBTypeConverter.toInteger(value.getUseSOS()));
        statement.bindLong(21, EBTypeConverter.toInteger(value.getUseGarteRo()));
        statement.bindLong(22, EBTypeConverter.toInteger(value.getActiveForSOS()));
        statement.bindLong(23, EBTypeConverter.toInteger(value.isSlackEnabled()));
        statement.bindLong(24, EBTypeConverter.toInteger(value.getRegion()));
        // Placeholder 25 is the WHERE key. Example: an Account with _id 12 binds 12 at both 1 and
        // 25, so row 12 is rewritten in place. An _id with no row changes nothing, and handle
        // reports 0.
        statement.bindLong(25, value.get_id());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: if the new values break a constraint, the statement fails and update() rolls
        // back its transaction, leaving the row as it was.
        return "UPDATE OR ABORT `account` SET `_id` = ?,`id` = ?,`nickname` = ?,`email` = ?,`current_selected` = ?,`status` = ?,`access_code` = ?,`priority_ringtone` = ?,`nonpriority_ringtone` = ?,`type` = ?,`access_token_id` = ?,`refresh_token_id` = ?,`jwt_token_string` = ?,`orgnizationid` = ?,`orgnizationname` = ?,`enable_jailbreaking` = ?,`use_panicandsafecorridor` = ?,`use_checkin` = ?,`use_emergency_call` = ?,`use_sos` = ?,`use_gartero` = ?,`active_for_sos` = ?,`slack_enabled` = ?,`region` = ? WHERE `_id` = ?";
      }
    };
    // Placeholders run status, access_code, then id, and the method binds them in that order. The
    // WHERE clause matches the string id column, so a null id matches no row.
    this.__preparedStmtOfUpdateStatusAndAccessCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE account SET status = ?, access_code = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRingtones = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE account SET priority_ringtone = ?, nonpriority_ringtone = ? WHERE id = ?";
        return _query;
      }
    };
    // Two placeholders: the ringtone first, then the string id.
    this.__preparedStmtOfUpdatePrioritySound = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE account SET priority_ringtone = ? WHERE id = ?";
        return _query;
      }
    };
    // Two placeholders: the ringtone first, then the string id. It touches only the non-priority
    // column.
    this.__preparedStmtOfUpdateNonPrioritySound = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE account SET nonpriority_ringtone = ? WHERE id = ?";
        return _query;
      }
    };
    // Placeholders: email, then id. A null email stores NULL in the column.
    this.__preparedStmtOfUpdateEmail = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE account SET email = ? WHERE id = ?";
        return _query;
      }
    };
    // Sets five feature flags to 0 and access_code to the bound value in a single statement, so no
    // reader ever sees the flags cleared without the new code. active_for_sos, slack_enabled and
    // enable_jailbreaking are left untouched.
    this.__preparedStmtOfClearFlagsAndSetAccessCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The newlines and indentation inside this SQL are only whitespace to SQLite and do not
        // change the statement. There are two placeholders: access_code first, then id.
        final String _query = "\n"
                + "            UPDATE account SET\n"
                + "                use_checkin=0,\n"
                + "                use_emergency_call=0,\n"
                + "                use_panicandsafecorridor=0,\n"
                + "                use_sos=0,\n"
                + "                use_gartero=0,\n"
                + "                access_code = ?\n"
                + "            WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    // Used by updateCheckInAccessCode, which binds ifNoOthers to the THEN placeholder and fallback
    // to the ELSE placeholder.
    this.__preparedStmtOfClearCheckInAndSetAccessCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The CASE chooses between the first two bound values by looking at use_sos,
        // use_gartero and use_emergency_call. This statement never writes those columns, so
        // clearing use_checkin in the same SET cannot affect the choice. Example: a row with all
        // three at 0 gets the first value (THEN); a row with use_sos = 1 gets the second (ELSE).
        // Placeholder 3 is the id.
        final String _query = "\n"
                + "            UPDATE account SET\n"
                + "                use_checkin=0,\n"
                + "                access_code = CASE WHEN use_sos=0 AND use_gartero=0 AND use_emergency_call=0\n"
                + "                    THEN ?\n"
                + "                    ELSE ?\n"
                + "                    END\n"
                + "            WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    // Used by updatePanicSafeAccessCode, with the same three-placeholder layout: THEN value, ELSE
    // value, id.
    this.__preparedStmtOfClearPanicSosCorridorAndSetAccessCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The CASE reads only use_checkin and use_emergency_call, and this SET writes neither of
        // them. SQLite also evaluates every SET expression against the row as it was before the
        // update, so clearing the three flags cannot change the choice. Example: use_checkin = 0
        // and use_emergency_call = 1 gives the ELSE value.
        final String _query = "\n"
                + "            UPDATE account SET\n"
                + "                use_panicandsafecorridor=0,\n"
                + "                use_sos=0,\n"
                + "                use_gartero=0,\n"
                + "                access_code = CASE WHEN use_checkin=0 AND use_emergency_call=0\n"
                + "                    THEN ?\n"
                + "                    ELSE ?\n"
                + "                    END\n"
                + "            WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelection = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE account SET current_selected = ?";
        return _query;
      }
    };
    // Deletes by the integer _id. executeUpdateDelete then reports how many rows went, which is 0
    // when no row has that _id.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM account WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Fills each list in _map with the Individuality rows whose account_id equals that list's key.
   * Keys are account _id values, and each list must already be in the map, because a row is added
   * only to a list it finds there. The map is changed in place and nothing is returned, so callers
   * read the filled lists back from the same map.
   */
  private void loadIndividualities(
      @NonNull final LongSparseArray<ArrayList<Individuality>> _map) {
    // No keys means there is nothing to look up, so no query runs and the map stays empty.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for a single query: fetch them in chunks.
    if (_map.size() > 999) {
      // 999 is SQLite's long-standing default limit on bound parameters per statement.
      // RelationUtil copies up to 999 entries at a time into a smaller map and runs the lambda on
      // each. With the true flag, those smaller maps hold the caller's own list objects, so the
      // lists filled per chunk are the lists in _map. Example: 2,500 keys become chunks of 999,
      // 999 and 502.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        loadIndividualitiesChunk(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the IN list with one placeholder per key. Example: keys 3 and 7 give ... WHERE
    // `account_id` IN (?,?), with 3 bound at 1 and 7 at 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`id`,`contactId`,`organizationId`,`accountId`,`longId`,`longContactId`,`longOrganizationId`,`longAccountId`,`individualAccountId`,`account_id` FROM `IndividualityTable` WHERE `account_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the keys are bound. The SQL has no other placeholders, so the argument count equals the
    // key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the sparse array in ascending key order, so placeholder i holds the ith smallest
    // key. The order does not affect which rows match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The false argument skips any copy into memory, since this cursor is read once from front to
    // back. It is closed in the finally below even if reading a row throws.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up by name rather than assumed, because it is the column that links each row to a
      // key in _map.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "account_id");
      // Without the link column no row can be placed, so the method returns and every list stays
      // as it was, typically empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The other columns use fixed positions 0 to 10. These are valid only while the SELECT list
      // above keeps its current order; adding a column there without shifting these indexes would
      // misread every field. Index 10 and _itemKeyIndex both point at account_id.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfId_1 = 1;
      final int _cursorIndexOfContactId = 2;
      final int _cursorIndexOfOrganizationId = 3;
      final int _cursorIndexOfAccountId = 4;
      final int _cursorIndexOfLongId = 5;
      final int _cursorIndexOfLongContactId = 6;
      final int _cursorIndexOfLongOrganizationId = 7;
      final int _cursorIndexOfLongAccountId = 8;
      final int _cursorIndexOfIndividualAccountId = 9;
      final int _cursorIndexOfAccountId_1 = 10;
      while (_cursor.moveToNext()) {
        // Each row is placed by its account_id. A row whose account_id has no list in _map gives
        // null here and is skipped, and the others are appended to their list in cursor order.
        // Example: with keys 3 and 7, two child rows carrying account_id 7 both end up in key 7's
        // list, and key 3's list stays empty.
        final ArrayList<Individuality> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final int _tmpId;
          // _id and account_id are read as int. The other id columns are read as nullable String
          // or Long values.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpId_1;
          // Each nullable column is checked with isNull first, so a NULL in the table becomes a
          // Java null in the Individuality.
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          }
          final String _tmpContactId;
          if (_cursor.isNull(_cursorIndexOfContactId)) {
            _tmpContactId = null;
          } else {
            _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
          }
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          final String _tmpAccountId;
          if (_cursor.isNull(_cursorIndexOfAccountId)) {
            _tmpAccountId = null;
          } else {
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
          }
          // Boxed Long fields let a NULL column stay distinct from any number, including 0.
          final Long _tmpLongId;
          if (_cursor.isNull(_cursorIndexOfLongId)) {
            _tmpLongId = null;
          } else {
            _tmpLongId = _cursor.getLong(_cursorIndexOfLongId);
          }
          final Long _tmpLongContactId;
          if (_cursor.isNull(_cursorIndexOfLongContactId)) {
            _tmpLongContactId = null;
          } else {
            _tmpLongContactId = _cursor.getLong(_cursorIndexOfLongContactId);
          }
          final Long _tmpLongOrganizationId;
          if (_cursor.isNull(_cursorIndexOfLongOrganizationId)) {
            _tmpLongOrganizationId = null;
          } else {
            _tmpLongOrganizationId = _cursor.getLong(_cursorIndexOfLongOrganizationId);
          }
          final Long _tmpLongAccountId;
          if (_cursor.isNull(_cursorIndexOfLongAccountId)) {
            _tmpLongAccountId = null;
          } else {
            _tmpLongAccountId = _cursor.getLong(_cursorIndexOfLongAccountId);
          }
          final Long _tmpIndividualAccountId;
          if (_cursor.isNull(_cursorIndexOfIndividualAccountId)) {
            _tmpIndividualAccountId = null;
          } else {
            _tmpIndividualAccountId = _cursor.getLong(_cursorIndexOfIndividualAccountId);
          }
          final int _tmpAccountId_1;
          // account_id, the link column, is stored on the Individuality as an int.
          _tmpAccountId_1 = _cursor.getInt(_cursorIndexOfAccountId_1);
          final Individuality _item_1;
          // Arguments follow the column order of the SELECT list, so the Individuality
          // constructor's parameter order must stay in step with that list.
          _item_1 = new Individuality(_tmpId,_tmpId_1,_tmpContactId,_tmpOrganizationId,_tmpAccountId,_tmpLongId,_tmpLongContactId,_tmpLongOrganizationId,_tmpLongAccountId,_tmpIndividualAccountId,_tmpAccountId_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closing in finally frees the cursor after a normal end, an early return or an exception.
      _cursor.close();
    }
  }

  /**
   * Returns Collections.emptyList(), a shared immutable list. Adding to it throws
   * UnsupportedOperationException.
   */
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Callback target for the chunked fetch. It runs loadIndividualities on one chunk, which holds
   * at most 999 keys and so takes the single-query path instead of splitting again. It returns
   * Unit to match the Kotlin function type that RelationUtil calls.
   */
  private Unit loadIndividualitiesChunk(
      final LongSparseArray<ArrayList<Individuality>> _param1) {
    loadIndividualities(_param1);
    return Unit.INSTANCE;
  }

  /**
   * Inserts one Account and returns its row id. The insert runs in a transaction:
   * setTransactionSuccessful marks it for commit, and endTransaction in the finally block commits,
   * or rolls back if the insert threw first.
   */
  @Override
  public long insert(final Account account) {
    // Room check that throws if this is called from a coroutine that holds a suspending
    // transaction, where a blocking call like this one would run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of nullif, an Account with _id 0 gets the id SQLite assigns, and that is the value
      // returned. A nonzero _id is inserted as given, and a conflict on it aborts with an
      // exception.
      final long _result = __insertionAdapterOfAccount.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose _id equals account.get_id() and returns how many rows changed. It
   * returns 0 when no row has that _id; no row is created in that case.
   */
  @Override
  public int update(final Account account) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the UPDATE and returns its change count, which is added to
      // _total (it starts at 0).
      _total +=__updateAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with this _id and returns the number of rows removed, which is 0 for a missing
   * _id. The integer _id is the key that findById and findRowIdById also use.
   */
  @Override
  public int deleteById(final int _id) {
    __db.assertNotSuspendingTransaction();
    // acquire gives back the shared compiled statement, or a fresh one if another caller holds it.
    // The release in the outer finally returns it even if the delete or the transaction calls
    // throw.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction opens, so the transaction covers only the
    // execution.
    _stmt.bindLong(_argIndex, _id);
    try {
      // executeUpdateDelete returns the number of rows the statement changed.
      // setTransactionSuccessful runs only if that call did not throw, so a failure rolls back in
      // endTransaction.
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement lets the next deleteById reuse the compiled SQL instead of
      // compiling a new one.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Sets status and access_code together on the row with this string id and returns the number of
   * rows changed. With no matching id, or a null id, it returns 0 and changes nothing.
   */
  @Override
  public int updateStatusAndAccessCode(final String id, final String status, final int accessCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusAndAccessCode.acquire();
    int _argIndex = 1;
    // A null status stores NULL in the column; the argument is not skipped.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    // Indexes follow the placeholder order in the SQL (status, access_code, id), not this method's
    // parameter order, where id comes first.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accessCode);
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatusAndAccessCode.release(_stmt);
    }
  }

  /**
   * Returns true when at least one account row has orgnizationid equal to orgId.
   */
  @Override
  public boolean existsByOrgId(final String orgId) {
    // count(...) > 0 is an aggregate, so the query yields exactly one row holding 0 or 1 even when
    // no account matches.
    final String _sql = "SELECT count(_id) > 0 FROM account WHERE orgnizationid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orgId binds NULL, and orgnizationid = NULL is never true in SQL. The answer is then
    // false, even for rows whose org id is NULL.
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The aggregate always returns a row, so the false branch only guards an empty cursor; in
      // that case the method answers false.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the account with the largest _id among rows whose type differs from anonymousType and
   * whose access_code equals accessCode, or null when none qualify.
   */
  @Override
  public Account findFirstAccountWithAccessCode(final int accessCode, final int anonymousType) {
    // ORDER BY _id DESC with LIMIT 1 picks the highest _id when several accounts share the same
    // access code.
    final String _sql = "SELECT * FROM account WHERE type != ? AND access_code = ? ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is the type filter and placeholder 2 the access code, the reverse of the
    // parameter order.
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accessCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is found by name once, before any row is read. A name missing from the SELECT
      // * result makes getColumnIndexOrThrow throw, so a column renamed in the table must also be
      // renamed here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final Account _result;
      // LIMIT 1 gives at most one row. moveToFirst is false when nothing matched, and the method
      // then returns null.
      if (_cursor.moveToFirst()) {
        _result = new Account();
        final int _tmpId;
        // _id is read as int and stored through set_id. The string id column is read separately
        // just below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmpId);
        final String _tmpId_1;
        // The nullable text columns (id, nickname, email, status, both ringtones, jwt token, org
        // id and org name) all map NULL to a null field in the same way.
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _result.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        // Flag columns come back as integers and go through EBTypeConverter.toBoolean. The same
        // pattern repeats for the eight flag columns further down.
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _result.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        // access_code is copied as a plain int with no conversion, matching how the adapters bind
        // it.
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _result.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _result.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _result.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Integer _tmp_1;
        // Token columns are read as integers and turned into token objects by
        // EBTypeConverter.toToken, which pairs with the toInteger call in the adapters.
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _result.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _result.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _result.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _result.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _result.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _result.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _result.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _result.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _result.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _result.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _result.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _result.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _result.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        // region is read as an integer and mapped to Account.Region by EBTypeConverter.toRegion.
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _result.setRegion(_tmpRegion);
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled RoomSQLiteQuery in finally returns both
      // resources even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Clears use_checkin, use_emergency_call, use_panicandsafecorridor, use_sos and use_gartero
   * on the account with this id and sets access_code to accessCode. Returns the number of rows
   * changed; a null or unknown accountId changes nothing.
   */
  @Override
  public int clearEmergencyFeatures(final String accountId, final int accessCode) {
    // Follows the same acquire, bind, transaction and release sequence as the other writes. The
    // SQL's placeholders are access_code first, then id.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFlagsAndSetAccessCode.acquire();
    int _argIndex = 1;
    // accessCode fills the access_code placeholder, which comes before the id in the SQL, even
    // though the method takes the id first.
    _stmt.bindLong(_argIndex, accessCode);
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    try {
      __db.beginTransaction();
      try {
        // The count from executeUpdateDelete is the method's result: 1 for a matched row, 0
        // otherwise.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearFlagsAndSetAccessCode.release(_stmt);
    }
  }

  /**
   * Clears use_panicandsafecorridor, use_sos and use_gartero. access_code becomes ifNoOthers
   * when use_checkin and use_emergency_call are both 0, and fallback otherwise. Example: a row
   * with use_checkin = 1 gets fallback.
   */
  @Override
  public int updatePanicSafeAccessCode(final String accountId, final int ifNoOthers,
      final int fallback) {
    // Runs the conditional statement: three flags are cleared and access_code is chosen by the
    // CASE from the two codes bound below, all in one UPDATE.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPanicSosCorridorAndSetAccessCode.acquire();
    int _argIndex = 1;
    // ifNoOthers goes to the THEN placeholder and fallback to the ELSE one. Swapping these two
    // bindings would reverse which rows get which code.
    _stmt.bindLong(_argIndex, ifNoOthers);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fallback);
    _argIndex = 3;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearPanicSosCorridorAndSetAccessCode.release(_stmt);
    }
  }

  /**
   * Clears use_checkin. access_code becomes ifNoOthers when use_sos, use_gartero and
   * use_emergency_call are all 0, and fallback otherwise. Example: use_sos = 1 with the other two
   * at 0 gives fallback.
   */
  @Override
  public int updateCheckInAccessCode(final String accountId, final int ifNoOthers,
      final int fallback) {
    // Clears use_checkin and picks access_code through the CASE. Both happen in one UPDATE, so the
    // flag and the code always change together.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCheckInAndSetAccessCode.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the THEN value, used when use_sos, use_gartero and use_emergency_call are
    // all 0. Placeholder 2 is the ELSE value, and placeholder 3 is the id.
    _stmt.bindLong(_argIndex, ifNoOthers);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fallback);
    _argIndex = 3;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearCheckInAndSetAccessCode.release(_stmt);
    }
  }

  /**
   * Sets nonpriority_ringtone on the row with this id. It returns the number of rows changed,
   * which is 0 for an unknown or null id.
   */
  @Override
  public int updateNonPriorityRingtone(final String accountId, final String ringtone) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNonPrioritySound.acquire();
    int _argIndex = 1;
    // A null ringtone clears the column to NULL.
    if (ringtone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ringtone);
    }
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNonPrioritySound.release(_stmt);
    }
  }

  /**
   * Sets priority_ringtone on the row with this id. It returns the number of rows changed, which
   * is 0 for an unknown or null id.
   */
  @Override
  public int updatePriorityRingtone(final String accountId, final String ringtone) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrioritySound.acquire();
    int _argIndex = 1;
    // A null ringtone clears the column to NULL, which findPriorityRingtone then reports as null.
    if (ringtone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ringtone);
    }
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrioritySound.release(_stmt);
    }
  }

  /**
   * Sets the email on the row with this id. It returns the number of rows changed, which is 0 for
   * an unknown or null id.
   */
  @Override
  public int updateEmail(final String accountId, final String email) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmail.acquire();
    int _argIndex = 1;
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    _argIndex = 2;
    if (accountId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateEmail.release(_stmt);
    }
  }

  /**
   * Returns every account whose type equals anonymousType, the opposite filter to the other list
   * queries. With no ORDER BY, the row order is whatever SQLite produces.
   */
  @Override
  public List<Account> findAnonymousAccounts(final int anonymousType) {
    final String _sql = "SELECT * FROM account WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The list is sized from getCount so it does not grow while rows are added. An empty result
      // gives an empty list, not null.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the loop
      // body never runs for an empty result.
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        // Each row becomes its own new Account; no objects are reused between rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all accounts with no filter, largest _id first.
   */
  @Override
  public List<Account> findAll() {
    final String _sql = "SELECT * FROM account ORDER BY _id DESC";
    // The SQL has no placeholders, so the pooled query is acquired with 0 arguments and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // An empty table gives an empty list, not null.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every account whose type is not anonymousType, largest _id first.
   */
  @Override
  public List<Account> findAllExcludingType(final int anonymousType) {
    final String _sql = "SELECT * FROM account WHERE type != ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The capacity from getCount matches the number of rows the loop will add.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns non-anonymous accounts whose status equals activeStatus, largest _id first.
   */
  @Override
  public List<Account> findAllActiveAccounts(final int anonymousType, final String activeStatus) {
    final String _sql = "SELECT * FROM account WHERE type != ? AND status = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    // A null activeStatus matches no row, because status = NULL is never true, so the result is an
    // empty list.
    if (activeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeStatus);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter and order as findAllActiveAccounts, but each account is paired with its
   * Individuality rows. The cursor is walked twice: first to collect the keys, then, after the
   * child rows are loaded in bulk, to build the results.
   */
  @Override
  public List<AccountAndIndividuality> findAllActiveAccountsAndIndividualities(
      final int anonymousType, final String activeStatus) {
    // Same SQL and bindings as findAllActiveAccounts. The relation is loaded afterwards in Java,
    // not by a join.
    final String _sql = "SELECT * FROM account WHERE type != ? AND status = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    if (activeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeStatus);
    }
    __db.assertNotSuspendingTransaction();
    // The true argument lets DBUtil copy the rows into memory when they do not fit one cursor
    // window. This cursor is rewound and read again after another query has run.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // Keyed by account _id. Each key gets an empty list, which loadIndividualities then fills.
      final LongSparseArray<ArrayList<Individuality>> _collectionIndividualities = new LongSparseArray<ArrayList<Individuality>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        // A list is created only the first time a key appears, so a repeated key keeps the list
        // that later gets filled.
        if (!_collectionIndividualities.containsKey(_tmpKey)) {
          _collectionIndividualities.put(_tmpKey, new ArrayList<Individuality>());
        }
      }
      // Position -1 is before the first row, so the next moveToNext starts the second pass at row
      // 0. Without this rewind the second loop would find the cursor past the end and return an
      // empty list.
      _cursor.moveToPosition(-1);
      // One batched child query (or one per 999 accounts) replaces a separate query for each
      // account.
      loadIndividualities(_collectionIndividualities);
      // getCount is still the number of account rows; rewinding does not change it.
      final List<AccountAndIndividuality> _result = new ArrayList<AccountAndIndividuality>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AccountAndIndividuality _item;
        final Account _tmpAccount;
        _tmpAccount = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _tmpAccount.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _tmpAccount.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _tmpAccount.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _tmpAccount.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _tmpAccount.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpAccount.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _tmpAccount.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _tmpAccount.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _tmpAccount.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _tmpAccount.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _tmpAccount.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _tmpAccount.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _tmpAccount.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _tmpAccount.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _tmpAccount.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _tmpAccount.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _tmpAccount.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _tmpAccount.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _tmpAccount.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _tmpAccount.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _tmpAccount.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _tmpAccount.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _tmpAccount.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _tmpAccount.setRegion(_tmpRegion);
        final ArrayList<Individuality> _tmpIndividualitiesCollection;
        final long _tmpKey_1;
        // The same _id that was read in the first pass is the key for this account's list.
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        // Every key was seeded in the first pass, so this returns a list, which is empty when the
        // account has no Individuality rows.
        _tmpIndividualitiesCollection = _collectionIndividualities.get(_tmpKey_1);
        // The fields are set directly, because AccountAndIndividuality exposes account and
        // individualities as public fields.
        _item = new AccountAndIndividuality();
        _item.account = _tmpAccount;
        _item.individualities = _tmpIndividualitiesCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns accounts whose orgnizationid equals orgId, in no set order. A null orgId returns an
   * empty list.
   */
  @Override
  public List<Account> findByOrgId(final String orgId) {
    final String _sql = "SELECT * FROM account WHERE orgnizationid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The list is pre-sized to the matched row count and is empty, never null, when no account
      // belongs to the organization.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns accounts in the given organization that also have the given status. There is no type
   * filter and no ORDER BY, and a null for either argument yields an empty list.
   */
  @Override
  public List<Account> findActiveAccountsByOrgId(final String orgId, final String activeStatus) {
    final String _sql = "SELECT * FROM account WHERE orgnizationid = ? AND status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 is the organization id and placeholder 2 the status, the same order as the
    // parameters.
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    _argIndex = 2;
    if (activeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeStatus);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the orgnizationid of each non-anonymous account with the given status, largest _id
   * first. There is no DISTINCT, so an organization appears once per matching account: two
   * accounts in organization X give X twice.
   */
  @Override
  public List<String> findOrgIdsForActiveAccounts(final int anonymousType,
      final String activeStatus) {
    // IS NOT NULL keeps accounts without an organization out of the list, so the list holds only
    // real ids.
    final String _sql = "SELECT orgnizationid FROM account WHERE type != ? AND status = ? AND orgnizationid IS NOT NULL ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    if (activeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeStatus);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The SQL already excludes NULL org ids, so this branch does not fire for the selected
        // rows. Reading column 0 works because the query selects only one column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns true when at least one non-anonymous account has the given status. The aggregate
   * returns one row holding 0 or 1.
   */
  @Override
  public boolean hasAnyActiveAccounts(final int anonymousType, final String activeStatus) {
    final String _sql = "SELECT count(_id) > 0 FROM account WHERE type != ? AND status = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    if (activeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeStatus);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A null activeStatus makes the count 0, so the answer is false.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts accounts whose type is not anonymousType. The aggregate yields one row, so 0 means
   * none; the else branch also returns 0 if the cursor comes back empty.
   */
  @Override
  public int countAccountsExcludingType(final int anonymousType) {
    final String _sql = "SELECT count(_id) FROM account WHERE type != ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns non-anonymous accounts with the given status and region, largest _id first. region is
   * compared with the stored column directly, not passed through EBTypeConverter, so the caller
   * must pass the same integer that toInteger stores for that Region.
   */
  @Override
  public List<Account> findActiveAccountsByRegion(final int region, final int anonymousType,
      final String activeStatus) {
    final String _sql = "SELECT * FROM account WHERE type != ? AND status = ? AND region = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholder order is type, status, region, while the method takes region first; the bindings
    // follow the SQL.
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    if (activeStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeStatus);
    }
    _argIndex = 3;
    // region goes last, at placeholder 3, matching its position in the WHERE clause.
    _statement.bindLong(_argIndex, region);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns non-anonymous accounts in the given region whatever their status, largest _id first.
   * type is bound at 1 and region at 2.
   */
  @Override
  public List<Account> findLoginAccountsByRegion(final int region, final int anonymousType) {
    final String _sql = "SELECT * FROM account WHERE type != ? AND region = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, anonymousType);
    _argIndex = 2;
    // As in findActiveAccountsByRegion, the raw int is compared with the stored region integer.
    _statement.bindLong(_argIndex, region);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Account _item;
        _item = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _item.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _item.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _item.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _item.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _item.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _item.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _item.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _item.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _item.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _item.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _item.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _item.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _item.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _item.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _item.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _item.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _item.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _item.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _item.setRegion(_tmpRegion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns true when some row has this string id. A null id gives false.
   */
  @Override
  public boolean existsById(final String activeAccountId) {
    final String _sql = "SELECT count(_id) > 0 FROM account WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by the integer _id, not the string id column, and returns null when no row has it.
   */
  @Override
  public Account findById(final int id) {
    final String _sql = "SELECT * FROM account WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final Account _result;
      // With no LIMIT, moveToFirst maps only the first returned row.
      if (_cursor.moveToFirst()) {
        _result = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _result.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _result.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _result.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _result.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _result.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _result.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _result.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _result.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _result.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _result.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _result.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _result.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _result.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _result.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _result.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _result.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _result.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _result.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _result.setRegion(_tmpRegion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by the string id column. With no ORDER BY or LIMIT, if several rows share the id, the
   * first row SQLite returns is mapped and the rest are ignored. Returns null when none match or
   * the id is null.
   */
  @Override
  public Account findByAccountId(final String accountId) {
    final String _sql = "SELECT * FROM account WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfIsCurrentSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "current_selected");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAccessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "access_code");
      final int _cursorIndexOfPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "priority_ringtone");
      final int _cursorIndexOfNonPrioritySound = CursorUtil.getColumnIndexOrThrow(_cursor, "nonpriority_ringtone");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token_id");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token_id");
      final int _cursorIndexOfJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_token_string");
      final int _cursorIndexOfOrgnizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationid");
      final int _cursorIndexOfOrgnizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgnizationname");
      final int _cursorIndexOfIsEnableJailBreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_jailbreaking");
      final int _cursorIndexOfIsUsePanicAndGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_panicandsafecorridor");
      final int _cursorIndexOfIsUseCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "use_checkin");
      final int _cursorIndexOfIsUseEmergencyCall = CursorUtil.getColumnIndexOrThrow(_cursor, "use_emergency_call");
      final int _cursorIndexOfUseSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "use_sos");
      final int _cursorIndexOfUseGarteRo = CursorUtil.getColumnIndexOrThrow(_cursor, "use_gartero");
      final int _cursorIndexOfActiveForSOS = CursorUtil.getColumnIndexOrThrow(_cursor, "active_for_sos");
      final int _cursorIndexOfIsSlackEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "slack_enabled");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final Account _result;
      // A miss returns null, so a null result covers both a null accountId and an unknown one.
      if (_cursor.moveToFirst()) {
        _result = new Account();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.set_id(_tmpId);
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _result.setId(_tmpId_1);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final boolean _tmpIsCurrentSelected;
        final Integer _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCurrentSelected);
        _tmpIsCurrentSelected = EBTypeConverter.toBoolean(_tmp);
        _result.setCurrentSelected(_tmpIsCurrentSelected);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final int _tmpAccessCode;
        _tmpAccessCode = _cursor.getInt(_cursorIndexOfAccessCode);
        _result.setAccessCode(_tmpAccessCode);
        final String _tmpPrioritySound;
        if (_cursor.isNull(_cursorIndexOfPrioritySound)) {
          _tmpPrioritySound = null;
        } else {
          _tmpPrioritySound = _cursor.getString(_cursorIndexOfPrioritySound);
        }
        _result.setPrioritySound(_tmpPrioritySound);
        final String _tmpNonPrioritySound;
        if (_cursor.isNull(_cursorIndexOfNonPrioritySound)) {
          _tmpNonPrioritySound = null;
        } else {
          _tmpNonPrioritySound = _cursor.getString(_cursorIndexOfNonPrioritySound);
        }
        _result.setNonPrioritySound(_tmpNonPrioritySound);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessToken);
        _result.setAccessToken(EBTypeConverter.toToken(_tmp_1));
        final Integer _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRefreshToken);
        _result.setRefreshToken(EBTypeConverter.toToken(_tmp_2));
        final String _tmpJwtToken;
        if (_cursor.isNull(_cursorIndexOfJwtToken)) {
          _tmpJwtToken = null;
        } else {
          _tmpJwtToken = _cursor.getString(_cursorIndexOfJwtToken);
        }
        _result.setJwtToken(_tmpJwtToken);
        final String _tmpOrgnizationId;
        if (_cursor.isNull(_cursorIndexOfOrgnizationId)) {
          _tmpOrgnizationId = null;
        } else {
          _tmpOrgnizationId = _cursor.getString(_cursorIndexOfOrgnizationId);
        }
        _result.setOrgnizationId(_tmpOrgnizationId);
        final String _tmpOrgnizationName;
        if (_cursor.isNull(_cursorIndexOfOrgnizationName)) {
          _tmpOrgnizationName = null;
        } else {
          _tmpOrgnizationName = _cursor.getString(_cursorIndexOfOrgnizationName);
        }
        _result.setOrgnizationName(_tmpOrgnizationName);
        final boolean _tmpIsEnableJailBreaking;
        final Integer _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnableJailBreaking);
        _tmpIsEnableJailBreaking = EBTypeConverter.toBoolean(_tmp_3);
        _result.setEnableJailBreaking(_tmpIsEnableJailBreaking);
        final boolean _tmpIsUsePanicAndGarteRo;
        final Integer _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUsePanicAndGarteRo);
        _tmpIsUsePanicAndGarteRo = EBTypeConverter.toBoolean(_tmp_4);
        _result.setUsePanicAndGarteRo(_tmpIsUsePanicAndGarteRo);
        final boolean _tmpIsUseCheckIn;
        final Integer _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseCheckIn);
        _tmpIsUseCheckIn = EBTypeConverter.toBoolean(_tmp_5);
        _result.setUseCheckIn(_tmpIsUseCheckIn);
        final boolean _tmpIsUseEmergencyCall;
        final Integer _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseEmergencyCall);
        _tmpIsUseEmergencyCall = EBTypeConverter.toBoolean(_tmp_6);
        _result.setUseEmergencyCall(_tmpIsUseEmergencyCall);
        final boolean _tmpUseSOS;
        final Integer _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfUseSOS);
        _tmpUseSOS = EBTypeConverter.toBoolean(_tmp_7);
        _result.setUseSOS(_tmpUseSOS);
        final boolean _tmpUseGarteRo;
        final Integer _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUseGarteRo);
        _tmpUseGarteRo = EBTypeConverter.toBoolean(_tmp_8);
        _result.setUseGarteRo(_tmpUseGarteRo);
        final boolean _tmpActiveForSOS;
        final Integer _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActiveForSOS);
        _tmpActiveForSOS = EBTypeConverter.toBoolean(_tmp_9);
        _result.setActiveForSOS(_tmpActiveForSOS);
        final boolean _tmpIsSlackEnabled;
        final Integer _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSlackEnabled);
        _tmpIsSlackEnabled = EBTypeConverter.toBoolean(_tmp_10);
        _result.setSlackEnabled(_tmpIsSlackEnabled);
        final Account.Region _tmpRegion;
        final Integer _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = EBTypeConverter.toRegion(_tmp_11);
        _result.setRegion(_tmpRegion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null both when no row has this id and when the row's orgnizationid is NULL, so the
   * result alone cannot tell those two cases apart.
   */
  @Override
  public String findOrgId(final String activeAccountId) {
    final String _sql = "SELECT orgnizationid FROM account WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // A row exists but its column can still be NULL, so both cases are checked before getString.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like findOrgId but for the status column: null for a missing row or a NULL status.
   */
  @Override
  public String findStatus(final String activeAccountId) {
    final String _sql = "SELECT status FROM account WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the type as a boxed Integer, so a missing row or a NULL type comes back as null
   * instead of a number.
   */
  @Override
  public Integer findAccountType(final String activeAccountId) {
    final String _sql = "SELECT type FROM account WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // getInt is reached only after the isNull check, so a stored value is always a real
          // column value.
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Has no LIMIT, so if several rows share the id, moveToFirst reads only the first one. A missing
   * row or a NULL column both give null.
   */
  @Override
  public String findPriorityRingtone(final String activeAccountId) {
    final String _sql = "SELECT priority_ringtone FROM account WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns true when the row with this id has use_emergency_call = 1.
   */
  @Override
  public boolean hasEmergencyCallEnabled(final String activeAccountId) {
    // The stored integer is compared with the literal 1, so any other stored value, including 0,
    // counts as false.
    final String _sql = "SELECT count(*) > 0 FROM account WHERE id = ? AND use_emergency_call=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the string id to the integer _id, the key used by deleteById, findById and the
   * Individuality link. Returns null when no row matches.
   */
  @Override
  public Integer findRowIdById(final String activeAccountId) {
    final String _sql = "SELECT _id FROM account WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activeAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activeAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the region of the first row with this id, or null when there is none. A found row is
   * always converted through toRegion, with no isNull check on the column.
   */
  @Override
  public Account.Region findRegion(final String accountId) {
    final String _sql = "SELECT region FROM account WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Account.Region _result;
      // A missing row skips the converter and returns null, so callers can tell an unknown id from
      // any Region value.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toRegion(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns true when the row with this id has exactly this status. A null for either argument
   * gives false.
   */
  @Override
  public boolean hasActiveAccountWithId(final String accountId, final String status) {
    final String _sql = "SELECT count(*) > 0 FROM account WHERE id = ? and status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = EBTypeConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /** EBTypeConverter's methods are static, so Room has no converter instance to supply. */
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList() is immutable, so callers cannot add converters to the returned
        // list.
        return Collections.emptyList();
    }
}
