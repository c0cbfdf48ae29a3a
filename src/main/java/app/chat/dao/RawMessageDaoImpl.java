/*
 * Writes raw chat messages into rawmessages_table through one prepared insert on the given
 * database, with one message per transaction.
 */
package app.chat.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.teldetro.mobile.incidentchatmodule.model.db.RawMessage;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed insert of raw (not yet decrypted) chat messages into rawmessages_table, written in the
 * form Room 2.6.1 generates from EntityInsertDao.
 */
public final class RawMessageDaoImpl implements EntityInsertDao {
  private final RoomDatabase __db;

  /**
   * With OR REPLACE, a message that breaks a uniqueness constraint takes the place of the stored
   * row.
   */
  private final EntityInsertionAdapter<RawMessage> __insertionAdapterOfRawMessage;

  public RawMessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRawMessage = new EntityInsertionAdapter<RawMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `rawmessages_table` (`channelId`,`conversationId`,`message`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final RawMessage entity) {
        // Channel and conversation ids may be missing and are then stored as NULL; the message
        // text is bound with bindString, which takes no null, so a message is required.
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
        stmt.bindString(3, entity.getMessage());
      }
    };
  }

  /**
   * Commits only when the insert succeeds, so any failure leaves the table as it was.
   */
  @Override
  public void insertItem(final RawMessage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRawMessage.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
