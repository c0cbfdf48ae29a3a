package app.library.dao;

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment;
import java.util.List;

/**
 * Comments on crisis tasks (crisis_task_comment), written from what its callers use.
 */
public interface TaskCommentDao {
  void insertComments(List<TaskComment> comments);

  List<TaskComment> getComments(String taskId);

  void deleteComments(String taskId);
}
