/*
 * Shows keywords as RecyclerView rows, each with the keyword name, the organization name, a
 * subscribe or subscribed label and an organization logo. onCreateViewHolder inflates
 * item_subscription through data binding and wraps it in a KeywordViewHolder. onBindViewHolder
 * passes it the item at that position. The image loader is field-injected from the application
 * component in init, before any row is bound. Button taps go to the optional listener.
 */
package com.teldetro.mobile.iv.recipient.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.util.EBStringUtil
import app.api.config.ApiConfig
import app.databinding.ContactItemBinding2
import app.event.util.ImageLoader
import javax.inject.Inject

class KeywordAdapter(val mContext: Context) : BaseListAdapter<Keyword, RecyclerView.ViewHolder>() {

    /**
     * May be null; button taps then do nothing.
     */
    var listener: OnKeywordClickListener? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast to KeywordViewHolder in the next
        // line holds.
        val keyword = getItem(position)
        (holder as KeywordViewHolder).bind(keyword)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ContactItemBinding2 = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.item_subscription, parent, false)
        return KeywordViewHolder(binding)
    }

    /**
     * Declared inner so bind can reach the adapter's mContext, listener, imageLoader and getItem.
     */
    inner class KeywordViewHolder(private val binding: ContactItemBinding2) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(keyword: Keyword) {
            bindClickListener(this)
            binding.title.setText(keyword.keywordName ?: "")
            binding.subtitle.setText(keyword.organizationName ?: "")
            binding.button.setText(if (keyword.isSubscription) mContext.getString(R.string.subscribed) else mContext.getString(R.string.subscribe))
            binding.button.setOnClickListener {
                // Looks up the item by adapterPosition when the tap happens instead of capturing
                // keyword, so the click reports the row's current item even after the list has
                // changed.
                listener?.onKeywordClick(getItem(adapterPosition))
            }

            val orgLogoFileId = keyword.organizationLogoFileId
            // The default icon is set first so a recycled row never keeps the previous keyword's
            // logo, whether or not a new logo is loaded.
            binding.avatar.setImageResource(R.drawable.ic_keyword)
            if (!EBStringUtil.isEmpty(orgLogoFileId)) {
                // EU keywords always use the production token; every other region uses the current
                // environment's token.
                val token = if (keyword.region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()
                imageLoader.loadLogoIntoViewDefault(keyword.region, token, binding.avatar, OrganizationLogosBean(orgLogoFileId))
            }
        }
    }

    interface OnKeywordClickListener {
        fun onKeywordClick(item: Keyword)
    }

    /**
     * Runs after the property initializers and before RecyclerView can call bind, so imageLoader
     * is set by the time any row loads a logo.
     */
    init {
        EBApplication.getInstance().component.inject(this)
    }
}
