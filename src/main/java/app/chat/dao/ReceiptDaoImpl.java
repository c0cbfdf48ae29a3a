/*
 * Stores and reads message receipts in receipts_table on the given database. Writes go through one
 * replace-on-conflict insert and one shared delete statement, each run inside a transaction. Reads
 * turn rows into Receipt objects through readReceipts, either once on the calling thread or as a
 * stream that reruns its query whenever receipts_table changes.
 */
package app.chat.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the read and download receipts of chat messages (receipts_table), written
 * in the form Room 2.6.1 generates from the queries of ReceiptDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDaoImpl implements ReceiptDao {
  private final RoomDatabase __db;

  // With OR REPLACE, a receipt that breaks a uniqueness constraint overwrites the stored one.
  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt;

  // Shared delete of all receipts of one conversation, borrowed and returned by
  // deleteReceiptsByConversation.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiptsByConversation;

  public ReceiptDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceipt = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `receipts_table` (`channelId`,`conversationId`,`contactId`,`messageId`,`messageType`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Receipt entity) {
        // channelId and conversationId are bound as NULL when missing; contactId, messageId and
        // messageType use bindString, which takes no null, so they must be set.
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
        stmt.bindString(3, entity.getContactId());
        stmt.bindString(4, entity.getMessageId());
        stmt.bindString(5, entity.getMessageType());
      }
    };
    this.__preparedStmtOfDeleteReceiptsByConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM receipts_table where conversationId = ?";
      }
    };
  }

  // Reads every row from the cursor's current position into a new Receipt. Column indices are
  // found by name once, and a missing column throws. The caller keeps ownership of the cursor and
  // closes it.
  private static List<Receipt> readReceipts(final Cursor _cursor) {
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
    final List<Receipt> _result = new ArrayList<Receipt>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Receipt _item = new Receipt();
      _item.setChannelId(_cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId));
      _item.setConversationId(_cursor.isNull(_cursorIndexOfConversationId) ? null : _cursor.getString(_cursorIndexOfConversationId));
      _item.setContactId(_cursor.getString(_cursorIndexOfContactId));
      _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
      _item.setMessageType(_cursor.getString(_cursorIndexOfMessageType));
      _result.add(_item);
    }
    return _result;
  }

  // Inserts the whole list in one transaction, so either every receipt is stored or, on failure,
  // none is.
  @Override
  public void insertReceipts(final List<Receipt> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceipt.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReceipt(final Receipt receipt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceipt.insert(receipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only conversationId is matched, so the conversation's receipts are removed in every channel;
  // receipts with a NULL conversationId never match.
  @Override
  public void deleteReceiptsByConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction begins; the outer finally releases the statement even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiptsByConversation.acquire();
    _stmt.bindString(1, conversationId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteReceiptsByConversation.release(_stmt);
    }
  }

  // Returns all receipts of the channel, read on the calling thread, or an empty list when there
  // are none.
  @Override
  public List<Receipt> findReceiptsByChannel(final String channelId) {
    final String _sql = "select * from receipts_table where channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readReceipts(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All four values must match exactly; a receipt that differs in any one of them, such as its
  // messageType, is not returned.
  @Override
  public List<Receipt> findReceiptsForMessage(final String channelId, final String contactId,
      final String messageId, final String messageType) {
    final String _sql = "select * from receipts_table where channelId = ? and contactId = ? and messageId = ? and messageType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(1, channelId);
    _statement.bindString(2, contactId);
    _statement.bindString(3, messageId);
    _statement.bindString(4, messageType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readReceipts(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the message's receipts, then a fresh list after every change to receipts_table,
  // including changes to other messages' receipts.
  @Override
  public Flowable<List<Receipt>> observeReceiptsByMessage(final String messageId) {
    final String _sql = "select * from receipts_table where messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, messageId);
    return RxRoom.createFlowable(__db, false, new String[] {"receipts_table"}, new Callable<List<Receipt>>() {
      @Override
      @NonNull
      public List<Receipt> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readReceipts(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The bound statement lives as long as the callable, because each rerun reuses it; it goes
      // back to the pool only when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters need to be supplied from outside; every column here is plain text.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
