package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.api.config.TaskStatus
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.domain.SafetyParam
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.ConfigButtonAction
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.util.EBAppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 33-35: panic with video, check-in, safe corridor, each sent by SafetyProcessor to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SafetyProcessorTest : EBResultReceiver.Listener {

    private lateinit var server: ApiStubServer
    private val results = mutableListOf<Pair<TaskStatus?, Bundle>>()
    private val here = EBLocation(40.7, -74.0)
    private val checkIn = ConfigButtonData("502", "Check in", listOf())

    @Before
    fun setUp() {
        server = SignedInStandIn.start()
    }

    @After
    fun tearDown() = SignedInStandIn.stop(server)

    // EBResultReceiver holds its listener weakly (as a screen that outlives the task): the test itself is the listener.
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        results.add(TaskStatus.fromIndex(resultCode) to resultData)
    }

    private fun receiver() = EBResultReceiver(Handler(Looper.getMainLooper())).apply { setListener(this@SafetyProcessorTest) }

    private fun run(command: String, finished: Boolean = true, extras: Intent.() -> Unit): Bundle {
        val intent = Intent().putExtra("command", command).putExtra("callback", receiver()).apply(extras)
        Robolectric.buildService(SafetyProcessor::class.java).create().get().onHandleWork(intent)
        shadowOf(Looper.getMainLooper()).idle()
        if (finished) assertEquals(TaskStatus.FINISHED, results.last().first)
        return results.last().second
    }

    @Test
    fun panicIsCreatedWithItsLocationAndStoppedWithItsArchive() {
        val sos = ConfigButtonData("501", "SOS", listOf(ConfigButtonAction("recordVideoAudio"), ConfigButtonAction("reportLocation")))
        val panic = run("create_panic") { putExtra("location", here); putExtra("button_data", sos) }
        assertTrue(panic.getBoolean("isArchive"))
        val id = panic.getParcelable<SafetyParam>("result")!!.panicId
        assertEquals("Active", server.store().panics().single().get("status").asString)

        run("stop_panic") { putExtra("panicId", id); putExtra("archiveId", "archive-1") }
        assertEquals("Stopped", server.store().panics().single().get("status").asString)
    }

    @Test
    fun checkInIsPostedOnlyWithALocationFix() {
        run("checkins", finished = false) { }
        assertTrue(server.store().checkIns().isEmpty())
        val result = run("checkins") { putExtra("location", here); putExtra("is_checkin", true); putExtra("button_data", checkIn) }
        assertEquals(server.store().checkIns().single().get("id").asString, result.getString("result"))
    }

    @Test
    fun safeCorridorIsOpenedAndClosed() {
        val opened = run("createSafecorridors") { putExtra("location", here); putExtra("interval", 900L) }
        val id = opened.getString("result")!!
        run("closeSafecorridors") { putExtra("location", here); putExtra("garteRoId", id) }
        assertEquals("Closed", server.store().corridors().single().get("status").asString)
    }

    /** Job 36: the emergency call is reported with where it was made (SafetyActions, as MainActivity calls it). */
    @Test
    fun emergencyCallIsReported() {
        val fix = android.location.Location("gps").apply { latitude = 40.7; longitude = -74.0 }
        app.safety2.SafetyActions.buildEmergencyCall(RuntimeEnvironment.getApplication(), fix)
        SignedInStandIn.await { server.store().emergencyCalls().isNotEmpty() }
        assertEquals("5001", server.store().emergencyCalls().single().get("accountId").asString)
    }

    /**
     * Job 50: with the realtime keys from the stand-in, the check-in is published to the organization's inbox channel;
     * the crisis client, keyed by cm/subscriptions/init, follows (and takes pushes for) the documents shared with Alice.
     */
    @Test
    fun checkInIsPublishedToTheInboxChannel() {
        app.pubsub.PubNubManager.initPubNubClients()
        SignedInStandIn.await { EBAppSettings.getValue("us_pub_key_inbox", "") == "pub-c-stand-in" }
        run("checkins") { putExtra("location", here); putExtra("is_checkin", true); putExtra("button_data", checkIn) }
        SignedInStandIn.await { server.store().realtimeMessages("mobile_1001_mbinbox_us").isNotEmpty() }
        assertEquals("CHECKIN", server.store().realtimeMessages("mobile_1001_mbinbox_us").single().asJsonObject.getAsJsonObject("non_push_msg").get("type").asString)

        AppPreferences.getInstance().setRegistrationId("push-token-1")
        app.pubsub.PubNubManager2.ensureClients()
        app.pubsub.PubNubManager2.registerSubscriptionCallback()
        SignedInStandIn.await { EBAppSettings.getValue("us_pub_key", "") == "pub-c-crisis-stand-in" }
        app.filecache.LibraryDocumentManager.fetchDocumentsForUser(UserInfo(1001, 7001))
        SignedInStandIn.await { server.store().pushChannels("push-token-1").size == 2 }
        assertEquals(setOf("doc-1", "doc-2"), server.store().pushChannels("push-token-1").toSet())
    }

}
