/*
 * Shows image strings in a RecyclerView through ListAdapter, which diffs each submitted list and
 * updates only the rows that changed. Each row has two tap targets. The left view asks the
 * listener to remove the image at the row's current position. The right view reports the image
 * string itself.
 */
package com.teldetro.mobile.iv.recipient.ui.events.taskDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TaskCommentImageBinding

class ImagesAdapter : ListAdapter<String, ImagesAdapter.StringViewHolder>(StringDiffCallback()) {

    /**
     * Optional. With no listener set, both taps do nothing.
     */
    var imageActionListener: OnImageActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        when (viewType) {
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    TaskCommentImageBinding.inflate(layoutInflater, parent, false)
                return StringViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class StringViewHolder(private val binding: TaskCommentImageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(value: String?) {
            binding.setCommentText(value)

            // Removal is by position only. The listener must update its own list and submit a new
            // one before the row disappears.
            binding.imageLeft.setOnClickListener { v ->
                imageActionListener?.onImageRemove(adapterPosition)
            }

            binding.imageRight.setOnClickListener { v ->
                imageActionListener?.onImageClick(value)
            }

            binding.executePendingBindings()
        }
    }

    /**
     * Strings have no separate id, so identity and contents both use plain equality. Duplicate
     * strings in one list therefore look like the same item to the diff.
     */
    private class StringDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    interface OnImageActionListener {
        fun onImageClick(image: String?)
        fun onImageRemove(position: Int)
    }
}
