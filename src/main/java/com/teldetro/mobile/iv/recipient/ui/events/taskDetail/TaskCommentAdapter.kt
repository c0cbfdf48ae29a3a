/*
 * Renders task comments in a RecyclerView, diffing submitted lists by comment id and then by full
 * equality. Each row binds its comment to the layout. When the comment has images or documents,
 * the row builds a fresh nested adapter for each. Images get an AttachmentsAdapter, whose taps
 * open ImagesViewerActivity at the tapped index. Documents get a FilesAdapter, which passes taps
 * to this adapter's fileClickListener. The orgId, contactId and region given at construction go to
 * every nested image adapter and to the viewer.
 */
package com.teldetro.mobile.iv.recipient.ui.events.taskDetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterContract
import app.ui.task.AttachmentsAdapter
import app.databinding.ItemTaskCommentBinding
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.ScreenUtil

class TaskCommentAdapter(
        val orgId: String,
        val contactId: String,
        val region: Account.Region) : ListAdapter<TaskComment, TaskCommentAdapter.CommentViewHolder>(CommentDiffCallback()) {

    /**
     * Copied into each documents adapter at bind time, so it must be set before rows bind.
     * Changing it later reaches only rows that rebind.
     */
    var fileClickListener: FilesAdapter.OnFileClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        when (viewType) {
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                        ItemTaskCommentBinding.inflate(layoutInflater, parent, false)
                return CommentViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: CommentViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    inner class CommentViewHolder(private val binding: ItemTaskCommentBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TaskComment) {
            binding.taskComment = item
            val images = item.images
            // Null and empty both hide the image list, so a recycled row never shows the previous
            // comment's images.
            if (images != null && images.isNotEmpty()) {
                binding.rvImages.visibility = View.VISIBLE
                // Converts 85 dp to pixels for this screen's density and uses the result as both
                // the width and height of each thumbnail.
                val size = ScreenUtil.dp2px(binding.root.context, 85f)
                // A new adapter is made on every bind, so no nested state carries over between
                // comments.
                binding.rvImages.adapter = AttachmentsAdapter(contactId, orgId, region, size, size).apply {
                    itemClickListener = object : AdapterContract.ImageClickListener {
                        override fun onImageClick(view: View?, position: Int) {
                            // Passes the comment's whole image list plus the tapped index, so the
                            // viewer can page through all the images. The org and region come from
                            // the nested adapter's fields; the contact id comes from this adapter.
                            ImagesViewerActivity.start(binding.rvImages.context, images, position,
                                    this@apply.mOrgId, this@TaskCommentAdapter.contactId, this@apply.mRegion)
                        }
                    }
                    submitList(images)
                }
            } else {
                binding.rvImages.visibility = View.GONE
            }

            val documents = item.documents
            if (documents != null && documents.isNotEmpty()) {
                // No remove listener is set, so the remove icon stays hidden on comment documents.
                val filesAdapter = FilesAdapter()
                binding.rvDocuments.visibility = View.VISIBLE
                binding.rvDocuments.adapter = filesAdapter
                filesAdapter.fileClickListener = fileClickListener
                filesAdapter.setFiles(documents)
            } else {
                binding.rvDocuments.visibility = View.GONE
            }
            binding.executePendingBindings()
        }
    }

    /**
     * A matching id means the same comment. If the id matches but other fields differ, the row is
     * rebound in place rather than removed and re-added.
     */
    private class CommentDiffCallback : DiffUtil.ItemCallback<TaskComment>() {
        override fun areItemsTheSame(oldItem: TaskComment, newItem: TaskComment): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TaskComment, newItem: TaskComment): Boolean {
            return oldItem == newItem
        }
    }
}
