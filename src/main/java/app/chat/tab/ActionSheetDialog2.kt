/*
 * Shows a bottom-anchored sheet of four chat filter options in a dialog and reports the tapped
 * option to a single listener. The init block inflates the binding, hands its root to the base
 * class as view, builds the Dialog around that view and wires each option to a handler. Every
 * handler passes the tapped view to the listener and then dismisses the dialog, so callers tell
 * the options apart by the view they receive.
 */
package app.chat.tab

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import app.binding.ViewChatFilterDialogBinding
import app.res.Styles
import com.teldetro.mobile.widget.BaseDialog

class ActionSheetDialog2(context: Context) : BaseDialog(context) {
    companion object

    /**
     * Inflated with no parent because the root becomes the dialog's content view rather than part
     * of an existing layout.
     */
    private val bindingLazy = lazy {
        ViewChatFilterDialogBinding.inflate(inflater, null, false)
    }

    private val binding: ViewChatFilterDialogBinding
        get() = bindingLazy.value

    private var clickListener: ActionSheetListener? = null

    init {
        view = binding.root

        this.dialog = Dialog(context, Styles.ActionSheetDialogStyle).apply {
            setContentView(view!!)
            setCancelable(false)
            setCanceledOnTouchOutside(true)

            window?.apply {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                attributes.apply {
                    x = 0
                    // Raises the sheet by 5 dp, converted by dpToPx, above the bottom edge; x
                    // stays 0 because the gravity already centres it horizontally.
                    y = dpToPx(5f)
                }
            }
        }

        binding.allChats.setOnClickListener {
            onOptionOneClick(it)
        }
        binding.incidentChats.setOnClickListener {
            onOptionTwoClick(it)
        }
        binding.contactChats.setOnClickListener {
            onOptionThreeClick(it)
        }
        binding.agoraCalls.setOnClickListener {
            onOptionFourClick(it)
        }
    }

    private fun onOptionOneClick(view: View) {
        clickListener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onOptionTwoClick(view: View) {
        clickListener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onOptionThreeClick(view: View) {
        clickListener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onOptionFourClick(view: View) {
        clickListener?.onClick(view)
        dialog?.dismiss()
    }

    /**
     * Returns this so it can be chained after construction; a tap before a listener is set only
     * dismisses the dialog.
     */
    fun setClickListener(listener: ActionSheetListener): ActionSheetDialog2 {
        this.clickListener = listener
        return this
    }

    interface ActionSheetListener {
        fun onClick(view: View)
    }
}
