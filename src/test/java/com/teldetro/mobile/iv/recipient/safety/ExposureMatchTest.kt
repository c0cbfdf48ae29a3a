package com.teldetro.mobile.iv.recipient.safety

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import app.account.AccountRepository
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import apistub.ApiStubServer
import app.storage.StorageManager
import app.tracing2.TokenGenerator
import app.tracing2.Utils
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import dorvevex.ContactStore
import model.BeaconInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * Job 42: an infected key fetched from the stand-in matches an identifier this device saw for long
 * enough; the exposure is reported to the organization and a notification is raised.
 */
@RunWith(RobolectricTestRunner::class)
class ExposureMatchTest {
    private lateinit var server: ApiStubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        app = RuntimeEnvironment.getApplication()
        SignedInStandIn.pointAppAt(server)
        // The app's database outlives a test in this class loader: no account left from an earlier one.
        Thread { AccountRepository.getInstance().removeAccount(app, "5001") }.apply { start(); join() }
        val intent = Intent(app, AuthorizationProcessor::class.java)
            .putExtra("command", "authorize")
            .putExtra("region", Account.Region.US)
            .putExtra("loginId", "alice@demo.test")
            .putExtra("password", "alice-pass")
        val service = Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().get()
        AuthorizationProcessor::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun seenInfectedKeyIsReportedAndNotified() {
        AppPreferences.getInstance().setContactTracer(true)
        // One identifier per day, as DorveVexManager configures the kit.
        StorageManager.getInstance(app).getCache().putInt("refreshSeedKeyTimeInterval", 86400)
        StorageManager.getInstance(app).getCache().putInt("refreshEphemeralIDTimeInterval", 86400)
        val infectedKey = "5a1f0c3e9b7d2e4f8a6c1b3d5e7f9012"
        val eid = TokenGenerator.generateCodes(Utils.hexToBytes(infectedKey), 1)[0]
        val store = ContactStore(app)
        store.insertContact(BeaconInfo().apply {
            setHashedUuid(Utils.bytesToHex(Utils.sha256(Utils.uuidToBytes(UUID.fromString(eid)))))
            setStartedAt(1765400000L); setDuration(600L); setSignalStrength(-60)
        })
        store.insertScanSummary(eid, """[{"startTime":1765400000000,"duration":600000,"lessThan2MDistanceCount":3}]""")

        // As stored by an earlier run: keys published since then are fetched.
        DorveVexManager.saveInfectedKeysStartTime("1001", "2026-12-01T00:00:00Z")
        DorveVexManager.runExposureJob("1001")
        val end = System.currentTimeMillis() + 10_000
        while (server.store().exposures().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val report = server.store().exposures().single()
        assertEquals(88, report["incidentTemplateId"].asInt)
        assertEquals(infectedKey, report["exposureEvents"].asJsonArray[0].asJsonObject["infectedKey"].asString)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(notifications).allNotifications.size)
    }
}
