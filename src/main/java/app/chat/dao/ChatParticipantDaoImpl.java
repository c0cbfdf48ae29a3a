/*
 * Stores and reads conversation members in chatparticipants_table through a RoomDatabase. Two
 * insertion adapters share bindChatParticipant and differ only in conflict handling:
 * insertChatParticipants and insertChatParticipant replace a conflicting row, while
 * replaceChatParticipants keeps the existing row and skips the new one. Reads map rows with
 * readChatParticipants; the conversation query is a Flowable that re-runs on every change to the
 * table, and the channel count is a one-shot blocking call.
 */
package app.chat.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to the members of each conversation (chatparticipants_table), written in the
 * form Room 2.6.1 generates from the queries of ChatParticipantDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatParticipantDaoImpl implements ChatParticipantDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: on a key or unique conflict the old row is deleted and the new one written.
  private final EntityInsertionAdapter<ChatParticipant> __insertionAdapterOfChatParticipant;

  // INSERT OR IGNORE: a row that conflicts is silently skipped, so existing members keep their
  // stored flags.
  private final EntityInsertionAdapter<ChatParticipant> __insertionAdapterOfChatParticipant_1;

  public ChatParticipantDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatParticipant = new EntityInsertionAdapter<ChatParticipant>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `chatparticipants_table` (`channelId`,`conversationId`,`participantId`,`isInvitedStatus`,`didLeaveConversation`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatParticipant entity) {
        bindChatParticipant(stmt, entity);
      }
    };
    this.__insertionAdapterOfChatParticipant_1 = new EntityInsertionAdapter<ChatParticipant>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `chatparticipants_table` (`channelId`,`conversationId`,`participantId`,`isInvitedStatus`,`didLeaveConversation`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChatParticipant entity) {
        bindChatParticipant(stmt, entity);
      }
    };
  }

  // Positions 1 to 5 follow the column list of both adapters. channelId and participantId are
  // bound without a null check and so must be non-null; conversationId may be NULL; the two flags
  // are stored as 1 or 0.
  private static void bindChatParticipant(final SupportSQLiteStatement stmt, final ChatParticipant entity) {
    stmt.bindString(1, entity.getChannelId());
    if (entity.getConversationId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getConversationId());
    }
    stmt.bindString(3, entity.getParticipantId());
    stmt.bindLong(4, entity.isInvitedStatus() ? 1 : 0);
    stmt.bindLong(5, entity.getDidLeaveConversation() ? 1 : 0);
  }

  /** Reads every row of a chatparticipants_table cursor; also used for the relation in ConversationDaoImpl. */
  @NonNull
  public static List<ChatParticipant> readChatParticipants(final Cursor _cursor) {
    // Indices are resolved by name, so column order in the cursor is free, but a missing column
    // throws.
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
    final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
    final int _cursorIndexOfIsInvitedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvitedStatus");
    final int _cursorIndexOfDidLeaveConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "didLeaveConversation");
    final List<ChatParticipant> _result = new ArrayList<ChatParticipant>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final ChatParticipant _item = new ChatParticipant();
      _item.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
      _item.setConversationId(_cursor.isNull(_cursorIndexOfConversationId) ? null : _cursor.getString(_cursorIndexOfConversationId));
      _item.setParticipantId(_cursor.getString(_cursorIndexOfParticipantId));
      // Flags are read back with != 0, mirroring the 1 or 0 written by bindChatParticipant.
      _item.setInvitedStatus(_cursor.getInt(_cursorIndexOfIsInvitedStatus) != 0);
      _item.setDidLeaveConversation(_cursor.getInt(_cursorIndexOfDidLeaveConversation) != 0);
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public void insertChatParticipants(final List<ChatParticipant> list) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits together or, on any failure, rolls back entirely.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatParticipant.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChatParticipant(final ChatParticipant chatParticipant) {
    // Single-row REPLACE insert in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatParticipant.insert(chatParticipant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceChatParticipants(final List<ChatParticipant> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the IGNORE adapter: participants already in the table are left untouched, and only
      // rows with no conflict are added.
      __insertionAdapterOfChatParticipant_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<ChatParticipant>> findChatParticipantsByConversation(final String conversationId) {
    // Matches on conversationId; rows with a NULL conversationId never match.
    final String _sql = "select * from chatparticipants_table where conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, conversationId);
    // Re-queries and emits the member list whenever chatparticipants_table changes; the query
    // object is held until the callable is finalized.
    return RxRoom.createFlowable(__db, false, new String[] {"chatparticipants_table"}, new Callable<List<ChatParticipant>>() {
      @Override
      @NonNull
      public List<ChatParticipant> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readChatParticipants(_cursor);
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
  public int countChatParticipantsByChannel(final String channelId) {
    // Counts every row of the channel, including invited members and those whose
    // didLeaveConversation is set.
    final String _sql = "select COUNT(*) from chatparticipants_table where channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The 0 fallback covers a cursor with no first row; COUNT(*) always returns one row, for
      // example 0 for an unknown channel.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed for these columns.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
