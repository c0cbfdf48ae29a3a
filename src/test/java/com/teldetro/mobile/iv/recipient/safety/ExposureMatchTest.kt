package com.teldetro.mobile.iv.recipient.safety

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.account.AccountRepository
import app.storage.StorageManager
import app.tracing2.TokenGenerator
import app.tracing2.Utils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.ui.setting.DeveloperOptionsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.DorveVexExposureTestActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import dorvevex.ContactStore
import dorvevex.DorveVexKit
import model.BeaconInfo
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * From the app's start, the developer options open the contact-tracing exposure
 * test screen; run from a chosen date, it fetches the organisation's infected keys from the
 * stand-in, one of which matches an identifier this device saw for long enough: the exposure is
 * reported to the organisation, a notification is raised, and the job's log lines are laid out.
 */
@RunWith(RobolectricTestRunner::class)
class ExposureMatchTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    private val infectedKey = "5a1f0c3e9b7d2e4f8a6c1b3d5e7f9012"

    /** The device saw, for ten minutes from [startedAt] (s), an identifier the infected key gives. */
    private fun seeInfectedKey(startedAt: Long) {
        val eid = TokenGenerator.generateCodes(Utils.hexToBytes(infectedKey), 1)[0]
        // The kit keeps the store it opened first (DorveVexManager is process-wide), and matches against that one.
        val kit = DorveVexManager.getSdkInstance()
        val store = DorveVexKit::class.java.getDeclaredMethod("getStore").apply { isAccessible = true }.invoke(kit) as ContactStore
        store.insertContact(BeaconInfo().apply {
            setHashedUuid(Utils.bytesToHex(Utils.sha256(Utils.uuidToBytes(UUID.fromString(eid)))))
            setStartedAt(startedAt); setDuration(600L); setSignalStrength(-60)
        })
        store.insertScanSummary(eid, """[{"startTime":${startedAt * 1000},"duration":600000,"lessThan2MDistanceCount":3}]""")
    }

    /** Contact tracing on and the infected key seen; from the app's start, the exposure test screen with keys since 1 December. */
    private fun exposureTestScreen(): DorveVexExposureTestActivity {
        AppPreferences.getInstance().setContactTracer(true)
        // One identifier per day, as DorveVexManager configures the kit.
        StorageManager.getInstance(app).getCache().putInt("refreshSeedKeyTimeInterval", 86400)
        StorageManager.getInstance(app).getCache().putInt("refreshEphemeralIDTimeInterval", 86400)
        seeInfectedKey(1765400000L)

        // Splash → main; four taps on the drawer's logo open the developer options, whose row opens the test screen.
        val main = SignedInStandIn.launch()
        repeat(4) { main.binding.navigationMenu.binding.logoContainer.getChildAt(0).performClick() }
        val options = SignedInStandIn.open(DeveloperOptionsActivity::class.java, SignedInStandIn.started(main)) // the debug settings action
        assertTrue(options.findViewById<View>(R.id.test_exposures)!!.performClick())
        val test = SignedInStandIn.open(DorveVexExposureTestActivity::class.java, SignedInStandIn.started(options))

        // Keys published since 1 December: the date field opens a picker.
        val date = test.findViewById<View>(R.id.first_edit_text)!!
        val now = SystemClock.uptimeMillis()
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2026, 11, 1)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(test.findViewById<TextView>(R.id.first_edit_text)!!.text.contains("2026"))
        return test
    }

    @Test
    fun seenInfectedKeyIsReportedAndNotified() {
        val test = exposureTestScreen()
        assertTrue(test.findViewById<View>(R.id.second_button)!!.performClick())

        SignedInStandIn.await { server.store().exposures().isNotEmpty() }
        val report = server.store().exposures().single()
        assertEquals(88, report["incidentTemplateId"].asInt)
        assertEquals(infectedKey, report["exposureEvents"].asJsonArray[0].asJsonObject["infectedKey"].asString)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(notifications).allNotifications.size)

        // The job's log lines are the screen's rows.
        val logs = test.findViewById<ListView>(R.id.recipient_list)!!
        SignedInStandIn.await { logs.childCount > 0 }
        val rows = (0 until logs.childCount).map { logs.getChildAt(it).findViewById<TextView>(R.id.key_text)!!.text.toString() }
        assertTrue(rows.isNotEmpty() && rows.all { it.startsWith("[") })
    }

    @Test
    fun dismissedOrganizationPickerLeavesDateAndRunInert() {
        // Sam of a second organisation signed in beside Alice: the test screen asks for the organisation.
        val sam = Intent(app, AuthorizationProcessor::class.java).putExtra("command", "authorize")
            .putExtra("loginId", "sam@sso.test").putExtra("password", "sam-pass")
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1003, organizationName = "Teldetro SSO"))
            .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, sam).create().handleIntent()
        try {
            val main = SignedInStandIn.launch()
            repeat(4) { main.binding.navigationMenu.binding.logoContainer.getChildAt(0).performClick() }
            val options = SignedInStandIn.open(DeveloperOptionsActivity::class.java, SignedInStandIn.started(main))
            assertTrue(options.findViewById<View>(R.id.test_exposures)!!.performClick())
            val test = SignedInStandIn.open(DorveVexExposureTestActivity::class.java, SignedInStandIn.started(options))
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(2, picker.listView.adapter.count)
            picker.cancel() // Back, no organisation chosen
            shadowOf(Looper.getMainLooper()).idle()

            // The date field opens no picker, and the run button starts nothing; the screen stays.
            val now = SystemClock.uptimeMillis()
            test.findViewById<View>(R.id.first_edit_text)!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            assertSame(picker, ShadowDialog.getLatestDialog())
            assertTrue(test.findViewById<View>(R.id.second_button)!!.performClick())
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(test.isFinishing)
            assertTrue(server.store().exposures().isEmpty())
        } finally {
            Thread { AccountRepository.getInstance().removeAccount(app, "5006") }.apply { start(); join() }
        }
    }

    @Test
    fun refusedReportOfOneAccountReachesNoGlobalHandler() {
        // Frank of Alice's organisation signed in after her (he fetches the keys); then the organisation deactivated
        // Alice, so her report is refused.
        SignedInStandIn.signInFrank()
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val test = exposureTestScreen()
            server.store().setUserStatus("5001", "Inactive")
            assertTrue(test.findViewById<View>(R.id.second_button)!!.performClick())
            SignedInStandIn.await { server.store().exposures().isNotEmpty() }
            assertEquals("5007", server.store().exposures().single()["accountId"].asString)
            assertEquals(listOf<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
            SignedInStandIn.signOutFrank()
        }
    }

    @Test
    fun secondExposureNotificationOpensWithItsOwnExtras() {
        val test = exposureTestScreen()
        assertTrue(test.findViewById<View>(R.id.second_button)!!.performClick())
        SignedInStandIn.await { server.store().exposures().size == 1 }
        // An earlier contact seen since: the second run notifies that time.
        seeInfectedKey(1765300000L)
        assertTrue(test.findViewById<View>(R.id.second_button)!!.performClick())
        SignedInStandIn.await { server.store().exposures().size == 2 }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val opens = shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent
        assertEquals("2025-12-09T17:06:40Z", opens.getStringExtra("time"))
    }
}
