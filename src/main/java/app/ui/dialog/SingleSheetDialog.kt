/*
 * Builds a bottom sheet listing accounts, each showing only its nickname, with one row marked as
 * selected. setAccounts rebuilds rows in llAccounts on every call. Tapping a row sends the Account
 * to AccountSelectListener and dismisses, and txtCancel only dismisses. The scroll content's
 * height switches between a fixed 228 dp and the height the layout had when it was inflated.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.databinding.LibraryAccountItemBinding
import app.databinding.TrackerFilterDialogBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.BaseDialog

class SingleSheetDialog(context: Context) : BaseDialog(context) {

    interface AccountSelectListener {
        fun onAccountSelected(account: Account)
    }

    private val binding = TrackerFilterDialogBinding.inflate(inflater, null, false)
    /**
     * Captured once, before any resizing, so populateAccounts can restore it when a later list has
     * two or fewer rows. It relies on binding being declared, and so initialized, above it.
     */
    private val defaultContentHeight = binding.sLayoutContent.layoutParams.height
    private var listener: AccountSelectListener? = null

    init {
        view = binding.root

        dialog = Dialog(context, R.style.ActionSheetDialogStyle).apply {
            setContentView(view!!)
            setCancelable(false)
            setCanceledOnTouchOutside(true)

            window?.apply {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                attributes.x = 0
                attributes.y = dpToPx(5f)
            }
        }

        binding.txtCancel.setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * nameText is filled and then hidden with GONE, so only detailText's nickname shows. The left
     * icon is INVISIBLE rather than GONE, so rows keep the same layout whether selected or not.
     */
    private fun createAccountView(
        account: Account,
        selected: Boolean
    ): View {
        val itemBinding = LibraryAccountItemBinding.inflate(inflater, null, false)

        val left = itemBinding.iconLeft
        left.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        left.contentDescription = context.getString(R.string.accessibility_selected)

        itemBinding.iconRight.setImageResource(R.drawable.ic_filter_contact)
        itemBinding.nameText.text = account.orgnizationName ?: ""
        itemBinding.nameText.visibility = View.GONE
        itemBinding.detailText.text = account.nickname ?: ""
        itemBinding.root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return itemBinding.root
    }

    private fun populateAccounts(
        list: List<Account>,
        selectContactId: String?
    ) {
        // llAccounts is the row container here: an empty list hides it, otherwise it is cleared
        // before rows are added again.
        if (list.isEmpty()) {
            binding.llAccounts.visibility = View.GONE
        } else {
            binding.llAccounts.visibility = View.VISIBLE
            binding.llAccounts.removeAllViews()
            for (account in list) {
                val contactId = account.individualities?.firstOrNull()?.contactId
                // setAccounts always passes a non-null id, so an account without individualities,
                // whose contactId is null, is never selected.
                val selected = contactId == selectContactId
                val view = createAccountView(
                    account,
                    selected,
                )
                view.setOnClickListener {
                    onAccountClick(account, it)
                }
                binding.llAccounts.addView(view)
            }

            val params = binding.sLayoutContent.layoutParams as LinearLayout.LayoutParams
            // Three rows set 228 dp. One row restores defaultContentHeight, undoing an earlier 228
            // dp. The cast requires sLayoutContent's parent to be a LinearLayout.
            params.height = if (binding.llAccounts.childCount > 2) dpToPx(228f) else defaultContentHeight
            binding.sLayoutContent.layoutParams = params
        }
    }

    /**
     * The listener field is read at tap time, so it may be set after setAccounts.
     */
    private fun onAccountClick(account: Account, view: View) {
        listener?.onAccountSelected(account)
        dialog?.dismiss()
    }

    fun setAccountListener(listener: AccountSelectListener?) {
        this.listener = listener
    }


    /**
     * A null list becomes empty, which hides llAccounts but leaves any earlier rows inside it.
     */
    fun setAccounts(accounts: List<Account>?, selectContactId: String) {
        populateAccounts(accounts ?: ArrayList(), selectContactId)
    }

    companion object {

    }
}
