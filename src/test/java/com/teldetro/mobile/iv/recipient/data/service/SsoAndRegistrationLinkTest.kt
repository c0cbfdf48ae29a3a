package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.login.DeviceRegistration
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginConfigActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/**
 * Browser SSO begun on Welcome (the identity provider's callback link starts the app and
 * signs in, once) and the registration link (the install referrer's link signs the contact in; a
 * tampered link is refused).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SsoAndRegistrationLinkTest {
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }
    private val server get() = SignedInStandIn.server

    /** The browser: follows the page's redirects, signs in on the identity provider, answers the app link. */
    private fun browse(url: String): String {
        // Redirects are turned off so each Location hop is seen in turn; a hop to a non-http
        // scheme is the app link the browser would hand back, and it ends the loop.
        val client = OkHttpClient.Builder().followRedirects(false).build()
        var next = url
        while (next.startsWith("http")) {
            val answer = client.newCall(Request.Builder().url(next).build()).execute()
            // A reply without a Location header is taken as the provider's sign-in page, so the
            // same URL is requested again with the test user's login and password appended as
            // query parameters, after which the reply should redirect onward.
            next = answer.header("Location") ?: next.plus("&loginId=bea@sso.test&password=bea-pass").also { answer.close() }
            answer.close()
        }
        return next
    }

    /**
     * setClassName makes the intent explicit, so the link lands in MainActivity without going
     * through intent resolution.
     */
    private fun openLink(link: String): MainActivity =
        SignedInStandIn.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name))

    @Test
    fun browserSsoFromWelcomeSignsInOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Accounts 5007 and 5009 are removed through the thread helper, which waits at most ten
        // seconds.
        thread { listOf("5007", "5009").forEach { AccountRepository.getInstance().removeAccount(app, it) } } // a device with no account
        // A phone has a browser for http links.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        val config = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Browser SSO")
        assertTrue(config is SSOLoginConfigActivity)
        assertEquals(config.getString(R.string.sso_login), SignedInStandIn.text(config, R.id.title_text))
        // Tapping the title must launch a VIEW intent whose data URL is the provider's starting
        // page, which the browse loop then follows.
        config.findViewById<View>(R.id.title_text)!!.performClick()
        val page = SignedInStandIn.started(config)
        assertEquals(Intent.ACTION_VIEW, page.action)
        val link = browse(page.dataString!!)
        assertTrue(link.startsWith("ssoebmobile://sso?ssoCredential="))

        val main = openLink(link)
        SignedInStandIn.runService(main, AuthorizationProcessor::class.java)
        // The settings screen only starts after the service has run, so frames are pumped until it
        // is the next started activity.
        SignedInStandIn.awaitFrames { shadowOf(main).peekNextStartedActivity()?.component?.className == AccountSettingsActivity::class.java.name }
        val settings = SignedInStandIn.started(main)
        assertEquals(AccountSettingsActivity::class.java.name to "bea@sso.test", settings.component!!.className to settings.getStringExtra("account_name"))
        assertEquals(5, AccountRepository.getInstance().getAccountById("5009")!!.type)

        SignedInStandIn.close(main)
        // The same link, opened again after the first MainActivity is closed, must be refused with
        // code 11026, so the credential signs in only once.
        val again = openLink(link)
        SignedInStandIn.runService(again, AuthorizationProcessor::class.java)
        SignedInStandIn.awaitFrames { SignedInStandIn.toast() != null }
        assertEquals(again.getString(R.string.username_password_not_valid) + " (11026)", SignedInStandIn.toast())
    }

    /** The identity provider's callback link without a credential (a cancelled sign-in) opens the app and signs nobody in. */
    @Test
    fun browserSsoLinkWithoutCredentialSignsNobodyIn() {
        val main = openLink("ssoebmobile://sso")
        // generateSequence pulls started services until nextStartedService returns null, so every
        // service queued by opening the link is checked, not just the first.
        assertTrue(generateSequence { shadowOf(main).nextStartedService }.none { it.component?.className == AuthorizationProcessor::class.java.name })
    }

    /**
     * Sends an install-referrer broadcast carrying the given key and returns the
     * DeviceRegistration intent that the app starts in answer.
     */
    private fun referrer(key: String): Intent {
        val time = "1700000000"
        val query = "orgId=1001&contactId=7007&time=$time&key=$key"
        val app = RuntimeEnvironment.getApplication()
        SignedInStandIn.drain()
        // The referrer extra is the query string URL-encoded once, and setPackage limits the
        // broadcast to this app's own receivers.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", URLEncoder.encode(query, "UTF-8")))
        SignedInStandIn.awaitFrames { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeviceRegistration::class.java.name, started.component!!.className)
        // An activity started from outside an activity needs FLAG_ACTIVITY_NEW_TASK, so the flag
        // is asserted along with the target.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        return started
    }

    @Test
    fun installReferrerRegistersTheContact() {
        thread { AccountRepository.getInstance().removeAccount(RuntimeEnvironment.getApplication(), "5007") } // a device with no account
        // With the key "tampered", DeviceRegistration still opens and hands over to
        // AccountSettingsActivity; the refusal shows only once that activity's service runs, as a
        // toast with code 99994 and a return to Welcome.
        val tampered = SignedInStandIn.open<DeviceRegistration>(referrer("tampered"))
        val refused = SignedInStandIn.open<AccountSettingsActivity>(SignedInStandIn.started(tampered))
        SignedInStandIn.runService(refused)
        SignedInStandIn.awaitFrames { SignedInStandIn.toast() != null }
        assertEquals(refused.getString(R.string.invalid_invitation) + " (99994)", SignedInStandIn.toast())
        assertEquals(WelcomeActivity::class.java.name, SignedInStandIn.started(refused).component!!.className)

        // The valid key comes from the server's store for the same org, contact and time that
        // referrer puts in its query, so changing one of those values in only one place breaks the
        // match.
        val relay = SignedInStandIn.open<DeviceRegistration>(referrer(server.store().linkKey("1001", "7007", "1700000000")))
        val settings = SignedInStandIn.open<AccountSettingsActivity>(SignedInStandIn.started(relay))
        SignedInStandIn.runServices(settings)
        assertEquals("frank@demo.test", AccountRepository.getInstance().getAccountById("5007")!!.nickname)
        // Exactly one device must be registered on the server for the new contact.
        assertEquals(1, server.store().devicesOf("5007").size)
        settings.findViewById<View>(R.id.btn_done)!!.performClick()
        assertEquals(MainActivity::class.java.name, SignedInStandIn.started(settings).component!!.className)
    }

    /**
     * The thread is joined for at most 10,000 ms; if the block is still running by then, the test
     * carries on without waiting any longer.
     */
    private fun thread(block: () -> Unit) = kotlin.concurrent.thread { block() }.join(10_000)
}
