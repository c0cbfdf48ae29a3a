/*
 * Shows accounts as radio-button rows and passes the account the user checks to the view model's
 * selectedAccount. A row appears checked when its account equals `selected`, and assigning
 * `selected` redraws every row. Each bind sets the checked state, the label and whether the row is
 * enabled, and only then attaches the check listener. Rows are disabled, with their notice shown,
 * when enableOrganizationCode is false.
 */
package account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MigrationAccountItemBinding
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationViewModel
import com.teldetro.mobile.model.Account

class AccountListAdapter(val viewModel: MigrationViewModel, private val accounts: List<Account>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selected: Any? = null
        set(value) {
            field = value
            // Rebinding every row makes only the row whose account equals the new value show as
            // checked.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding = MigrationAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(binding)
    }

    /**
     * A null list gives zero rows, so the `!!` in onBindViewHolder is never reached when the list
     * is null.
     */
    override fun getItemCount() = accounts?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountViewHolder).bind(accounts!![position])
        // Marking the holder non-recyclable stops RecyclerView from reusing this holder for other
        // positions.
        holder.setIsRecyclable(false)
    }

    inner class AccountViewHolder(private val binding: MigrationAccountItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(account: Account) {
            // The checked state is restored before this bind's listener is attached, so the
            // restore is not reported through that listener.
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
                onAccountChecked(this@AccountViewHolder, this@AccountListAdapter, account, isChecked)
            }
        }

        private fun onAccountChecked(holder: AccountViewHolder, adapter: AccountListAdapter, account: Account, isChecked: Boolean) {
            if (isChecked) {
                // Posting to the row's view delays the view model update until the current
                // check-change callback has finished.
                holder.binding.root.post { selectAccount(adapter, account) }
            }
        }

        private fun selectAccount(adapter: AccountListAdapter, account: Account) {
            adapter.viewModel.selectedAccount.value = account
        }
    }
}
