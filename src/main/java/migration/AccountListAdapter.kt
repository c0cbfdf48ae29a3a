/*
 * Shows a read-only list of accounts, one text row each, labelled as orgnizationName followed by
 * nickname in parentheses. A null list is treated as empty, so the RecyclerView asks for no rows
 * and binds none.
 */
package migration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.model.Account
import databinding.ItemTextBinding

class AccountListAdapter(private val accounts: List<Account>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountListViewHolder {
        val binding =
            ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null accounts list gives zero rows, so the non-null assertion in onBindViewHolder is
        // never reached.
        return accounts?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountListViewHolder).bind(accounts!![position])
    }

    inner class AccountListViewHolder(private val binding: ItemTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(account: Account) {
            binding.mName.text = "${account.orgnizationName}(${account.nickname})"
        }
    }
}
