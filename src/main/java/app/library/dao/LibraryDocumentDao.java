/*
 * Declares the calls that store and change LibraryDocument records: batch insert, update and
 * delete of document lists, single-document update, lookup and delete by id, lookup for a list of
 * ids, and flag updates keyed by id.
 */
package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.FileMetaData;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.model.Account;
import java.util.List;

/**
 * The queries LibraryDocumentDaoImpl implements, as the database hands them out (EmaDatabase.libraryDocumentDao()).
 */
public interface LibraryDocumentDao {
  void insert(List<LibraryDocument> documents);

  void updateRead(String id, boolean isRead);

  void updateDocuments(List<LibraryDocument> documents);

  LibraryDocument findById(String id);

  void deleteById(String id);

  void deleteDocuments(List<LibraryDocument> documents);

  void updateDocument(LibraryDocument document);

  /**
   * Takes a download time and both the read and deleted flags for one id, while updateRead and
   * updateDeleted each take only a single flag.
   */
  void updateStatus(String id, long downloadTime, boolean isRead, boolean isDeleted);

  void updateDeleted(String id, boolean isDeleted);

  List<LibraryDocument> findByIds(List<String> id);

}
