/*
 * Listens, while registered, for an "is_logout" broadcast to the activity. If any account remains,
 * it shows a non-cancelable alert whose OK button runs the optional onLogout callback. Otherwise
 * it opens the welcome screen with the logout reason and finishes the activity. The receiver is
 * created lazily, so register and unregister act on one instance and must be paired.
 */
package app.session

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages

class LogoutHandler(
    val activity: Activity,
    val onLogout: Runnable?
) {

    private val receiver by lazy { LogoutReceiver() }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("is_logout")
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, intentFilter)
        }
    }

    fun unregister() {
        activity.unregisterReceiver(receiver)
    }

    /**
     * Kept across broadcasts. The builder is created once, so its message comes from the first
     * reason received, and later broadcasts reuse it.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    private inner class LogoutReceiver : BroadcastReceiver() {
        private fun onLogoutConfirmed(di: DialogInterface, i: Int) {
            onLogout?.run()
        }

        override fun onReceive(context: Context, intent: Intent) {
            // Defaults to 0 when the extra is absent; the value selects the dialog message and is
            // forwarded to the welcome screen.
            val reasonId = intent.getIntExtra("logout_reason", 0)
            if (AccountRepository.getInstance().hasAccounts()) {
                if (dialogBuilder == null) {
                    // Non-cancelable, so the dialog is closed only through OK, which runs
                    // onLogout.
                    dialogBuilder = AlertDialog.Builder(activity)
                        .setMessage(activity.getString(ErrorMessages.lockedMessageId(reasonId)))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { di, i ->
                            onLogoutConfirmed(
                                di,
                                i
                            )
                        }
                    dialog = dialogBuilder!!.show()
                } else {
                    if (dialog?.isShowing == true) return // display only one dialog at a time.
                    dialog = dialogBuilder?.show()
                }
            } else {
                val newIntent = Intent(activity, WelcomeActivity::class.java)
                // Forwards the reason so the welcome screen receives the same value the dialog
                // would have used.
                newIntent.putExtra("logout_reason", reasonId)
                activity.startActivity(newIntent)
                activity.finish()
            }
        }
    }
}
