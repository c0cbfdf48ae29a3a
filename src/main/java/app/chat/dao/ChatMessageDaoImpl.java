/*
 * Persists chat messages in the chatmessages_table SQLite table through a RoomDatabase and reads
 * them back as ChatMessage objects. The constructor builds an insert-or-replace adapter, an update
 * adapter and seven reusable single-statement writes; both adapters fill their 26 columns through
 * bindChatMessage, and every query maps its cursor through readChatMessages. Write methods run
 * their statement inside a transaction of their own on the calling thread. The four Flowable
 * queries instead re-run whenever Room sees chatmessages_table change, so any row change made by
 * the writes here makes them emit again.
 */
package app.chat.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the chat messages (chatmessages_table), written in the form Room 2.6.1
 * generates from the queries of ChatMessageDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDaoImpl implements ChatMessageDao {
  // The database that every statement, transaction and invalidation-tracked Flowable in this class
  // runs against.
  private final RoomDatabase __db;

  // Shared by insertChatMessages and insertMessage; INSERT OR REPLACE means a message colliding
  // with an existing key replaces that row instead of failing.
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  // Updates the row matched by the entity's id; used only by updateMessage.
  private final EntityDeletionOrUpdateAdapter<ChatMessage> __updateAdapterOfChatMessage;

  // Each SharedSQLiteStatement lends out a cached compiled statement through acquire; callers must
  // release it afterwards so that later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByConversation;

  private final SharedSQLiteStatement __preparedStmtOfMarkReadByContact;

  private final SharedSQLiteStatement __preparedStmtOfMarkDownloadReceiptSent;

  private final SharedSQLiteStatement __preparedStmtOfClearAttachmentInProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  // Builds all adapters and statements up front; their SQL is compiled only when a statement is
  // first acquired.
  public ChatMessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must match positions 1 to 26 as bindChatMessage fills them;
        // REPLACE deletes a conflicting row before inserting the new one.
        return "INSERT OR REPLACE INTO `chatmessages_table` (`channelId`,`conversationId`,`content`,`preview`,`attachmentID`,`attachmentReady`,`attachmentSentLocally`,`attachmentInProgress`,`attachmentErrorState`,`mimeType`,`downloaded`,`contactId`,`timeStamp`,`type`,`state`,`messageSendError`,`readReceiptSent`,`downloadReceiptSent`,`isUnread`,`nonce`,`id`,`oldName`,`newName`,`thumbnailWidth`,`thumbnailHeight`,`invitedUserIdsString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatMessage entity) {
        bindChatMessage(stmt, entity);
      }
    };
    this.__updateAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list follows the same 26 positions as the insert, so bindChatMessage serves
        // both; position 27 is the WHERE id. OR ABORT backs out just this statement on a
        // constraint conflict, and an id that matches no row updates nothing without error.
        return "UPDATE OR ABORT `chatmessages_table` SET `channelId` = ?,`conversationId` = ?,`content` = ?,`preview` = ?,`attachmentID` = ?,`attachmentReady` = ?,`attachmentSentLocally` = ?,`attachmentInProgress` = ?,`attachmentErrorState` = ?,`mimeType` = ?,`downloaded` = ?,`contactId` = ?,`timeStamp` = ?,`type` = ?,`state` = ?,`messageSendError` = ?,`readReceiptSent` = ?,`downloadReceiptSent` = ?,`isUnread` = ?,`nonce` = ?,`id` = ?,`oldName` = ?,`newName` = ?,`thumbnailWidth` = ?,`thumbnailHeight` = ?,`invitedUserIdsString` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatMessage entity) {
        bindChatMessage(stmt, entity);
        // The WHERE key is the same id also bound at position 21, so an update can never move a
        // row to another id.
        stmt.bindString(27, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteMessagesByConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes a conversation's messages by matching conversationId, not channelId.
        return "DELETE FROM chatmessages_table where conversationId = ?";
      }
    };
    this.__preparedStmtOfMarkReadByContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks every message with the given contactId as read, download-receipted and not unread
        // in one statement, regardless of conversation.
        return "UPDATE chatmessages_table SET readReceiptSent = 1, downloadReceiptSent = 1, isUnread = 0 WHERE contactId = ?";
      }
    };
    this.__preparedStmtOfMarkDownloadReceiptSent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Flips only the download flag; readReceiptSent and isUnread keep their values.
        return "UPDATE chatmessages_table SET downloadReceiptSent = 1 WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearAttachmentInProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: clears the in-progress flag on every row at once.
        return "UPDATE chatmessages_table SET attachmentInProgress = 0";
      }
    };
    this.__preparedStmtOfDeleteMessageById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM chatmessages_table WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteMessagesOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Strictly older: with maxTimestamp 1000, a row at 999 is deleted and one at 1000 stays;
        // rows whose timeStamp is NULL never match and are kept.
        return "DELETE FROM chatmessages_table WHERE timeStamp < ?";
      }
    };
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM chatmessages_table";
      }
    };
  }

  // Fills statement positions 1 to 26 in the column order of both adapter queries; nullable fields
  // go through bindNull, flags become 1 or 0, and the update adapter then adds position 27 itself.
  private static void bindChatMessage(final SupportSQLiteStatement stmt, final ChatMessage entity) {
    if (entity.getChannelId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.getChannelId());
    }
    if (entity.getConversationId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getConversationId());
    }
    if (entity.getContent() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getContent());
    }
    if (entity.getPreview() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getPreview());
    }
    if (entity.getAttachmentID() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getAttachmentID());
    }
    stmt.bindLong(6, entity.getAttachmentReady() ? 1 : 0);
    stmt.bindLong(7, entity.getAttachmentSentLocally() ? 1 : 0);
    stmt.bindLong(8, entity.getAttachmentInProgress() ? 1 : 0);
    // An int code stored as given; findAttachmentsPendingDownload picks only rows where it is 0.
    stmt.bindLong(9, entity.getAttachmentErrorState());
    if (entity.getMimeType() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, entity.getMimeType());
    }
    stmt.bindLong(11, entity.getDownloaded() ? 1 : 0);
    if (entity.getContactId() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, entity.getContactId());
    }
    if (entity.getTimeStamp() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, entity.getTimeStamp());
    }
    if (entity.getType() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, entity.getType());
    }
    if (entity.getState() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, entity.getState());
    }
    // messageSendError is a nullable Boolean and keeps three states, NULL, 0 or 1, unlike the
    // flags above, which are bound as 0 or 1 with no NULL case.
    final Integer _tmpMessageSendError = entity.getMessageSendError() == null ? null : (entity.getMessageSendError() ? 1 : 0);
    if (_tmpMessageSendError == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, _tmpMessageSendError);
    }
    stmt.bindLong(17, entity.getReadReceiptSent() ? 1 : 0);
    stmt.bindLong(18, entity.getDownloadReceiptSent() ? 1 : 0);
    stmt.bindLong(19, entity.isUnread() ? 1 : 0);
    if (entity.getNonce() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, entity.getNonce());
    }
    // id, oldName, newName and invitedUserIdsString are bound without a null check, so the entity
    // must carry non-null values for them; the platform's bindString rejects null.
    stmt.bindString(21, entity.getId());
    stmt.bindString(22, entity.getOldName());
    stmt.bindString(23, entity.getNewName());
    if (entity.getThumbnailWidth() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindLong(24, entity.getThumbnailWidth());
    }
    if (entity.getThumbnailHeight() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindLong(25, entity.getThumbnailHeight());
    }
    stmt.bindString(26, entity.getInvitedUserIdsString());
  }

  /** Reads every row of a chatmessages_table cursor; also used for the relation in ConversationDaoImpl. */
  @NonNull
  public static List<ChatMessage> readChatMessages(final Cursor _cursor) {
    // Column indices are looked up by name once per cursor, so the SELECT's column order does not
    // matter, but a missing column throws.
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
    final int _cursorIndexOfAttachmentID = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentID");
    final int _cursorIndexOfAttachmentReady = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentReady");
    final int _cursorIndexOfAttachmentSentLocally = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentSentLocally");
    final int _cursorIndexOfAttachmentInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentInProgress");
    final int _cursorIndexOfAttachmentErrorState = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentErrorState");
    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
    final int _cursorIndexOfMessageSendError = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSendError");
    final int _cursorIndexOfReadReceiptSent = CursorUtil.getColumnIndexOrThrow(_cursor, "readReceiptSent");
    final int _cursorIndexOfDownloadReceiptSent = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadReceiptSent");
    final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
    final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfOldName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldName");
    final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
    final int _cursorIndexOfThumbnailWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailWidth");
    final int _cursorIndexOfThumbnailHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailHeight");
    final int _cursorIndexOfInvitedUserIdsString = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedUserIdsString");
    // Sized to the row count up front; an empty cursor yields an empty list, never null.
    final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final ChatMessage _item = new ChatMessage();
      _item.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
      _item.setConversationId(_cursor.isNull(_cursorIndexOfConversationId) ? null : _cursor.getString(_cursorIndexOfConversationId));
      _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
      _item.setPreview(_cursor.isNull(_cursorIndexOfPreview) ? null : _cursor.getString(_cursorIndexOfPreview));
      _item.setAttachmentID(_cursor.isNull(_cursorIndexOfAttachmentID) ? null : _cursor.getString(_cursorIndexOfAttachmentID));
      // Flag columns are read as int and mapped back with != 0, the inverse of the 1 or 0 written
      // by bindChatMessage.
      _item.setAttachmentReady(_cursor.getInt(_cursorIndexOfAttachmentReady) != 0);
      _item.setAttachmentSentLocally(_cursor.getInt(_cursorIndexOfAttachmentSentLocally) != 0);
      _item.setAttachmentInProgress(_cursor.getInt(_cursorIndexOfAttachmentInProgress) != 0);
      _item.setAttachmentErrorState(_cursor.getInt(_cursorIndexOfAttachmentErrorState));
      _item.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
      _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
      _item.setContactId(_cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId));
      _item.setTimeStamp(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : _cursor.getLong(_cursorIndexOfTimeStamp));
      _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
      _item.setState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState));
      // The null check keeps the three-state send error: a stored NULL comes back as null, not
      // false.
      _item.setMessageSendError(_cursor.isNull(_cursorIndexOfMessageSendError) ? null : _cursor.getInt(_cursorIndexOfMessageSendError) != 0);
      _item.setReadReceiptSent(_cursor.getInt(_cursorIndexOfReadReceiptSent) != 0);
      _item.setDownloadReceiptSent(_cursor.getInt(_cursorIndexOfDownloadReceiptSent) != 0);
      _item.setUnread(_cursor.getInt(_cursorIndexOfUnread) != 0);
      _item.setNonce(_cursor.isNull(_cursorIndexOfNonce) ? null : _cursor.getString(_cursorIndexOfNonce));
      // Read without isNull, matching the unchecked binds for these columns on write.
      _item.setId(_cursor.getString(_cursorIndexOfId));
      _item.setOldName(_cursor.getString(_cursorIndexOfOldName));
      _item.setNewName(_cursor.getString(_cursorIndexOfNewName));
      _item.setThumbnailWidth(_cursor.isNull(_cursorIndexOfThumbnailWidth) ? null : _cursor.getInt(_cursorIndexOfThumbnailWidth));
      _item.setThumbnailHeight(_cursor.isNull(_cursorIndexOfThumbnailHeight) ? null : _cursor.getInt(_cursorIndexOfThumbnailHeight));
      _item.setInvitedUserIdsString(_cursor.getString(_cursorIndexOfInvitedUserIdsString));
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public void insertChatMessages(final List<ChatMessage> list) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: if any row fails, setTransactionSuccessful is never
    // reached and endTransaction rolls back every row inserted so far.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row form of insertChatMessages with the same REPLACE behaviour, in its own transaction.
  @Override
  public void insertMessage(final ChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final ChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this message's id; the transaction still commits when no row
      // matched.
      __updateAdapterOfChatMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessagesByConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the try and released in the outer finally, so the borrowed statement is
    // returned even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByConversation.acquire();
    _stmt.bindString(1, conversationId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the DELETE; its affected-row count is discarded, so callers
        // cannot tell whether any message existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMessagesByConversation.release(_stmt);
    }
  }

  @Override
  public void markReadByContact(final String accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadByContact.acquire();
    // The value passed in is compared against each message's contactId column.
    _stmt.bindString(1, accountId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkReadByContact.release(_stmt);
    }
  }

  // Called with one message id; an id that is not in the table changes nothing.
  @Override
  public void markDownloadReceiptSent(final String msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDownloadReceiptSent.acquire();
    _stmt.bindString(1, msgId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDownloadReceiptSent.release(_stmt);
    }
  }

  @Override
  public void clearAttachmentInProgress() {
    __db.assertNotSuspendingTransaction();
    // Nothing to bind, as this statement has no parameters.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAttachmentInProgress.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAttachmentInProgress.release(_stmt);
    }
  }

  // Removes one message by id, with no effect and no error if the id is absent.
  @Override
  public void deleteMessageById(final String msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageById.acquire();
    _stmt.bindString(1, msgId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMessageById.release(_stmt);
    }
  }

  @Override
  public void deleteMessagesOlderThan(final long maxTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesOlderThan.acquire();
    _stmt.bindLong(1, maxTimestamp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMessagesOlderThan.release(_stmt);
    }
  }

  @Override
  public void deleteAllMessages() {
    __db.assertNotSuspendingTransaction();
    // Empties the table in one statement; after a non-empty table is cleared, the list Flowables
    // below emit empty lists, while observeMessageById emits nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  @Override
  public Flowable<ChatMessage> observeMessageById(final String messageId) {
    // The query is built here but runs only when the Flowable is subscribed, and again on every
    // chatmessages_table change, not just on changes to this id.
    final String _sql = "select * from chatmessages_table where id = ? order by timeStamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, messageId);
    // false means the query does not run inside a transaction; the table array is what Room's
    // invalidation tracker watches to trigger re-runs.
    return RxRoom.createFlowable(__db, false, new String[] {"chatmessages_table"}, new Callable<ChatMessage>() {
      @Override
      @Nullable
      public ChatMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessage> _list = readChatMessages(_cursor);
          // At most one message is emitted per run; if several rows share the id, the earliest by
          // timeStamp wins. When none match this returns null, and RxRoom's Maybe-based pipeline
          // then emits nothing for that run instead of failing.
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
        }
      }

      // The query is kept for the Flowable's whole life and released only when this callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ChatMessage> findMessagesByChannel(final String channelId) {
    // Blocking read on the caller's thread, oldest first; NULL timeStamps sort first in SQLite's
    // ascending order.
    final String _sql = "select * from chatmessages_table where channelId = ? order by timeStamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readChatMessages(_cursor);
    } finally {
      _cursor.close();
      // Runs on every path, so the pooled query object is returned even if reading throws.
      _statement.release();
    }
  }

  @Override
  public List<ChatMessage> findMessagesById(final String messageId) {
    // Same lookup as observeMessageById but as a one-shot list, so the caller sees every matching
    // row rather than only the first.
    final String _sql = "select * from chatmessages_table where id = ? order by timeStamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readChatMessages(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessage> findMessagesForReceipt(final String channelId, final String myAccountId) {
    // Selects messages still owed a download receipt: in this channel, flag not yet 1, and not
    // from myAccountId. A NULL contactId fails the != test and is left out. Newest first.
    final String _sql = "select * from chatmessages_table where channelId = ? AND downloadReceiptSent != 1 AND contactId != ? order by timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, channelId);
    _statement.bindString(2, myAccountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readChatMessages(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ChatMessage>> findUnreadMessages() {
    // No ORDER BY, so row order within each emitted list is whatever SQLite returns.
    final String _sql = "select * from chatmessages_table WHERE isUnread = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full unread list on subscribe and again after every change to the table, including
    // changes that touch no unread row.
    return RxRoom.createFlowable(__db, false, new String[] {"chatmessages_table"}, new Callable<List<ChatMessage>>() {
      @Override
      @Nullable
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readChatMessages(_cursor);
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

  @Override
  public Flowable<List<ChatMessage>> findAttachmentsPendingDownload() {
    // Picks rows with type exactly 'ATTACHMENT', attachmentReady 1, downloaded 0,
    // attachmentErrorState 0 and attachmentSentLocally 0, newest first; setting any of these flags
    // on a row drops it from the next emission.
    final String _sql = "select * from chatmessages_table WHERE type = 'ATTACHMENT' AND attachmentReady = 1 AND downloaded = 0 AND attachmentErrorState = 0 AND attachmentSentLocally = 0 ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"chatmessages_table"}, new Callable<List<ChatMessage>>() {
      @Override
      @Nullable
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readChatMessages(_cursor);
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

  @Override
  public Flowable<List<ChatMessage>> observeAllMessages() {
    // Whole table with no filter or order; each change re-reads and re-emits every row, so the
    // cost grows with table size.
    final String _sql = "select * from chatmessages_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"chatmessages_table"}, new Callable<List<ChatMessage>>() {
      @Override
      @Nullable
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readChatMessages(_cursor);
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

  // Empty list: none of these queries need a Room type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
