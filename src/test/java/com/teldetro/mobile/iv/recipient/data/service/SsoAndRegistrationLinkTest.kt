package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.account.AccountRepository
import app.api.config.TaskStatus
import com.teldetro.mobile.model.Account
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 5 (SSO: the identity provider stand-in hands back a credential, sso_authorize signs in) and
 * job 7 (the device registration link's autosignup) through AuthorizationProcessor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SsoAndRegistrationLinkTest {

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
        SignedInStandIn.pointAppAt(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun run(command: String, extras: Map<String, String>): Pair<TaskStatus?, Bundle> {
        val receiver = EBResultReceiver(Handler(Looper.getMainLooper()))
        receiver.setListener(listener)
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorizationProcessor::class.java)
                .putExtra("command", command)
                .putExtra("region", Account.Region.US)
                .putExtra("callback", receiver)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()
        return results.last()
    }

    /** What the in-app web view reads from the identity provider's page after sign-in. */
    private fun ssoCredential(): String {
        val page = OkHttpClient().newCall(Request.Builder()
                .url(server.url() + "sso/idp?orgId=1003&loginId=sam@sso.test&password=sam-pass")
                .header("User-Agent", "MemberSSO SSOLoginAgent").build()).execute().body()!!.string()
        return Regex("id=\"ssoCredential\" value=\"([0-9a-f]+)\"").find(page)!!.groupValues[1]
    }

    @Test
    fun ssoCredentialSignsInOnce() {
        val credential = ssoCredential()
        val (status, data) = run("sso_authorize", mapOf("ssoCredential" to credential))
        assertEquals(TaskStatus.FINISHED, status)
        assertEquals("5006", data.getParcelable<Account>("result")!!.id)
        assertEquals(5, AccountRepository.getInstance().getAccountById("5006")!!.type)
        assertEquals(TaskStatus.ERROR, run("sso_authorize", mapOf("ssoCredential" to credential)).first)
    }

    @Test
    fun registrationLinkSignsTheContactIn() {
        val time = "1700000000"
        val link = mapOf("orgId" to "1001", "contactId" to "7007", "time" to time,
                "key" to server.store().linkKey("1001", "7007", time))
        val (status, data) = run("autosignup", link)
        assertEquals(TaskStatus.FINISHED, status)
        assertEquals("5007", data.getParcelable<Account>("result")!!.id)
        assertEquals(TaskStatus.ERROR, run("autosignup", link + ("key" to "tampered")).first)
    }
}
