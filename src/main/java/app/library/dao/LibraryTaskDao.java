package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import java.util.List;

/**
 * The queries LibraryTaskDaoImpl implements, as the database hands them out (EmaDatabase.libraryTaskDao()).
 */
public interface LibraryTaskDao {
  void insertAll(List<LibraryTask> libraryTasks);

  void deleteByListId(String id);

  List<LibraryTask> getByListId(String id);
}
