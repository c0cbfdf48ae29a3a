/*
 * Builds the same account radio rows as the list adapter, but for a list-style adapter, with a
 * fixed header view placed before the accounts. Every call to getView inflates a new view and
 * ignores convertView. Checking an enabled row posts that account to viewModel.selectedAccount.
 * Assigning `selected` redraws the rows, and the row whose account equals it shows as checked.
 */
package account.adapter

import adapters.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.MigrationAccountItemBinding
import app.databinding.PrivateAccountHeaderBinding
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationViewModel
import com.teldetro.mobile.model.Account

class AccountSpinnerAdapter(
    private val viewModel: MigrationViewModel,
    context: Context,
    datas: List<Account>
) :
    BaseListAdapter<Account>(context, datas) {

    var selected: Any? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The extra position is the header, so an empty account list still gives a count of 1, which
     * is the header alone.
     */
    override fun getCount() = items.size + 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(context)
        // Position 0 is always the header and gets no checked state and no listener.
        if (position == 0) {
            val binding = PrivateAccountHeaderBinding.inflate(layoutInflater, parent, false)
            return binding.root
        }

        // Positions are shifted by one for the header: position 1 maps to items[0].
        val account = items[position - 1]
        val binding = MigrationAccountItemBinding.inflate(layoutInflater, parent, false)
        binding.rbAccount.isChecked = selected == account
        binding.rbAccount.text = "${account.orgnizationName}(${account.nickname})"
        if (account.enableOrganizationCode) {
            binding.rbAccount.isEnabled = true
            binding.tvDisable.visibility = View.GONE
        } else {
            binding.rbAccount.isEnabled = false
            binding.tvDisable.visibility = View.VISIBLE
        }
        binding.rbAccount.setOnCheckedChangeListener { _, isChecked ->
            onAccountChecked(binding, this, account, isChecked)
        }

        return binding.root
    }

    private fun onAccountChecked(binding: MigrationAccountItemBinding, adapter: AccountSpinnerAdapter, account: Account, isChecked: Boolean) {
        if (isChecked) {
            // The post runs the view model update after the check-change callback returns, not
            // inside it.
            binding.root.post { selectAccount(adapter, account) }
        }
    }

    private fun selectAccount(adapter: AccountSpinnerAdapter, account: Account) {
        adapter.viewModel.selectedAccount.value = account
    }
}
