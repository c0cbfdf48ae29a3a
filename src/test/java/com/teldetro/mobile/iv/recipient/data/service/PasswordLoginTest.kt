package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.account.AccountRepository
import app.api.config.TaskStatus
import app.databinding.LoginBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 4 (password login from Welcome through the org search, the login form and the account
 * settings to Main) and job 8 (anonymous use) against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PasswordLoginTest {
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }

    @Test
    fun passwordLoginLeadsThroughAccountSettingsToMain() {
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        val form = DataBindingUtil.getBinding<LoginBinding>(login.supportFragmentManager.findFragmentById(R.id.fragment_login)!!.requireView())!!
        assertEquals(login.getString(R.string.user_id), form.passwordField.hint)
        assertEquals(login.getString(R.string.password), form.emailField.hint)
        assertEquals(listOf(View.GONE, View.GONE), listOf(form.tvDeveloperOptions.visibility, form.llSignUp.visibility))

        SignedInStandIn.logIn(login, "alice@demo.test", "alice-pass")
        val settingsIntent = SignedInStandIn.started(login)
        assertEquals(AccountSettingsActivity::class.java.name, settingsIntent.component!!.className)
        assertEquals("alice@demo.test", AccountRepository.getInstance().getAccountById("5001")!!.nickname)
        val settings = SignedInStandIn.open<AccountSettingsActivity>(settingsIntent)
        SignedInStandIn.runServices(settings)
        assertEquals(settings.getString(R.string.done), SignedInStandIn.text(settings, R.id.btn_done))
        settings.findViewById<View>(R.id.btn_done)!!.performClick()
        assertEquals(MainActivity::class.java.name, SignedInStandIn.started(settings).component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.logIn(login, "alice@demo.test", "nope")
        SignedInStandIn.awaitFrames { SignedInStandIn.toast() != null }
        assertEquals(login.getString(R.string.username_password_not_valid) + " (11026)", SignedInStandIn.toast())
        assertNull(AccountRepository.getInstance().getAccountById("5001"))
    }

    @Test
    fun anonymousLoginFinishes() {
        val results = mutableListOf<TaskStatus?>()
        // The receiver holds its listener weakly; a screen keeps it, so the test keeps it too.
        val listener = object : EBResultReceiver.Listener {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) { results.add(TaskStatus.fromIndex(resultCode)) }
        }
        val receiver = EBResultReceiver(Handler(Looper.getMainLooper())).apply { setListener(listener) }
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorizationProcessor::class.java)
                .putExtra("command", "anonymous_login").putExtra("region", Account.Region.US).putExtra("callback", receiver)
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TaskStatus.FINISHED, results.last())
        assertNotNull(AppPreferences.getInstance().registrationId)
    }
}
