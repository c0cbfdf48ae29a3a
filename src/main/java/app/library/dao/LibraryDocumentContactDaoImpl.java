/*
 * Reads and writes the link rows that pair a library document id with a contact id, and loads
 * library documents together with their linked contacts. Writes go through insertion and deletion
 * adapters or a pooled statement, all set up in the constructor, and each write runs inside its
 * own database transaction. Three of the document readers walk a cursor twice: the first pass
 * collects the distinct document ids into a map of empty lists, fillContacts then fills those
 * lists with an IN query, and the second pass builds each document and attaches the list stored
 * for its id. The code that reads and converts a document row is repeated in four readers, so a
 * change to the document columns has to be made in each of them.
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

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileMetaData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentAndContacts;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentContact;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.iv.recipient.domain.EBTypeConverter;
import com.teldetro.mobile.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements the DAO on a single RoomDatabase. Every public method runs synchronously on the
 * calling thread and keeps no results between calls. The annotation silences unchecked and
 * deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryDocumentContactDaoImpl implements LibraryDocumentContactDao {
  // Database that all statements and transactions run on. The adapters and the pooled statement
  // below are bound to it in the constructor, so one instance of this class serves exactly one
  // database.
  private final RoomDatabase __db;

  // Used only by insert(List); its insert call binds and runs the INSERT OR REPLACE statement once
  // for each list element.
  private final EntityInsertionAdapter<LibDocumentContact> __insertionAdapterOfLibDocumentContact;

  // Deletes one link row matched on both of its columns; used only by delete(LibDocumentContact).
  private final EntityDeletionOrUpdateAdapter<LibDocumentContact> __deletionAdapterOfLibDocumentContact;

  // Pooled DELETE statement for deleteByContactId. It must be acquired before binding and released
  // after use so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByContactId;

  // Instance converter for the integer region column. The document readers call revertRegion on it
  // once for every row they turn into a LibraryDocument.
  private final RegionConverter __regionConverter = new RegionConverter();


  // Sets up the two entity adapters and the pooled statement. Each one holds the query text and
  // the bind logic that the write methods use later, tied to the given database.
  public LibraryDocumentContactDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibDocumentContact = new EntityInsertionAdapter<LibDocumentContact>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final LibDocumentContact value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness or primary key constraint on this table
        // replaces the existing row instead of aborting the statement, so inserting the same pair
        // twice does not throw.
        return "INSERT OR REPLACE INTO `library_document_contact` (`file_id`,`contact_id`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfLibDocumentContact = new EntityDeletionOrUpdateAdapter<LibDocumentContact>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final LibDocumentContact value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Both columns must match. A row with the right contact_id but a different file_id is
        // kept, and because NULL = NULL is not true in SQL, a link with a null field is never
        // matched by this statement.
        return "DELETE FROM `library_document_contact` WHERE `file_id` = ? AND `contact_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByContactId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every link row for one contact, whatever file it points at. A null contactId
        // binds NULL, so the comparison is never true and no row is deleted.
        final String _query = "DELETE FROM library_document_contact WHERE contact_id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any element fails, setTransactionSuccessful is
  // never reached and endTransaction rolls back every row inserted so far. An empty list commits
  // an empty transaction.
  @Override
  public void insert(final List<LibDocumentContact> libContacts) {
    // Throws if the call is made while a suspending Room transaction is active on this thread,
    // where blocking calls like this one are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLibDocumentContact.insert(libContacts);
      // Success is marked only after the insert returns, so an exception thrown by any element
      // keeps a partial batch from being committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes all links for one contact inside its own transaction. The number of removed rows is
  // dropped and not returned.
  @Override
  public void deleteByContactId(final String contactId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the pooled statement. The outer finally hands it back even when binding or execution
    // throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContactId.acquire();
    if (contactId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, contactId);
    }
    // The inner try ends the transaction before the outer finally releases the statement, so the
    // statement is never handed back while its transaction is still open.
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows returned here is ignored; zero matches are not treated as an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByContactId.release(_stmt);
    }
  }

  // Lists the file ids linked to one contact, one entry for each link row, in no fixed order
  // because the query has no ORDER BY. An unknown or null contact yields an empty list.
  @Override
  public List<String> findFileIdsByContactId(final String contactId) {
    final String _sql = "SELECT file_id FROM library_document_contact WHERE contact_id = ?";
    // Takes a pooled query object sized for one argument. It is released in the finally block so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal. False means the cursor is not copied, which is enough
    // because it is read in a single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count so the list does not grow while filling. A null file_id is kept as
      // a null element rather than skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      // The list is returned before the finally runs, so the cursor is closed and the query
      // released only after every row has been read.
      return _result;
    } finally {
      // Closes the cursor before releasing the query object, on both the normal and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the documents linked to one contact, the highest performedDate first. The inner join
  // yields one entry for each matching link row, and the contacts of each document are not loaded.
  @Override
  public List<LibraryDocument> findDocumentsByContactId(final String contactId) {
    // SELECT * over the join also returns the link table's columns, but only the document columns
    // looked up by name below are read, so those extra columns are ignored.
    final String _sql = "SELECT * FROM library_document INNER JOIN library_document_contact ON library_document.id=library_document_contact.file_id WHERE library_document_contact.contact_id=? order by performedDate DESC";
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
      // Column positions are resolved by name once, before the loop. A missing column throws at
      // once instead of producing wrong values for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The name column supplies the value passed second to the LibraryDocument constructor.
      final int _cursorIndexOfKeywordPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
      final int _cursorIndexOfFileResourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // Capacity equals the number of joined rows, which is the number of documents returned.
      final List<LibraryDocument> _result = new ArrayList<LibraryDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryDocument _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpKeywordPhrase;
        if (_cursor.isNull(_cursorIndexOfKeywordPhrase)) {
          _tmpKeywordPhrase = null;
        } else {
          _tmpKeywordPhrase = _cursor.getString(_cursorIndexOfKeywordPhrase);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        final String _tmpFileResourceLink;
        if (_cursor.isNull(_cursorIndexOfFileResourceLink)) {
          _tmpFileResourceLink = null;
        } else {
          _tmpFileResourceLink = _cursor.getString(_cursorIndexOfFileResourceLink);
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
        // created_id and last_modified_id become nullable Longs. last_modified_date below is read
        // as a primitive long with no null check.
        final Long _tmpCreatedId;
        if (_cursor.isNull(_cursorIndexOfCreatedId)) {
          _tmpCreatedId = null;
        } else {
          _tmpCreatedId = _cursor.getLong(_cursorIndexOfCreatedId);
        }
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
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
        final boolean _tmpIsDeleted;
        // is_deleted and is_read are stored as integers and turned into booleans by
        // EBTypeConverter.toBoolean. Neither column gets a null check.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = EBTypeConverter.toBoolean(_tmp);
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp_1);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final Account.Region _tmpRegion;
        // The region is stored as an integer and mapped back to an Account.Region by the shared
        // converter field.
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = __regionConverter.revertRegion(_tmp_2);
        final FileMetaData _tmpFileMetaData;
        // FileMetaData is null only when all three columns are null. If any one has a value, the
        // object is built and the missing parts stay null, so a row with only original_file_name
        // set yields FileMetaData(name, null, null).
        if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpFileMetaData = null;
        } else {
          final String _tmpOriginalFileName;
          if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
            _tmpOriginalFileName = null;
          } else {
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Long _tmpContentLength;
          if (_cursor.isNull(_cursorIndexOfContentLength)) {
            _tmpContentLength = null;
          } else {
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          }
          _tmpFileMetaData = new FileMetaData(_tmpOriginalFileName,_tmpContentType,_tmpContentLength);
        }
        // PerformedUserInfo is built for every row, even when the performed columns are empty,
        // because its date and by-id parts are read as primitive longs without null checks.
        final PerformedUserInfo _tmpPerformedUserInfo;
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
        // The constructor order differs from the column order above: file metadata is passed
        // seventh, after folder name, and performed info fourteenth, after last modified date.
        // Keep the arguments in this order when columns change.
        _item = new LibraryDocument(_tmpId,_tmpKeywordPhrase,_tmpType,_tmpFileResourceLink,_tmpFolderId,_tmpFolderName,_tmpFileMetaData,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpIsDeleted,_tmpIsRead,_tmpDownloadModifiedDate,_tmpOrganizationId,_tmpRegion);
        _result.add(_item);
      }
      // The list holds one document for each joined row and is empty when the contact has no
      // links.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the single link row that matches both ids of the given contact, inside its own
  // transaction. If no row matches, nothing changes and no error is raised.
  @Override
  public void delete(final LibDocumentContact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, and that count is discarded here.
      __deletionAdapterOfLibDocumentContact.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads one document by id together with its contact links. Returns null when no row matches,
  // and returns only the first row if several rows share the id.
  @Override
  public LibDocumentAndContacts findDocumentWithContacts(final String documentId) {
    final String _sql = "SELECT * FROM library_document WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    __db.assertNotSuspendingTransaction();
    // True allows the query helper to copy the result into an in-memory cursor. This cursor is
    // walked twice, first for keys and then for results.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeywordPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
      final int _cursorIndexOfFileResourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // Holds one empty list for each distinct document id. fillContacts fills these lists before
      // any result object is built.
      final ArrayMap<String, ArrayList<LibDocumentContact>> _collectionLibDocumentContacts = new ArrayMap<String, ArrayList<LibDocumentContact>>();
      // First pass: only the ids are collected here and nothing is built yet.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        // Null ids are skipped, and a repeated id keeps the list already stored, so each id ends
        // up with exactly one list.
        if (_tmpKey != null && !_collectionLibDocumentContacts.containsKey(_tmpKey)) {
          _collectionLibDocumentContacts.put(_tmpKey, new ArrayList<LibDocumentContact>());
        }
      }
      // Rewinds to before the first row so that the second pass starts again at row zero.
      _cursor.moveToPosition(-1);
      // Runs the contact query now, while the cursor is idle, and fills the lists in place.
      fillContacts(_collectionLibDocumentContacts);
      final LibDocumentAndContacts _result;
      // The second pass reads only the first row. An empty cursor leads to the null branch below.
      if (_cursor.moveToFirst()) {
        final LibraryDocument _tmpLibraryDocument;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpKeywordPhrase;
        if (_cursor.isNull(_cursorIndexOfKeywordPhrase)) {
          _tmpKeywordPhrase = null;
        } else {
          _tmpKeywordPhrase = _cursor.getString(_cursorIndexOfKeywordPhrase);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        final String _tmpFileResourceLink;
        if (_cursor.isNull(_cursorIndexOfFileResourceLink)) {
          _tmpFileResourceLink = null;
        } else {
          _tmpFileResourceLink = _cursor.getString(_cursorIndexOfFileResourceLink);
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
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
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
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = EBTypeConverter.toBoolean(_tmp);
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp_1);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final Account.Region _tmpRegion;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = __regionConverter.revertRegion(_tmp_2);
        final FileMetaData _tmpFileMetaData;
        if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpFileMetaData = null;
        } else {
          final String _tmpOriginalFileName;
          if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
            _tmpOriginalFileName = null;
          } else {
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Long _tmpContentLength;
          if (_cursor.isNull(_cursorIndexOfContentLength)) {
            _tmpContentLength = null;
          } else {
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          }
          _tmpFileMetaData = new FileMetaData(_tmpOriginalFileName,_tmpContentType,_tmpContentLength);
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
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
        _tmpLibraryDocument = new LibraryDocument(_tmpId,_tmpKeywordPhrase,_tmpType,_tmpFileResourceLink,_tmpFolderId,_tmpFolderName,_tmpFileMetaData,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpIsDeleted,_tmpIsRead,_tmpDownloadModifiedDate,_tmpOrganizationId,_tmpRegion);
        final ArrayList<LibDocumentContact> _tmpLibDocumentContactCollection;
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        // A row with a null id gets a fresh empty list. A non-null id always has a list from the
        // first pass, which is empty if the document has no links.
        if (_tmpKey_1 != null) {
          _tmpLibDocumentContactCollection = _collectionLibDocumentContacts.get(_tmpKey_1);
        } else {
          _tmpLibDocumentContactCollection = new ArrayList<LibDocumentContact>();
        }
        // The fields are set after construction. The attached list is the same object that
        // fillContacts filled.
        _result = new LibDocumentAndContacts();
        _result.libraryDocument = _tmpLibraryDocument;
        _result.setLibDocumentContacts(_tmpLibDocumentContactCollection);
      } else {
        // When no document matches, the caller gets null rather than an empty holder.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every document with its contact links by the same two-pass approach. There is no ORDER
  // BY, so the order is whatever SQLite returns. An empty table gives an empty list, since
  // fillContacts returns at once for an empty map.
  @Override
  public List<LibDocumentAndContacts> getAllDocumentsWithContacts() {
    final String _sql = "SELECT * FROM library_document";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeywordPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
      final int _cursorIndexOfFileResourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      // Same key map as in findDocumentWithContacts: N documents with distinct ids give N lists.
      final ArrayMap<String, ArrayList<LibDocumentContact>> _collectionLibDocumentContacts = new ArrayMap<String, ArrayList<LibDocumentContact>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        if (_tmpKey != null && !_collectionLibDocumentContacts.containsKey(_tmpKey)) {
          _collectionLibDocumentContacts.put(_tmpKey, new ArrayList<LibDocumentContact>());
        }
      }
      // Rewinding is required because the first loop left the cursor after the last row, and the
      // moveToNext loop below would otherwise read nothing.
      _cursor.moveToPosition(-1);
      // One contact query covers all documents here, or one query per chunk once there are more
      // than 999 ids, instead of one query per document.
      fillContacts(_collectionLibDocumentContacts);
      // Sized to the document count. Each cursor row becomes one holder, including rows with a
      // null id.
      final List<LibDocumentAndContacts> _result = new ArrayList<LibDocumentAndContacts>(_cursor.getCount());
      // Second pass: builds a document from every row, in cursor order, and pairs it with its
      // prefilled contact list.
      while(_cursor.moveToNext()) {
        final LibDocumentAndContacts _item;
        final LibraryDocument _tmpLibraryDocument;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpKeywordPhrase;
        if (_cursor.isNull(_cursorIndexOfKeywordPhrase)) {
          _tmpKeywordPhrase = null;
        } else {
          _tmpKeywordPhrase = _cursor.getString(_cursorIndexOfKeywordPhrase);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        final String _tmpFileResourceLink;
        if (_cursor.isNull(_cursorIndexOfFileResourceLink)) {
          _tmpFileResourceLink = null;
        } else {
          _tmpFileResourceLink = _cursor.getString(_cursorIndexOfFileResourceLink);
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
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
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
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = EBTypeConverter.toBoolean(_tmp);
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp_1);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final Account.Region _tmpRegion;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = __regionConverter.revertRegion(_tmp_2);
        final FileMetaData _tmpFileMetaData;
        if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpFileMetaData = null;
        } else {
          final String _tmpOriginalFileName;
          if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
            _tmpOriginalFileName = null;
          } else {
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Long _tmpContentLength;
          if (_cursor.isNull(_cursorIndexOfContentLength)) {
            _tmpContentLength = null;
          } else {
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          }
          _tmpFileMetaData = new FileMetaData(_tmpOriginalFileName,_tmpContentType,_tmpContentLength);
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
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
        // Document fields are read exactly as in findDocumentsByContactId, and that method's notes
        // on the argument order apply here too.
        _tmpLibraryDocument = new LibraryDocument(_tmpId,_tmpKeywordPhrase,_tmpType,_tmpFileResourceLink,_tmpFolderId,_tmpFolderName,_tmpFileMetaData,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpIsDeleted,_tmpIsRead,_tmpDownloadModifiedDate,_tmpOrganizationId,_tmpRegion);
        final ArrayList<LibDocumentContact> _tmpLibDocumentContactCollection;
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        // Two rows with the same id receive the same list object, so changing one holder's
        // contacts would also change the other's.
        if (_tmpKey_1 != null) {
          _tmpLibDocumentContactCollection = _collectionLibDocumentContacts.get(_tmpKey_1);
        } else {
          _tmpLibDocumentContactCollection = new ArrayList<LibDocumentContact>();
        }
        _item = new LibDocumentAndContacts();
        _item.libraryDocument = _tmpLibraryDocument;
        _item.setLibDocumentContacts(_tmpLibDocumentContactCollection);
        _result.add(_item);
      }
      // The list holds one holder for each document row, each with its contacts already loaded.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches names with SQL LIKE, using the argument as the whole pattern with no wildcards added.
  // So "%plan%" finds names that contain plan, while "plan" matches only that name, ignoring ASCII
  // case under SQLite's default LIKE. A null argument matches no rows.
  @Override
  public List<LibDocumentAndContacts> searchDocumentsByName(final String name) {
    // No ESCAPE clause is given, so any % or _ in user text acts as a wildcard unless the caller
    // escapes it.
    final String _sql = "SELECT * FROM library_document WHERE name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeywordPhrase = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
      final int _cursorIndexOfFileResourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "file_link");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfCreatedName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_name");
      final int _cursorIndexOfCreatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_name");
      final int _cursorIndexOfLastModifiedId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_id");
      final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDownloadModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "download_modified_date");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      final int _cursorIndexOfPerformedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "performedDate");
      final int _cursorIndexOfPerformedById = CursorUtil.getColumnIndexOrThrow(_cursor, "performedById");
      final int _cursorIndexOfPerformedByType = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByType");
      final int _cursorIndexOfPerformedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "performedByName");
      final ArrayMap<String, ArrayList<LibDocumentContact>> _collectionLibDocumentContacts = new ArrayMap<String, ArrayList<LibDocumentContact>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        if (_tmpKey != null && !_collectionLibDocumentContacts.containsKey(_tmpKey)) {
          _collectionLibDocumentContacts.put(_tmpKey, new ArrayList<LibDocumentContact>());
        }
      }
      // Rewinds after the key pass so that the result loop can walk the same matching rows again.
      _cursor.moveToPosition(-1);
      // Only the ids of matching documents are in the map, so only their contact links are
      // fetched.
      fillContacts(_collectionLibDocumentContacts);
      final List<LibDocumentAndContacts> _result = new ArrayList<LibDocumentAndContacts>(_cursor.getCount());
      // Result order follows the cursor, which the query does not fix.
      while(_cursor.moveToNext()) {
        final LibDocumentAndContacts _item;
        final LibraryDocument _tmpLibraryDocument;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpKeywordPhrase;
        if (_cursor.isNull(_cursorIndexOfKeywordPhrase)) {
          _tmpKeywordPhrase = null;
        } else {
          _tmpKeywordPhrase = _cursor.getString(_cursorIndexOfKeywordPhrase);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfDocumentType);
        }
        final String _tmpFileResourceLink;
        if (_cursor.isNull(_cursorIndexOfFileResourceLink)) {
          _tmpFileResourceLink = null;
        } else {
          _tmpFileResourceLink = _cursor.getString(_cursorIndexOfFileResourceLink);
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
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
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
        final boolean _tmpIsDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = EBTypeConverter.toBoolean(_tmp);
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = EBTypeConverter.toBoolean(_tmp_1);
        final long _tmpDownloadModifiedDate;
        _tmpDownloadModifiedDate = _cursor.getLong(_cursorIndexOfDownloadModifiedDate);
        final long _tmpOrganizationId;
        _tmpOrganizationId = _cursor.getLong(_cursorIndexOfOrganizationId);
        final Account.Region _tmpRegion;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegion);
        _tmpRegion = __regionConverter.revertRegion(_tmp_2);
        final FileMetaData _tmpFileMetaData;
        if (_cursor.isNull(_cursorIndexOfOriginalFileName) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentLength)) {
          _tmpFileMetaData = null;
        } else {
          final String _tmpOriginalFileName;
          if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
            _tmpOriginalFileName = null;
          } else {
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final Long _tmpContentLength;
          if (_cursor.isNull(_cursorIndexOfContentLength)) {
            _tmpContentLength = null;
          } else {
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          }
          _tmpFileMetaData = new FileMetaData(_tmpOriginalFileName,_tmpContentType,_tmpContentLength);
        }
        final PerformedUserInfo _tmpPerformedUserInfo;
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
        _tmpLibraryDocument = new LibraryDocument(_tmpId,_tmpKeywordPhrase,_tmpType,_tmpFileResourceLink,_tmpFolderId,_tmpFolderName,_tmpFileMetaData,_tmpCreatedName,_tmpCreatedId,_tmpCreatedDate,_tmpLastModifiedName,_tmpLastModifiedId,_tmpLastModifiedDate,_tmpPerformedUserInfo,_tmpIsDeleted,_tmpIsRead,_tmpDownloadModifiedDate,_tmpOrganizationId,_tmpRegion);
        final ArrayList<LibDocumentContact> _tmpLibDocumentContactCollection;
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        if (_tmpKey_1 != null) {
          _tmpLibDocumentContactCollection = _collectionLibDocumentContacts.get(_tmpKey_1);
        } else {
          _tmpLibDocumentContactCollection = new ArrayList<LibDocumentContact>();
        }
        // Each holder gets the prefilled list for its id, or a fresh empty list when the id is
        // null.
        _item = new LibDocumentAndContacts();
        _item.libraryDocument = _tmpLibraryDocument;
        _item.setLibDocumentContacts(_tmpLibDocumentContactCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills each list in the map with the link rows whose file_id equals its key. Lists are appended
  // to in place and the map gains no keys, so callers see the results through the lists they
  // already hold.
  private void fillContacts(
      @NonNull final ArrayMap<String, ArrayList<LibDocumentContact>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any SQL is built, which would otherwise end in the invalid
    // clause IN ().
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks
    if (_map.size() > 999) {
      // 999 matches the default bound-parameter limit of older SQLite builds. RelationUtil splits
      // a larger map into smaller maps and calls fillContactsChunk on each, which comes back into
      // this method below the limit.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> fillContactsChunk(map));
      return;
    }
    // Builds the IN list with one placeholder for each key, so three keys produce SQL ending in IN
    // (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `file_id`,`contact_id` FROM `library_document_contact` WHERE `file_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bound argument per key and no others, so the count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound from position 1 in key set iteration order. The order has no effect on
    // the result, because rows are matched back to lists by their file_id value.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is read in a single forward pass, so no copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If file_id is absent from the result, the method returns early and all lists stay empty.
      // The finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the SELECT built above. Reordering that
      // column list requires changing both constants.
      final int _cursorIndexOfFileId = 0;
      final int _cursorIndexOfContactId = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A null file_id cannot be a key in the map, so such rows are skipped.
        if (_tmpKey != null) {
          final ArrayList<LibDocumentContact> _tmpRelation = _map.get(_tmpKey);
          // A row is added only when its file_id has a list in this map. Any other row is ignored
          // rather than creating a new entry.
          if (_tmpRelation != null) {
            final LibDocumentContact _item_1;
            final String _tmpFileId;
            if (_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpFileId = null;
            } else {
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            }
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            // Creates one LibDocumentContact for each link row and appends it in cursor order.
            // Duplicate rows in the table would appear as duplicate entries.
            _item_1 = new LibDocumentContact(_tmpFileId,_tmpContactId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Adapts fillContacts to the callback form RelationUtil expects, which returns Kotlin's Unit.
  // Each chunk map is filled by the same code path as a small map.
  private Unit fillContactsChunk(
      @NonNull final ArrayMap<String, ArrayList<LibDocumentContact>> _map) {
    fillContacts(_map);
    return Unit.INSTANCE;
  }

  // Reports that no converter classes need to be supplied from outside. The region converter is
  // created by this class itself, and EBTypeConverter is called statically.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
