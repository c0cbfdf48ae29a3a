/*
 * Renders one feed item into the inflated card layout: organization badge and name, category label
 * and icon, time, title and body text. Injection runs in the init block before the binding
 * property is created, so imageLoader is already set when setCapInfo is called. setCapInfo first
 * picks an icon and label color from the priority. A cap category, or a private incident label for
 * non-public feeds, then replaces the icon and sets the label text.
 */
package com.teldetro.mobile.iv.recipient.ui.local.feedcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.contact.viewmodel.FeedUtils
import app.databinding.FeedCardBinding
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.util.DateUtil
import hazard.category.SummaryIcon
import javax.inject.Inject

/**
 * Summary view for a feed item.
 */
class FeedCardView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Nullable, so the badge load below is skipped while this is null.
     */
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null

    init {
        EBApplication.getInstance().component.inject(this)
    }

    private val binding: FeedCardBinding =
        FeedCardBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * update the view according to the new feed instance
     * @param feed feed instance
     */
    fun setCapInfo(feed: Feed) {
        if (!feed.organizationLogos.isNullOrEmpty()) {
            imageLoader?.loadFirstImage(
                FeedUtils.getAccountId(
                    feed
                ), binding.ivAgencyBadge, feed.organizationLogos
            )
        }
        binding.tvAgencyName.text = feed.organizationName
        // Only priority P1 gets the high color; any other value, null included, gets the lower
        // one. The color is kept even when a later branch replaces the icon.
        if ("P1" == feed.priority) {
            binding.ivCategoryIcon.setImageResource(R.drawable.publicsafety_summary)
            binding.tvCategoryName.setTextColor(ContextCompat.getColor(context, R.color.cat_high))
        } else {
            binding.ivCategoryIcon.setImageResource(R.drawable.nixleadvisory_community_summary)
            binding.tvCategoryName.setTextColor(ContextCompat.getColor(context, R.color.cat_med_low))
        }
        // With a cap, its category drives both the label and the icon. Without one, only
        // non-public feeds get a label here; public feeds keep the priority icon and their label
        // text is not set.
        feed.cap?.let {
            val category = it.category
            with(SummaryIcon.Companion) {
                binding.tvCategoryName.setText(summaryLabelFor(category!!))
                binding.ivCategoryIcon.setImageResource(summaryResFor(category))
            }
        } ?: run {
            if (feed.isPublicType().not()) {
                if ("P1" == feed.priority) {
                    binding.tvCategoryName.text = resources.getString(R.string.private_incident)
                    binding.ivCategoryIcon.setImageResource(R.drawable.iz_high_private_summary)
                } else {
                    binding.tvCategoryName.text = resources.getString(R.string.private_incident)
                    binding.ivCategoryIcon.setImageResource(R.drawable.community_private_summary)
                }
            }
        }
        binding.tvTime.text = DateUtil.getSimpleTime(feed.startDate)
        // Header and title are joined with no separator between them.
        binding.tvFeedName.text = "${feed.getPrependHeader()}${feed.title}"
        binding.tvFeedBody.text = feed.getBodyShowText(context)
    }

}
