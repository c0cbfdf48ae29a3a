/*
 * Hosts the SSO LoginFragment under a transparent toolbar and closes itself when the login flow
 * reports that it has finished. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. While it is registered, a LoginEvent carrying ACTION_FINISH_SSOLOGIN makes it
 * close the welcome screen and finish. When the user presses Up, the keyboard is hidden and the
 * activity finishes. If the screen was opened after a device registration failure and accounts
 * already exist, it also returns to MainActivity.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.account.AccountRepository
import app.databinding.LoginBinding2
import app.login.sso.LoginFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.LoginEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoginActivity : EBActionBarActivity() {
    private lateinit var binding: LoginBinding2
    private var from: String? = null
    
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        ScreenUtil.setSystemBarColor(this, R.color.color_enterprise)
        binding = LoginBinding2.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        from = intent.getStringExtra(KEY_FROM)
        // The toolbar reads this title through the lambda below. It shows "add account" only when
        // the "from" extra equals device_registration_failure; otherwise the title is empty.
        title = (if (KEY_DEVICE_REGISTRATION_FAILURE == from) getString(R.string.add_account) else "")
        setupToolbar(binding.appBar.toolbar) {
            title
        }
        binding.appBar.toolbar.setBackgroundColor(Color.TRANSPARENT)
        showLoginFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: LoginEvent) {
        if (event.eventType == LoginEvent.ACTION_FINISH_SSOLOGIN) {
            // ACTION_FINISH_WELCOME is posted before this activity finishes, so subscribers on the
            // welcome screen close too and the user does not land back on it.
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_FINISH_WELCOME, null))
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            hideKeyboardAndExit()
            true
        } else super.onOptionsItemSelected(item)
    }

    protected fun hideKeyboardAndExit() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        finish()
        // startActivity still works after finish() because the activity is only marked as
        // finishing at this point. Both conditions must hold. With no stored accounts, Up simply
        // closes the screen.
        if ((KEY_DEVICE_REGISTRATION_FAILURE == from) && AccountRepository.getInstance().hasAccounts()) {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP removes every activity above an existing MainActivity in the task instead
            // of stacking a new copy on top of it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }


    private fun showLoginFragment() {
        val fragment: Fragment = LoginFragment()
        // The fragment is placed into the fragment_login container and replaces anything already
        // there.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_login, fragment).commit()
    }

    companion object {
        val TAG: String = LoginActivity::class.java.simpleName
        private const val KEY_FROM = "from"
        private const val KEY_DEVICE_REGISTRATION_FAILURE = "device_registration_failure"
    }
}
