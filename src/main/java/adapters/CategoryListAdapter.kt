/*
 * Shows grouped categories in a RecyclerView, one row per category, drawn either from the
 * category's account or, failing that, from its organization's keyword logo. Building the adapter
 * through Factory.create injects the image loader and attaches the adapter, with a
 * LinearLayoutManager, to the given view, so callers never set the adapter themselves. On each
 * bind the account is looked up in AccountRepository, and rows whose account cannot be found at
 * all are hidden. Logos load through the injected ImageLoader over a default image set first, and
 * taps go to an optional OnItemClickListener.
 */
package adapters

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.databinding.ItemAccountBinding
import app.event.util.ImageLoader
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.GroupedCategory
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import com.teldetro.mobile.util.file.CBImageCallback
import java.util.Locale
import javax.inject.Inject

class CategoryListAdapter private constructor(
        private val context: Context?,
        view: RecyclerView,
        list: List<GroupedCategory>?) : RecyclerView.Adapter<CategoryListAdapter.ViewHolder?>() {
    /**
     * Callback for row taps; position is the adapter position captured when that row was last
     * bound.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Filled by the application component in init; both binding paths skip logo loading while it
     * is null.
     */
    @JvmField @Inject var imageLoader: ImageLoader? = null

    /**
     * Never null: a null list passed in becomes an empty ArrayList, so getItemCount then returns
     * 0.
     */
    private val categories: List<GroupedCategory>
    private var listener: OnItemClickListener? = null

    class ViewHolder constructor(val binding: ItemAccountBinding) : RecyclerView.ViewHolder(binding.getRoot())

    companion object Factory {
        fun create(context: Context, recyclerView: RecyclerView, list: List<GroupedCategory>?): CategoryListAdapter {
            return CategoryListAdapter(context, recyclerView, list)
        }
    }

    init {
        this.categories = list ?: ArrayList()
        // Injection runs before the adapter is attached to the view, so imageLoader is set before
        // any row binds.
        EBApplication.getInstance().component.inject(this)
        view.setLayoutManager(LinearLayoutManager(context))
        view.adapter = this
    }

    /**
     * Returns this so the call can be chained onto Factory.create.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?): CategoryListAdapter {
        this.listener = listener
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAccountBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // category, if exists account for it, leave account info, else leave only category name
        val category = categories[position]
        val account = AccountRepository.getInstance().getAccountById(category.accountID)
        // Reset to visible because holders are recycled; a row hidden for a missing account would
        // otherwise stay hidden when reused.
        holder.binding.contentLayout.visibility = View.VISIBLE
        // Three outcomes: an account from getAccountById goes to bindAccount; one found only by
        // findAccount gives a keyword-style row titled by the category name; neither hides the
        // row.
        if (account == null) {
            // try reloading the account
            val acc = AccountRepository.getInstance().findAccount(category.accountID)
            if (acc != null) bindKeywordLogo(holder, category.name, acc) else holder.binding.contentLayout.visibility = View.GONE
        } else {
            bindAccount(holder, account)
        }
        // The listener is read at click time, so one set after binding still receives taps.
        holder.binding.contentLayout.setOnClickListener { view ->
            if (listener != null) {
                listener!!.onItemClick(view, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Starts from the keyword icon with title and time hidden, then swaps in a logo if the first
     * keyword of the account's organization has a logo file id. The query runs through
     * UiUtils.executeBlocking, so binding waits for it, and a null result becomes an empty list.
     */
    private fun bindKeywordLogo(holder: ViewHolder, name: String?, account: Account) {
        holder.binding.subtitleText.text = name
        holder.binding.titleText.visibility = View.GONE
        holder.binding.timeText.visibility = View.GONE
        holder.binding.avatarImage.setImageResource(R.drawable.ic_keyword)
        val application = EBLibUtils.application!!
        val keywordsDao = EmaDatabase.buildDatabase(application).keywordDao()
        // orgnizationId!! throws when the account has no organization id.
        val logos: List<Keyword>? = UiUtils.executeBlocking { keywordsDao.findKeywordsByOrganization(account.orgnizationId!!)?.filterNotNull() ?: emptyList() }.component1()
        if (logos != null && logos.isNotEmpty()) {
            if (!EBStringUtil.isEmpty(logos[0].organizationLogoFileId)) {
                val logosBean = OrganizationLogosBean()
                logosBean.fileId = logos[0].organizationLogoFileId
                if (imageLoader != null) {
                    // EU accounts load with ApiConfig.prodToken(); every other region uses
                    // ApiConfig.environmentToken.
                    val imageEnvToken = if (account.region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.environmentToken
                    imageLoader?.loadLogoIntoViewDefault(account.region, imageEnvToken, holder.binding.avatarImage, logosBean)
                }
            }
        }
    }

    /**
     * Shows organization name and nickname, with the uppercased first letter of the organization
     * name in timeText as a badge over the background drawable, e.g. "north" gives "N".
     */
    private fun bindAccount(holder: ViewHolder, account: Account) {
        holder.binding.subtitleText.text = account.orgnizationName
        holder.binding.titleText.text = account.nickname
        holder.binding.titleText.visibility = View.VISIBLE
        holder.binding.avatarImage.setImageResource(R.drawable.logo_background)
        holder.binding.timeText.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(account.orgnizationName)) {
            val firstOrgnizationLetter = account.orgnizationName!![0].toString().uppercase(Locale.getDefault())
            holder.binding.timeText.text = firstOrgnizationLetter
        }
        val orgSetting = OrgSettingsRepository2.instance.getOrganizationSetting(account.orgnizationId!!)
        // Without incidentZoneAgency settings the row keeps the letter badge and no logo is
        // requested.
        if (orgSetting?.incidentZoneAgency == null) return
        val fileId = orgSetting.incidentZoneAgency?.logoFileId
        val callback: CBImageCallback = object : CBImageCallback {
            override fun imageLoadedOk(bitmap: Bitmap) {
                // Only a successful load hides the letter badge and replaces the background image.
                holder.binding.timeText.visibility = View.GONE
                holder.binding.avatarImage.setImageBitmap(bitmap)
            }

            override fun imageLoadedFail(message: String) {
                // the default logo stays on failure
            }
        }
        if (fileId != null) {
            val logosBean = OrganizationLogosBean()
            logosBean.fileId = fileId
            // The loader takes a list, so the single logo is wrapped in a one-element list and
            // passed with account.id.
            val logosBeans: MutableList<OrganizationLogosBean> = ArrayList()
            logosBeans.add(logosBean)
            imageLoader?.loadFirstImageWithCallback(account.id, holder.binding.avatarImage, logosBeans, callback)
        }
    }
}
