package orgsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactItemBinding2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.model.OrganizationInfo

/**
 * Lists the organizations found by SearchOrgEventActivity, one row per organization with its name
 * (the row layout of the keyword list, without the subscribe button). A tap goes to the listener
 * set with setOnItemClickListener.
 */
class SearchInfoOrgAdapter(private val mContext: Context) : BaseListAdapter<OrganizationInfo, RecyclerView.ViewHolder>() {

    fun setData(list: List<OrganizationInfo>?) {
        items_ = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ContactItemBinding2>(LayoutInflater.from(mContext), R.layout.item_subscription, parent, false)
        return OrgViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrgViewHolder).bind(getItem(position))
        bindClickListener(holder)
    }

    class OrgViewHolder(private val binding: ContactItemBinding2) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(info: OrganizationInfo) = with(binding) {
            title.text = info.organizationName ?: ""
            subtitle.text = info.showName ?: ""
            button.visibility = View.GONE
            avatar.setImageResource(R.drawable.ic_keyword)
        }
    }
}
