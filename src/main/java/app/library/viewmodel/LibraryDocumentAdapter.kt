/*
 * Shows library documents in a RecyclerView, with an optional loading footer as the last row, a
 * selection mode that swaps each row's icons for a checkbox, and per-row download status. Callers
 * change the list through updateDocument, updateReadStatus and removeDocument, which edit the
 * shared items_ list in place and then notify only the affected row. A payload-carrying
 * notification redraws just the download status, while setLoadingFooter, selectAll and
 * setSelectionMode rebind everything. Checkbox changes write isSelected back into the document and
 * report the recomputed all-selected flag through checkedListener.
 */
package app.library.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.crisis.CrisisEventAdapter.FooterViewHolder
import app.databinding.EventFootItemBinding
import app.databinding.FeedItemBinding2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.model.entity.FileDownloadStatus
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.util.FileOpener
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.util.DateUtil

class LibraryDocumentAdapter(val context: Context) :
    BaseListAdapter<LibraryDocument, RecyclerView.ViewHolder>() {

    /**
     * View types returned by getItemViewType and read in onCreateViewHolder to choose between a
     * document row and the footer.
     */
    companion object {
        private const val ITEM_VIEW = 0
        private const val ITEM_LOADING = 1
    }

    private var recyclerView: RecyclerView? = null
    private var selectionMode: Boolean = false
    private var allSelected: Boolean = false
    private var loadingFooter: Boolean = false

    /**
     * Recomputed on every read by filtering items_, so it always reflects the current isSelected
     * flags.
     */
    val selectedDocuments: List<LibraryDocument>
        get() = items_!!.filter { it.isSelected }

    var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    fun isAllSelected(): Boolean {
        return allSelected
    }

    override fun getItemCount(): Int {
        // The footer is one extra row after the documents, so five documents with the footer on
        // give a count of six.
        return if (loadingFooter) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // With five documents and the footer on, position 5 is the footer and positions 0 to 4 are
        // documents.
        return if (loadingFooter && position == itemCount - 1) {
            ITEM_LOADING
        } else {
            ITEM_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(holder is LibraryDocumentViewHolder) {
            // updateDocument sends payload 1 when shouldReload is false, so a non-empty payload
            // list skips the full bind.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                // A payload means only the download status has changed
                holder.updateDownloadStatus(getItem(position).downloadStatus)
            }
        } else if (holder is FooterViewHolder) {
            holder.bindFooter(loadingFooter)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val document = getItem(position)
        if (holder is LibraryDocumentViewHolder) {
            holder.bind(document)
        } else if (holder is FooterViewHolder) {
            holder.bindFooter(loadingFooter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == ITEM_LOADING) {
            // The footer is inflated with the parent's context, while document rows use the
            // adapter's context.
            return FooterViewHolder(EventFootItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            val binding = DataBindingUtil.inflate<FeedItemBinding2>(
                LayoutInflater.from(context),
                R.layout.item_library_document,
                parent,
                false
            )
            LibraryDocumentViewHolder(binding!!)
        }
    }
    fun updateDocument(document: LibraryDocument, shouldReload: Boolean) {
        // Only the first item whose fileId matches is used; if nothing matches, nothing is
        // notified.
        val match = items_!!.withIndex().firstOrNull() {
            it.value.fileId == document.fileId
        }
        if (match == null) {
            return
        }
        // When reloading, the fields are copied into the existing object rather than replacing it,
        // so references held elsewhere see the new values. downloadStatus is not copied; the
        // partial branch redraws from the stored item's own status.
        if (shouldReload) {
            match.value.lastModifiedDate = document.lastModifiedDate
            match.value.metadata = document.metadata
            match.value.name = document.name
            match.value.fileLink = document.fileLink
            match.value.folderId = document.folderId
            match.value.folderName = document.folderName
            match.value.isRead = document.isRead
            match.value.isDeleted = document.isDeleted
            notifyItemChanged(match.index)
        } else {
            notifyItemChanged(match.index, 1)
        }
    }


    fun updateReadStatus(document: LibraryDocument) {
        val match = items_!!.withIndex().firstOrNull() {
            // Matching also requires a differing read flag, so an unchanged read state triggers no
            // redraw.
            it.value.fileId == document.fileId && it.value.isRead != document.isRead
        }
        if (match != null) {
            match.value.isRead = document.isRead
            notifyItemChanged(match.index)
        }
    }

    fun removeDocument(document: LibraryDocument) {
        // indexOf matches by equals, unlike the fileId lookups above. The cast requires the
        // backing list to be an ArrayList.
        val index = items_!!.indexOf(document)
        if (index >= 0) {
            (items_!! as ArrayList<LibraryDocument>).removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setLoadingFooter(loadingFooter: Boolean) {
        this.loadingFooter = loadingFooter
        notifyDataSetChanged()
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Sets every document's isSelected to the same value, then rebinds so each checkbox shows it.
     */
    fun selectAll(selected: Boolean) {
        this.allSelected = selected
        items_!!.forEach {
            it.isSelected = allSelected
        }
        notifyDataSetChanged()
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    inner class LibraryDocumentViewHolder(private val binding: FeedItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
       fun bind(libraryDocument: LibraryDocument) {
           bindClickListener(this)
            binding.timeText.text = libraryDocument.name
            binding.subtitleText.text = context.getString(
                R.string.document_folder,
                libraryDocument.folderName ?: context.getString(R.string.foloder_uncategorized)
            )
            binding.titleText.text = context.getString(
                R.string.size_and_modify_time,
                UiUtils.formatFileSize(libraryDocument.metadata?.contentLength ?: 0L),
                DateUtil.longToShortDateText(libraryDocument.performedUserInfo.performedDate)
            )
            var type = if (libraryDocument.documentType == "Link") {
                "Link"
            } else {
                // The extension is the text after the last dot, so "report.final.pdf" gives "pdf".
                // A name with no dot yields the whole name, and missing metadata yields "".
                libraryDocument.metadata?.originalFileName?.split(".")?.lastOrNull() ?: ""
            }
            binding.badgeIcon.setImageResource(FileOpener.getFileIcon(type))
            // The old listener is removed before setting isChecked, so a recycled view doesn't
            // report this item's initial state as a user change to the previous item.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = libraryDocument.isSelected

            // With three documents and two already selected, checking the third gives 3 == 3, so
            // the listener receives true. Unchecking any box gives false. The listener receives
            // this flag, not isChecked.
            binding.checkBox.setOnCheckedChangeListener { cb, isChecked ->
                libraryDocument.isSelected = isChecked
                allSelected = isChecked && items_!!.size == selectedDocuments.size
                checkedListener?.onCheckedChanged(cb, allSelected)
            }
            // Selection mode hides the type badge and unread marker and shows the checkbox;
            // outside it, the marker appears only for unread documents.
            binding.badgeIcon.visibility = if (selectionMode) View.GONE else View.VISIBLE
            binding.avatarImage.visibility =
                if (!selectionMode && !libraryDocument.isRead) View.VISIBLE else View.GONE
            binding.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
           updateDownloadStatus(libraryDocument.downloadStatus)
        }
        fun updateDownloadStatus(downloadStatus: FileDownloadStatus?) {
            // A null status leaves the status views as they were.
            downloadStatus ?: return
            when{
                1 == downloadStatus.status -> {
                    // Status 1 shows the progress bar with the stored progress. The icon becomes
                    // INVISIBLE, so it keeps its space. Status 6 hides both views, and any other
                    // status shows the icon FileOpener picks for it.
                    binding.statusIcon.visibility = View.INVISIBLE
                    binding.loadingBar.visibility = View.VISIBLE
                    binding.loadingBar.progress = downloadStatus.progress
                }
                6 == downloadStatus.status -> {
                    binding.statusIcon.visibility = View.GONE
                    binding.loadingBar.visibility = View.GONE
                }
                else -> {
                    binding.loadingBar.visibility = View.INVISIBLE
                    binding.statusIcon.visibility = View.VISIBLE
                    binding.statusIcon.setImageResource(FileOpener.getStatusIcon(downloadStatus.status))
                }
            }
        }
    }


}
