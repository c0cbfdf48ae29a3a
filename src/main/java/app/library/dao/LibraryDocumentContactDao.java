/*
 * Declares the calls on LibDocumentContact rows and the documents they relate to: a batch insert,
 * removal by contact id or of a single row, and reads that give file ids or whole LibraryDocument
 * objects for a contact id, or LibDocumentAndContacts results for one document id, for all
 * documents, or for a name search.
 */
package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileMetaData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentAndContacts;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibDocumentContact;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.model.Account;
import java.util.List;

/**
 * The queries LibraryDocumentContactDaoImpl implements, as the database hands them out (EmaDatabase.libraryDocumentContactDao()).
 */
public interface LibraryDocumentContactDao {
  void insert(List<LibDocumentContact> libContacts);

  void deleteByContactId(String contactId);

  List<String> findFileIdsByContactId(String contactId);

  List<LibraryDocument> findDocumentsByContactId(String contactId);

  void delete(LibDocumentContact contact);

  LibDocumentAndContacts findDocumentWithContacts(String documentId);

  List<LibDocumentAndContacts> getAllDocumentsWithContacts();

  List<LibDocumentAndContacts> searchDocumentsByName(String name);
}
