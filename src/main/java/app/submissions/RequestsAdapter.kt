/*
 * Shows submission requests in a RecyclerView, adding one footer row at the end while another page
 * is loading. setRequests, setLoadingMore and setFooterVisible store their input and redraw the
 * whole list. Both the row count and the view type depend on loadingMore, so a footer appears only
 * while that flag is set and there is at least one request. Each request row colours its status
 * label by submission status. A tap opens the request in WebViewUI when the device is connected.
 */
package app.submissions

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.crisis.CrisisEventAdapter
import app.databinding.EventFootItemBinding
import app.databinding.RequestItemBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.remote.model.Request
import com.teldetro.mobile.iv.recipient.data.remote.model.SubmissionStatus
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil

class RequestsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 is a request row and type 1 is the footer; creating and binding rows branch on these
     * values.
     */
    private var requestViewType = 0x0
    private val footerViewType = 1

    private var footerVisible = false
    private var loadingMore = false
    private val requests = arrayListOf<Request>()

    val isLoadingMore: Boolean
        get() = loadingMore

    fun setLoadingMore(isLoading: Boolean) {
        loadingMore = isLoading
        notifyDataSetChanged()
    }

    /**
     * Copies the list, so changes to the caller's list appear only after another call.
     */
    fun setRequests(requests: List<Request>) {
        this.requests.clear()
        this.requests.addAll(requests)
        notifyDataSetChanged()
    }

    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
        notifyDataSetChanged()
    }

    // One extra row for the footer while more pages are loading
    override fun getItemCount(): Int {
        return if (loadingMore && requests.size > 0) requests.size + 1 else requests.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: 5 requests with loadingMore set give 6 rows, and only position 5 is the footer.
        return if (!loadingMore || position != itemCount - 1) requestViewType else footerViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows use CrisisEventAdapter's footer holder and receive footerVisible.
        if (holder.itemViewType == requestViewType) {
            (holder as RequestViewHolder).bind(requests[position])
        } else {
            (holder as CrisisEventAdapter.FooterViewHolder).bindFooter(footerVisible)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == requestViewType) {
            val binding = RequestItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            holder = RequestViewHolder(binding)
        } else {
            val binding = EventFootItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            holder = CrisisEventAdapter.FooterViewHolder(binding)
        }

        return holder
    }


    class RequestViewHolder(private val binding: RequestItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Request) {
            binding.request = item
            binding.root.setOnClickListener {
                openRequest(this,item,it)
            }

            (binding.t4).apply {
                // The status is upper-cased before it is compared with the three SubmissionStatus
                // values. A status that matches none of them leaves the label's background and
                // text colour as they already were on this view.
                val status = item.submissionStatus.toUpperCase()
                when(status){
                    SubmissionStatus.OPEN.value ->{
                        background = context.getDrawable(R.drawable.bg_request_status_open)
                        setTextColor(resources.getColor(R.color.color_gunmetal, null))
                    }
                    SubmissionStatus.CLOSED.value ->{
                        background = context.getDrawable(R.drawable.bg_request_status_closed)
                        setTextColor(resources.getColor(R.color.quantum_greywhite1000, null))
                    }
                    SubmissionStatus.INPROGRESS.value ->{
                        background = context.getDrawable(R.drawable.bg_request_status_inprogress)
                        setTextColor(resources.getColor(R.color.color_kaiju, null))
                    }
                }
            }
            binding.executePendingBindings()
        }

        private fun openRequest(holder: RequestViewHolder, item: Request, view: View) {
            // Without a connection the tap is ignored; otherwise WebViewUI receives the tapped
            // request as an extra.
            if(ConnectivityUtil.isConnected(holder.itemView.context)) {
                val next = Intent(holder.itemView.context, WebViewUI::class.java)
                next.putExtra("type","EVENT_REQUEST")
                next.putExtra("Bundle",item)
                holder.itemView.context.startActivity(next)

            }
        }
    }

}
