/*
 * Shows a security warning screen and, on first creation, asks DebugSettingsViewModel to delete
 * the accounts. The results come back through an EBResultReceiver whose listener is this activity.
 * When the delete_accounts command reports FINISHED, app preferences, user preferences and session
 * data are cleared. Pressing back closes the tracked activities and kills the process instead of
 * returning to an earlier screen.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import app.databinding.ListItemBinding
import app.chat.contacts.DebugSettingsViewModel
import app.lifecycle.ActivityTracker
import app.api.config.TaskStatus

class SecurityWarningActivity : AppCompatActivity(), EBResultReceiver.Listener {

    private lateinit var binding: ListItemBinding
    private lateinit var developerViewModel: DebugSettingsViewModel
    private lateinit var resultReceiver: EBResultReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Lays the content out under a transparent status bar and uses dark status bar icons.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.statusBarColor = Color.TRANSPARENT

        binding = DataBindingUtil.setContentView(this, R.layout.activity_security_warning)
        developerViewModel = ViewModelProviders.of(this).get(DebugSettingsViewModel::class.java)
        // Handler() binds to the looper of the thread that runs onCreate, so results are delivered
        // on the main thread.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver.setListener(this)
        // Runs the deletion only on first creation, so a configuration change does not start it
        // again.
        if (savedInstanceState == null) {
            developerViewModel.deleteAccounts(resultReceiver)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityTracker.finishAllActivities()
            // The process ends here for the back key, so the call below only takes effect for
            // other keys.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Results for other commands, and statuses other than FINISHED, are ignored.
        val taskStatus = TaskStatus.fromIndex(resultCode)
        when (resultData.getString("command")) {
            "delete_accounts" -> when (taskStatus) {
                TaskStatus.FINISHED -> {
                    AppPreferences.getInstance().clearAll()
                    UserPreferences.instance.clear()
                    EBApplication.getInstance().clearSessionData()
                }
                else -> {}
            }
        }

    }

}
