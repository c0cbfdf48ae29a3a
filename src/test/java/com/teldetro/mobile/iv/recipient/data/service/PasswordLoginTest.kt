package com.teldetro.mobile.iv.recipient.data.service

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import apistub.ApiStubServer
import app.account.AccountRepository
import app.api.config.TaskStatus
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 4 (password login) and job 8 (anonymous use) through AuthorizationProcessor against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PasswordLoginTest {

    private lateinit var server: ApiStubServer
    private val results = mutableListOf<Pair<TaskStatus?, Bundle>>()
    // The receiver holds its listener weakly; a screen keeps it, so the test keeps it too.
    private val listener = object : EBResultReceiver.Listener {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            results.add(TaskStatus.fromIndex(resultCode) to resultData)
        }
    }

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication() as Application
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        SignedInStandIn.pointAppAt(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun run(command: String, loginId: String? = null, password: String? = null) {
        val receiver = EBResultReceiver(Handler(Looper.getMainLooper()))
        receiver.setListener(listener)
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorizationProcessor::class.java)
                .putExtra("command", command)
                .putExtra("loginId", loginId)
                .putExtra("password", password)
                .putExtra("selected", true)
                .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
                .putExtra("region", Account.Region.US)
                .putExtra("callback", receiver)
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun passwordLoginStoresTheAccount() {
        // The app's store outlives a test under Robolectric: start from a device where Alice is not signed in.
        thread { AccountRepository.getInstance().removeAccount(RuntimeEnvironment.getApplication(), "5001") }.join(10_000)
        run("authorize", "alice@demo.test", "alice-pass")
        val (status, data) = results.last()
        assertEquals(TaskStatus.FINISHED, status)
        val account = data.getParcelable<Account>("result")
        assertEquals("5001", account!!.id)
        assertNotNull(AccountRepository.getInstance().getAccountById("5001"))
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        run("authorize", "alice@demo.test", "nope")
        val (status, data) = results.last()
        assertEquals(TaskStatus.ERROR, status)
        assertNotNull(data.getString("error"))
    }

    @Test
    fun anonymousLoginFinishes() {
        AppPreferences.getInstance().setRegistrationId("push-token-1") // the push token a device already holds
        run("anonymous_login")
        assertEquals(TaskStatus.FINISHED, results.last().first)
    }
}
