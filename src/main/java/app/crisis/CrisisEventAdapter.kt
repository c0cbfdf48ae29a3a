/*
 * Shows a list of crisis events in a RecyclerView, optionally followed by one footer row that
 * shows a loading state. The adapter owns the event list and picks each row's type from the
 * showFooter flag. onCreateViewHolder builds an EventViewHolder or a FooterViewHolder for that
 * type, and onBindViewHolder gives each event row the whole list plus its position. Each event row
 * wraps its event in an EventItemViewModel whose click callbacks come back to the holder, which
 * logs analytics and starts the dashboard or event screens. Callers change the data through
 * addEvents or replaceEvents, which both refresh the whole list.
 */
package app.crisis

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import app.databinding.EventFootItemBinding
import app.databinding.ItemEventBinding
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.file.CBImageCallback
import java.util.Locale
import javax.inject.Inject

class CrisisEventAdapter(mData:MutableList<CrisisEvent>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null constructor argument becomes a new empty list; a non-null list is kept by reference,
     * so later adds and clears also change the caller's list.
     */
    private val events: MutableList<CrisisEvent> = mData ?: mutableListOf()

    /**
     * showFooter decides whether the footer row exists at all, while footerVisible only decides
     * what an existing footer shows, through bindFooter.
     */
    private var showFooter: Boolean = false
    private var footerVisible: Boolean = false

    /**
     * A null list adds nothing but still refreshes the whole RecyclerView.
     */
    fun addEvents(list:List<CrisisEvent>?) {
        events.addAll(list ?: listOf())
        notifyDataSetChanged()
    }

    /**
     * Does not notify the RecyclerView by itself; replaceEvents relies on the notify inside
     * addEvents to redraw after clearing.
     */
    fun clearEvents(){
        events.clear()
    }

    fun isFooterVisible():Boolean{
        return showFooter
    }
    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
        notifyDataSetChanged()
    }
    fun setShowFooter(show: Boolean) {
        showFooter = show
        notifyDataSetChanged()
    }

    fun replaceEvents(list: List<CrisisEvent>?){
        clearEvents()
        addEvents(list)
    }

    override fun getItemCount(): Int {
        // The footer row is counted only when there is at least one event: with 3 events and
        // showFooter set the count is 4, while with no events it stays 0 and no footer appears.
        return if(showFooter && events.size > 0) events.size + 1 else events.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last row, so with 3 events position 3 is FOOTER and positions 0
        // to 2 are ITEM.
        return if (showFooter && position == itemCount - 1){
            FOOTER
        }else
            ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder makes an EventViewHolder for ITEM and a
        // FooterViewHolder for any other type.
        if(holder.itemViewType == ITEM){
            (holder as EventViewHolder).bind(events, position)
        }else {
            (holder as FooterViewHolder).bindFooter(footerVisible)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder

        if(viewType == ITEM){
            val binding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            holder = EventViewHolder(binding)
        }else{
            val binding = EventFootItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            holder =FooterViewHolder(binding)
        }
        return holder
    }

    /**
     * Binds one event row and handles its three buttons; it is its own
     * EventItemViewModel.Listener, so the view model's click calls come back to this holder.
     */
    class EventViewHolder(private val binding: ItemEventBinding) : RecyclerView.ViewHolder(binding.root),
            EventItemViewModel.Listener {
        @Inject
        lateinit var imageLoader: ImageLoader

        lateinit var mEventItemViewModel : EventItemViewModel

        private val preferences: AppPreferences = AppPreferences.getInstance()

        /**
         * The application component injects imageLoader here, before bind can run; bind would
         * throw on the lateinit field without this step.
         */
        init {
            EBApplication.instance
                    .component
                    .inject(this)
        }

        override fun onDashboard(event: CrisisEvent) {
            // Logs the click with the selected organization id as its only property before the
            // dashboard opens.
            val properties = mapOf(AnalyticsEvents.orgIdKey() to preferences.getSelectedOrgIdEvents())
            if (properties != null) {
                FirebaseTracker.logEvent(AnalyticsEvents.eventDashboardClick(), properties)
            }

            val context = itemView.context
            // WebViewUI gets the page to show through the type extra and the event through the
            // Bundle extra, and putExtra takes the event only as a Parcelable or Serializable.
            val intent = Intent(itemView.context, WebViewUI::class.java)
            intent.putExtra("type", "EVENT_DASHBOARD")
            intent.putExtra("Bundle", event)
            context.startActivity(intent)
        }

        override fun onTasks(event: CrisisEvent) {
            val intent = Intent(itemView.context, EventActivity::class.java)
            // EventActivity receives tabIndex 2 together with the event; onDetails opens the same
            // activity with tabIndex 0.
            intent.putExtra("tabIndex", 2)
            intent.putExtra("Bundle", event)
            itemView.context.startActivity(intent)
        }

        override fun onDetails(event: CrisisEvent) {
            val properties = mapOf(AnalyticsEvents.orgIdKey() to preferences.getSelectedOrgIdEvents())
            if (properties != null) {
                FirebaseTracker.logEvent(AnalyticsEvents.eventDetailsClick(), properties)
            }
            val intent = Intent(itemView.context, EventActivity::class.java)
            intent.putExtra("tabIndex", 0)
            intent.putExtra("Bundle", event)
            itemView.context.startActivity(intent)
        }

        fun bind(events: List<CrisisEvent>, position: Int) {
            val event = events[position]
            // A new view model is built on every bind, so a recycled holder always shows and
            // reports the event at its current position.
            mEventItemViewModel = EventItemViewModel(event, this)
            binding.apply {
                setEvent(mEventItemViewModel)
                if (event.logoId != null && imageLoader!!.isCached(event.logoId!!)) {
                } else {
                    // When there is no logo id or the logo is not cached, a placeholder shows: the
                    // background drawable with the organization name's first letter in upper case,
                    // so a name starting with r shows R.
                    ivLogo.setImageResource(R.drawable.logo_background)
                    tvLogo.visibility = View.VISIBLE
                    tvLogo.text = event.organizationName.substring(0, 1).uppercase(Locale.getDefault())
                }
                // The loader gets the logo as a one-item list keyed by the account id; on success
                // the bitmap replaces the placeholder and the letter is hidden, and on failure the
                // placeholder stays.
                if (event.logoId != null) {
                    val logos = mutableListOf<OrganizationLogosBean>()
                    val logo = OrganizationLogosBean()
                    logo.fileId = event.logoId
                    logos.add(logo)
                    imageLoader!!.loadFirstImageWithCallback(event.accountId, ivLogo, logos,
                            object : CBImageCallback {
                                override fun imageLoadedOk(bitmap: Bitmap) {
                                    ivLogo.setImageBitmap(bitmap)
                                    tvLogo.visibility = View.GONE
                                }

                                override fun imageLoadedFail(message: String) {

                                }
                            })
                }
            }
        }
    }

    class FooterViewHolder(private val binding: EventFootItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bindFooter(visible : Boolean){
            // executePendingBindings applies the loading flag at once rather than on the next
            // frame, so the footer is drawn with its current state.
            binding.setLoading(visible)
            binding.executePendingBindings()
        }
    }
    companion object {
        /**
         * Row types returned by getItemViewType; onCreateViewHolder builds any type other than
         * ITEM as a footer.
         */
        private const val ITEM = 0
        private const val FOOTER = 1
    }
}
