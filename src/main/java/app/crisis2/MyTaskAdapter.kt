/*
 * Renders a flat list of task lists and tasks as two kinds of RecyclerView rows. Each item's row
 * type is chosen from its run-time class: a CrisisTask gets a TaskViewHolder with status icon,
 * counts and date, and any other item gets a TitleViewHolder with the list name and its applicable
 * task count. setItems replaces the whole list, and row clicks go to optional listeners set
 * through the chained setters.
 */
package app.crisis2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.contact.viewmodel.FeedUtils
import app.databinding.TaskBarItemBinding
import app.databinding.TimelineItemBindingBase2
import app.ui.link.LinkTouchListener
import app.ui.task.bindTimerIcon
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.BaseDataItem
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTaskList
import com.teldetro.mobile.util.DateUtil

/**
 * Holds the current items and the two click listeners; a null list, at construction or in
 * setItems, becomes an empty list.
 */
class MyTaskAdapter @JvmOverloads constructor(
        private val mContext: Context,
        private val tasks: List<BaseDataItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<BaseDataItem> = tasks ?: ArrayList()
    private var titleItemClickListener: TitleItemClickListener? = null
    private var taskItemClickListener: TaskItemClickListener? = null

    /**
     * Replaces every item at once and redraws all rows, so there is no per-item change animation.
     */
    fun setItems(newItems: List<BaseDataItem>?) {
        items = newItems ?: ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Returns this so both listeners can be set in one chained expression after construction.
     */
    fun setTitleItemClickListener(titleItemClickListener: TitleItemClickListener): MyTaskAdapter {
        this.titleItemClickListener = titleItemClickListener
        return this
    }

    fun setTaskItemClickListener(taskItemClickListener: TaskItemClickListener): MyTaskAdapter {
        this.taskItemClickListener = taskItemClickListener
        return this
    }

    /**
     * With no listener set, a click does nothing.
     */
    private fun onTitleClicked(titleItem: CrisisTaskList, view: View) {
        titleItemClickListener?.onTitleItemClick(titleItem)
    }

    private fun onTaskClicked(task: CrisisTask, view: View) {
        taskItemClickListener?.onTaskItemClick(task)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A CrisisTask maps to TASK_VIEW_TYPE (0); every other item, including any other BaseDataItem
     * subclass, maps to TITLE_VIEW_TYPE (1).
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CrisisTask -> {
                Companion.TASK_VIEW_TYPE
            }
            is CrisisTaskList -> {
                TITLE_VIEW_TYPE
            }
            else -> {
                TITLE_VIEW_TYPE
            }
        }
    }

    /**
     * Because every non-task item is given the title type, such items must be CrisisTaskList or
     * the cast below throws. The click listener is reattached on each bind so it captures the item
     * now at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TITLE_VIEW_TYPE) {
            val titleItem = items[position] as CrisisTaskList
            holder as TitleViewHolder
            holder.bind(titleItem)
            holder.binding.root.setOnClickListener { view -> onTitleClicked(titleItem, view) }
        } else {
            val taskItem = items[position] as CrisisTask
            holder as TaskViewHolder
            holder.bind(taskItem)
            holder.binding.root.setOnClickListener { view -> onTaskClicked(taskItem, view) }
        }
    }

    /**
     * Unknown view types fall back to a title row, matching the fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Companion.TASK_VIEW_TYPE -> {
                val taskBinding = TimelineItemBindingBase2.inflate(LayoutInflater.from(mContext), parent, false)
                TaskViewHolder(taskBinding)
            }
            TITLE_VIEW_TYPE -> {
                val titleBinding = TaskBarItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                TitleViewHolder(titleBinding)
            }
            else -> {
                val titleBinding = TaskBarItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                TitleViewHolder(titleBinding)
            }
        }
    }

    companion object {

        /**
         * Shared by getItemViewType and onCreateViewHolder; the two values only need to differ.
         */
        private const val TITLE_VIEW_TYPE = 1
        private const val TASK_VIEW_TYPE = 0
    }

    class TitleViewHolder(val binding: TaskBarItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * For a list named Roads with five tasks, two of them NotApplicable, the label reads Roads
         * (3); a null task list counts as 0.
         */
        fun bind(titleItem: CrisisTaskList) {
            val title = titleItem.name
            // Tasks marked as not applicable are left out of the count
            val applicableTaskCount = titleItem.crisisTasks
                    ?.filter { crisisTask -> crisisTask.crisisTaskStatus != "NotApplicable" }
                    ?.size ?: 0
            binding.tvListName.text = "$title ($applicableTaskCount)"
        }
    }

    class TaskViewHolder(val binding: TimelineItemBindingBase2) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colors are resolved once when the holder is created and reused by every bind.
         */
        private val taskTitleColor = ContextCompat.getColor(binding.root.context, R.color.task_title)
        private val commitColor = ContextCompat.getColor(binding.root.context, R.color.task_commit)
        private val timeColor = ContextCompat.getColor(binding.root.context, R.color.task_time)
        private val noPermissionColor = ContextCompat.getColor(binding.root.context, R.color.task_no_permission)

        fun bind(taskItem: CrisisTask) {
            // Write or owner permission makes the row readable; otherwise the texts use the
            // no-permission color and the comment and document icons use their read variants.
            val canRead = taskItem.hasWritePermissionForContact || taskItem.hasOwnerPermissionForContact

            val status = taskItem.crisisTaskStatus
            // Any status outside the five listed values falls back to the not-started icon.
            val taskIconRes: Int = when (status) {
                "Active" -> R.drawable.ic_task_status_not_started
                "InProgress" -> R.drawable.ic_task_status_in_progress
                "Completed" -> R.drawable.ic_task_status_done
                "NotApplicable" -> R.drawable.ic_task_status_na
                "Attention" -> R.drawable.ic_task_status_attention
                else -> R.drawable.ic_task_status_not_started
            }
            this.binding.ivStatus.setImageResource(taskIconRes)

            val taskTitle = taskItem.name ?: ""
            // A missing name is shown as empty text after passing through
            // FeedUtils.linkPhoneNumbers.
            binding.tvTitle.text = FeedUtils.linkPhoneNumbers(binding.tvTitle.context, taskTitle)
            binding.tvTitle.setOnTouchListener(LinkTouchListener())
            binding.tvTitle.setTextColor(if (canRead) taskTitleColor else noPermissionColor)

            // The assignee string resource is filled with the owner's showName, or an empty string
            // when there is no owner.
            val assignee = String.format(binding.root.context.getString(R.string.assignee), taskItem.owner?.showName ?: "")
            binding.tvAssignee.text = assignee
            binding.tvAssignee.setTextColor(if (canRead) taskTitleColor else noPermissionColor)

            val taskCommentsNum = taskItem.taskCommentsNum
            // Counts are capped for display: 7 shows as 7, 99 as 99, and 100 or more as 99+; a
            // count of 0 hides both the number and its icon.
            this.binding.tvComment.text = if (taskCommentsNum < 100) taskCommentsNum.toString() else "99+"
            this.binding.tvComment.setTextColor(if (canRead) commitColor else noPermissionColor)
            this.binding.tvComment.visibility = if (taskCommentsNum != 0) View.VISIBLE else View.GONE

            this.binding.ivComment.setImageResource(if (canRead) R.drawable.ic_comment else R.drawable.ic_comment_read)
            this.binding.ivComment.visibility = if (taskCommentsNum != 0) View.VISIBLE else View.GONE

            // A null file list counts as empty, so the number and icon are hidden when there are
            // no files; the two visibility checks agree.
            val hasFiles = taskItem.fileResources.orEmpty().isNotEmpty()
            val fileCount = taskItem.fileResources.orEmpty().size
            this.binding.tvDoc.text = fileCount.toString()
            this.binding.tvDoc.setTextColor(if (canRead) commitColor else noPermissionColor)
            this.binding.tvDoc.visibility = if (!hasFiles) View.GONE else View.VISIBLE

            this.binding.ivDoc.setImageResource(if (canRead) R.drawable.ic_document else R.drawable.ic_document_read)
            this.binding.ivDoc.visibility = if (fileCount != 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            bindTimerIcon(binding.ivTimer, taskItem)

            // A missing creation date is passed to DateUtil as 0.
            this.binding.tvTime.text = DateUtil.longToShortDateText(taskItem.createdDate ?: 0)
            this.binding.tvTime.setTextColor(if (canRead) timeColor else noPermissionColor)

            // INVISIBLE keeps the line's space, so the row layout is unchanged while the outer
            // connector of the first or last row is hidden.
            binding.topLine.visibility = if (taskItem.firstItem) View.INVISIBLE else View.VISIBLE
            binding.bottomLine.visibility = if (taskItem.lastItem) View.INVISIBLE else View.VISIBLE
        }
    }

    interface TitleItemClickListener {
        fun onTitleItemClick(titleItem: CrisisTaskList)
    }

    interface TaskItemClickListener {
        fun onTaskItemClick(task: CrisisTask)
    }
}
