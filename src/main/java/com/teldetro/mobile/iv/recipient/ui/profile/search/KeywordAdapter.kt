/*
 * Shows keyword search results as RecyclerView rows, each with the keyword name, the organization,
 * a subscribe button and an organization logo. Rows are built from the item_subscription layout,
 * and bind fills each one from the Keyword at its position. Keywords already subscribed get a
 * disabled button and row. For the others, a button tap goes to the listener with the Keyword read
 * at tap time. The injected imageLoader fetches the logo only when the keyword has a logo file id.
 */
package com.teldetro.mobile.iv.recipient.ui.profile.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.config.ApiConfig
import app.databinding.ContactItemBinding2
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.util.EBStringUtil
import javax.inject.Inject

class KeywordAdapter(val mContext: Context) : BaseListAdapter<Keyword, RecyclerView.ViewHolder>() {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Receives subscribe taps; while it is null, taps on the button do nothing.
     */
    var listener: OnKeywordClickListener? = null

    init {
        // Injects in init, so imageLoader is set before any row binds. Reading it earlier would
        // throw, because it is lateinit.
        EBApplication.getInstance().component.inject(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val keyword = getItem(position)
        (holder as KeywordViewHolder).bind(keyword)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ContactItemBinding2>(LayoutInflater.from(mContext), R.layout.item_subscription, parent, false)
        return KeywordViewHolder(binding!!)
    }

    inner class KeywordViewHolder(private val binding: ContactItemBinding2) : RecyclerView.ViewHolder(binding.getRoot()) {

        fun bind(keyword: Keyword) = with(binding) {
            bindClickListener(this@KeywordViewHolder)
            title.text = keyword.keywordName ?: ""
            subtitle.text = keyword.organizationName ?: ""

            // Both branches set the texts and enabled states because holders are reused, so a row
            // disabled for a subscribed keyword would otherwise stay disabled for the next keyword
            // bound to it.
            if (keyword.isSubscription) {
                button.text = mContext.getString(R.string.subscribed)
                button.isEnabled = false
                root.isEnabled = false
            } else {
                button.text = mContext.getString(R.string.subscribe)
                button.isEnabled = true
                root.isEnabled = true
            }
            
            // Set click listener
            button.setOnClickListener {
                // The item is looked up by the holder's current position when tapped, not captured
                // in bind, so it follows the row if the list has shifted since binding.
                listener?.onKeywordClick(getItem(adapterPosition))
            }
            
            // Resets to the default icon first, so a recycled row whose keyword has no logo does
            // not keep the previous row's image.
            avatar.setImageResource(R.drawable.ic_keyword)
            val fileId = keyword.organizationLogoFileId
            if (!EBStringUtil.isEmpty(fileId)) {
                // EU keywords use the production token; every other region uses the environment
                // token.
                val token = if (keyword.region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.environmentToken
                imageLoader.loadLogoIntoViewDefault(keyword.region, token, avatar, OrganizationLogosBean(fileId))
            }
        }
    }

    interface OnKeywordClickListener {
        fun onKeywordClick(keyword: Keyword)
    }
}
