/*
 * Shows crisis event dashboards in a RecyclerView, with an optional footer row after the last
 * dashboard that can show a loading state. setDashboards, setFooterVisible and setShowLoading each
 * change state and then rebind the whole list. getItemCount and getItemViewType decide where the
 * footer sits, onCreateViewHolder picks a layout by that type, and onBindViewHolder hands
 * dashboards to DashboardViewHolder and the footer to the footer holder from CrisisEventAdapter.
 * In each dashboard row, a tap on the title opens event detail, a tap on the row opens a web view,
 * and the avatar shows the organization logo or its initial.
 */
package app.util

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import app.crisis.CrisisEventAdapter
import app.databinding.CrisisDashboardItemBinding
import app.databinding.EventFootItemBinding
import app.event.util.ImageLoader

import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.events.eventdetail.EventDetailActivity
import com.teldetro.mobile.iv.recipient.ui.events.eventdetail.EventDetailViewModel
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.util.file.CBImageCallback

import javax.inject.Inject

class DashboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type values are returned by getItemViewType, and both onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    private val itemType = 0
    private val footerType = 1

    private val items = ArrayList<CrisisEventDashboard>()
    /**
     * Passed to the footer on each bind, so it only shows while the footer row exists.
     */
    private var showLoading = false
    fun isFooterVisible() = footerVisible

    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
        notifyDataSetChanged()
    }

    fun setFooterVisible(footerVisible: Boolean) {
        this.footerVisible = footerVisible
        notifyDataSetChanged()
    }

    private var footerVisible = false

    /**
     * Copies the given elements into items, so later changes to the caller's list are not seen
     * until this is called again.
     */
    fun setDashboards(dashboards: List<CrisisEventDashboard>) {
        items.clear()
        items.addAll(dashboards)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The footer counts only when there is at least one dashboard: 5 items with the footer
        // visible give 6 rows, but 0 items give 0 rows.
        return if (footerVisible && items.size > 0) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // With the footer shown it is always the last position: with 3 items, positions 0 to 2 are
        // dashboards and position 3 is the footer.
        if (footerVisible && position == itemCount - 1) return footerType
        return itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == itemType) {
            val vh = holder as DashboardViewHolder
            // Position indexes items directly, which holds because the footer can only come after
            // the last dashboard.
            vh.bind(items[position])
        } else {
            (holder as CrisisEventAdapter.FooterViewHolder).bindFooter(showLoading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == itemType) {
            val v = CrisisDashboardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardViewHolder(v)
        } else {
            val v = EventFootItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CrisisEventAdapter.FooterViewHolder(v)
        }
    }

    class DashboardViewHolder(private val binding: CrisisDashboardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @Inject
        lateinit var imageLoader: ImageLoader

        init {
            // Injection runs in init so that imageLoader is set before the first bind.
            EBApplication.getInstance().component.inject(this);
        }

        fun bind(item: CrisisEventDashboard) {
            binding.setDashboard(item)
            // The subtitle's selected state follows whether the event's additional wrapper is
            // active.
            binding.subtitleText.isSelected = item.additionalWrapper.isActive()
            binding.titleText.setOnClickListener {
                val intent = Intent(itemView.context, EventDetailActivity::class.java)
                // The contact and organization ids are passed as strings, together with the event
                // id, region and title from the dashboard.
                intent.putExtra("Bundle", EventDetailViewModel.EventDetailArgs("${item.contactId}", "${item.organizationId}",
                        item.additionalWrapper.id, item.region, item.additionalWrapper.title))
                itemView.context.startActivity(intent)
            }
            binding.root.setOnClickListener{
                // The whole dashboard item travels as the "Bundle" extra, with "EVENT_DASHBOARD"
                // as the type.
                itemView.context.startActivity(Intent(itemView.context, WebViewUI::class.java).apply {
                    putExtra("type", "EVENT_DASHBOARD")
                    putExtra("Bundle", item)
                })
            }
            val logoId = item.logoId
            // Without a cached logo, show the organization's initial instead
            if (logoId == null || !imageLoader.isCached(logoId)) {
                binding.avatarImage.setImageResource(R.drawable.logo_background)
                binding.timeText.visibility = View.VISIBLE
                // Takes the first character in upper case, so "north" shows "N". This runs on
                // every bind, so a recycled row loses its earlier logo.
                binding.timeText.text = item.organizationName.substring(0, 1).toUpperCase()
            }
            // The load also runs for cached logos. On success the bitmap replaces the placeholder
            // and hides the initial, and a failure leaves the placeholder and initial in place.
            if (logoId != null) {
                val list = arrayListOf<OrganizationLogosBean>()
                list.add(OrganizationLogosBean().apply { fileId = logoId })
                imageLoader.loadFirstImageWithCallback(item.accountId, binding.avatarImage, list, object : CBImageCallback {
                    override fun imageLoadedFail(message: String) {
                    }

                    override fun imageLoadedOk(bitmap: Bitmap) {
                        binding.avatarImage.setImageBitmap(bitmap)
                        binding.timeText.visibility = View.GONE
                    }

                })
            }

            // Applies the pending binding at once instead of on the next frame, so the row is laid
            // out with its new content.
            binding.executePendingBindings()
        }
    }
}
