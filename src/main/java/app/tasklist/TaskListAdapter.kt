/*
 * Adapts LibraryTaskList items from BaseListAdapter to a RecyclerView, with an optional loading
 * footer after the last item. While footerVisible is true, the count grows by one and the last
 * position has TYPE_FOOTER, drawn by CrisisEventAdapter.FooterViewHolder; all other positions are
 * TaskViewHolder rows. updateTaskList copies fields from an incoming list onto the item with the
 * same id and redraws that row.
 */
package app.tasklist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.crisis.CrisisEventAdapter
import app.databinding.AccountItemBaseBinding
import app.databinding.EventFootItemBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.util.DateUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TaskListAdapter(var mContext: Context) :
    BaseListAdapter<LibraryTaskList, RecyclerView.ViewHolder>() {

    var footerVisible: Boolean = false
        set(value) {
            // Toggling the footer changes the item count, so the whole list is redrawn.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // For example, 10 items with the footer visible give 11, and position 10 is the footer.
        return if (footerVisible) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount already includes the footer here, so only the final position gets TYPE_FOOTER;
        // every other row gets 0.
        return if (footerVisible && position == itemCount - 1) {
            TYPE_FOOTER
        } else {
            0
        }
    }

    @SuppressLint("CheckResult")
    fun updateTaskList(taskList: LibraryTaskList) {
        // The lookup and the notify both run on the main thread, so items_ is read on the UI
        // thread.
        Observable.just(taskList)
            .map {
                // A linear search by id; the first match wins.
                var found: LibraryTaskList? = null
                for (item in items_!!) {
                    if (item.id == taskList.id) {
                        found = item
                        break
                    }
                }
                if (found != null) {
                    // Only these five fields are copied onto the existing object; the list and its
                    // order stay unchanged.
                    found.name = taskList.name
                    found.folderName = taskList.folderName
                    found.isRead = taskList.isRead
                    found.downloadTime = taskList.downloadTime
                    found.owner = taskList.owner
                }
                // position of the updated item, -1 when it is not in the list
                items_!!.indexOf(found)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ changedPos ->
                notifyItemChanged(changedPos)
            }, {
                // Errors, such as items_ being null, are only printed.
                it.printStackTrace()
            })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer positions get a FooterViewHolder, so getItem is only reached for task rows.
        if (holder is TaskViewHolder) {
            val taskList = getItem(position)
            holder.bind(taskList)
        } else if (holder is CrisisEventAdapter.FooterViewHolder) {
            holder.bindFooter(footerVisible)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            val footerBinding = EventFootItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CrisisEventAdapter.FooterViewHolder(footerBinding)
        } else {
            // Task rows inflate item_library_task_list into AccountItemBaseBinding with mContext's
            // inflater.
            val binding =  DataBindingUtil.inflate<AccountItemBaseBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_library_task_list,
                parent,
                false
            )
            // Throws NullPointerException if inflation returns no binding.
            TaskViewHolder(binding!!)
        }
    }

    inner class TaskViewHolder(private val binding: AccountItemBaseBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LibraryTaskList) {
            bindClickListener(this)
            binding.tvTitle.text = item.name
            // A null folderName falls back to the uncategorized label inside the document_folder
            // string.
            binding.tvFolder.text = mContext.getString(R.string.document_folder,
                item.folderName ?: mContext.getString(R.string.foloder_uncategorized))
            binding.tvDocInfo.text = DateUtil.longToShortDateText(item.lastModifiedDate)
            // The dot marks unread lists.
            binding.ivDot.visibility = if (item.isRead) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The status icon is hidden on every row.
            binding.ivStatus.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Differs from the 0 used for task rows, which is how onCreateViewHolder picks the footer
         * layout.
         */
        private const val TYPE_FOOTER = 1
    }

}
