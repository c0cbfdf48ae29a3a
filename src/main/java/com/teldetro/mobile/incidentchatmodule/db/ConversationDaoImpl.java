/*
 * Stores and reads chat conversations and per-contact away statuses in SQLite through Room, and
 * also loads each conversation's participants and messages for the detailed views. Writes go
 * through insertion, update and shared-statement helpers, and each runs inside its own
 * transaction. Reads come in two kinds. One kind runs once and returns a list or a single row. The
 * other is wrapped in a Flowable, Observable, Single or LiveData that Room re-runs when one of the
 * listed tables changes. All of them map rows with the same static readers, so the column layout
 * is kept in one place for each entity.
 */
package com.teldetro.mobile.incidentchatmodule.db;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.chat.AwayStatus;
import app.chat.dao.ChatMessageDaoImpl;
import app.chat.dao.ChatParticipantDaoImpl;
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation;
import com.teldetro.mobile.incidentchatmodule.model.db.ConversationWithDetails;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the conversations (conversations_table, with their members and messages
 * for ConversationWithDetails) and the away statuses (chat_away_status, chat_away_status_sent),
 * written in the form Room 2.6.1 generates from the queries of ConversationDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao {
  // The one database behind every statement, query, transaction and invalidation observer in this
  // DAO.
  private final RoomDatabase __db;

  // Bound by bindConversation, so placeholders 1 to 30 must follow the column list of its INSERT
  // query.
  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  // The ignore-on-conflict inserter used by insertAwayStatus: a row whose key already exists is
  // left as it is.
  private final EntityInsertionAdapter<AwayStatus> __insertionAdapterOfAwayStatus;

  // The replace-on-conflict inserter used by insertAwayStatuses: an existing row with the same key
  // is deleted and the new one is written in its place.
  private final EntityInsertionAdapter<AwayStatus> __insertionAdapterOfAwayStatus_1;

  // Writes every column of a conversation and finds the target row by the entity's own id and
  // accountId.
  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  // Writes all four away-status columns and finds the target row by the entity's own orgId and
  // contactId.
  private final EntityDeletionOrUpdateAdapter<AwayStatus> __updateAdapterOfAwayStatus;

  // Each SharedSQLiteStatement compiles its SQL once and hands the same statement back on each
  // acquire, so callers must release it after use before it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationsByAccount;

  private final SharedSQLiteStatement __preparedStmtOfDisableAwayStatusExcept;

  private final SharedSQLiteStatement __preparedStmtOfClearAwayStatusSent;

  // Only builds the adapters and shared statements. No SQL is compiled or run until a method first
  // acquires one.
  public ConversationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR IGNORE, a conflicting row makes SQLite skip the insert instead of raising an
        // error, and insertAndReturnId then gives -1 instead of a new row id.
        return "INSERT OR IGNORE INTO `conversations_table` (`id`,`accountId`,`name`,`conversationKey`,`publicKey`,`cipherSecret`,`cipherNonce`,`pnAuthKey`,`subscribeKey`,`publishKey`,`devSubscribeKey`,`devPublishKey`,`symmetricKey`,`statusCode`,`errorMessage`,`isRegistered`,`hasUnreadMessages`,`unreadMessagesCount`,`mostRecentDownloadedMessageTimestamp`,`oldestDownloadedMessageTimestamp`,`mostRecentDownloadedReceiptTimestamp`,`oldestDownloadedReceiptTimestamp`,`agoraChannelName`,`agoraToken`,`callState`,`chatType`,`callStartTime`,`callEndTime`,`calleeResponded`,`callerContactId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Conversation entity) {
        // Fills placeholders 1 to 30 in the same order as the column list above.
        bindConversation(stmt, entity);
      }
    };
    this.__insertionAdapterOfAwayStatus = new EntityInsertionAdapter<AwayStatus>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns in the same order as bindAwayStatus binds them; a duplicate key is skipped.
        return "INSERT OR IGNORE INTO `chat_away_status` (`orgId`,`contactId`,`enabled`,`message`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AwayStatus entity) {
        bindAwayStatus(stmt, entity);
      }
    };
    this.__insertionAdapterOfAwayStatus_1 = new EntityInsertionAdapter<AwayStatus>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Identical to the ignore variant except for the conflict clause, so the two adapters can
        // share bindAwayStatus.
        return "INSERT OR REPLACE INTO `chat_away_status` (`orgId`,`contactId`,`enabled`,`message`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AwayStatus entity) {
        bindAwayStatus(stmt, entity);
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 30 SET placeholders are filled by bindConversation, and the two WHERE placeholders
        // become positions 31 and 32. A change of id or accountId on the entity therefore cannot
        // be written, because the same values select the row.
        return "UPDATE OR IGNORE `conversations_table` SET `id` = ?,`accountId` = ?,`name` = ?,`conversationKey` = ?,`publicKey` = ?,`cipherSecret` = ?,`cipherNonce` = ?,`pnAuthKey` = ?,`subscribeKey` = ?,`publishKey` = ?,`devSubscribeKey` = ?,`devPublishKey` = ?,`symmetricKey` = ?,`statusCode` = ?,`errorMessage` = ?,`isRegistered` = ?,`hasUnreadMessages` = ?,`unreadMessagesCount` = ?,`mostRecentDownloadedMessageTimestamp` = ?,`oldestDownloadedMessageTimestamp` = ?,`mostRecentDownloadedReceiptTimestamp` = ?,`oldestDownloadedReceiptTimestamp` = ?,`agoraChannelName` = ?,`agoraToken` = ?,`callState` = ?,`chatType` = ?,`callStartTime` = ?,`callEndTime` = ?,`calleeResponded` = ?,`callerContactId` = ? WHERE `id` = ? AND `accountId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Conversation entity) {
        bindConversation(stmt, entity);
        // The WHERE key comes from the same entity as the new values, so an entity with no
        // matching row updates nothing and handle returns 0.
        stmt.bindString(31, entity.getId());
        stmt.bindString(32, entity.getAccountId());
      }
    };
    this.__updateAdapterOfAwayStatus = new EntityDeletionOrUpdateAdapter<AwayStatus>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `chat_away_status` SET `orgId` = ?,`contactId` = ?,`enabled` = ?,`message` = ? WHERE `orgId` = ? AND `contactId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AwayStatus entity) {
        // Fills SET positions 1 to 4; positions 5 and 6 below are the WHERE key.
        bindAwayStatus(stmt, entity);
        stmt.bindString(5, entity.getOrgId());
        stmt.bindString(6, entity.getContactId());
      }
    };
    this.__preparedStmtOfDeleteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Bound in execute with conversationId first and accountId second, matching the argument
        // order of deleteConversation.
        return "DELETE FROM conversations_table WHERE id = ? AND accountId = ?";
      }
    };
    this.__preparedStmtOfDeleteConversationsByAccount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every conversation of one account in a single statement.
        return "DELETE FROM conversations_table where accountId = ?";
      }
    };
    this.__preparedStmtOfDisableAwayStatusExcept = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Wrapping both the list and the contact id in commas makes instr match whole entries
        // only. With list "a,b", contact "b" looks for ",b," in ",a,b," and finds it, so that row
        // is kept. Contact "c" gets 0 and is set to disabled. Contact "ab" is not kept by an entry
        // "a", because ",ab," is not inside ",a,".
        return "UPDATE chat_away_status SET enabled = 0 where orgId = ? AND instr(',' || ? || ',', ',' || contactId || ',') = 0";
      }
    };
    this.__preparedStmtOfClearAwayStatusSent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no placeholders, so execute is called with no arguments and every row of the table
        // is deleted.
        return "DELETE FROM chat_away_status_sent";
      }
    };
  }

  // Shared by the insert and update adapters for conversations, so a column moved in one query
  // must move in both and here. Nullable objects bind SQL NULL. Booleans bind 1 or 0, and numbers
  // bind as longs.
  private static void bindConversation(final SupportSQLiteStatement stmt, final Conversation entity) {
    stmt.bindString(1, entity.getId());
    stmt.bindString(2, entity.getAccountId());
    if (entity.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getName());
    }
    if (entity.getConversationKey() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getConversationKey());
    }
    if (entity.getPublicKey() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getPublicKey());
    }
    if (entity.getCipherSecret() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getCipherSecret());
    }
    if (entity.getCipherNonce() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.getCipherNonce());
    }
    if (entity.getPnAuthKey() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, entity.getPnAuthKey());
    }
    if (entity.getSubscribeKey() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, entity.getSubscribeKey());
    }
    if (entity.getPublishKey() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, entity.getPublishKey());
    }
    if (entity.getDevSubscribeKey() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, entity.getDevSubscribeKey());
    }
    if (entity.getDevPublishKey() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, entity.getDevPublishKey());
    }
    if (entity.getSymmetricKey() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, entity.getSymmetricKey());
    }
    if (entity.getStatusCode() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, entity.getStatusCode());
    }
    if (entity.getErrorMessage() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, entity.getErrorMessage());
    }
    // isRegistered has three states: null stays NULL, true becomes 1 and false becomes 0.
    // readConversations maps it back the same way.
    final Integer _tmpRegistered = entity.isRegistered() == null ? null : (entity.isRegistered() ? 1 : 0);
    if (_tmpRegistered == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, _tmpRegistered);
    }
    // These getters are bound without a null check, so the entity's unread flag, unread count,
    // call times and calleeResponded must always hold a value.
    stmt.bindLong(17, entity.getHasUnreadMessages() ? 1 : 0);
    stmt.bindLong(18, entity.getUnreadMessagesCount());
    if (entity.getMostRecentDownloadedMessageTimestamp() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, entity.getMostRecentDownloadedMessageTimestamp());
    }
    if (entity.getOldestDownloadedMessageTimestamp() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindLong(20, entity.getOldestDownloadedMessageTimestamp());
    }
    if (entity.getMostRecentDownloadedReceiptTimestamp() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, entity.getMostRecentDownloadedReceiptTimestamp());
    }
    if (entity.getOldestDownloadedReceiptTimestamp() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindLong(22, entity.getOldestDownloadedReceiptTimestamp());
    }
    if (entity.getAgoraChannelName() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, entity.getAgoraChannelName());
    }
    if (entity.getAgoraToken() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, entity.getAgoraToken());
    }
    if (entity.getCallState() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, entity.getCallState());
    }
    if (entity.getChatType() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, entity.getChatType());
    }
    stmt.bindLong(27, entity.getCallStartTime());
    stmt.bindLong(28, entity.getCallEndTime());
    stmt.bindLong(29, entity.getCalleeResponded() ? 1 : 0);
    if (entity.getCallerContactId() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, entity.getCallerContactId());
    }
  }

  // Binds in column order orgId, contactId, enabled, message, with enabled stored as 1 or 0. Each
  // value is bound without a null check.
  private static void bindAwayStatus(final SupportSQLiteStatement stmt, final AwayStatus entity) {
    stmt.bindString(1, entity.getOrgId());
    stmt.bindString(2, entity.getContactId());
    stmt.bindLong(3, entity.getEnabled() ? 1 : 0);
    stmt.bindString(4, entity.getMessage());
  }

  // Maps every remaining row of the cursor to a Conversation. Columns are looked up by name, not
  // by position, so the "SELECT *" queries do not depend on table column order. A missing column
  // makes getColumnIndexOrThrow throw before any row is read.
  private static List<Conversation> readConversations(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfConversationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationKey");
    final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
    final int _cursorIndexOfCipherSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "cipherSecret");
    final int _cursorIndexOfCipherNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "cipherNonce");
    final int _cursorIndexOfPnAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pnAuthKey");
    final int _cursorIndexOfSubscribeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribeKey");
    final int _cursorIndexOfPublishKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publishKey");
    final int _cursorIndexOfDevSubscribeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "devSubscribeKey");
    final int _cursorIndexOfDevPublishKey = CursorUtil.getColumnIndexOrThrow(_cursor, "devPublishKey");
    final int _cursorIndexOfSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "symmetricKey");
    final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
    final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
    final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegistered");
    final int _cursorIndexOfHasUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnreadMessages");
    final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessagesCount");
    final int _cursorIndexOfMostRecentDownloadedMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecentDownloadedMessageTimestamp");
    final int _cursorIndexOfOldestDownloadedMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestDownloadedMessageTimestamp");
    final int _cursorIndexOfMostRecentDownloadedReceiptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecentDownloadedReceiptTimestamp");
    final int _cursorIndexOfOldestDownloadedReceiptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestDownloadedReceiptTimestamp");
    final int _cursorIndexOfAgoraChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "agoraChannelName");
    final int _cursorIndexOfAgoraToken = CursorUtil.getColumnIndexOrThrow(_cursor, "agoraToken");
    final int _cursorIndexOfCallState = CursorUtil.getColumnIndexOrThrow(_cursor, "callState");
    final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
    final int _cursorIndexOfCallStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "callStartTime");
    final int _cursorIndexOfCallEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "callEndTime");
    final int _cursorIndexOfCalleeResponded = CursorUtil.getColumnIndexOrThrow(_cursor, "calleeResponded");
    final int _cursorIndexOfCallerContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerContactId");
    // Sized by the cursor's row count, so the list never grows while it is filled.
    final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
    // moveToNext starts from before the first row, so the cursor must be fresh or rewound. An
    // empty result gives an empty list, never null.
    while (_cursor.moveToNext()) {
      final Conversation _item = new Conversation();
      _item.setId(_cursor.getString(_cursorIndexOfId));
      _item.setAccountId(_cursor.getString(_cursorIndexOfAccountId));
      _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
      _item.setConversationKey(_cursor.isNull(_cursorIndexOfConversationKey) ? null : _cursor.getString(_cursorIndexOfConversationKey));
      _item.setPublicKey(_cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey));
      _item.setCipherSecret(_cursor.isNull(_cursorIndexOfCipherSecret) ? null : _cursor.getString(_cursorIndexOfCipherSecret));
      _item.setCipherNonce(_cursor.isNull(_cursorIndexOfCipherNonce) ? null : _cursor.getString(_cursorIndexOfCipherNonce));
      _item.setPnAuthKey(_cursor.isNull(_cursorIndexOfPnAuthKey) ? null : _cursor.getString(_cursorIndexOfPnAuthKey));
      _item.setSubscribeKey(_cursor.isNull(_cursorIndexOfSubscribeKey) ? null : _cursor.getString(_cursorIndexOfSubscribeKey));
      _item.setPublishKey(_cursor.isNull(_cursorIndexOfPublishKey) ? null : _cursor.getString(_cursorIndexOfPublishKey));
      _item.setDevSubscribeKey(_cursor.isNull(_cursorIndexOfDevSubscribeKey) ? null : _cursor.getString(_cursorIndexOfDevSubscribeKey));
      _item.setDevPublishKey(_cursor.isNull(_cursorIndexOfDevPublishKey) ? null : _cursor.getString(_cursorIndexOfDevPublishKey));
      _item.setSymmetricKey(_cursor.isNull(_cursorIndexOfSymmetricKey) ? null : _cursor.getString(_cursorIndexOfSymmetricKey));
      _item.setStatusCode(_cursor.isNull(_cursorIndexOfStatusCode) ? null : _cursor.getInt(_cursorIndexOfStatusCode));
      _item.setErrorMessage(_cursor.isNull(_cursorIndexOfErrorMessage) ? null : _cursor.getString(_cursorIndexOfErrorMessage));
      // A stored 0 reads back as false and any other number as true. NULL stays null, which keeps
      // the three states written by bindConversation.
      _item.setRegistered(_cursor.isNull(_cursorIndexOfRegistered) ? null : _cursor.getInt(_cursorIndexOfRegistered) != 0);
      _item.setHasUnreadMessages(_cursor.getInt(_cursorIndexOfHasUnreadMessages) != 0);
      _item.setUnreadMessagesCount(_cursor.getInt(_cursorIndexOfUnreadMessagesCount));
      _item.setMostRecentDownloadedMessageTimestamp(_cursor.isNull(_cursorIndexOfMostRecentDownloadedMessageTimestamp) ? null : _cursor.getLong(_cursorIndexOfMostRecentDownloadedMessageTimestamp));
      _item.setOldestDownloadedMessageTimestamp(_cursor.isNull(_cursorIndexOfOldestDownloadedMessageTimestamp) ? null : _cursor.getLong(_cursorIndexOfOldestDownloadedMessageTimestamp));
      _item.setMostRecentDownloadedReceiptTimestamp(_cursor.isNull(_cursorIndexOfMostRecentDownloadedReceiptTimestamp) ? null : _cursor.getLong(_cursorIndexOfMostRecentDownloadedReceiptTimestamp));
      _item.setOldestDownloadedReceiptTimestamp(_cursor.isNull(_cursorIndexOfOldestDownloadedReceiptTimestamp) ? null : _cursor.getLong(_cursorIndexOfOldestDownloadedReceiptTimestamp));
      _item.setAgoraChannelName(_cursor.isNull(_cursorIndexOfAgoraChannelName) ? null : _cursor.getString(_cursorIndexOfAgoraChannelName));
      _item.setAgoraToken(_cursor.isNull(_cursorIndexOfAgoraToken) ? null : _cursor.getString(_cursorIndexOfAgoraToken));
      _item.setCallState(_cursor.isNull(_cursorIndexOfCallState) ? null : _cursor.getString(_cursorIndexOfCallState));
      _item.setChatType(_cursor.isNull(_cursorIndexOfChatType) ? null : _cursor.getString(_cursorIndexOfChatType));
      _item.setCallStartTime(_cursor.getLong(_cursorIndexOfCallStartTime));
      _item.setCallEndTime(_cursor.getLong(_cursorIndexOfCallEndTime));
      _item.setCalleeResponded(_cursor.getInt(_cursorIndexOfCalleeResponded) != 0);
      _item.setCallerContactId(_cursor.isNull(_cursorIndexOfCallerContactId) ? null : _cursor.getString(_cursorIndexOfCallerContactId));
      _result.add(_item);
    }
    return _result;
  }

  // Builds each AwayStatus through its constructor from the four named columns. enabled is read as
  // true for any non-zero value.
  private static List<AwayStatus> readAwayStatuses(final Cursor _cursor) {
    final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
    final List<AwayStatus> _result = new ArrayList<AwayStatus>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new AwayStatus(_cursor.getString(_cursorIndexOfOrgId), _cursor.getString(_cursorIndexOfContactId),
          _cursor.getInt(_cursorIndexOfEnabled) != 0, _cursor.getString(_cursorIndexOfMessage)));
    }
    return _result;
  }

  /** The conversations of the cursor, each with its members and messages (the two @Relation lists). */
  private List<ConversationWithDetails> readDetails(final Cursor _cursor) {
    // Reads the conversation rows first, so each one's id is known before its related rows are
    // queried.
    final List<Conversation> _conversations = readConversations(_cursor);
    final List<ConversationWithDetails> _result = new ArrayList<ConversationWithDetails>(_conversations.size());
    for (Conversation _conversation : _conversations) {
      final ConversationWithDetails _item = new ConversationWithDetails();
      _item.setConversation(_conversation);
      // The participant columns are listed by name for the participant reader, and the query is
      // filtered by this conversation's id.
      _item.setJoinedParticipants(queryByConversation("SELECT `channelId`,`conversationId`,`participantId`,`isInvitedStatus`,`didLeaveConversation` FROM `chatparticipants_table` WHERE `conversationId` = ?", _conversation.getId(), false));
      // Runs one participant query and one message query for each conversation, so n conversations
      // cost 2n + 1 queries. Callers run this inside a transaction so that all of the reads see
      // the same state.
      _item.setChatMessages(queryByConversation("SELECT * FROM `chatmessages_table` WHERE `conversationId` = ?", _conversation.getId(), true));
      _result.add(_item);
    }
    return _result;
  }

  // Binds the conversation id as the single argument and picks the row reader from the flag: true
  // reads messages and false reads participants. The list is built before the finally block runs.
  private List queryByConversation(final String _sql, final String conversationId, final boolean messages) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, conversationId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return messages ? ChatMessageDaoImpl.readChatMessages(_cursor) : ChatParticipantDaoImpl.readChatParticipants(_cursor);
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // when the row reader throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only column 0, so it suits single-column selects such as "select id". A NULL cell adds a
  // null entry instead of being skipped.
  private static List<String> readStrings(final Cursor _cursor) {
    final List<String> _result = new ArrayList<String>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
    }
    return _result;
  }

  // A count(*) query gives exactly one row. If there is no row or the value is NULL, this throws
  // EmptyResultSetException, and the Single returned by countConversations reports it as an error.
  private static Integer readCount(final Cursor _cursor, final RoomSQLiteQuery _statement) {
    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
      return _cursor.getInt(0);
    }
    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
  }

  // Used where zero rows is a valid answer. With several rows, the first one the cursor returned
  // wins, because the queries have no ORDER BY.
  @Nullable
  private static <T> T firstOrNull(final List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  // Used by the Single lookup: zero rows becomes EmptyResultSetException carrying the query text,
  // not a null value.
  private static <T> T firstOrThrow(final List<T> list, final RoomSQLiteQuery _statement) {
    if (list.isEmpty()) {
      throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
    }
    return list.get(0);
  }

  // Returns the new row id, or -1 when the insert was skipped because of a conflict. Callers can
  // check this to tell an existing conversation from a new one.
  @Override
  public long insertConversation(final Conversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfConversation.insertAndReturnId(conversation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows matched the entity's id and accountId: 0 if none did, or if the update
  // was ignored.
  @Override
  public int updateConversation(final Conversation conversation) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same result rule as insertConversation: -1 means an away status with this key already existed
  // and was left unchanged.
  @Override
  public long insertAwayStatus(final AwayStatus awayStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAwayStatus.insertAndReturnId(awayStatus);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns 1 when a row with the entity's orgId and contactId was updated and 0 when none exists.
  @Override
  public int updateAwayStatus(final AwayStatus awayStatus) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfAwayStatus.handle(awayStatus);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // All statuses are written in one transaction, so if one fails, none of them is kept. Duplicates
  // within the array also resolve by replace, so the last one with a given key wins.
  @Override
  public void insertAwayStatuses(final AwayStatus... awayStatuses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAwayStatus_1.insert(awayStatuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The interface's default body runs between begin and end, so whatever it does through this DAO
  // is one transaction. The inner calls' own begin and end nest into it, and an exception rolls
  // all of it back.
  @Override
  public void upsertConversation(final Conversation conversation) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.upsertConversation(this, conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns whatever the default body returns. Its reads and writes happen in one transaction, so
  // no other write can land between them.
  @Override
  public Conversation getOrInsertConversation(final Conversation conversation) {
    __db.beginTransaction();
    try {
      final Conversation _result = ConversationDao.DefaultImpls.getOrInsertConversation(this, conversation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same pattern as upsertConversation, for one away status.
  @Override
  public void upsertAwayStatus(final AwayStatus awayStatus) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.upsertAwayStatus(this, awayStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole replacement for one orgId is committed or rolled back together, so readers never see
  // a half-replaced set.
  @Override
  public void replaceAwayStatuses(final String orgId, final List<AwayStatus> statuses) {
    __db.beginTransaction();
    try {
      ConversationDao.DefaultImpls.replaceAwayStatuses(this, orgId, statuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a shared update or delete statement inside a transaction, with its arguments bound as
  // strings at positions 1 to n. The statement is released in every case, even when execution
  // throws.
  private void execute(final SharedSQLiteStatement shared, final String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    // Argument i goes to placeholder i + 1. Callers must pass the values in the order of the
    // placeholders in that statement's SQL.
    for (int i = 0; i < args.length; i++) {
      _stmt.bindString(i + 1, args[i]);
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
      shared.release(_stmt);
    }
  }

  @Override
  public void deleteConversation(final String conversationId, final String accountId) {
    // Removes only the row whose id and accountId both match. The same id under another account
    // stays.
    execute(__preparedStmtOfDeleteConversation, conversationId, accountId);
  }

  @Override
  public void deleteConversationsByAccount(final String accountId) {
    execute(__preparedStmtOfDeleteConversationsByAccount, accountId);
  }

  // Binds the org and the comma-separated list of contact ids to keep, and returns how many rows
  // were set to disabled. Rows already disabled still count if they match, because the SQL does
  // not test the current value.
  @Override
  public int disableAwayStatusExcept(final String orgId, final String excludeContactIdsCsv) {
    __db.assertNotSuspendingTransaction();
    // Not routed through execute because the affected-row count is returned to the caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDisableAwayStatusExcept.acquire();
    _stmt.bindString(1, orgId);
    _stmt.bindString(2, excludeContactIdsCsv);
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
      __preparedStmtOfDisableAwayStatusExcept.release(_stmt);
    }
  }

  @Override
  public void clearAwayStatusSent() {
    // Called with no arguments because the DELETE has no placeholders.
    execute(__preparedStmtOfClearAwayStatusSent);
  }

  // Builds an IN list with one placeholder per call type. For example, ["a", "b"] becomes
  // "chatType in (?,?)", with "a" bound at 1 and "b" at 2. It returns the ids of matching
  // conversations whose call state is STARTED or RINGING.
  @Override
  public List<String> getWaitingCallsConversationIds(final List<String> callTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select id from conversations_table where chatType in (");
    final int _inputSize = callTypes.size();
    // An empty list produces "in ()", which SQLite evaluates as false, so the result is an empty
    // list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (callState='STARTED' OR callState='RINGING')");
    final String _sql = _stringBuilder.toString();
    // The argument count passed to acquire must equal the number of placeholders just appended.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : callTypes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readStrings(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the full list of conversations with their participants and messages. Room runs it again
  // whenever any of the three listed tables changes, so a new message alone also produces a new
  // list.
  @Override
  public Flowable<List<ConversationWithDetails>> observeConversationSummaries() {
    final String _sql = "SELECT * FROM conversations_table c";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag makes Room run the callable in a transaction, and the table array is what the
    // invalidation tracker watches. A table read in readDetails but left out of this array would
    // not trigger a refresh.
    return RxRoom.createFlowable(__db, true, new String[] {"chatparticipants_table", "chatmessages_table", "conversations_table"}, new Callable<List<ConversationWithDetails>>() {
      @Override
      @Nullable
      public List<ConversationWithDetails> call() throws Exception {
        // Wraps the conversation read and the 2n related reads in one transaction, so a concurrent
        // write cannot appear between them.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<ConversationWithDetails> _result = readDetails(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is kept for every re-run and goes back to the pool only when this
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The one-shot version of observeConversationSummaries. The query is released in the inner
  // finally, before the transaction ends.
  @Override
  public List<ConversationWithDetails> getConversationSummaries() {
    final String _sql = "SELECT * FROM conversations_table c";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Keeps the conversation rows and their participants and messages consistent with one another,
    // as in the observable version.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final List<ConversationWithDetails> _result = readDetails(_cursor);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Tracks one conversation by both key parts, together with its participants and messages. A
  // change to any of the three tables re-runs the query, even when it concerns another
  // conversation.
  @Override
  public Flowable<ConversationWithDetails> observeConversationSummary(final String conversationId, final String accountId) {
    final String _sql = "SELECT * FROM conversations_table c WHERE c.id = ? AND c.accountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, conversationId);
    _statement.bindString(2, accountId);
    return RxRoom.createFlowable(__db, true, new String[] {"chatparticipants_table", "chatmessages_table", "conversations_table"}, new Callable<ConversationWithDetails>() {
      @Override
      @Nullable
      public ConversationWithDetails call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Zero rows gives null. Room's Flowable skips null results, so nothing is emitted
            // while the conversation is missing.
            final ConversationWithDetails _result = firstOrNull(readDetails(_cursor));
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Watches only conversations_table, so participant and message changes do not cause a new
  // emission.
  @Override
  public Flowable<List<Conversation>> getAllConversations() {
    final String _sql = "select * from conversations_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"conversations_table"}, new Callable<List<Conversation>>() {
      @Override
      @Nullable
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readConversations(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A plain synchronous read on the calling thread. An unknown account gives an empty list.
  @Override
  public List<Conversation> getConversationsByAccount(final String accountId) {
    final String _sql = "SELECT * FROM conversations_table where accountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readConversations(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room re-runs the query when conversations_table changes, and only while the LiveData has
  // active observers.
  @Override
  public LiveData<List<Conversation>> observeActiveConversations() {
    // Rows whose isRegistered or statusCode is NULL never match, because a comparison with NULL is
    // not true.
    final String _sql = "select * from conversations_table where isRegistered = 1 and statusCode = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"conversations_table"}, false, new Callable<List<Conversation>>() {
      @Override
      @Nullable
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readConversations(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Both key parts must match. With no match, the result is null, not an exception.
  @Override
  public Conversation getConversation(final String conversationId, final String accountId) {
    final String _sql = "select * from conversations_table where id = ? and accountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, conversationId);
    _statement.bindString(2, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return firstOrNull(readConversations(_cursor));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same lookup as getConversation, pushed again on every change to conversations_table. An
  // absent row produces no emission.
  @Override
  public Flowable<Conversation> observeConversation(final String conversationId, final String accountId) {
    final String _sql = "select * from conversations_table where id = ? and accountId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, conversationId);
    _statement.bindString(2, accountId);
    return RxRoom.createFlowable(__db, false, new String[] {"conversations_table"}, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return firstOrNull(readConversations(_cursor));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Filters by id only. If the same id occurs under several accounts, which are told apart
  // elsewhere by accountId, the row emitted is whichever one SQLite returns first.
  @Override
  public Flowable<Conversation> getConversationById(final String conversationId) {
    final String _sql = "select * from conversations_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, conversationId);
    return RxRoom.createFlowable(__db, false, new String[] {"conversations_table"}, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return firstOrNull(readConversations(_cursor));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row with this id across all accounts, so callers can see each account's copy
  // instead of an arbitrary first row.
  @Override
  public List<Conversation> getConversationsListById(final String conversationId) {
    final String _sql = "select * from conversations_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, conversationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readConversations(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The observable form of getConversationsListById. An empty list is still emitted when no row
  // matches.
  @Override
  public Flowable<List<Conversation>> getConversationsList(final String conversationId) {
    final String _sql = "select * from conversations_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, conversationId);
    return RxRoom.createFlowable(__db, false, new String[] {"conversations_table"}, new Callable<List<Conversation>>() {
      @Override
      @Nullable
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readConversations(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // createSingle runs the count once per subscription. Unlike the Flowables, it does not re-run on
  // table changes.
  @Override
  public Single<Integer> countConversations() {
    final String _sql = "select count(*) from conversations_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCount(_cursor, _statement);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the whole away-status table again after each change to chat_away_status.
  @Override
  public Observable<List<AwayStatus>> getAllAwayStatuses() {
    final String _sql = "select * from chat_away_status";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[] {"chat_away_status"}, new Callable<List<AwayStatus>>() {
      @Override
      @Nullable
      public List<AwayStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAwayStatuses(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Filters by contactId only. When that contact has statuses under several orgs, the first row
  // SQLite returns is emitted. A missing row produces no emission.
  @Override
  public Observable<AwayStatus> getAwayStatusByContact(final String contactId) {
    final String _sql = "select * from chat_away_status where contactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, contactId);
    return RxRoom.createObservable(__db, false, new String[] {"chat_away_status"}, new Callable<AwayStatus>() {
      @Override
      @Nullable
      public AwayStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return firstOrNull(readAwayStatuses(_cursor));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Despite the name, this reads once per subscription. A missing contact makes the Single fail
  // with EmptyResultSetException through firstOrThrow.
  @Override
  public Single<AwayStatus> observeAwayStatus(final String contactId) {
    final String _sql = "select * from chat_away_status where contactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, contactId);
    return RxRoom.createSingle(new Callable<AwayStatus>() {
      @Override
      @Nullable
      public AwayStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return firstOrThrow(readAwayStatuses(_cursor), _statement);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The blocking form of getConversationById, with the same rule when one id occurs under several
  // accounts. It returns null when no row matches.
  @Override
  public Conversation getConversationSync(final String conversationId) {
    final String _sql = "select * from conversations_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, conversationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return firstOrNull(readConversations(_cursor));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the id of every row, so an id present under several accounts appears once for each of
  // them.
  @Override
  public List<String> getIds() {
    final String _sql = "select id from conversations_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readStrings(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters the queries need. None are needed, because every column is bound and
  // read directly as a string, long or int.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
