/*
 * Displays a list of file beans as fixed-size image cells, loading each picture through
 * FileCacheManager with the adapter's org, contact and region values. Cells are created at
 * itemWidth by itemHeight. bind disables the image and shows a spinner until the load callback
 * enables it. Taps go to itemClickListener with the holder's current position, and list updates
 * are diffed by fileId.
 */
package app.ui.task

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterContract
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.file.CBImageCallback
import app.databinding.ItemImageBinding
import app.filecache.FileCacheManager

class AttachmentsAdapter(
    val mContactid: String,
    val mOrgId: String,
    val mRegion: Account.Region,
    private val itemWidth: Int,
    private val itemHeight: Int
) : ListAdapter<FilesBean, AttachmentsAdapter.AttachmentViewHolder>(AttachmentDiffCallback()) {

    var itemClickListener: AdapterContract.ImageClickListener? = null
    override fun onBindViewHolder(viewHolder: AttachmentViewHolder, position: Int) {
        viewHolder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val viewDataBinding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every cell gets the same size from the constructor, applied once per created holder
        // rather than on each bind.
        viewDataBinding.image.layoutParams.width = itemWidth
        viewDataBinding.image.layoutParams.height = itemHeight
        return AttachmentViewHolder(viewDataBinding)
    }

    inner class AttachmentViewHolder(private val mBinding: ItemImageBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(data: FilesBean, position: Int) {
            // This is reset on every bind because holders are reused, and a recycled cell may
            // still be enabled with its spinner hidden from a previous item.
            mBinding.image.isEnabled = false
            mBinding.loadingProgress.visibility = View.VISIBLE
            FileCacheManager.loadImage(
                mBinding.image,
                data,
                mOrgId,
                mContactid,
                mRegion,
                object : CBImageCallback {

                    override fun imageLoadedFail(message: String) {
                        // A failed load keeps the image disabled, and a disabled view does not
                        // deliver clicks to the listener set below.
                        mBinding.image.isEnabled = false
                    }

                    override fun imageLoadedOk(bitmap: Bitmap) {
                        mBinding.image.setImageBitmap(bitmap)
                        mBinding.loadingProgress.visibility = View.GONE
                        mBinding.image.isEnabled = true
                    }

                })
            // The listener is attached only if it is set at bind time. The position is read
            // when the item is clicked.
            if (itemClickListener != null){
                mBinding.image.setOnClickListener{
                    val currentPosition = adapterPosition
                    // NO_POSITION means the holder has been removed or its layout is pending, so
                    // the click is dropped.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        itemClickListener?.onImageClick(it, currentPosition)
                    }
                }
            }
        }
    }

    /**
     * Both checks compare only fileId, so two beans with the same ID count as unchanged and the
     * cell is not rebound even if their other fields differ.
     */
    private class AttachmentDiffCallback() :
        DiffUtil.ItemCallback<FilesBean>() {
        override fun areContentsTheSame(
            oldItem: FilesBean,
            newItem: FilesBean
        ): Boolean {
            return oldItem.fileId == newItem.fileId
        }

        override fun areItemsTheSame(
            oldItem: FilesBean,
            newItem: FilesBean
        ): Boolean {
            return oldItem.fileId == newItem.fileId
        }
    }
}
