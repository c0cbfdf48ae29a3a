/*
 * Shows a read-only list of accounts, one row per account, with the organization name followed by
 * the nickname in parentheses. It has no selection and no listeners.
 */
package account.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MigrationPublicAccountItemBinding
import com.teldetro.mobile.model.Account

class AccountNameAdapter(private val accounts: List<Account>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
        val binding = MigrationPublicAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NameViewHolder(binding)
    }

    /**
     * A null list yields zero rows, so the `!!` in onBindViewHolder is only reached when a list
     * exists.
     */
    override fun getItemCount() = accounts?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NameViewHolder).bind(accounts!![position])
    }

    inner class NameViewHolder(private val binding: MigrationPublicAccountItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(account: Account) {
            // For example, name "Org" and nickname "Home" give the label "Org(Home)".
            binding.titleText.text = "${account.orgnizationName}(${account.nickname})"
        }
    }
}
