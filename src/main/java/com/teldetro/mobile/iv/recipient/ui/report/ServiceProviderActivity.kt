/*
 * Flattens the service providers passed in the intent into one list of category groups and lets
 * the user pick one to start a new message. Each ServiceProviderInfo is unpacked into an account
 * id and its providers. Groups are kept only when the account repository finds that account, and
 * each kept group is tagged with the account id. Picking a row looks the account up again and
 * finds the provider that owns the group. It then opens NewMessageActivity with both and finishes
 * this screen.
 */
package com.teldetro.mobile.iv.recipient.ui.report

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import adapters.CategoryListAdapter
import app.account.AccountRepository
import app.databinding.SelectAccountBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.GroupedCategory
import com.teldetro.mobile.model.ServiceProvider
import com.teldetro.mobile.model.ServiceProviderInfo

class ServiceProviderActivity : BaseActivity() {

    private lateinit var binding: SelectAccountBinding
    private var serviceProviderInfos: List<ServiceProviderInfo>? = null
    /**
     * Filled once in setupView; the adapter's row positions index straight into it.
     */
    private var groupedCategories = ArrayList<GroupedCategory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.service_account_title)
        }
        supportActionBar?.setHomeActionContentDescription(R.string.back)
        serviceProviderInfos = intent.getParcelableArrayListExtra("service_provider_infos")
        serviceProviderInfos?.forEach { info ->
            val (accountID, serviceProviders) = info
            if (!serviceProviders.isNullOrEmpty()) {
                // The account id is passed as both arguments. Providers of an account that is not
                // found add no groups, and accountID!! throws if an info without an id has
                // providers.
                AccountRepository.getInstance().getAccountWithKeyword(accountID!!, accountID).first?.let { account ->
                    serviceProviders.forEach { provider ->
                        provider.categoryGroups?.forEach { category ->
                            category.accountID = accountID
                            groupedCategories.add(category)
                        }
                    }
                }
            }
        }

        binding.rlvAccounts.addItemDecoration(DividerItemDecoration(binding.rlvAccounts.context, DividerItemDecoration.HORIZONTAL))
        CategoryListAdapter.Factory.create(this, binding.rlvAccounts, groupedCategories).setOnItemClickListener(object : CategoryListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val category = groupedCategories[position]
                // The !! throws if the account can no longer be found when the row is tapped.
                val account = AccountRepository.getInstance().getAccountWithKeyword(category.accountID, category.accountID).first!!
                var provider = ServiceProvider()
                // Picks the provider whose category groups contain the selected category
                serviceProviderInfos?.map { info ->
                    info.serviceProviders?.map { sp ->
                        if (sp.categoryGroups != null) {
                            if (sp.categoryGroups!!.any { cg -> cg.id == category.id }) {
                                // The search visits every provider, so when several own a group
                                // with this id the last one found is used. With no match, the
                                // empty ServiceProvider created above is sent.
                                provider = sp
                            }
                        }
                    }
                }
                startNewMessage(account, provider)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startNewMessage(account: Account, sp: ServiceProvider) {
        val intent = Intent(this, NewMessageActivity::class.java)
        intent.putExtra("account", account)
        intent.putExtra("selected_service_provider", sp)
        startActivity(intent)
        // Finishes so that Back from the new message does not return to this picker.
        finish()
    }
}
