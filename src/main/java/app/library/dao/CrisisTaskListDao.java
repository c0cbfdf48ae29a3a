package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskListAndTask;
import io.reactivex.rxjava3.core.Single;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList;
import java.util.List;

/**
 * Task lists of crisis events (crisis_task_list), written from what its callers use.
 */
public interface CrisisTaskListDao {
  void insertTaskLists(List<CrisisTaskList> taskLists);

  CrisisTaskList findTaskList(String taskListId);

  /** How many crisis events are marked updated. */
  int countUpdated();

  Single<List<TaskListAndTask>> observeTaskLists(String eventId);
}
