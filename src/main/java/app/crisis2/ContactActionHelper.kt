/*
 * Keeps a phone number and an optional dialog, and offers two actions on that number: opening the
 * dialer or copying it to the clipboard with a toast. Both actions first dismiss the held dialog,
 * so callers set the dialog and number through the setters before either action runs. The
 * Application is read from EBLibUtils only on first use.
 */
package app.crisis2

import android.app.Application
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.drawable.ToastUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.EBLibUtils

class ContactActionHelper {
    private val applicationProvider = lazy { EBLibUtils.application }
    private var dialog: Dialog? = null
    private var phoneNumber: String? = null

    val application: Application?
        get() = applicationProvider.value

    fun dialPhone() {
        dialog?.dismiss()
        val intent = Intent(Intent.ACTION_DIAL)
        // The intent is started from the Application context rather than an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("tel:$phoneNumber")
        application?.startActivity(
            intent
        )
    }

    fun copyPhoneNumber() {
        dialog?.dismiss()
        val clipboard: ClipboardManager? =
            application?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(phoneNumber, phoneNumber)
        clipboard?.setPrimaryClip(clip)
        ToastUtils.showTextToast(
            application,
            application?.resources?.getString(R.string.copied).toString()
        )
    }

    fun getPhoneNumber(): String? {
        return phoneNumber
    }

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }
}
