/*
 * Shows a bottom-anchored action sheet with a cancel action and two action buttons, building its
 * own Dialog from an inflated binding when the object is constructed. Callers register listeners
 * through the setters before the user taps. Each action button runs its listener, if one is set,
 * and then dismisses the dialog.
 */
package app.chat.tab

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.teldetro.mobile.widget.BaseDialog
import app.binding.BottomSheetDialogBinding
import res.StyleResources

class ActionSheetDialog(context: Context, private val showSecondButton: Boolean) : BaseDialog(context) {

    private var firstListener: View.OnClickListener? = null
    private var secondListener: View.OnClickListener? = null
    /**
     * Inflation also builds the Dialog. It closes on an outside touch and sits at the bottom with
     * a 5 dp vertical offset. It is stored in the inherited dialog field so every click handler
     * can dismiss it.
     */
    private val binding: BottomSheetDialogBinding = BottomSheetDialogBinding.inflate(inflater).also {
        view = it.root
        val dialog = Dialog(context, StyleResources.ActionSheetDialogStyle)
        dialog.setContentView(it.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER)
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.x = 0
            layoutParams.y = dpToPx(5f)
        }
        this.dialog = dialog

        it.cancelAction.setOnClickListener(::onDismissClick)
        // Only the delete button follows showSecondButton; the retry button is always visible.
        it.deleteMessage.visibility = if (showSecondButton) View.VISIBLE else View.GONE
        it.deleteMessage.setOnClickListener(::onFirstClick)
        it.retryMessage.setOnClickListener(::onSecondClick)
    }

    private fun onDismissClick(view: View) {
        dialog?.dismiss()
    }

    fun setFirstListener(listener: View.OnClickListener?) {
        this.firstListener = listener
    }

    fun setSecondListener(listener: View.OnClickListener?) {
        this.secondListener = listener
    }

    /**
     * A null listener still dismisses the sheet.
     */
    private fun onFirstClick(view: View) {
        firstListener?.onClick(view)
        dialog?.dismiss()
    }

    private fun onSecondClick(view: View) {
        secondListener?.onClick(view)
        dialog?.dismiss()
    }
}
