/*
 * Shows file attachments in a RecyclerView, one card per FilesBean. Taps on a card or its remove
 * icon go to optional listeners, along with the row's position and this adapter. setFiles replaces
 * the whole list and redraws every row. updateLoadState changes one item's loadState in place and
 * redraws only that row. The remove icon appears only if a remove listener is set when the row
 * binds.
 */
package com.teldetro.mobile.iv.recipient.ui.events.taskDetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTaskAttachmentBinding
import com.teldetro.mobile.iv.recipient.domain.FilesBean

class FilesAdapter : RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {

    /**
     * Holds the caller's list by reference. Null counts as empty, so no rows show.
     */
    private var files: List<FilesBean>? = null
    var fileClickListener: OnFileClickListener? = null
    var fileRemoveListener: OnFileRemoveListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // There is only one view type, so every row inflates the same attachment layout.
        when (viewType) {
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemTaskAttachmentBinding.inflate(layoutInflater, parent, false)
                return FileViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        files?.get(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = files?.size ?: 0

    fun setFiles(files: List<FilesBean>?) {
        this.files = files
        // This is a full refresh with no diffing, so every visible row rebinds.
        notifyDataSetChanged()
    }

    /**
     * Mutates the FilesBean held in the list, so the caller's list sees the new loadState as well.
     * The position must be a valid index in the current list. The row redraws only when the value
     * actually changes; setting 2 over 2 does nothing.
     */
    fun updateLoadState(position: Int, loadState: Int) {
        val file = this.files?.get(position)

        if (file != null && file.loadState != loadState) {
            file.loadState = loadState
            notifyItemChanged(position)
        }
    }

    inner class FileViewHolder(private val binding: ItemTaskAttachmentBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(file: FilesBean) {
            binding.setFiles(file)

            // adapterPosition is read at tap time, not bind time, so it follows moves made after
            // binding.
            binding.cardRoot.setOnClickListener { v ->
                fileClickListener?.onFileClick(file, adapterPosition, this@FilesAdapter)
            }

            // The listener is checked on each bind. Setting or clearing it later takes effect only
            // as rows rebind.
            if (fileRemoveListener != null) {
                binding.ivRemove.visibility = View.VISIBLE
                binding.ivRemove.setOnClickListener { v ->
                    fileRemoveListener!!.onFileRemove(file, adapterPosition, this@FilesAdapter)
                }
            } else {
                binding.ivRemove.visibility = View.GONE
            }

            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show the previous file.
            binding.executePendingBindings()
        }
    }

    interface OnFileClickListener {
        fun onFileClick(file: FilesBean, position: Int, adapter: FilesAdapter)
    }

    interface OnFileRemoveListener {
        fun onFileRemove(file: FilesBean, position: Int, adapter: FilesAdapter)
    }
}
