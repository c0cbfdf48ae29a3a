/*
 * Shows trackers in a RecyclerView with an optional loading footer at the end. setTrackers
 * replaces the whole backing list, and setting isLoadingMore or footerLoading redraws every row.
 * getItemCount and getItemViewType add the footer row only when isLoadingMore is true and at least
 * one tracker exists. Tracker rows bind through data binding and open the tracker in WebViewUI on
 * tap; the footer reuses CrisisEventAdapter's footer holder.
 */
package app.messages

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.crisis.CrisisEventAdapter
import app.databinding.EventFootItemBinding
import app.databinding.TrackerBaseBinding
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil

class TrackersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids: 0 for tracker rows, 1 for the footer.
     */
    private var trackerViewType = 0
    private val loadingViewType = 1
    private var trackers = ArrayList<TrackersResponse>()

    /**
     * Decides whether the footer row exists; any assignment rebinds the full list.
     */
    var isLoadingMore: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only handed to the footer's bindFooter; it does not add or remove the row.
     */
    var footerLoading: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown until the next call.
     */
    fun setTrackers(trackers: List<TrackersResponse>) {
        this.trackers.clear()
        this.trackers.addAll(trackers)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 5 trackers with isLoadingMore gives 6 rows, the last being the footer; no
        // trackers gives 0 rows even while loading.
        return if (isLoadingMore && trackers.isNotEmpty()) trackers.size + 1 else trackers.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoadingMore && position == itemCount - 1) loadingViewType else trackerViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any non-tracker type is cast to the footer holder, matching what onCreateViewHolder
        // builds for it.
        if (holder.itemViewType == trackerViewType) {
            (holder as TrackerViewHolder).bind(trackers[position])
        } else {
            (holder as CrisisEventAdapter.FooterViewHolder).bindFooter(footerLoading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == trackerViewType) {
            val binding = TrackerBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TrackerViewHolder(binding)
        } else {
            val binding = EventFootItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CrisisEventAdapter.FooterViewHolder(binding)
        }
    }

    class TrackerViewHolder(private var binding: TrackerBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TrackersResponse) {
            binding.item = item
            // The listener is set again on every bind, so a recycled row opens the tracker it now
            // shows.
            binding.root.setOnClickListener { v: View ->
                openTracker(
                    this,
                    item,
                    v
                )
            }
            binding.executePendingBindings()
        }

        companion object {
            /**
             * Open a single tracker
             *
             * @param tracker a non null instance of Tracker.
             */
            private fun openTracker(holder: TrackerViewHolder, tracker: TrackersResponse, view: View) {
                // Does nothing when offline. Otherwise it starts WebViewUI with type EVENT_TRACKER
                // and the tracker under the Bundle key, so TrackersResponse must fit a putExtra
                // overload, such as Parcelable or Serializable.
                val context = holder.itemView.context
                if (ConnectivityUtil.isConnected(context)) {
                    holder.itemView.context.startActivity(Intent(holder.itemView.context, WebViewUI::class.java).apply {
                        putExtra("type", "EVENT_TRACKER")
                        putExtra("Bundle", tracker)
                    })
                }
            }
        }
    }
}
