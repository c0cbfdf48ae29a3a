/*
 * Lets the user build a FeedFilterEvent from a time segment, a two-row priority list and an
 * organization list. Construction inflates the layout and loads organizations through refresh. It
 * then wires the listeners, and resetFilters checks every option and creates filterEvent. Each
 * listener writes straight into that one filterEvent, so callers read the live selection from it,
 * for example when the done icon is tapped. Calling refresh again reloads the organizations and
 * keeps earlier choices, matched by organization id.
 */
package com.teldetro.mobile.iv.recipient.ui.local.feedfilter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import app.account.AccountRepository
import app.databinding.LocalFilterFragmentBinding
import adapters.FilterAccountSelectAdapter
import adapters.FilterStringSelectAdapter
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil

class FeedFilterView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var orgAdapter: FilterAccountSelectAdapter? = null
    private val binding: LocalFilterFragmentBinding = LocalFilterFragmentBinding.inflate(LayoutInflater.from(context),this, true)
    /**
     * Order matters: index 0 is the high row and index 1 the normal row, which applyPriorityLevel
     * relies on.
     */
    private val priorityLabels = listOf(
        resources.getString(R.string.high),
        resources.getString(R.string.normal)
    )
    private val priorityAdapter = FilterStringSelectAdapter(context, priorityLabels)

    lateinit var filterEvent: FeedFilterEvent
    private val accounts = ArrayList<Account>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs after binding, the priority adapter and accounts exist, since the property initializers
     * declared above it run first.
     */
    init {
        with(binding) {
            refresh()
            filterList.adapter = priorityAdapter
            ScreenUtil.measureHeight(filterList)
            bindListeners()
            resetFilters()
        }
    }

    private fun resetFilters() {
        with(binding) {
            segmentedGroup.check(R.id.rb_time_all)
            orgAdapter?.setSelection(accounts)
            priorityAdapter.setSelectedGroups(priorityLabels)
            // Passes the live accounts list itself, so a later loadOrgs also changes
            // filterEvent.accounts until a row toggle replaces it with a new list.
            filterEvent = FeedFilterEvent(defaultLevel, 0, accounts)
        }
    }

    private fun bindListeners() = with(binding) {
        segmentedGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_time_4 -> {
                    filterEvent.time = 4
                }

                R.id.rb_time_8 -> {
                    filterEvent.time = 8
                }

                R.id.rb_time_12 -> {
                    filterEvent.time = 12
                }

                R.id.rb_time_24 -> {
                    filterEvent.time = 24
                }

                // Each time button stores a fixed number; the all option stores 0, the same value
                // resetFilters uses.
                R.id.rb_time_all -> {
                    filterEvent.time = 0
                }
            }
        }
        filterList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            priorityAdapter.toggle(position)
            applyPriorityLevel(priorityAdapter.checked)
        }
        resultList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            orgAdapter?.toggle(position)
            applyOrgSelection(orgAdapter?.checked)
        }
    }
    /**
     * Builds a new list from the checked flags by position. For example, flags [true, false, true]
     * keep accounts 0 and 2, and account 0 is the public account.
     */
    private fun applyOrgSelection(checked: MutableList<Boolean>?) {
        val selectedAccounts = mutableListOf<Account>()
        checked?.forEachIndexed { i, c->
            if (c) {
                selectedAccounts.add(accounts[i])
            }
        }
        filterEvent.accounts = selectedAccounts
    }

    private fun loadOrgs() {
        // Captured before the adapter is replaced so that selections survive a reload. On the
        // first call there is no adapter yet, so nothing is reselected.
        val selectedIds = orgAdapter?.selectedIds ?: listOf()
        with(accounts) {
            clear()
            addAll(AccountRepository.getInstance().getUniqueAccounts())
            add(0, publicAccount)
        }
        orgAdapter = FilterAccountSelectAdapter(context, accounts)
        binding.resultList.adapter = orgAdapter

        if (orgAdapter != null) {
            ScreenUtil.measureHeight(binding.resultList)
            for (i in accounts.indices) {
                if (selectedIds.indexOf(accounts[i].orgnizationId) != -1) {
                     orgAdapter?.setChecked(i, true)
                }
            }
        }

    }

    /**
     * Maps the two flags (high, normal): both gives ALL, high only gives P1, normal only gives P2
     * and neither gives NULL. A list of any other size leaves the level unchanged.
     */
    private fun applyPriorityLevel(checked: MutableList<Boolean>?) {
        if (checked != null && checked.size == 2){
            if (checked[0] && checked[1]) {
                filterEvent.levelType = FeedFilterEvent.LevelType.ALL
            }
            if (checked[0] && !checked[1]){
                filterEvent.levelType = FeedFilterEvent.LevelType.P1
            }
            if (!checked[0] && checked[1]) {
                filterEvent.levelType = FeedFilterEvent.LevelType.P2
            }
            if (!checked[0] && !checked[1]) {
                filterEvent.levelType = FeedFilterEvent.LevelType.NULL
            }
        }
    }

    /**
     * Anonymous logins hide the organization list and its label, but the organizations are still
     * loaded.
     */
    fun refresh() {
        if(AppPreferences.getInstance().isAnonymousLogin) {
            binding.resultList.visibility = GONE
            binding.valueText.visibility = GONE
        } else {
            binding.resultList.visibility = VISIBLE
            binding.valueText.visibility = VISIBLE
        }
        loadOrgs()
    }

    fun setClickDoneListener(listener: View.OnClickListener?) {
        binding.iconImage.setOnClickListener(listener)
    }

    companion object {
        private val defaultLevel = FeedFilterEvent.LevelType.ALL

        // Stand-in account for public agencies, always listed first in the organization filter
        private val publicAccount = Account().apply {
            _id = 0
            id = "public_id"
            nickname = "public Org"
            orgnizationId = "public_org_id"
            // EBLibUtils.application must be set before this companion is first used, because this
            // value is read when the companion initializes.
            orgnizationName = EBLibUtils.application!!.resources.getString(R.string.public_agency)
        }

        /**
         * Returns the same shared instance on every call, so a change to it shows up in every list
         * that holds it.
         */
        fun getPublicAccount(): Account {
            return publicAccount
        }
    }


}
