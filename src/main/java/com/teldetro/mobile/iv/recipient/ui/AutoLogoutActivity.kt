/*
 * Shows a forced-logout notice, deletes the affected account and restarts the app. onCreate reads
 * the account id and logout reason from the launching intent. It shows a dialog that cannot be
 * cancelled only when both are present. Pressing OK sends a "delete_accounts" command to
 * AccountProcessor with this activity's result receiver attached. onReceiveResult then shows
 * progress while the task runs, and once the task finishes or fails it closes every tracked
 * activity and restarts the process into SplashActivity.
 */
package com.teldetro.mobile.iv.recipient.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.api.config.TaskStatus
import app.lifecycle.ActivityTracker
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.EBException
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Activity for auto logout.
 */
class AutoLogoutActivity : BaseActivity(), EBResultReceiver.Listener {

    /**
     * Account to delete, taken from the "accountId" extra.
     */
    private var accountId: String? = null
    private var resultReceiver: EBResultReceiver? = null
    /**
     * Holds defaultReason when the intent has no "logout_reason" extra, and that value suppresses
     * the dialog.
     */
    private var logoutReason: Int = 0
    private val defaultReason = -999

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked on every API level except 26, where the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // Disable rotation
        // This activity's window ignores touch events.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val intent = intent
        accountId = intent.getStringExtra("accountId")
        logoutReason = intent.getIntExtra("logout_reason", defaultReason)
        // Both an account id and a real reason are required; otherwise the activity stays open and
        // nothing is shown.
        if (!TextUtils.isEmpty(accountId) && logoutReason != defaultReason) {
            showLogoutDialog()
        }
    }

    private fun showLogoutDialog() {
        // The message text is chosen by ErrorMessages.lockedMessageId from the reason. Because the
        // dialog cannot be cancelled, OK is the only way to reach deletion.
        AlertDialog.Builder(this)
            .setMessage(ErrorMessages.lockedMessageId(logoutReason))
            .setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                onLogoutConfirmed(
                    dialogInterface,
                    i
                )
            }
            .setCancelable(false).show()
    }

    private fun onLogoutConfirmed(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        deleteAccounts()
    }

    private fun deleteAccounts() {
        // Handler() binds to the main thread's looper here, so the onReceiveResult callbacks
        // arrive on the UI thread.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver?.setListener(this)

        val intent = Intent()
            .putStringArrayListExtra("accountIds", arrayListOf(accountId ?: ""))
            .putExtra("command", "delete_accounts")

        // Mark the deletion as a wipe
        if (logoutReason == EBException.ERROR_CODE_IS_WIPE_99999) {
            intent.putExtra("is_wiped", true)
        }
        // The receiver travels with the intent so that AccountProcessor can report back through
        // onReceiveResult.
        intent.putExtra("callback", resultReceiver)

        AccountProcessor.enqueue(this, intent)
    }

    override fun onReceiveResult(resultCode: Int, bundle: Bundle) {
        // The result code is an index into TaskStatus.
        val status = TaskStatus.fromIndex(resultCode)
        val command = bundle.getString("command")
        if ("delete_accounts" == command) {
            when (status) {
                TaskStatus.RUNNING -> {
                    showProgressDialog(R.string.loading)
                }

                // Success and failure are handled the same way, so the app restarts even when the
                // deletion reports an error.
                TaskStatus.FINISHED, TaskStatus.ERROR -> {
                    dismissDialog()

                    ActivityTracker.finishAllActivities()

                    try {
                        val intentRestart = Intent(
                            this,
                            SplashActivity::class.java
                        )
                        // Restarts the process with SplashActivity as the first screen, which then
                        // routes on the remaining accounts.
                        ProcessPhoenix.triggerRebirth(this, intentRestart)
                    } catch (e: Exception) {
                    }

                }

                else -> {
                }
            }
        }
    }

    companion object {
        private val TAG = AutoLogoutActivity::class.java.simpleName
    }
}
