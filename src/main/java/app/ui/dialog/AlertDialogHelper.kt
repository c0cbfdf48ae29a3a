package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

object AlertDialogHelper {
    /**
     * Closes the dialog before running callBack, so callBack sees it already dismissed.
     */
    private fun onPositiveClick(callBack: () -> Unit, di: DialogInterface?, i: Int) {
        di?.dismiss()
        callBack()
    }

    private fun onNegativeClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }

    /**
     * Only the positive button runs callBack; the negative one just closes. All four texts are
     * string resource ids.
     */
    fun showConfirmDialog(
        mContext: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveRes: Int,
        @StringRes negativeRes: Int,
        callBack: () -> Unit
    ) {
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setMessage(messageRes)
        alertDialog.setTitle(titleRes)
        alertDialog.setPositiveButton(positiveRes) { di, i ->  onPositiveClick(callBack, di, i)}
        alertDialog.setNegativeButton(negativeRes) { di, i -> onNegativeClick(di, i) }
        alertDialog.create()
        alertDialog.show()
    }
}
