/*
 * Shows a full-screen content view in a Dialog styled with BoardDialogStyle. Tapping anywhere on
 * that view dismisses the dialog and then notifies an optional listener. setClickListener returns
 * this for chaining.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.databinding.ContentBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.BaseDialog

class ContentDialog(context: Context) : BaseDialog(context) {

    private var clickListener: View.OnClickListener? = null

    init {
        val binding = ContentBinding.inflate(inflater)
        view = binding.root

        dialog = Dialog(context, R.style.BoardDialogStyle)
        dialog?.apply {
            setContentView(view!!)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            // This call overrides the one before it, so outside taps do not close the dialog.
            setCanceledOnTouchOutside(false)
        }

        // The root is sized to BaseDialog's screenWidth by screenHeight, so the tappable area
        // covers the screen.
        view?.layoutParams = FrameLayout.LayoutParams(
            screenWidth, screenHeight
        )

        view?.setOnClickListener(::onContentClick)
    }


    private fun onContentClick(view: View) {
        // The dialog is dismissed only while it is showing, but the listener is called either way.
        if (dialog?.isShowing == true && dialog?.isShowing != null) {
            dialog?.dismiss()
        }
        clickListener?.onClick(view)
    }

    fun setClickListener(listener: View.OnClickListener): ContentDialog {
        clickListener = listener
        return this
    }
}
