/*
 * Renders accounts as checkbox rows in a RecyclerView, ticking those found in selected and
 * disabling any the view model deems ineligible, with its hint shown. Toggling a box reports the
 * new state to the view model through setAccountSelected.
 */
package migration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationViewModel
import com.teldetro.mobile.model.Account
import databinding.ItemCheckBoxBinding

class AccountSelectionAdapter(val viewModel: MigrationViewModel, private val accounts: List<Account>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only a List is honoured, and only its Account entries; anything else clears every tick.
     * Assigning it rebinds all rows.
     */
    var selected: Any? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSelectionViewHolder {
        val binding =
            ItemCheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountSelectionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return accounts?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountSelectionViewHolder).bind(accounts!![position])
        // Each bound holder is marked non-recyclable, so RecyclerView does not reuse it for
        // another position.
        holder.setIsRecyclable(false)
    }

    inner class AccountSelectionViewHolder(private val binding: ItemCheckBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(account: Account) {
            val selectedAccounts = (selected as? List<*>)?.filterIsInstance<Account>() ?: emptyList()
            with(binding) {
                // The listener is cleared before isChecked is set, so showing the stored state
                // does not call setAccountSelected.
                cb.setOnCheckedChangeListener(null)
                cb.isChecked = selectedAccounts.contains(account)
                cb.text = "${account.orgnizationName}(${account.nickname})"
                if (viewModel.isEligible(account)) {
                    cb.isEnabled = true
                    mHint.visibility = View.GONE
                } else {
                    cb.isEnabled = false
                    mHint.visibility = View.VISIBLE
                }
                cb.setOnCheckedChangeListener { _, isChecked ->
                    root.post {
                        viewModel.setAccountSelected(account, isChecked)
                    }
                }
            }
        }
    }
}
