package app.chat.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.ChatAccountDropdownBinding
import app.chat.User
import app.network.UserTokenInfo

/**
 * The chat tab's account picker: one row an account with chat enabled (its display name and
 * organisation); the closed spinner shows the title above the selected account's name.
 */
class AccountSpinnerAdapter(
    private val context: Context,
    accounts: List<User>,
    private val title: String
) : BaseAdapter() {

    private var accounts: List<User> = accounts

    fun setAccounts(accounts: List<User>) {
        this.accounts = accounts
        notifyDataSetChanged()
    }

    fun getAccountAt(position: Int): User = accounts[position]

    /** The row of the account the token belongs to, or 0 when none matches. */
    fun indexOfAccount(token: UserTokenInfo?): Int =
        accounts.indexOfFirst { it.id == token?.accountId }.coerceAtLeast(0)

    override fun getCount(): Int = accounts.size

    override fun getItem(position: Int): Any = accounts[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = ChatAccountDropdownBinding.inflate(LayoutInflater.from(context), parent, false)
        val account = accounts[position]
        binding.setUser(account)
        binding.orgNameText.text = title
        binding.displayNameText.text = account.displayName ?: account.orgName ?: ""
        binding.executePendingBindings()
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = ChatAccountDropdownBinding.inflate(LayoutInflater.from(context), parent, false)
        val account = accounts[position]
        binding.setUser(account)
        binding.displayNameText.text = account.displayName ?: ""
        binding.orgNameText.text = account.orgName ?: ""
        binding.executePendingBindings()
        return binding.root
    }
}
