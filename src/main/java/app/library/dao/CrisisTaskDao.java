/*
 * Declares crisis task operations: a batch insert, a lookup by id, a whole-entity update, and two
 * updates keyed by id, one for the comment count and one for the status.
 */
package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskTimer;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import java.util.List;

/**
 * The queries CrisisTaskDaoImpl implements, as the database hands them out (EmaDatabase.crisisTaskDao()).
 */
public interface CrisisTaskDao {
  void insertAll(List<CrisisTask> crisisTask);

  void updateCommentNum(int newCount, String id);

  void updateStatus(String status, String id);

  CrisisTask getById(String crisisTaskId);

  void update(CrisisTask crisisTask);
}
