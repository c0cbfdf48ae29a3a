/*
 * Hosts ContactsFragment in fl_content and shows a blocking dialog when the launching intent
 * carries an account-error logout reason. In onCreate, a failed Play services check calls
 * setStayingInChina(true), and the activity registers with EventBus before building the layout. It
 * stays registered until onDestroy, and meanwhile a MessageEvent with ACTION_FINISH_WELCOME closes
 * it.
 */
package com.teldetro.mobile.iv.recipient.ui.welcome

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.BaseFragmentBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.PlatformChecks
import contacts.ContactsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WelcomeActivity : BaseActivity() {

    private lateinit var binding: BaseFragmentBinding

    /**
     * replace drops whatever fragment is in fl_content; commit only schedules the transaction, so
     * the fragment is attached later.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preference is only ever set to true here, never cleared.
        if (!PlatformChecks.checkGooglePlayServices(this)) {
            AppPreferences.getInstance().setStayingInChina(true)
        }
        // EventBus requires at least one @Subscribe method on the registered object; onFinishEvent
        // provides it, and onDestroy undoes this registration.
        EventBus.getDefault().register(this)
        binding = BaseFragmentBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // savedInstanceState is not checked, so on recreation a fresh ContactsFragment replaces
        // any restored one.
        showFragment(ContactsFragment())
        // draw behind a transparent status bar with dark status bar icons
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        // Runs on every onCreate, so a recreated activity shows the dialog again.
        showLogoutDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode this runs on the poster's thread; every other event type is
     * ignored.
     */
    @Subscribe
    fun onFinishEvent(event: MessageEvent) {
        if (event.eventType == MessageEvent.ACTION_FINISH_WELCOME) {
            finish()
        }
    }

    private fun showLogoutDialog() {
        // A missing extra yields 0, which then goes through the same isAccountError check; the
        // dialog cannot be dismissed by back or an outside tap, only by OK.
        val reason = intent.getIntExtra("logout_reason", 0)
        if (ErrorMessages.isAccountError(reason)) {
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(ErrorMessages.lockedMessageId(reason)))
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .show()
        }
    }
}
