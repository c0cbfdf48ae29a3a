/*
 * Builds a bottom sheet with four fixed action rows and a generated list of account rows. Each
 * action setter attaches a handler to one row that calls the given listener and then dismisses.
 * setItems rebuilds nickname rows in llAccounts, and tapping one sends its Account to
 * AccountSelectListener and dismisses. txtCancel only dismisses. Every public setter returns this
 * through apply, so calls chain.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.DeleteMessagesBase
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.BaseDialog

class TextSheetDialog(context: Context) : BaseDialog(context) {

    interface AccountSelectListener {
        fun onAccountSelected(account: Account)
    }

    private var listener: AccountSelectListener? = null

    /**
     * Although lazy, the binding is inflated during construction, because init reads binding.root
     * at once.
     */
    private val binding: DeleteMessagesBase by lazy {
        DeleteMessagesBase.inflate(inflater, null, false)
    }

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

        binding.txtCancel.setOnClickListener(::onCloseClick)
    }

    /**
     * This handler, onAcceptClick, onDoneClick and onNeutralClick all run the listener before
     * dismissing. A null listener makes the tap only close the sheet.
     */
    private fun onDeleteClick(listener: View.OnClickListener?, view: View) {
        listener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onAcceptClick(listener: View.OnClickListener?, view: View) {
        listener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onCloseClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * The row TextView is built in code. The icon is given bounds at its minimum size because
     * setCompoundDrawables draws a drawable only within bounds set on it. If getDrawable returns
     * null, also passes null and the row shows no icon. Each row is full width and 40 dp tall.
     */
    private fun createItemView(text: String?): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.title_orgname_label))
            gravity = Gravity.CENTER_VERTICAL
            ContextCompat.getDrawable(context, R.drawable.ic_filter_contact)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }.also {
                setCompoundDrawables(it, null, null, null)
            }
            compoundDrawablePadding = dpToPx(10f)
            setBackgroundResource(R.drawable.selector_base_bg)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, dpToPx(40f))
        }
    }

    private fun populateItems(list: List<Account>) {
        if (list.isEmpty()) {
            binding.llAccounts.visibility = View.GONE
        } else {
            binding.llAccounts.visibility = View.VISIBLE
            binding.llAccounts.removeAllViews()
            for (account in list) {
                // A null nickname leaves the row's text empty.
                val view = createItemView(account.nickname)
                view.setOnClickListener {
                    onItemClick(account, it)
                }
                binding.llAccounts.addView(view)
            }

            // More than two rows fix the content at 308 dp. Two or fewer leave the height as is,
            // so after a three-row list a later one-row list keeps 308 dp.
            if (binding.llAccounts.childCount > 2) {
                val params = binding.sLayoutContent.layoutParams as LinearLayout.LayoutParams
                params.height = dpToPx(308f)
                binding.sLayoutContent.layoutParams = params
            }
        }
    }

    private fun onItemClick(account: Account, view: View) {
        listener?.onAccountSelected(account)
        dialog?.dismiss()
    }

    private fun onDoneClick(listener: View.OnClickListener?, view: View) {
        listener?.onClick(view)
        dialog?.dismiss()
    }

    /**
     * A null list becomes empty, which hides llAccounts.
     */
    fun setItems(list: List<Account>?) = apply {
        populateItems(list ?: emptyList())
    }

    /**
     * The listener is captured when this is called, unlike setListener's field, which is read at
     * tap time. A later call replaces the row's earlier handler. This row is tvDeleteMessages, the
     * accept row is tvDeleteAllMessages, the delete row is tvOnlyIncidentZone and the neutral row
     * is tvOnlyKeyword.
     */
    fun setDoneClickListener(listener: View.OnClickListener?) = apply {
        binding.tvDeleteMessages.setOnClickListener {
            onDoneClick(listener, it)
        }
    }

    fun setAcceptClickListener(listener: View.OnClickListener?) = apply {
        binding.tvDeleteAllMessages.setOnClickListener {
            onAcceptClick(listener, it)
        }
    }

    fun setDeleteClickListener(listener: View.OnClickListener?) = apply {
        binding.tvOnlyIncidentZone.setOnClickListener {
            onDeleteClick(listener, it)
        }
    }

    fun setNeutralClickListener(listener: View.OnClickListener?) = apply {
        binding.tvOnlyKeyword.setOnClickListener {
            onNeutralClick(listener, it)
        }
    }

    private fun onNeutralClick(listener: View.OnClickListener?, view: View) {
        listener?.onClick(view)
        dialog?.dismiss()
    }


    /**
     * Replaces any earlier listener. Because it is read at tap time, it may be set after setItems.
     */
    fun setListener(listener: AccountSelectListener) = apply {
        this.listener = listener
    }

    companion object {

    }

}
