package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import apistub.ApiStubServer
import app.crypto.CryptoHelper
import app.crypto.KeyPrefs
import app.gartero.GarteRoFragment
import app.gartero.GarteRoFragment2
import app.gartero.PanicFragment
import app.gartero.SosFragment
import app.api.config.TaskStatus
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.domain.SafetyParam
import com.teldetro.mobile.iv.recipient.ui.safety.GarteRoExplanationActivity
import com.teldetro.mobile.iv.recipient.ui.safety.PanicService
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowJobWork
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.ConfigButtonAction
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.widget.CircularProgressBar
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Panic with video, check-in, safe corridor, each sent by SafetyProcessor to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [ShadowJobWork::class])
class SafetyProcessorTest : EBResultReceiver.Listener {

    private lateinit var server: ApiStubServer
    private val started = lazy { SignedInStandIn.safetyDevice() }
    private val screens by started
    private val results = mutableListOf<Pair<TaskStatus?, Bundle>>()
    private val here = EBLocation(40.7, -74.0)
    private val checkIn = ConfigButtonData("502", "Check in", listOf())

    @Before
    fun setUp() {
        server = SignedInStandIn.start()
    }

    @After
    fun tearDown() {
        if (started.isInitialized()) screens.close()
        SignedInStandIn.stop(server)
    }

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

    /**
     * The panel's SOS button shows the countdown, which Cancel ends with nothing sent; "SOS now" cuts it
     * short and creates the panic at the device's fix, whose video session starts its archive; the panic stops
     * with its archive when the panic's service ends.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which the SOS map has room beside its buttons
    fun sosCountsDownAndIsCancelledOrSent() {
        val main = screens.launch()
        fun countdown(): View {
            screens.tapPanelButton(main, "SOS")
            ShadowChoreographer.setPaused(true) // holds the countdown's frames, which an idle looper would otherwise run to the end
            SignedInStandIn.awaitFrames { SignedInStandIn.safetyScreen(main) is PanicFragment }
            return SignedInStandIn.safetyScreen(main)!!.requireView()
        }
        var screen = countdown()
        assertEquals("Panic cancel sos", screen.requireViewById<TextView>(R.id.message_text).text.toString())
        assertEquals(listOf("Cancel", "Panic now"), listOf(R.id.btn_cancel, R.id.btn_panic).map { screen.requireViewById<View>(it).contentDescription.toString() })
        // The ring's seconds, drawn on the screen's colour, count down; each button shows its image on that colour and its word beside it.
        val behind = (screen.background as ColorDrawable).color
        val ring = screen.requireViewById<CircularProgressBar>(R.id.progress_indicator)
        fun seconds() = mutableListOf<Pair<String, Int>>().also { drawn ->
            ring.draw(object : Canvas() {
                override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text to paint.color }
            })
        }.singleOrNull()?.takeIf { ring.isShown && ring.height > 0 && it.second != behind }?.first
        SignedInStandIn.awaitFrames { seconds() == "10" }
        assertEquals("10", seconds())
        SignedInStandIn.awaitFrames { seconds() == "9" }
        assertEquals("9", seconds())
        for ((id, word) in listOf(R.id.btn_cancel to "Cancel", R.id.btn_panic to "Panic now")) {
            val button = screen.requireViewById<ImageButton>(id)
            assertTrue(button.isShown && button.height > 0 && (button.drawable as GradientDrawable).color!!.defaultColor != behind)
            assertTrue(SignedInStandIn.textView(button.parent as View, word)!!.height > 0)
        }
        screen.requireViewById<View>(R.id.btn_cancel).performClick()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab_safety")!!.isHidden)
        assertTrue(ShadowJobWork.work.isEmpty())

        screens.fix(40.7, -74.0)
        screen = countdown()
        screen.requireViewById<View>(R.id.btn_panic).performClick()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the frame held while paused
        assertEquals(100, screen.requireViewById<CircularProgressBar>(R.id.progress_indicator).progress)
        screens.runWork(SafetyProcessor::class.java) // create_panic, then start_archive once the video session connects
        val panic = server.store().panics().single()
        assertEquals(listOf("Active", true), listOf(panic.get("status").asString, panic.has("archiveId")))
        assertEquals("Panic mode activated", screen.requireViewById<TextView>(R.id.message_text).text.toString())

        // No screen takes the panic code to stop a panic: it stops when its foreground service ends, here at its
        // 120 s timeout (the system starts the service the app asks for, and destroys it when the app stops it).
        val service = Robolectric.buildService(PanicService::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService).create()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertEquals(PanicService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
        service.destroy()
        screens.runWork(SafetyProcessor::class.java)
        assertEquals("Stopped", server.store().panics().single().get("status").asString)

        // With SOS on a map switched on in the safety settings, SOS shows the map and its buttons; "Panic now" sends the panic.
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.findViewById<View>(R.id.layout_safety_settings)?.isShown == true }
        main.requireViewById<View>(R.id.layout_safety_settings).performClick()
        screens.opened(main, SafetySettingsActivity::class.java).requireViewById<View>(R.id.switch_sos_map).performClick()
        screens.tapPanelButton(main, "SOS")
        SignedInStandIn.await { SignedInStandIn.safetyScreen(main) is SosFragment }
        val map = SignedInStandIn.safetyScreen(main)!!
        assertTrue(map.childFragmentManager.findFragmentById(R.id.map)!!.requireView().height > 0)
        assertEquals(listOf("Cancel", "Panic now", "Sos map repositioning"), listOf(R.id.btn_cancel, R.id.btn_panic, R.id.btn_reposition)
            .map { id -> map.requireView().requireViewById<View>(id).let { it as? TextView ?: (it as ViewGroup).getChildAt(0) as TextView }.text.toString() })
        map.requireView().requireViewById<View>(R.id.btn_panic).performClick()
        screens.runWork(SafetyProcessor::class.java)
        assertEquals(listOf("Stopped", "Active"), server.store().panics().map { it.get("status").asString })
    }

    @Test
    fun checkInIsPostedOnlyWithALocationFix() {
        run("checkins", finished = false) { }
        assertTrue(server.store().checkIns().isEmpty())
        val result = run("checkins") { putExtra("location", here); putExtra("is_checkin", true); putExtra("button_data", checkIn) }
        assertEquals(server.store().checkIns().single().get("id").asString, result.getString("result"))
    }

    /** A start that finds the database key missing (initKeys, as EBApplication runs it) keeps the key that the check-in is sealed with. */
    @Test
    fun checkInIsSealedAfterAStartThatFindsTheDatabaseKeyMissing() {
        val app = RuntimeEnvironment.getApplication()
        KeyPrefs(app).sqlCipherKey = ""
        CryptoHelper.instance.initKeys(app)
        run("checkins") { putExtra("location", here); putExtra("is_checkin", true); putExtra("button_data", checkIn) }
        assertTrue(server.store().checkIns().single().get("body").asString.isNotEmpty())
    }

    /**
     * With a panic code set, the panel's Safe corridor button shows the explanation once, then the code
     * screen (whose Cancel leaves it): a code typed and confirmed, the check-in interval picked from the button's customisable one; Start
     * opens the corridor with the device's fix and counts down that interval; the code checks in, Panic sends a
     * panic, Exit and the code close it.
     */
    @Test
    fun safeCorridorIsSetUpCheckedInAndClosed() {
        AppPreferences.getInstance().setPanicCode("9999")
        val main = screens.launch()
        screens.tapPanelButton(main, "Safe corridor")
        val explanation = screens.opened(main, GarteRoExplanationActivity::class.java)
        assertEquals("Safe corridor requires location", explanation.requireViewById<TextView>(R.id.require_location).text.toString())
        explanation.onBackPressed()
        screens.tapPanelButton(main, "Safe corridor")
        SignedInStandIn.await { SignedInStandIn.safetyScreen(main) is GarteRoFragment2 }
        SignedInStandIn.safetyScreen(main)!!.requireView().requireViewById<View>(R.id.btn_cancel).let { assertTrue(it.isShown); it.performClick() }
        val safetyHidden = { main.supportFragmentManager.findFragmentByTag("tab_safety")!!.isHidden }
        SignedInStandIn.await(safetyHidden)
        assertTrue(safetyHidden())
        screens.tapPanelButton(main, "Safe corridor")
        SignedInStandIn.await { SignedInStandIn.safetyScreen(main) is GarteRoFragment2 }
        val setUp = SignedInStandIn.safetyScreen(main)!!.requireView()
        fun shown(id: Int) = setUp.requireViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()
        assertEquals(listOf("Enter code prompt", "Next", null), listOf(shown(R.id.hint_text), shown(R.id.btn_next), shown(R.id.title_text)))

        setUp.requireViewById<EditText>(R.id.et_code_values).setText("1234")
        setUp.requireViewById<View>(R.id.btn_next).performClick()
        assertEquals(listOf("Confirm code prompt", "Start", "30 MINUTES"), listOf(shown(R.id.hint_text), shown(R.id.btn_next), shown(R.id.title_text)))

        setUp.requireViewById<View>(R.id.layout_all_check_in_interval).performClick()
        SignedInStandIn.idle()
        assertEquals("Checkin interval with unit: 30 MINUTES", shown(R.id.interval_text))
        // The button's interval and the custom one are rows laid out with their texts; the chosen one is checked.
        fun laidOut(id: Int) = setUp.requireViewById<View>(id).let { it.isShown && it.height > 0 }
        assertEquals(listOf(true, true, true, false), listOf(R.id.layout_default_interval, R.id.layout_custom_interval, R.id.default_checkmark, R.id.custom_checkmark).map(::laidOut))
        setUp.requireViewById<View>(R.id.layout_custom_interval).performClick()
        ShadowAlertDialog.getLatestAlertDialog().listView.let { it.performItemClick(it, 19, 19L) }
        assertEquals("Checkin interval: 20", shown(R.id.interval_value))
        assertEquals(listOf(false, true), listOf(R.id.default_checkmark, R.id.custom_checkmark).map(::laidOut))
        main.binding.appBar.toolbar.let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) }.single { it is ImageButton }.performClick() }
        assertEquals(listOf(null, "20 MINUTES"), listOf(shown(R.id.interval_value), shown(R.id.title_text)))

        screens.fix(40.7, -74.0)
        setUp.requireViewById<EditText>(R.id.et_code_values).setText("1234")
        setUp.requireViewById<View>(R.id.btn_next).performClick()
        screens.runWork(SafetyProcessor::class.java)
        assertEquals("Active", server.store().corridors().single().get("status").asString)
        SignedInStandIn.await { SignedInStandIn.safetyScreen(main) is GarteRoFragment }
        val active = SignedInStandIn.safetyScreen(main)!!.requireView()
        fun code(typed: String) = active.requireViewById<EditText>(R.id.et_code_values).setText(typed)
        assertTrue(active.requireViewById<TextView>(R.id.tv_remaining_time).text.startsWith("19:5"))

        // Checked in with the corridor's code, then closed: Exit, then the code.
        code("1234")
        screens.runWork(SafetyProcessor::class.java)
        assertEquals(1, server.store().checkIns().size)
        val inbox = { server.store().realtimeMessages("mobile_1001_mbinbox_us").map { it.asJsonObject.getAsJsonObject("non_push_msg") } }
        SignedInStandIn.await { inbox().size == 2 }
        assertEquals(listOf("corridor-1", "checkin-1").map { it to "corridor-1" }, inbox().map { it.get("id").asString to it.get("garteRoId").asString })
        // Beside Exit, Panic (Cancel is the notification screen's) sends the panic from the corridor.
        assertEquals(listOf(true, true, false), listOf(R.id.btn_panic, R.id.btn_exit, R.id.btn_cancel).map { active.requireViewById<View>(it).isShown })
        active.requireViewById<View>(R.id.btn_exit).let { assertTrue(it.height >= it.minimumHeight && SignedInStandIn.inSight(it).height() == it.height) } // below the code rows on 320x470 dp
        active.requireViewById<View>(R.id.btn_panic).performClick()
        screens.runWork(SafetyProcessor::class.java)
        assertEquals("Active", server.store().panics().single().get("status").asString)
        Robolectric.buildService(PanicService::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService).create().destroy()
        screens.runWork(SafetyProcessor::class.java) // the panic stops as its service ends (a later SOS would find it on)
        active.requireViewById<View>(R.id.btn_exit).performClick()
        assertEquals(listOf(true, true, "Cancel"), listOf(active.requireViewById<View>(R.id.layout_exit_prompt).isShown, active.requireViewById<View>(R.id.et_code_values).isShown, active.requireViewById<TextView>(R.id.btn_exit).text.toString()))
        code("1234")
        screens.runWork(SafetyProcessor::class.java)
        assertEquals("Closed", server.store().corridors().single().get("status").asString)
        assertTrue(safetyHidden())
    }

    /** The emergency call is reported with where it was made (SafetyActions, as MainActivity calls it). */
    @Test
    fun emergencyCallIsReported() {
        val fix = android.location.Location("gps").apply { latitude = 40.7; longitude = -74.0 }
        app.safety2.SafetyActions.buildEmergencyCall(RuntimeEnvironment.getApplication(), fix)
        SignedInStandIn.await { server.store().emergencyCalls().isNotEmpty() }
        assertEquals("5001", server.store().emergencyCalls().single().get("accountId").asString)
    }

    /**
     * With the realtime keys from the stand-in, the check-in is published to the organization's inbox channel;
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
