/*
 * Shows a logout notice when an "is_logout" broadcast arrives, for as long as register has been
 * called and unregister has not. With an active session it shows a non-cancelable alert whose
 * message comes from logout_reason and whose OK button runs the optional callback. Without an
 * active session it opens WelcomeActivity with the reason and finishes the activity.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import session.SessionHolder

class LogoutDialogController(val activity: Activity, val callback: Runnable?) {

    private var dialog: AlertDialog? = null
    /**
     * Built on the first broadcast and then reused, so later dialogs keep the first reason's
     * message.
     */
    private var builder: AlertDialog.Builder? = null

    /**
     * Lazy, so register and unregister act on the same receiver instance.
     */
    private val receiver by lazy { LogoutReceiver() }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("is_logout")
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported to other apps.
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, intentFilter)
        }
    }

    fun unregister() {
        activity.unregisterReceiver(receiver)
    }

    private inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Defaults to 0 when the broadcast carries no reason.
            val logoutReason = intent.getIntExtra("logout_reason", 0)
            if (SessionHolder.getInstance().isSessionActive()) {
                if (builder == null) {
                    builder = AlertDialog.Builder(activity)
                        .setMessage(activity.getString(ErrorMessages.lockedMessageId(logoutReason)))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            callback?.run()
                        }
                    dialog = builder!!.show()
                } else {
                    // Keeps a second dialog from stacking on a visible one.
                    if (dialog?.isShowing == true) return
                    dialog = builder?.show()
                }
            } else {
                val i = Intent(activity, WelcomeActivity::class.java)
                i.putExtra("logout_reason", logoutReason)
                activity.startActivity(i)
                activity.finish()
            }
        }
    }
}
