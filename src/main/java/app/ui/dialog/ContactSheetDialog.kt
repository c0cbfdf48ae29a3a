/*
 * Builds a bottom sheet listing accounts as rows. One row is marked as selected, and other rows
 * can carry a red-dot icon. Callers set listeners and then call setAccounts, which rebuilds the
 * rows in containerFilterType on every call. Tapping a row sends that Account to
 * AccountSelectListener and dismisses the sheet. titleText runs a separate confirm listener and
 * dismisses, while applyButtonText only dismisses. Both listeners are read at tap time, so setters
 * and setAccounts may be called in any order.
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
import app.databinding.LibraryFilterDialogBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.BaseDialog

class ContactSheetDialog(context: Context) : BaseDialog(context) {

    interface AccountSelectListener {
        fun onAccountSelected(account: Account)
    }

    private val binding = LibraryFilterDialogBinding.inflate(inflater, null, false)
    private var confirmListener: View.OnClickListener? = null
    private var accountListener: AccountSelectListener? = null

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

        // applyButtonText is wired to the dismiss-only handler and titleText to the confirm
        // handler, so the confirm listener receives titleText as its View.
        binding.applyButtonText.setOnClickListener(::onCancelClick)

        binding.titleText.setOnClickListener(::onConfirmClick)

    }

    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    private fun onConfirmClick(view: View) {
        confirmListener?.onClick(view)
        dialog?.dismiss()
    }

    /**
     * Inflates one row without a parent, which is why layout params are set at the end. The left
     * icon is INVISIBLE rather than GONE when not selected, so selected and unselected rows keep
     * the same layout. A null organization name or nickname shows as empty text.
     */
    private fun createAccountView(
        account: Account,
        selected: Boolean,
        hasRedDot: Boolean
    ): View {
        val itemBinding = LibraryAccountItemBinding.inflate(inflater, null, false)

        val left = itemBinding.iconLeft
        left.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        left.contentDescription = context.getString(R.string.accessibility_selected)

        itemBinding.iconRight.setImageResource(
            if (hasRedDot) {
                R.drawable.ic_filter_contact_with_red_dot
            } else {
                R.drawable.ic_filter_contact
            }
        )

        itemBinding.nameText.text = account.orgnizationName ?: ""
        itemBinding.detailText.text = account.nickname ?: ""
        itemBinding.root.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return itemBinding.root
    }

    /**
     * A row is selected when its first individuality's contactId equals selectContactId. It gets a
     * red dot only if redDotIds contains that id and the row is not selected. Example: ids a, b
     * and c, with selected b and redDotIds [b, c]. Row a gets nothing, b gets only the check, and
     * c gets only the dot. A null redDotIds gives no dots.
     */
    private fun populateAccounts(
        list: List<Account>,
        selectContactId: String?,
        redDotIds: List<String>?
    ) {
        // An empty list only hides the container, and earlier rows and the scroll height stay as
        // they were.
        if (list.isEmpty()) {
            binding.containerFilterType.visibility = View.GONE
        } else {
            binding.containerFilterType.visibility = View.VISIBLE
            // Clearing first makes repeated setAccounts calls replace rows instead of appending
            // them.
            binding.containerFilterType.removeAllViews()
            for (account in list) {
                // An account without individualities has a null contactId. setAccounts always
                // passes a non-null id, so such a row is never selected.
                val contactId = account.individualities?.firstOrNull()?.contactId
                val selected = contactId == selectContactId
                val view = createAccountView(
                    account,
                    selected,
                    redDotIds?.contains(contactId) == true && !selected
                )
                view.setOnClickListener {
                    onAccountClick(account, it)
                }
                binding.containerFilterType.addView(view)
            }

            val params = binding.scrollView.layoutParams as LinearLayout.LayoutParams
            // More than two rows fixes the scroll view at 228 dp, and two or fewer let it wrap.
            // For example, three rows give 228 dp and two rows wrap. The cast requires
            // scrollView's parent to be a LinearLayout.
            params.height = if (binding.containerFilterType.childCount > 2) dpToPx(228f) else WRAP_CONTENT
            binding.scrollView.layoutParams = params
        }
    }

    private fun onAccountClick(account: Account, view: View) {
        accountListener?.onAccountSelected(account)
        dialog?.dismiss()
    }

    /**
     * GONE also removes the section's space from the layout.
     */
    fun setCancelVisible(visible: Boolean) {
        binding.containerSortOrder.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setAccountListener(listener: AccountSelectListener?) {
        this.accountListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener?) {
        this.confirmListener = listener
    }

    /**
     * A null list is treated as empty, which hides the row container.
     */
    fun setAccounts(accounts: List<Account>?, selectContactId: String, redDotIds: List<String>?) {
        populateAccounts(accounts ?: ArrayList(), selectContactId, redDotIds)
    }

    companion object {

    }


}
