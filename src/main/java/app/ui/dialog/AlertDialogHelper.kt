/*
 * Shows a platform AlertDialog built entirely from string resource ids. Its positive button
 * dismisses and then runs the caller's callback, and its negative button only dismisses. The
 * helper keeps no state between calls.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

object AlertDialogHelper {
    /**
     * The dialog is dismissed before callBack runs, and the button index passed as which is not
     * used.
     */
    private fun onPositiveClick(callBack: () -> Unit, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        callBack()
    }

    private fun onNegativeClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    fun showConfirmDialog(
        mContext: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveRes: Int,
        @StringRes negativeRes: Int,
        callBack: () -> Unit
    ) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(messageRes)
        builder.setTitle(titleRes)
        builder.setPositiveButton(positiveRes) { dialog, which ->  onPositiveClick(callBack, dialog, which)}
        builder.setNegativeButton(negativeRes) { dialog, which -> onNegativeClick(dialog, which) }
        builder.create()
        builder.show()
    }
}
