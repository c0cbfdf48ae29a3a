/*
 * RecyclerView adapter that shows messages followed by one footer row holding a progress bar.
 * updateMessages diffs the old list against the new one, dispatches the changes, then replaces the
 * backing list. setLoadingState stores the footer state in a companion field and rebinds every
 * row. The constructor's type picks one of two message row layouts, both bound by
 * MessageViewHolder, which receives the adapter itself along with its listeners and audio player.
 * The companion also fills a separate RecyclerView with an image gallery whose taps open
 * ImagesViewerActivity.
 */
package com.teldetro.mobile.iv.recipient.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import adapters.AdapterContract
import app.databinding.AbstractMessageItemBinding
import app.databinding.MessageItemBaseBinding
import app.databinding.ViewProgressBarBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.messages2.MessageDiffCallback
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.Message

class MessagesAdapter(
    private val context: Context,
    val listener: OnItemClickListener?,
    val type: Int = 0,
    var actionListener: OnMessageActionListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, exposed read-only through messages and replaced only in updateMessages.
     */
    private val messageList = ArrayList<Message>()
    val messages: List<Message>
        get() = messageList
    /**
     * One player per adapter, shared through the adapter that every row holder receives; stopAudio
     * stops it.
     */
    val audioPlayer = MessageAudioPlayer()
    var mode = 0

    override fun getItemCount(): Int {
        // The extra row is the footer, so an empty list still reports one item.
        return messageList.size + 1
    }

    // The last row is the loading footer (2), all others are messages (1).
    override fun getItemViewType(position: Int): Int {
        // For example, with 3 messages itemCount is 4, so position 3 is the footer.
        if (position + 1 == itemCount) return 2
        return 1
    }

    fun updateMessages(list: List<Message>?) {
        // The diff compares the current contents with the new list, so it has to run before
        // messageList is cleared; calculateDiff runs synchronously, with move detection on.
        val diff = MessageDiffCallback(messageList, list ?: emptyList())
        val diffResult = DiffUtil.calculateDiff(diff, true)
        diffResult.dispatchUpdatesTo(this)
        messageList.clear()
        messageList.addAll(list ?: emptyList())
    }

    fun setLoadingState(state: Int) {
        // loadingState lives in the companion, so the state set here is seen by every adapter
        // instance.
        loadingState = state
        notifyDataSetChanged()
    }

    fun stopAudio() {
        audioPlayer.stop()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            holder.bindItem(messageList[position], position)
        } else if (holder is ProgressViewHolder) {
            // States other than 0 and 1 leave the progress bar as it is.
            when (loadingState) {
                0 -> holder.progressBar.visibility = View.GONE
                1 -> holder.progressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Footer rows use the progress layout whatever the adapter type is.
        if (viewType == 2) {
            val binding = ViewProgressBarBinding.inflate(inflater, parent, false)
            return ProgressViewHolder(binding.root)
        }
        // Adapter type 1 uses the base row layout; any other type uses the abstract row layout.
        if (type == 1) {
            val binding = MessageItemBaseBinding.inflate(inflater, parent, false)
            return MessageViewHolder(context, binding, this)
        }
        val binding = AbstractMessageItemBinding.inflate(inflater, parent, false)
        return MessageViewHolder(context, binding, this)
    }

    // Every observer is registered as it is given.
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    interface OnMessageActionListener {
        fun onMessageAction(message: Message, isChecked: Boolean, position: Int)
        fun isActionEnabled(message: Message): Boolean
    }

    private inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The footer layout must contain a progressBar view, or creating this holder throws.
         */
        val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)!!
    }

    interface OnItemClickListener {
        fun onItemSelected(holder: View?, item: Message, position: Int)
        fun onItemClick(holder: View, item: Message)
        fun onItemAction(message: Message, position: Int)
    }

    companion object {
        private var loadingState = 0
        fun setupImageGallery(
            accountId: String?,
            files: List<Image>?,
            recyclerView: RecyclerView,
            context: Context
        ) {
            // With null or no images the gallery's visibility is left unchanged.
            if (files.isNullOrEmpty()) return
            recyclerView.visibility = View.VISIBLE
            val filesList = ArrayList<FilesBean>()
            // Each image becomes a FilesBean that carries the image id, a generic image MIME type
            // and the given account.
            files.forEach {
                val filesBean = FilesBean()
                // fileId is taken from the Image id.
                filesBean.fileId = it.id
                filesBean.mimeType = "image/*"
                filesBean.accountId = accountId
                filesList.add(filesBean)
            }
            // A null account id is passed on as an empty string.
            val adapter = AdapterContract(
                accountId ?: "", context,
                filesList,
                85,
                85
            )
            // The listener holds the same filesList, so a tapped position indexes the same entries
            // the gallery shows.
            adapter.setImageClickListener(ImageViewerListener(context, filesList))
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = adapter
        }

        private class ImageViewerListener(
            private val context: Context,
            private val files: ArrayList<FilesBean>
        ) :
            AdapterContract.ImageClickListener {
            override fun onImageClick(view: View?, position: Int) {
                ImagesViewerActivity.startWithFiles(context, files, position)
            }
        }
    }
}
