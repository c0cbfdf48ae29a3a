/*
 * Declares the calls that store and change LibraryTaskList records: batch insert and update,
 * single update, delete by id or by a list of records, lookup of several records by their ids, and
 * setting the read flag of one id.
 */
package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.RegionConverter;
import com.teldetro.mobile.model.Account;
import java.util.List;

/**
 * The queries LibraryTaskListDaoImpl implements, as the database hands them out (EmaDatabase.libraryTaskListDao()).
 */
public interface LibraryTaskListDao {
  void insertAll(List<LibraryTaskList> list);

  void update(LibraryTaskList liveResponsive);

  void deleteById(String id);

  void delete(List<LibraryTaskList> todos);

  void updateAll(List<LibraryTaskList> todos);

  List<LibraryTaskList> getByIds(List<String> ids);

  void setRead(String id, boolean isRead);

}
