package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskFile;
import java.util.List;

/**
 * Files attached to crisis tasks (crisis_task_file), written from what its callers use.
 */
public interface TaskFileDao {
  void insertFiles(List<TaskFile> taskFiles);

  List<TaskFile> getFiles(String taskId);

  void deleteFiles(String taskId);
}
