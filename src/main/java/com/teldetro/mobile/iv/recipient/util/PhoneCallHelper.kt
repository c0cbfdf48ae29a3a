/*
 * Places a phone call once the CALL_PHONE permission is available. callPhoneWithPermission either
 * dials at once or asks for the permission through a PermissionRequester stream, and a grant leads
 * to the same dial step. A denial is logged, and a dialog pointing to the app's settings screen is
 * shown when no rationale is due. Each dial also posts a SafetyEvent on the default EventBus.
 */
package com.teldetro.mobile.iv.recipient.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent

import org.greenrobot.eventbus.EventBus
import app.permission.PermissionRequester
import app.permission.PermissionResult

object PhoneCallHelper {
    private val TAG = PhoneCallHelper::class.java.simpleName

    /**
     * Start call application
     *
     * @param activity    - fragment activity
     * @param phoneNumber - phone number
     */
    private fun dialPhoneNumber(activity: FragmentActivity,phoneNumber: String) {
        val intent = Intent()
        // ACTION_CALL starts the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is checked before this method runs.
        intent.action = "android.intent.action.CALL"
        intent.data = Uri.parse("tel:$phoneNumber")
        activity.startActivityForResult(intent,300)

        // The event is posted right after the call activity is launched and carries
        // ACTION_SEND_LOCATION with a null payload.
        val event = SafetyEvent(SafetyEvent.ACTION_SEND_LOCATION, null)
        EventBus.getDefault().post(event)
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun callPhoneWithPermission(activity: FragmentActivity, phone: String) {
        val helper = PermissionRequester(activity)

        // req perm if required
        if (helper.isGranted(Manifest.permission.CALL_PHONE)) {
            dialPhoneNumber(activity,phone)
        } else {
            // The subscription is not kept, hence the CheckResult suppression. The answer arrives
            // later in the callback, and stream errors are only printed.
            helper.request(Manifest.permission.CALL_PHONE)
                    .subscribe({ permission: PermissionResult ->
                        if (permission.granted) {
                            AppLogger.logInfo("phonePermission","granted")
                            dialPhoneNumber(activity,phone)
                        } else {
                            // The settings dialog is shown only when permission.shouldShowRationale is false.
                            // Otherwise the denial is only logged.
                            if (!permission.shouldShowRationale) {
                                AppLogger.logInfo("phonePermission","DeniedDotAgain")
                                val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                                val alertDialog = builder.setMessage(R.string.dialog_permission_phonecall)
                                        .setPositiveButton(android.R.string.ok
                                        ) { dialog, _ ->
                                            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            // A package: URI for this app makes the settings
                                            // intent open this app's own details page, where the
                                            // user can grant the permission by hand.
                                            val uri = Uri.fromParts("package", activity.packageName, null)
                                            intent.data = uri
                                            activity.startActivity(intent)
                                            dialog.dismiss()
                                        }
                                        .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
                                        .setOnCancelListener { dialog -> dialog.dismiss() }
                                        .create()

                                // Touching outside does not close the dialog, so the user must
                                // pick a button or press back.
                                alertDialog.setCanceledOnTouchOutside(false)
                                alertDialog.show()
                            }else{
                                AppLogger.logInfo("phonePermission","Denied")
                            }
                        }
                    }, { e: Throwable -> e.printStackTrace() })
        }
    }
}
