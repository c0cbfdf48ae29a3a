/*
 * Collects click listeners through chained setters, then build() creates a bottom action sheet
 * whose rows call them. The four fixed rows take the listener values held at the moment the sheet
 * is constructed, so setting one of them after build() does not change an existing sheet. Account
 * rows read accountSelectListener when tapped, so that one listener can change later. Every row
 * except cancel runs its listener, if one is set, and then dismisses; cancel only dismisses.
 */
package com.teldetro.mobile.iv.recipient.ui.message

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.DeleteMessagesBase
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.BaseDialog

/**
 * Builds the feed's "more" sheet (layout view_message_filter_dialog): select messages, delete all,
 * show only incident-zone or keyword messages, or the messages of one account. Each row runs its
 * listener and closes the sheet.
 */
class MoreMenuBuilder(private val context: Context) {

    /**
     * Receives the Account of the tapped row before the sheet closes.
     */
    interface AccountSelectListener {
        fun onAccountSelected(account: Account)
    }

    private var selectListener: View.OnClickListener? = null
    private var deleteAllListener: View.OnClickListener? = null
    private var keywordFilterListener: View.OnClickListener? = null
    private var incidentFilterListener: View.OnClickListener? = null
    private var accountSelectListener: AccountSelectListener? = null

    /**
     * Each setter returns this builder so calls can chain. A null listener leaves its row only
     * closing the sheet.
     */
    fun setOnSelectClickListener(listener: View.OnClickListener?) = apply { selectListener = listener }

    fun setOnDeleteAllClickListener(listener: View.OnClickListener?) = apply { deleteAllListener = listener }

    fun setOnKeywordFilterClickListener(listener: View.OnClickListener?) = apply { keywordFilterListener = listener }

    fun setOnIncidentFilterClickListener(listener: View.OnClickListener?) = apply { incidentFilterListener = listener }

    fun setOnAccountSelectListener(listener: AccountSelectListener?) = apply { accountSelectListener = listener }

    /**
     * A null account list gives a sheet with no account rows.
     */
    fun build(accounts: List<Account>?): MoreMenuDialog = MoreMenuDialog(accounts ?: emptyList())

    /**
     * Declared inner so it can read the builder's context and listeners.
     */
    inner class MoreMenuDialog(accounts: List<Account>) : BaseDialog(context) {

        val binding: DeleteMessagesBase = DeleteMessagesBase.inflate(inflater)

        init {
            view = binding.root
            dialog = (Dialog(context, R.style.ActionSheetDialogStyle).apply {
                setContentView(binding.root)
                setCanceledOnTouchOutside(true)
                window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            })
            // closing() copies the listener value now, when the sheet is built.
            binding.tvDeleteMessages.setOnClickListener(closing(selectListener))
            binding.tvDeleteAllMessages.setOnClickListener(closing(deleteAllListener))
            binding.tvOnlyIncidentZone.setOnClickListener(closing(incidentFilterListener))
            binding.tvOnlyKeyword.setOnClickListener(closing(keywordFilterListener))
            binding.txtCancel.setOnClickListener { dialog?.dismiss() }
            // Removes any views already in the container, so only the given accounts are listed.
            binding.llAccounts.removeAllViews()
            for (account in accounts) {
                val row = TextView(context).apply {
                    // The label falls back from nickname to organization name, then to the empty
                    // string.
                    text = account.nickname ?: account.orgnizationName ?: ""
                    setPadding(dpToPx(8f), dpToPx(8f), dpToPx(8f), dpToPx(8f))
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    setOnClickListener {
                        // Read at tap time, so a listener set after build() still reaches this
                        // row.
                        accountSelectListener?.onAccountSelected(account)
                        dialog?.dismiss()
                    }
                }
                binding.llAccounts.addView(row)
            }
        }

        // Runs the listener before dismissing, so the listener acts while the sheet is still
        // showing.
        private fun closing(listener: View.OnClickListener?) = View.OnClickListener { v ->
            listener?.onClick(v)
            dialog?.dismiss()
        }

        // Another name for show().
        fun showDialog() = show()
    }
}
