/*
 * Adapts a list of library tasks to RecyclerView rows, each showing the task name with its label
 * hidden. The items are kept by BaseListAdapter and read back by position through getItem. Each
 * row also hides one of two edge views for the first and last tasks, using flags carried by the
 * task itself.
 */
package app.library2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PanelBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTask
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter

class LibraryTaskAdapter(
    private var mContext: Context
) :
    BaseListAdapter<LibraryTask, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<PanelBinding>(
            LayoutInflater.from(mContext),
            R.layout.item_library_task,
            parent,
            false
        )

        return TaskViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder.
        val taskHolder = holder as TaskViewHolder
        taskHolder.bind(getItem(position))
    }

    class TaskViewHolder(private val binding: PanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(taskItem: LibraryTask) {
            binding.valueText.setText(taskItem.name)
            binding.labelText.visibility = View.GONE

            // The first task hides footerView and the last hides headerView. INVISIBLE keeps the
            // space these views take, so every row keeps the same height.
            binding.footerView.visibility = if (taskItem.firstItem) View.INVISIBLE
            else View.VISIBLE

            binding.headerView.visibility = if (taskItem.lastItem) View.INVISIBLE
            else View.VISIBLE
        }
    }
}
