package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.teldetro.mobile.iv.recipient.R
import app.permission.PermissionResult

/**
 * Shown after the camera and audio request only when the result is neither granted nor to be explained. OK
 * opens this app's system details page, while No or cancel just dismisses. Touching outside does
 * not cancel it.
 */
internal class CameraPermissionDialog(private val activity: SafetySettingsActivity) : (PermissionResult) -> Unit {

    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
        dialog.dismiss()
    }

    private fun dismissOnNo(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissOnCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun invoke(permission: PermissionResult) {
        if (!permission.granted && !permission.shouldShowRationale) {
            val dialog = AlertDialog.Builder(activity)
                    .setMessage(R.string.dialog_permission_camera)
                    .setPositiveButton(android.R.string.ok, ::openAppSettings)
                    .setNegativeButton(android.R.string.no, ::dismissOnNo)
                    .setOnCancelListener(::dismissOnCancel)
                    .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }
}
