/*
 * Builds a bottom-anchored sheet with three tappable text rows: two pass the tapped View to one
 * ActionSheetListener and then dismiss, and the third only dismisses. All setup happens in init.
 * It inflates the binding, wraps it in a Dialog styled with ActionSheetDialogStyle, stores that
 * Dialog in BaseDialog's dialog property and applies a width ratio. setListener returns this, so
 * it can be chained after the constructor.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import app.databinding.ViewEventFilterDialogBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.BaseDialog

class ActionSheetDialog(mContext: Context) : BaseDialog(mContext) {

    interface ActionSheetListener {
        fun onClick(view: View)
    }

    private val binding = ViewEventFilterDialogBinding.inflate(inflater, null, false)
    private var listener: ActionSheetListener? = null


    init {
        view = binding.root

        val dialog = Dialog(mContext, R.style.ActionSheetDialogStyle)

        dialog.apply {
            // view!! cannot fail here, because view was set to binding.root just above.
            setContentView(view!!)
            setCancelable(false)
            setCanceledOnTouchOutside(true)

            window?.apply {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                attributes.x = 0
                // The window sits 5 dp, converted to pixels by dpToPx, above the bottom edge, with
                // no horizontal shift.
                attributes.y = dpToPx(5f)
            }
        }
        this.dialog = dialog
        setWidthRatio(0.95)

        // thirdText is the dismiss-only row. firstText and secondaryText report to the same
        // listener, which can tell them apart only by the View it receives.
        binding.thirdText.setOnClickListener(::onCancelClick)

        binding.firstText.setOnClickListener(::onFirstItemClick)

        binding.secondaryText.setOnClickListener(::onSecondItemClick)
    }


    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog showing. With no listener set,
     * the tap only closes the sheet.
     */
    private fun onFirstItemClick(view: View) {
        listener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onSecondItemClick(view: View) {
        listener?.onClick(view)
        dialog?.dismiss()
    }

    /**
     * Replaces any earlier listener. The field is read at tap time, so this can be called before
     * or after show.
     */
    fun setListener(listener: ActionSheetListener): ActionSheetDialog {
        this.listener = listener
        return this
    }

}
