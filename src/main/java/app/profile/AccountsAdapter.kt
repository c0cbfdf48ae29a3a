/*
 * Backs a list of accounts, filling each row with the account's nickname, organization and an
 * inactive marker. An edit mode swaps each row's arrow for a delete button. Deleting removes the
 * account from the adapter's items and records its id, which callers read with getRemovedIds and
 * reset with clearRemoved. The account whose id matches the stored alert recipient cannot be
 * deleted and shows a toast instead. Entering or leaving edit mode, and each removal, calls
 * notifyDataSetChanged so that every row is redrawn.
 */
package app.profile

import adapters.BaseListAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.databinding.AccountLocalItemBinding
import app.drawable.ToastUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account

class AccountsAdapter(context: Context, list: List<Account>?) : BaseListAdapter<Account>(context, list) {

    private var editMode = false
    /**
     * Collects ids across removals until clearRemoved is called, in removal order and without
     * filtering repeats.
     */
    private val removedIds = mutableListOf<String>()

    fun clearRemoved() {
        removedIds.clear()
    }

    fun getRemovedIds(): List<String> = removedIds

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val account = getItem(position)
        val holder: ViewHolder
        val view: View

        // Rows are recycled. A new row inflates its binding and stores the holder in the view's
        // tag, and a reused row reads the holder back. Every property set below is therefore set
        // in both branches of each if, so nothing left over from another position shows through.
        if (convertView == null) {
            val binding = AccountLocalItemBinding.inflate(inflater, parent, false)
            holder = ViewHolder(binding)
            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        holder.binding.txtAccount.text = account?.nickname
        holder.binding.txtOrg.text = account?.orgnizationName
        // The listener is replaced on every bind, so it captures this position's account rather
        // than the one the reused view showed before.
        holder.binding.btnDelete.setOnClickListener { removeAccount(account) }

        if (editMode) {
            holder.binding.btnDelete.visibility = View.VISIBLE
            // Keeping the button unfocusable leaves the row itself able to receive list item
            // clicks while edit mode is on.
            holder.binding.btnDelete.isFocusable = false
            holder.binding.btnDelete.isFocusableInTouchMode = false
            holder.binding.imgArrow.visibility = View.GONE
        } else {
            holder.binding.btnDelete.visibility = View.GONE
            holder.binding.imgArrow.visibility = View.VISIBLE
        }

        // The comparison ignores case, so "Inactive" also shows the disabled icon, while a null
        // status hides it.
        if ("inactive".equals(account?.status, true)) {
            holder.binding.accountDisableIv.visibility = View.VISIBLE
        } else {
            holder.binding.accountDisableIv.visibility = View.GONE
        }

        return view
    }

    // The account that alerts are sent to cannot be removed
    private fun removeAccount(account: Account?) {
        if (account?.id == AppPreferences.getInstance().sendAlertToId) {
            ToastUtils.showTextToast(context, context.resources.getString(R.string.cancel_binding_contact_prompt))
        } else {
            removedIds += (account?.id ?: "")
            (items as MutableCollection<Account?>).remove(account)
            notifyDataSetChanged()
        }
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        notifyDataSetChanged()
    }

    protected inner class ViewHolder(val binding: AccountLocalItemBinding)
}
