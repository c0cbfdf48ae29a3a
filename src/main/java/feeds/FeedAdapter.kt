/*
 * Binds a list of Feed items into FeedCardBase cards for a RecyclerView. Each bind first resets
 * the card to defaults and then overrides them by priority, category and public type, so a
 * recycled view never keeps the previous item's look. Organisation logos load asynchronously
 * through the injected ImageLoader. The logo view's tag holds the bound position so that a late
 * callback for a recycled holder is ignored. setFeeds swaps the whole list and redraws every row.
 */
package feeds

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeedCardBase
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.file.CBImageCallback
import app.contact.viewmodel.FeedUtils
import app.event.util.ImageLoader
import hazard.category.IncidentCategory
import javax.inject.Inject

class FeedAdapter(private val mContext: Context,
                  feeds: List<Feed>?) :
    RecyclerView.Adapter<FeedAdapter.FeedViewHolder>() {

    /**
     * A null list from the constructor is stored as empty, so getItemCount returns 0.
     */
    private var feeds: List<Feed> = feeds ?: emptyList()

    init {
        // Fills the lateinit imageLoader; onBindViewHolder throws if injection has not set it.
        EBApplication.getInstance().component.inject(this)
    }

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until the list size.
     */
    fun getFeed(position: Int): Feed {
        return feeds[position]
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // The holder's layout position selects the item and is also the value stored in the logo
        // tag below.
        val currentFeed = feeds[holder.layoutPosition]
        holder.binding.tvAgencyName.setText(currentFeed.organizationName)
        holder.binding.tvTime.setText(DateUtil.getSimpleTime(currentFeed.startDate))
        // set the header with prepended text if applies.
        holder.binding.tvFeedTitle.setText(currentFeed.getPrependHeader() + currentFeed.title)
        // Defaults are applied on every bind because the holder may carry settings from another
        // feed; the branches below only override them.
        holder.binding.tvCategoryName.text = mContext.resources.getString(R.string.default_category)
        holder.binding.tvCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.cat_med_low))
        holder.binding.ivBadge.setImageResource(R.drawable.nixleadvisory_community_list)
        // A null priority is checked as an empty string; high priority swaps in the high-priority
        // badge and colour.
        if (FeedUtils.isHighPriority(currentFeed.priority ?: "")) {
            holder.binding.ivBadge.setImageResource(R.drawable.iz_high_priority_list)
            holder.binding.tvCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.cat_high))
        }

        // A category takes precedence over everything: its label and icon replace the defaults.
        // Otherwise only non-public feeds get the private label and a private badge chosen by
        // priority. Public feeds without a category keep what was set above.
        if (FeedUtils.hasCategory(currentFeed)) {
            holder.binding.tvCategoryName.setText(IncidentCategory.labelFor(currentFeed.cap?.category ?: ""))
            holder.binding.ivBadge.setImageResource(
                IncidentCategory.iconFor(
                    currentFeed.cap?.category ?: ""
                )
            )
        } else if (!currentFeed.isPublicType()) {
            if (FeedUtils.isHighPriority(currentFeed.priority ?: "")) {
                holder.binding.tvCategoryName.text = mContext.resources.getString(R.string.private_incident)
                holder.binding.ivBadge.setImageResource(R.drawable.iz_high_private_list)
            } else {
                holder.binding.tvCategoryName.text = mContext.resources.getString(R.string.private_incident)
                holder.binding.ivBadge.setImageResource(R.drawable.community_private_list)
            }
        }
        // set broken image
        holder.binding.ivAgencyBadge.setImageDrawable(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.ic_feed_default_logo
            )
        )
        //make a tag
        holder.binding.ivAgencyBadge.tag = holder.layoutPosition
        // Captured at bind time and compared with the tag when the load finishes. For example, a
        // holder bound at 3 and rebound at 10 has tag 10, so the bitmap loaded for 3 is dropped.
        val currentPosition = holder.layoutPosition
        // Null or empty logo lists skip loading and keep the default logo; null entries are
        // removed before the list is passed on.
        if (!currentFeed.organizationLogos.isNullOrEmpty()) {
            //now load image
            imageLoader.loadFirstImageWithCallback(
                FeedUtils.getAccountId(currentFeed),
                holder.binding.ivAgencyBadge,
                currentFeed.organizationLogos?.filterNotNull(),
                object : CBImageCallback {
                    override fun imageLoadedOk(bitmap: Bitmap) {
                        val taggedPosition =
                            holder.binding.ivAgencyBadge.tag as Int
                        if (currentPosition == taggedPosition) {
                            holder.binding.ivAgencyBadge.setImageBitmap(bitmap)
                        }
                    }

                    // A failed load leaves the default logo in place.
                    override fun imageLoadedFail(message: String) {

                    }
                })
        }


        //sequence for body text
        holder.binding.tvFeedBody.text = currentFeed.getBodyShowText(mContext)
    }

    class FeedViewHolder(val binding: FeedCardBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FeedViewHolder {
        /**
         * Inflated against the parent without attaching, since the RecyclerView attaches the row
         * itself.
         */
        val binding = FeedCardBase.inflate(
            LayoutInflater.from(mContext), viewGroup, false
        )
        return FeedViewHolder(binding)
    }

    fun setFeeds(newFeeds: List<Feed>?) {
        // notifyDataSetChanged rebinds every visible row, because no per-item changes are
        // computed.
        feeds = newFeeds ?: emptyList<Feed>()
        // where null is passed down we treat it as empty list
        this.notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return feeds.size
    }

}
