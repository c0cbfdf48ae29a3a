/*
 * Wraps a survey layout in a cancelable Dialog styled with BoardDialogStyle and forwards taps on
 * three of its views to a two-method listener. The Dialog is created in init and stored in
 * BaseDialog's dialog property. Taps never close the dialog, so closing is left to dismissDialog,
 * the back key or an outside tap.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.databinding.SurveyDialogBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.BaseDialog

class BoardDialog(context: Context) : BaseDialog(context) {

    interface BoardDialogListener {
        fun onSurveyClick()
        fun onPendingClick()
    }

    private var listener: BoardDialogListener? = null

    init {
        val binding = SurveyDialogBinding.inflate(inflater)
        view = binding.root

        dialog = Dialog(context, R.style.BoardDialogStyle)
        dialog?.apply {
            setContentView(view!!)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        // Root and description both report onSurveyClick; only the title reports onPendingClick. With no
        // listener set, taps do nothing.
        binding.rootLayout.setOnClickListener { onFirstClick(it) }
        binding.titleText.setOnClickListener { onSecondClick(it) }
        binding.descriptionText.setOnClickListener { onThirdClick(it) }
    }

    private fun onFirstClick(view: View) {
        listener?.onSurveyClick()
    }

    private fun onSecondClick(view: View) {
        listener?.onPendingClick()
    }

    private fun onThirdClick(view: View) {
        listener?.onSurveyClick()
    }

    /**
     * This is the only way this class closes the dialog from code.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Replaces any earlier listener and returns Unit, so unlike the sheet dialogs it cannot be
     * chained.
     */
    fun setListener(listener: BoardDialogListener) {
        this.listener = listener
    }

    companion object {

    }

}
