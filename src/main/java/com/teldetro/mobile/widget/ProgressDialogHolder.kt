/*
 * Creates one indeterminate progress dialog on first request, which back and outside touches
 * cannot dismiss, and returns that same instance afterwards.
 */
package com.teldetro.mobile.widget

import android.app.ProgressDialog
import android.content.Context

class ProgressDialogHolder {

    @Volatile
    private var dialog: ProgressDialog? = null

    private fun createDialog(ctx: Context?) {
        val progressDialog = ProgressDialog(ctx)
        progressDialog.setIndeterminate(true)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        dialog = progressDialog
    }

    /**
     * Uses double-checked locking on the volatile field; only the first call's ctx builds the
     * dialog, and later contexts are ignored.
     */
    fun getDialog(ctx: Context?): ProgressDialog {
        if (null == dialog) {
            synchronized(this) {
                if (null == dialog) {
                    createDialog(ctx)
                }
            }
        }
        return dialog!!
    }
}
