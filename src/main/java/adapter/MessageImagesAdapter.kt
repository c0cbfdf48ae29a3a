/*
 * Shows one image per URL string in a RecyclerView, each loaded by Glide into the row's image view
 * with an Authorization header, and each row has a progress indicator that stays visible until the
 * load succeeds or fails. onBindViewHolder builds the request and wires both the load listener and
 * the click handler for every bind. The header value is built lazily, so the token lookup runs
 * only when Glide actually fetches.
 */
package adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemImageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager

/**
 * Horizontal strip of a message's images. Each image is fetched with the account's token, read
 * on Glide's loader thread.
 */
class MessageImagesAdapter(
    private val accountId: String,
    private val context: Context,
    private val imageUrls: List<String>
) : RecyclerView.Adapter<MessageImagesAdapter.ImageViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Null until setOnItemClickListener is called; taps before then are ignored because the click
     * handler reads this field at tap time.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(ItemImageBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = imageUrls.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Shown again on every bind because a recycled holder may still have it hidden from an
        // earlier image.
        holder.binding.loadingProgress.visibility = View.VISIBLE
        // The Authorization value is element 0 of the first item the account's token flowable
        // emits; blockingFirst waits for that item.
        val url = GlideUrl(
            imageUrls[position],
            LazyHeaders.Builder()
                .addHeader("Authorization") { ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()[0] }
                .build()
        )
        Glide.with(context).load(url)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide carry on with its default handling of the target, so
                // only the progress indicator is touched here.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    holder.binding.loadingProgress.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    holder.binding.loadingProgress.visibility = View.GONE
                    return false
                }
            })
            .into(holder.binding.image)
        // The position is read at tap time, not bind time, so it follows later moves; it is
        // RecyclerView.NO_POSITION (-1) if the row has been removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }

    class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root)
}
