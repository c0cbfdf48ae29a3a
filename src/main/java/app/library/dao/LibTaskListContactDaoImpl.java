/*
 * Stores the links between task lists and contacts in a Room SQLite database, and loads task lists
 * either alone or together with their linked contacts. Writes go through reusable Room adapters
 * and one shared delete statement, each inside a transaction so a failure leaves no partial
 * change. Readers bind their argument, run the query, copy each cursor row into LibraryTaskList
 * objects, then close the cursor and release the pooled query in a finally block. Readers that
 * also return contacts work in three steps. They first collect task list ids from the cursor, then
 * fill a map of id to contact list with one IN query, and finally rewind the cursor to build the
 * results from that map.
 */
package app.library.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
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

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListAndContacts;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListContact;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public final class LibTaskListContactDaoImpl implements LibTaskListContactDao {
  /**
   * Turns the integer stored in the region column back into an Account.Region for every
   * library_task_list row read here. This one instance is shared by all four task list readers.
   */
  private final RegionConverter regionConverter = new RegionConverter();

  /**
   * Database that every statement here runs against. It also owns the transactions that the write
   * methods begin and end.
   */
  private final RoomDatabase __db;

  /**
   * Writes LibTaskListContact rows. It is built once in the constructor and reused for every
   * insertContacts call.
   */
  private final EntityInsertionAdapter<LibTaskListContact> __insertionAdapterOfLibTaskListContact;

  /**
   * Deletes one link row matched on both task_list_id and contact_id. Only deleteContact uses it.
   */
  private final EntityDeletionOrUpdateAdapter<LibTaskListContact> __deletionAdapterOfLibTaskListContact;

  /**
   * Pooled DELETE keyed on contact_id alone, so one call removes a contact from every task list it
   * is linked to.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByContact;

  /**
   * Only stores the SQL and binding rules for the three write statements; no query runs while this
   * object is constructed.
   */
  public LibTaskListContactDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibTaskListContact = new EntityInsertionAdapter<LibTaskListContact>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final LibTaskListContact entity) {
        // Placeholder 1 is task_list_id and placeholder 2 is contact_id, matching the column order
        // in createQuery. A null field is bound as SQL NULL rather than skipped, so the positions
        // never shift.
        if (entity.getTaskListId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskListId());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that a pair clashing with an existing row on a unique or primary key
        // replaces that row instead of aborting the batch that insertContacts runs.
        return "INSERT OR REPLACE INTO `library_task_list_contact` (`task_list_id`,`contact_id`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfLibTaskListContact = new EntityDeletionOrUpdateAdapter<LibTaskListContact>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final LibTaskListContact entity) {
        // Uses the same binding order as the insert adapter, but fills the two WHERE placeholders.
        // A null field binds NULL, and because `= NULL` is never true in SQL, such an entity
        // matches no row.
        if (entity.getTaskListId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskListId());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Both columns must match, so only the exact pair is removed. Other task lists linked to
        // the same contact keep their rows.
        return "DELETE FROM `library_task_list_contact` WHERE `task_list_id` = ? AND `contact_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the delete adapter, this takes only contact_id. For a contact c1 linked to lists
        // A and B, one call removes both rows.
        final String _query = "DELETE FROM library_task_list_contact WHERE contact_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertContacts(final List<LibTaskListContact> contacts) {
    // Throws when called from inside a suspending Room transaction. Every method here makes this
    // check before it touches the database, because each one blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If three contacts are passed and the third insert
    // throws, endTransaction runs without setTransactionSuccessful, and the first two inserts are
    // rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLibTaskListContact.insert(contacts);
      // Must come after the insert returns and before endTransaction. Without it, endTransaction
      // would roll back even a fully successful batch.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContactsByContactId(final String contactId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement from its pool. It is handed back by release in the outer finally;
    // if it were not, later calls would have to compile a new statement instead of reusing this
    // one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContact.acquire();
    int _argIndex = 1;
    // A null contactId binds NULL. Because `contact_id = NULL` is never true, that call deletes no
    // rows and raises no error.
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
    try {
      // The transaction begins after binding and inside the outer try. That way the statement is
      // released even when beginTransaction or the delete throws.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which this method does not use.
        // Zero matching rows is not treated as a failure.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByContact.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Lists the converters that must be supplied to the database from outside. None are needed,
    // because RegionConverter is created directly in a field and EBTypeConverter is called
    // statically.
    return Collections.emptyList();
  }

  @Override
  public List<String> getTaskListIdsByContactId(final String contactId) {
    // Reads only the link table and does not join library_task_list. It returns ids even for task
    // lists that have no row there.
    final String _sql = "SELECT task_list_id FROM library_task_list_contact WHERE contact_id = ?";
    // Borrows a pooled query object sized for one argument. The release call in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null contactId binds NULL, which `contact_id = ?` never matches, so the result is an empty
    // list rather than null.
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    __db.assertNotSuspendingTransaction();
    // false means Room does not copy the rows into memory first, because this cursor is walked
    // only once before it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount gives the exact row count, so the list is sized once. Zero rows give an empty
      // list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL task_list_id becomes a null element instead of being skipped. The list length
        // therefore always equals the number of link rows for the contact.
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

  @Override
  public List<LibraryTaskList> getTaskListsByContactId(final String contactId) {
    // Joins each link row for the contact to its task list, so a list appears once per matching
    // link row. SELECT * brings in columns from both tables, but only the task list columns are
    // read, by name. Sorting by performedDate DESC puts the most recently performed list first.
    // Rows with a NULL performedDate sort last, because SQLite treats NULL as smaller than any
    // value.
    final String _sql = "SELECT * FROM library_task_list INNER JOIN library_task_list_contact ON library_task_list.id=library_task_list_contact.task_list_id WHERE library_task_list_contact.contact_id=? order by performedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a name is absent, so a missing column fails at once instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      // The six owner columns hold the fields of the embedded Owner. The four performed columns
      // after them hold PerformedUserInfo.
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // Sized from getCount, so an empty join gives an empty list and never null.
      final List<LibraryTaskList> _result = new ArrayList<LibraryTaskList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryTaskList _item;
        final String _tmpId;
        // Nullable text and boxed Long fields are checked with isNull first, so a NULL column
        // becomes a Java null on the item.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpCreatedName;
        if (_cursor.isNull(_cursorIndexOfCreatedName)) {
          _tmpCreatedName = null;
        } else {
          _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
        }
        // createdId and createdDate are boxed Long values, so a NULL stays null. Compare
        // lastModifiedDate below, which is a primitive long.
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final Long _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
        }
        // lastModifiedDate, organizationId and downloadModifiedDate are primitive longs. They are
        // read directly with getLong and no isNull check.
        final long _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final int _tmpRegion;
        // The stored int goes through revertRegion. What each number maps to is defined by
        // RegionConverter, not here.
        _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        Account.Region _tmpRegion_1 ;
        _tmpRegion_1 = regionConverter.revertRegion(_tmpRegion);
        final boolean _tmpIsRead;
        final int _tmp;
        // is_read is stored as an integer and turned into a boolean by EBTypeConverter.toBoolean.
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final Owner _tmpOwner;
        // An Owner is built only when at least one of its six columns is non-NULL. If all six are
        // NULL, the owner is null. If only ownerName is set, the Owner gets that name and its
        // other five fields are null.
        if (!(_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName))) {
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          final String _tmpOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName = null;
          } else {
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final Long _tmpGroupOwnerId;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
            _tmpGroupOwnerId = null;
          } else {
            _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfGroupOwnerId);
          }
          final String _tmpGroupOwnerName;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
            _tmpGroupOwnerName = null;
          } else {
            _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfGroupOwnerName);
          }
          final Long _tmpRuleOwnerId;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
            _tmpRuleOwnerId = null;
          } else {
            _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfRuleOwnerId);
          }
          final String _tmpRuleOwnerName;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpRuleOwnerName = null;
          } else {
            _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfRuleOwnerName);
          }
          _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
        } else {
          _tmpOwner = null;
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
        // Same rule as the owner: PerformedUserInfo is null only when all four of its columns are
        // NULL. One non-NULL column is enough to create it.
        if (!(_cursor.isNull(_cursorIndexOfPerformedDate) && _cursor.isNull(_cursorIndexOfPerformedById) && _cursor.isNull(_cursorIndexOfPerformedByType) && _cursor.isNull(_cursorIndexOfPerformedByName))) {
          final long _tmpPerformedDate;
          // performedDate and performedById are primitives, so they are read with getLong and no
          // isNull check. Only the type and name fields below can end up null.
          _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedDate);
          final long _tmpPerformedById;
          _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedById);
          final String _tmpPerformedByType;
          if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
            _tmpPerformedByType = null;
          } else {
            _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedByType);
          }
          final String _tmpPerformedByName;
          if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
            _tmpPerformedByName = null;
          } else {
            _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedByName);
          }
          _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate,_tmpPerformedById,_tmpPerformedByType,_tmpPerformedByName);
        } else {
          _tmpPerformedUserInfo = null;
        }
        // The constructor order differs from the column order: owner comes after folder name, and
        // performed info comes after last modified date. Any change to LibraryTaskList's
        // parameters must be copied into all four readers in this class.
        _item = new LibraryTaskList(_tmpId,_tmpName,_tmpDescription,_tmpFolderId,_tmpFolderName,_tmpOwner,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpOrganizationId,_tmpRegion_1,_tmpIsRead,_tmpDownloadModifiedDate);
        _result.add(_item);
      }
      // Items keep the query's performedDate DESC order.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteContact(final LibTaskListContact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity's two ids into its DELETE. A pair that is not in the table
      // deletes nothing and raises no error.
      __deletionAdapterOfLibTaskListContact.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction; without setTransactionSuccessful having run, the delete is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public LibTaskListAndContacts getTaskListAndContactsById(final String taskListId) {
    // Selects task lists by id. Only the first row returned becomes the result.
    final String _sql = "SELECT * FROM library_task_list WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskListId binds NULL, `id = NULL` matches nothing, and the method returns null.
    if (taskListId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskListId);
    }
    __db.assertNotSuspendingTransaction();
    // true lets Room copy the rows into memory before reading, because this cursor is walked
    // twice: once for ids and again for objects.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // Keys are task list ids, and each value is the contact list to be filled for that id.
      // Building the map before any objects lets one IN query load all contacts, instead of one
      // query per row.
      final ArrayMap<String, ArrayList<LibTaskListContact>> _collectionLibTaskListContacts = new ArrayMap<String, ArrayList<LibTaskListContact>>();
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        // A row with a NULL id gets no entry and later receives a fresh empty list. containsKey
        // ensures a repeated id keeps the list it already has.
        if (_tmpKey != null) {
          if (!_collectionLibTaskListContacts.containsKey(_tmpKey)) {
            _collectionLibTaskListContacts.put(_tmpKey, new ArrayList<LibTaskListContact>());
          }
        }
      }
      // Rewinds to before the first row after the id pass. The object pass below then starts again
      // from the top.
      _cursor.moveToPosition(-1);
      // Must run before any object is built, because the object pass only looks lists up in the
      // map and never queries contacts itself.
      __fetchRelationshiplibraryTaskListContactAslibTaskListContact(_collectionLibTaskListContacts);
      final LibTaskListAndContacts _result;
      // moveToFirst reads only row 0. Any further rows are ignored, and an empty result gives null
      // instead of an empty object.
      if(_cursor.moveToFirst()) {
        final LibraryTaskList _tmpLibraryTaskList;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpCreatedName;
        if (_cursor.isNull(_cursorIndexOfCreatedName)) {
          _tmpCreatedName = null;
        } else {
          _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
        }
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final Long _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
        }
        final long _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final int _tmpRegion;
        _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        Account.Region _tmpRegion_1 ;
        _tmpRegion_1 = regionConverter.revertRegion(_tmpRegion);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        // Same all-NULL rule as in getTaskListsByContactId: six NULL owner columns give a null
        // Owner.
        final Owner _tmpOwner;
        if (!(_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName))) {
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          final String _tmpOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName = null;
          } else {
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final Long _tmpGroupOwnerId;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
            _tmpGroupOwnerId = null;
          } else {
            _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfGroupOwnerId);
          }
          final String _tmpGroupOwnerName;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
            _tmpGroupOwnerName = null;
          } else {
            _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfGroupOwnerName);
          }
          final Long _tmpRuleOwnerId;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
            _tmpRuleOwnerId = null;
          } else {
            _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfRuleOwnerId);
          }
          final String _tmpRuleOwnerName;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpRuleOwnerName = null;
          } else {
            _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfRuleOwnerName);
          }
          _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
        } else {
          _tmpOwner = null;
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
        // At least one non-NULL performed column is enough to create PerformedUserInfo. The date
        // and id are then read as primitives.
        if (!(_cursor.isNull(_cursorIndexOfPerformedDate) && _cursor.isNull(_cursorIndexOfPerformedById) && _cursor.isNull(_cursorIndexOfPerformedByType) && _cursor.isNull(_cursorIndexOfPerformedByName))) {
          final long _tmpPerformedDate;
          _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedDate);
          final long _tmpPerformedById;
          _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedById);
          final String _tmpPerformedByType;
          if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
            _tmpPerformedByType = null;
          } else {
            _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedByType);
          }
          final String _tmpPerformedByName;
          if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
            _tmpPerformedByName = null;
          } else {
            _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedByName);
          }
          _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate,_tmpPerformedById,_tmpPerformedByType,_tmpPerformedByName);
        } else {
          _tmpPerformedUserInfo = null;
        }
        // The argument order matches the other readers and must change with LibraryTaskList's
        // constructor.
        _tmpLibraryTaskList = new LibraryTaskList(_tmpId,_tmpName,_tmpDescription,_tmpFolderId,_tmpFolderName,_tmpOwner,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpOrganizationId,_tmpRegion_1,_tmpIsRead,_tmpDownloadModifiedDate);
        final ArrayList<LibTaskListContact> _tmpLibTaskListContactsCollection;
        final String _tmpKey_1;
        // The id is read again here because only the row's own id can pick its entry in the map.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        // The list taken from the map is the one the relation fetch filled, which may be empty. A
        // NULL id gets a new empty list, so the contacts are never null.
        if (_tmpKey_1 != null) {
          _tmpLibTaskListContactsCollection = _collectionLibTaskListContacts.get(_tmpKey_1);
        } else {
          _tmpLibTaskListContactsCollection = new ArrayList<LibTaskListContact>();
        }
        _result = new LibTaskListAndContacts();
        // libraryTaskList is assigned as a public field, while the contacts go through
        // setLibTaskListContacts.
        _result.libraryTaskList = _tmpLibraryTaskList;
        _result.setLibTaskListContacts(_tmpLibTaskListContactsCollection);
      } else {
        // No row matched the id, so the caller receives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LibTaskListAndContacts> searchTaskListsByName(final String name) {
    // name is bound exactly as given, so the caller supplies any wildcards. For example, 'abc'
    // matches only names equal to abc, while '%abc%' matches any name containing it. SQLite's LIKE
    // ignores case for ASCII letters by default, so 'ABC' matches too.
    final String _sql = "SELECT * FROM library_task_list WHERE name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL. `name LIKE NULL` is never true, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // Copying is allowed here because, as in getTaskListAndContactsById, the cursor is read twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // One map serves every matching task list, so all their contacts arrive in a single relation
      // fetch.
      final ArrayMap<String, ArrayList<LibTaskListContact>> _collectionLibTaskListContacts = new ArrayMap<String, ArrayList<LibTaskListContact>>();
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        // Ids already seen keep their existing list, so each distinct id appears once in the IN
        // query.
        if (_tmpKey != null) {
          if (!_collectionLibTaskListContacts.containsKey(_tmpKey)) {
            _collectionLibTaskListContacts.put(_tmpKey, new ArrayList<LibTaskListContact>());
          }
        }
      }
      // Required here: the object loop uses moveToNext. After the id pass the cursor sits past the
      // last row, so without this rewind the loop would build no items.
      _cursor.moveToPosition(-1);
      // Fills every list in the map before the loop below reads them.
      __fetchRelationshiplibraryTaskListContactAslibTaskListContact(_collectionLibTaskListContacts);
      // getCount is unchanged by the rewind, so the result is sized to the number of matched task
      // lists.
      final List<LibTaskListAndContacts> _result = new ArrayList<LibTaskListAndContacts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibTaskListAndContacts _item;
        final LibraryTaskList _tmpLibraryTaskList;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpCreatedName;
        if (_cursor.isNull(_cursorIndexOfCreatedName)) {
          _tmpCreatedName = null;
        } else {
          _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
        }
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final Long _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
        }
        final long _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final int _tmpRegion;
        _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        Account.Region _tmpRegion_1 ;
        _tmpRegion_1 = regionConverter.revertRegion(_tmpRegion);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final Owner _tmpOwner;
        // Owner stays null only when all six owner columns are NULL, the same rule as the other
        // readers.
        if (!(_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName))) {
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          final String _tmpOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName = null;
          } else {
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final Long _tmpGroupOwnerId;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
            _tmpGroupOwnerId = null;
          } else {
            _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfGroupOwnerId);
          }
          final String _tmpGroupOwnerName;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
            _tmpGroupOwnerName = null;
          } else {
            _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfGroupOwnerName);
          }
          final Long _tmpRuleOwnerId;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
            _tmpRuleOwnerId = null;
          } else {
            _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfRuleOwnerId);
          }
          final String _tmpRuleOwnerName;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpRuleOwnerName = null;
          } else {
            _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfRuleOwnerName);
          }
          _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
        } else {
          _tmpOwner = null;
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
        // PerformedUserInfo is created when any of its four columns is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfPerformedDate) && _cursor.isNull(_cursorIndexOfPerformedById) && _cursor.isNull(_cursorIndexOfPerformedByType) && _cursor.isNull(_cursorIndexOfPerformedByName))) {
          final long _tmpPerformedDate;
          _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedDate);
          final long _tmpPerformedById;
          _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedById);
          final String _tmpPerformedByType;
          if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
            _tmpPerformedByType = null;
          } else {
            _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedByType);
          }
          final String _tmpPerformedByName;
          if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
            _tmpPerformedByName = null;
          } else {
            _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedByName);
          }
          _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate,_tmpPerformedById,_tmpPerformedByType,_tmpPerformedByName);
        } else {
          _tmpPerformedUserInfo = null;
        }
        _tmpLibraryTaskList = new LibraryTaskList(_tmpId,_tmpName,_tmpDescription,_tmpFolderId,_tmpFolderName,_tmpOwner,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpOrganizationId,_tmpRegion_1,_tmpIsRead,_tmpDownloadModifiedDate);
        final ArrayList<LibTaskListContact> _tmpLibTaskListContactsCollection;
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        // Two rows with the same id would receive the same ArrayList instance from the map.
        // Changing one item's contacts would then change the other's.
        if (_tmpKey_1 != null) {
          _tmpLibTaskListContactsCollection = _collectionLibTaskListContacts.get(_tmpKey_1);
        } else {
          _tmpLibTaskListContactsCollection = new ArrayList<LibTaskListContact>();
        }
        _item = new LibTaskListAndContacts();
        _item.libraryTaskList = _tmpLibraryTaskList;
        _item.setLibTaskListContacts(_tmpLibTaskListContactsCollection);
        // Items keep cursor order. There is no ORDER BY, so the order is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LibTaskListAndContacts> getAllTaskListsAndContacts() {
    // There is no filter and no ORDER BY, so every task list comes back in SQLite's order, each
    // with its contacts.
    final String _sql = "SELECT * FROM library_task_list";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Copying is allowed because the cursor is walked twice, first for ids and then for objects.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerId");
      final int _cursorIndexOfGroupOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupOwnerName");
      final int _cursorIndexOfRuleOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerId");
      final int _cursorIndexOfRuleOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleOwnerName");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // One map collects every task list id in the table. For large tables, the relation fetch
      // splits it into smaller pieces.
      final ArrayMap<String, ArrayList<LibTaskListContact>> _collectionLibTaskListContacts = new ArrayMap<String, ArrayList<LibTaskListContact>>();
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        // Rows with a NULL id are left out of the map and get an empty contact list in the second
        // pass.
        if (_tmpKey != null) {
          if (!_collectionLibTaskListContacts.containsKey(_tmpKey)) {
            _collectionLibTaskListContacts.put(_tmpKey, new ArrayList<LibTaskListContact>());
          }
        }
      }
      // The rewind is needed because the object loop below starts with moveToNext.
      _cursor.moveToPosition(-1);
      // After this call each id's list holds all its link rows. Ids with no links keep empty
      // lists.
      __fetchRelationshiplibraryTaskListContactAslibTaskListContact(_collectionLibTaskListContacts);
      final List<LibTaskListAndContacts> _result = new ArrayList<LibTaskListAndContacts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibTaskListAndContacts _item;
        final LibraryTaskList _tmpLibraryTaskList;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpFolderId;
        if (_cursor.isNull(_cursorIndexOfFolderId)) {
          _tmpFolderId = null;
        } else {
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        }
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        final String _tmpCreatedName;
        if (_cursor.isNull(_cursorIndexOfCreatedName)) {
          _tmpCreatedName = null;
        } else {
          _tmpCreatedName = _cursor.getString(_cursorIndexOfCreatedName);
        }
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
        }
        final Long _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        final String _tmpLastModifiedName;
        if (_cursor.isNull(_cursorIndexOfLastModifiedName)) {
          _tmpLastModifiedName = null;
        } else {
          _tmpLastModifiedName = _cursor.getString(_cursorIndexOfLastModifiedName);
        }
        final Long _tmpLastModifiedId;
        if (_cursor.isNull(_cursorIndexOfLastModifiedId)) {
          _tmpLastModifiedId = null;
        } else {
          _tmpLastModifiedId = _cursor.getLong(_cursorIndexOfLastModifiedId);
        }
        final long _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final int _tmpRegion;
        _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        Account.Region _tmpRegion_1 ;
        _tmpRegion_1 = regionConverter.revertRegion(_tmpRegion);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final Owner _tmpOwner;
        if (!(_cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfGroupOwnerId) && _cursor.isNull(_cursorIndexOfGroupOwnerName) && _cursor.isNull(_cursorIndexOfRuleOwnerId) && _cursor.isNull(_cursorIndexOfRuleOwnerName))) {
          final Long _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
          }
          final String _tmpOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName = null;
          } else {
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final Long _tmpGroupOwnerId;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerId)) {
            _tmpGroupOwnerId = null;
          } else {
            _tmpGroupOwnerId = _cursor.getLong(_cursorIndexOfGroupOwnerId);
          }
          final String _tmpGroupOwnerName;
          if (_cursor.isNull(_cursorIndexOfGroupOwnerName)) {
            _tmpGroupOwnerName = null;
          } else {
            _tmpGroupOwnerName = _cursor.getString(_cursorIndexOfGroupOwnerName);
          }
          final Long _tmpRuleOwnerId;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerId)) {
            _tmpRuleOwnerId = null;
          } else {
            _tmpRuleOwnerId = _cursor.getLong(_cursorIndexOfRuleOwnerId);
          }
          final String _tmpRuleOwnerName;
          if (_cursor.isNull(_cursorIndexOfRuleOwnerName)) {
            _tmpRuleOwnerName = null;
          } else {
            _tmpRuleOwnerName = _cursor.getString(_cursorIndexOfRuleOwnerName);
          }
          _tmpOwner = new Owner(_tmpOwnerId,_tmpOwnerName,_tmpGroupOwnerId,_tmpGroupOwnerName,_tmpRuleOwnerId,_tmpRuleOwnerName);
        } else {
          _tmpOwner = null;
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
        // Same four-column rule as above: all four NULL means no PerformedUserInfo.
        if (!(_cursor.isNull(_cursorIndexOfPerformedDate) && _cursor.isNull(_cursorIndexOfPerformedById) && _cursor.isNull(_cursorIndexOfPerformedByType) && _cursor.isNull(_cursorIndexOfPerformedByName))) {
          final long _tmpPerformedDate;
          _tmpPerformedDate = _cursor.getLong(_cursorIndexOfPerformedDate);
          final long _tmpPerformedById;
          _tmpPerformedById = _cursor.getLong(_cursorIndexOfPerformedById);
          final String _tmpPerformedByType;
          if (_cursor.isNull(_cursorIndexOfPerformedByType)) {
            _tmpPerformedByType = null;
          } else {
            _tmpPerformedByType = _cursor.getString(_cursorIndexOfPerformedByType);
          }
          final String _tmpPerformedByName;
          if (_cursor.isNull(_cursorIndexOfPerformedByName)) {
            _tmpPerformedByName = null;
          } else {
            _tmpPerformedByName = _cursor.getString(_cursorIndexOfPerformedByName);
          }
          _tmpPerformedUserInfo = new PerformedUserInfo(_tmpPerformedDate,_tmpPerformedById,_tmpPerformedByType,_tmpPerformedByName);
        } else {
          _tmpPerformedUserInfo = null;
        }
        // Builds the task list first; the contacts are attached separately below through the
        // wrapper object.
        _tmpLibraryTaskList = new LibraryTaskList(_tmpId,_tmpName,_tmpDescription,_tmpFolderId,_tmpFolderName,_tmpOwner,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpOrganizationId,_tmpRegion_1,_tmpIsRead,_tmpDownloadModifiedDate);
        final ArrayList<LibTaskListContact> _tmpLibTaskListContactsCollection;
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        // A non-null id always has an entry, because the id pass added every non-null id. The get
        // here therefore returns a list, not null.
        if (_tmpKey_1 != null) {
          _tmpLibTaskListContactsCollection = _collectionLibTaskListContacts.get(_tmpKey_1);
        } else {
          _tmpLibTaskListContactsCollection = new ArrayList<LibTaskListContact>();
        }
        _item = new LibTaskListAndContacts();
        _item.libraryTaskList = _tmpLibraryTaskList;
        _item.setLibTaskListContacts(_tmpLibTaskListContactsCollection);
        // Result order follows the cursor, one wrapper per task list row.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs in finally, so an exception while mapping still closes the cursor and returns
      // the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  // Fills each task list id's list in the map with its contacts, in batches when the map is too large for one query.
  private void __fetchRelationshiplibraryTaskListContactAslibTaskListContact(
      @NonNull final ArrayMap<String, ArrayList<LibTaskListContact>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No ids means there is nothing to fill, and returning early skips a query that could not
    // match anything.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // When there are more ids than RoomDatabase.MAX_BIND_PARAMETER_CNT, RelationUtil splits the
    // map into smaller maps within that limit and calls this method on each. Every piece then
    // takes the single-query path below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiplibraryTaskListContactAslibTaskListContact(map);
        // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For three ids, the finished SQL ends `IN (?,?,?)`, and three arguments are bound, one per
    // id.
    _stringBuilder.append("SELECT `task_list_id`,`contact_id` FROM `library_task_list_contact` WHERE `task_list_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends exactly one `?` per key, comma separated, so the placeholder count matches the
    // number of values bound in the loop.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id, so there are never more than the limit checked above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in key-set order, starting at position 1. The order does not matter to IN, only
    // the count does.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // false means no in-memory copy is requested, because this cursor is read once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. In that case the method returns, and every
      // list in the map stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "task_list_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 and 1 match the column order in the SELECT above. The SQL and these
      // indexes must change together.
      final int _cursorIndexOfTaskListId = 0;
      final int _cursorIndexOfContactId = 1;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Only rows whose task_list_id is a key in this map are added, so each list receives
        // contacts for its own id only.
        if (_tmpKey != null) {
          final ArrayList<LibTaskListContact> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LibTaskListContact _item_1;
            final String _tmpTaskListId;
            if (_cursor.isNull(_cursorIndexOfTaskListId)) {
              _tmpTaskListId = null;
            } else {
              _tmpTaskListId = _cursor.getString(_cursorIndexOfTaskListId);
            }
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            // Each link row becomes a new LibTaskListContact appended to its id's list. A task
            // list with two link rows ends with two entries, in cursor order.
            _item_1 = new LibTaskListContact(_tmpTaskListId,_tmpContactId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally so that an exception while reading a row still frees the cursor.
      _cursor.close();
    }
  }
}
