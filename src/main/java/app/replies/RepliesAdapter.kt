/*
 * Binds a list of replies into rows that show a formatted timestamp, optional body text, a
 * thumbnail of the first attached image and a location row. The image loader is injected from the
 * application component at construction, and binding skips the thumbnail load while it is still
 * null. Thumbnails load asynchronously through a ReplyImageCallback. That callback compares the
 * position it was created for with the position stored in the icon's tag before it applies the
 * bitmap and enables a tap that opens the photo viewer. Tapping the location row launches a map
 * screen with the reply's coordinates.
 */
package app.replies

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageDetailRepliesItemBinding
import app.event.util.ImageLoader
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
import javax.inject.Inject
import org.joda.time.DateTime

class RepliesAdapter(
    private val context: Context,
    private val replies: List<Reply>,
    private val accountId: String
) : RecyclerView.Adapter<RepliesAdapter.ReplyViewHolder>() {

    @JvmField
    @Inject
    var imageLoader: ImageLoader? = null

    init {
        // Injection runs in init so imageLoader is set before the first bind; if it stays null,
        // every thumbnail load is skipped.
        EBApplication.getInstance().component.inject(this)
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        // Uses layoutPosition rather than the position argument; the same index is stored as the
        // icon tag and captured by the image callback.
        val layoutPosition = holder.layoutPosition
        val reply = replies[layoutPosition]
        val createdAt = reply.createdAt
        if (createdAt != null) {
            // The stored timestamp is converted from Greenwich to local time, then formatted in
            // the default locale's date-time style.
            val local = DateUtil.formatDateTimeGreenwichToLocal(createdAt)
            val date = DateTime(local).toDate()
            val dateFormat = DateFormat.getDateTimeInstance()
            val dateStr = dateFormat.format(date)
            holder.binding.timeText.text = dateStr
        } else {
            // Cleared explicitly because a recycled holder may still show the time of a previous
            // reply.
            holder.binding.timeText.text = ""
        }
        val body = reply.body
        if (body != null) {
            holder.binding.authorText.text = body
            holder.binding.authorText.visibility = View.VISIBLE
        } else {
            holder.binding.authorText.visibility = View.GONE
        }
        // The tag records which position currently owns this view. When a bitmap arrives,
        // ReplyImageCallback compares against it, so a late load for a row that has since been
        // recycled is dropped.
        holder.binding.moreIcon.tag = holder.layoutPosition
        // Removes any photo-opening listener left from an earlier bind; a new one is attached only
        // after this reply's image loads successfully.
        holder.binding.moreIcon.setOnClickListener(null)
        val images = reply.images
        if (images != null && images.isNotEmpty()) {
            holder.binding.moreIcon.visibility = View.VISIBLE
            // Only the first image is shown.
            // Takes the second and fourth components as the id and the URL.
            val (_, mediaId, _, mediaUrl) = images[0]
            val filesBean = FilesBean()
            filesBean.url = mediaUrl
            filesBean.fileId = mediaId
            // accountId is not set here; it is added to this bean only when the photo viewer is
            // opened.
            filesBean.mimeType = "image/*"
            if (imageLoader != null) {
                imageLoader!!.loadImageIntoViewCached(
                    accountId,
                    holder.binding.moreIcon,
                    filesBean,
                    ReplyImageCallback(layoutPosition, holder, this, filesBean)
                )
            }
        } else {
            holder.binding.moreIcon.visibility = View.GONE
        }
        val location = reply.location
        if (location != null) {
            holder.binding.repliesLayout.visibility = View.VISIBLE
            holder.binding.repliesLayout.setOnClickListener { view: View ->
                openMap(
                    location,
                    view
                )
            }
        } else {
            holder.binding.repliesLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val binding =
            MessageDetailRepliesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReplyViewHolder(binding)
    }

    private fun openMap(location: Location, view: View) {
        // Missing coordinates default to 0.0, so a location with no latitude and longitude opens
        // the map at 0,0.
        val lat: Double = if (location.latitude != null) {
            location.latitude!!.toDouble()
        } else {
            0.0
        }
        val lon: Double = if (location.longitude != null) {
            location.longitude!!.toDouble()
        } else {
            0.0
        }
        val latLng = LatLng(lat, lon)
        val intent = Intent(context, MapActivity::class.java)
        // LatLng is Parcelable, so the point travels as an intent extra under the "latLng" key.
        intent.putExtra("latLng", latLng)
        context.startActivity(intent)
    }

    fun openPhotoViewer(context: Context, filesBean: FilesBean) {
        // Writes the account onto the bean shared with the callback each time, just before the
        // viewer intent is built.
        filesBean.accountId = accountId
        val intent = PhotoViewerActivity.createIntent(context, filesBean)
        try {
            context.startActivity(intent)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return replies.size
    }

    class ReplyViewHolder(val binding: MessageDetailRepliesItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the holder and position from one bind; because holders are recycled, the tag check
     * decides whether this result still belongs to that row.
     */
    class ReplyImageCallback(
        private val position: Int,
        private val holder: ReplyViewHolder,
        private val adapter: RepliesAdapter,
        private val bean: FilesBean
    ) : CBImageCallback {
        private fun openPhoto(adapter: RepliesAdapter, filesBean: FilesBean, view: View) {
            adapter.openPhotoViewer(adapter.context, filesBean)
        }

        /**
         * A failed load leaves the icon unchanged and attaches no click listener.
         */
        override fun imageLoadedFail(message: String) {}
        override fun imageLoadedOk(bitmap: Bitmap) {
            val tag = holder.binding.moreIcon.tag as Int
            // Only apply the bitmap if the view still belongs to the same position.
            if (position == tag) {
                holder.binding.moreIcon.setImageBitmap(bitmap)
                holder.binding.moreIcon.setOnClickListener { view: View ->
                    openPhoto(
                        adapter,
                        bean,
                        view
                    )
                }
            }
        }
    }
}
