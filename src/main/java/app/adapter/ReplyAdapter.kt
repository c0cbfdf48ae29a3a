/*
 * Binds each Reply in a RecyclerView row, showing its local date-time, optional body text, first
 * attached image and a location button. Images load asynchronously through the optional
 * ImageLoader. The image view's tag holds the position the row was bound for, so a callback that
 * arrives after the row is recycled is dropped. A loaded image opens PhotoViewerActivity with the
 * account id set on tap, and a location opens MapActivity with its coordinates.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity
import com.teldetro.mobile.iv.recipient.ui.message.map.MapActivity
import com.teldetro.mobile.model.Location
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.file.CBImageCallback
import com.google.android.gms.maps.model.LatLng
import java.text.DateFormat
import k2.ItemReplyBinding
import org.joda.time.DateTime
import app.event.util.ImageLoader

class ReplyAdapter(
    private val context: Context,
    private val replies: List<Reply>,
    private val accountId: String
) : RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder>() {

    /**
     * Filled by the component injection in init; while null, image rows are made visible but
     * nothing is loaded into them.
     */
    var imageLoader: ImageLoader? = null


    init {
        // Injection runs once per adapter instance, during construction.
        EBApplication.getInstance().component.inject(this)
    }

    class ReplyViewHolder(val binding: ItemReplyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        /**
         * Reads the item by the holder's layoutPosition, not the position argument.
         */
        val events = replies[holder.layoutPosition]

        events.createdAt?.let {
            // createdAt is converted from GMT to local time, then formatted in the default
            // locale's date-time style; a null createdAt clears the text so a recycled row shows
            // no stale date.
            val dateTime = DateTime(DateUtil.formatDateTimeGreenwichToLocal(it))
            holder.binding.replyDate.text = DateFormat.getDateTimeInstance().format(dateTime.toDate())
        } ?: run {
            holder.binding.replyDate.text = ""
        }

        events.body?.let {
            holder.binding.replyBody.text = it
            holder.binding.replyBody.visibility = View.VISIBLE
        } ?: run {
            holder.binding.replyBody.visibility = View.GONE
        }

        val layoutPosition = holder.layoutPosition
        /**
         * This tag is what ImageLoadCallback compares against when the bitmap arrives.
         */
        holder.binding.replyImage.tag = holder.layoutPosition

        val attachedImages = events.images
        if (!attachedImages.isNullOrEmpty()) {
            // Only the first image is shown; destructuring takes its second and fourth components
            // as fileId and url.
            val (_, fileId, _, url) = attachedImages[0]
            val filesBean = FilesBean(url = url, fileId = fileId, mimeType = "image/*")
            holder.binding.replyImage.visibility = View.VISIBLE
            imageLoader?.loadImage(accountId, holder.binding.replyImage, filesBean, ImageLoadCallback(layoutPosition, holder, this, filesBean))
        } else {
            holder.binding.replyImage.visibility = View.GONE
        }

        events.location?.let { location ->
            holder.binding.replyLocation.visibility = View.VISIBLE
            holder.binding.replyLocation.setOnClickListener { view ->
                openMap(location, view)
            }
        } ?: run {
            holder.binding.replyLocation.visibility = View.GONE
        }
    }

    inner class ImageLoadCallback(private val position: Int, private val holder: ReplyViewHolder, private val adapter: ReplyAdapter, private val bean: FilesBean) : CBImageCallback {
        override fun imageLoadedOk(bitmap: Bitmap) {
            // Skip if the holder has since been rebound to another position
            val n = holder.binding.replyImage.tag as Int
            // Example: a load started for position 3 finishes after the holder was rebound to
            // position 10, so the tag is 10, and the bitmap is discarded.
            if (position == n) {
                holder.binding.replyImage.setImageBitmap(bitmap)
                // The click listener is attached only once a bitmap has been set for the matching
                // position.
                holder.binding.replyImage.setOnClickListener { v -> onImageClick(adapter, bean, v) }
            }
        }

        /**
         * A failed load changes nothing in the row.
         */
        override fun imageLoadedFail(msg: String) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val binding: ItemReplyBinding = ItemReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReplyViewHolder(binding)
    }

    private fun openMap(location: Location, view: View) {
        // A missing coordinate falls back to 0.0, so a null latitude with longitude 12.5 gives
        // LatLng(0.0, 12.5).
        val latLng = LatLng(location.latitude?.toDouble() ?: 0.0, location.longitude?.toDouble() ?: 0.0)
        val i = Intent(context, MapActivity::class.java)
        i.putExtra("latLng", latLng)
        context.startActivity(i)
    }

    private fun onImageClick(adapter: ReplyAdapter, filesBean: FilesBean, view: View) {
        adapter.openPhotoViewer(adapter.context, filesBean)
    }

    fun openPhotoViewer(context: Context, filesBean: FilesBean) {
        // Sets accountId on the passed bean itself before building the viewer intent.
        filesBean.accountId = accountId
        val i = PhotoViewerActivity.newIntent(context, filesBean)
        try {
            context.startActivity(i)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            context.startActivity(i)
        }

    }

    override fun getItemCount(): Int = replies.size
}
