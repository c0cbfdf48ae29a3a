/*
 * Feeds a list of accounts to an adapter-backed list as checkbox rows, with a header row on top.
 * Each row shows the current selection and the view model's eligibility check, and user ticks go
 * back to the view model.
 */
package migration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationViewModel
import com.teldetro.mobile.model.Account
import databinding.ItemCheckBoxBinding
import databinding.ItemHeaderBinding
import adapters.BaseListAdapter

class AccountPickerAdapter(private val viewModel: MigrationViewModel, context: Context, datas: List<Account>) :
    BaseListAdapter<Account>(context, datas) {
    /**
     * Read as a list of Account; null or any other type means nothing is ticked. Setting it
     * redraws every row.
     */
    var selected: Any? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // One extra row for the header at position 0
    override fun getCount(): Int {
        return items.size + 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        // Position 0 is the header, so account rows are shifted by one: with 3 accounts getCount
        // is 4 and position 2 shows items[1].
        if (position == 0) {
            val binding = ItemHeaderBinding.inflate(inflater, parent, false)
            return binding.root
        }
        val account = items[position - 1]
        val binding = ItemCheckBoxBinding.inflate(inflater, parent, false)
        val selectedAccounts = (selected as? List<*>)?.filterIsInstance<Account>() ?: emptyList()
        with(binding) {
            // The listener is removed before isChecked is set, so restoring the state does not
            // report a change to the view model.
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
        return binding.root
    }
}
