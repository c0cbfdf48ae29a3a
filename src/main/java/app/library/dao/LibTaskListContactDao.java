/*
 * Declares the calls on LibTaskListContact rows and their related task lists: a batch insert,
 * removal by contact id or of a single row, and reads that return task-list ids or whole
 * LibraryTaskList objects for a contact id, or LibTaskListAndContacts results for one task-list
 * id, for a name search, or for all of them.
 */
package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListAndContacts;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibTaskListContact;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.model.Account;
import java.util.List;

/**
 * The queries LibTaskListContactDaoImpl implements, as the database hands them out (EmaDatabase.libTaskListContactDao()).
 */
public interface LibTaskListContactDao {
  void insertContacts(List<LibTaskListContact> contacts);

  void deleteContactsByContactId(String contactId);

  List<String> getTaskListIdsByContactId(String contactId);

  List<LibraryTaskList> getTaskListsByContactId(String contactId);

  void deleteContact(LibTaskListContact contact);

  LibTaskListAndContacts getTaskListAndContactsById(String taskListId);

  List<LibTaskListAndContacts> searchTaskListsByName(String name);

  List<LibTaskListAndContacts> getAllTaskListsAndContacts();
}
