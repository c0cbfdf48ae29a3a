package app.passcode

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.started
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeOnOffActivity
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeSetActivity
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeShowActivity
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText
import com.teldetro.mobile.util.EBAppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Alice's organisation asks for a passcode (checked at once after a stop), so the app
 * opens the create screen; the passcode is asked for on resume (a wrong one refused); from
 * Settings it is changed, turned off and turned on again.
 */
@RunWith(RobolectricTestRunner::class)
class PasscodeFlowTest {
    @get:Rule val standIn = SignedInStandIn.rule {
        startOnDevice(seed {
            getAsJsonArray("organizations")[0].asJsonObject.getAsJsonObject("settings")
                .add("passcodeSetting", JsonParser.parseString("""{"enabled":true,"interval":0}"""))
        })
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent?) = SignedInStandIn.build(type, intent)

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView && view !is VerificationCodeEditText -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Types the code into the screen's field and lets the screen react (it clears the field 10 ms later). */
    private fun type(screen: Activity, code: String): List<String> {
        val root = screen.window.decorView
        fun field(v: View): VerificationCodeEditText? = v as? VerificationCodeEditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(root)!!.setText(code)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return shownTexts(root)
    }

    private fun tap(screen: Activity, label: String) {
        val found = ArrayList<View>()
        screen.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        assertTrue(found.single().performClick())
    }

    private fun declineFingerprint() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A screen that finished or went behind another: the system pauses and stops it. */
    private fun leave(screen: ActivityController<*>) = SignedInStandIn.close(screen.get())

    private val stored get() = EBAppSettings.getValue("key_passcode", "")

    @Test
    fun passcodeCreatedAskedOnResumeChangedAndTurnedOff() {
        val splash = open(SplashActivity::class.java, null)
        val mainController = open(MainActivity::class.java, started(splash.get(), MainActivity::class.java))
        val main = mainController.get()
        leave(splash)

        // The organisation's passcode request opens the create screen.
        val createController = open(PasscodeSetActivity::class.java, started(main, PasscodeSetActivity::class.java))
        val create = createController.get()
        assertTrue(shownTexts(create.window.decorView).containsAll(listOf("Create passcode", "Enter a passcode")))
        assertTrue(type(create, "1234").contains("Reenter your passcode"))
        type(create, "1234")
        // The device reports a fingerprint sensor: the screen offers fingerprint unlock, declined.
        declineFingerprint()
        assertTrue(create.isFinishing)
        assertNotEquals("", stored)
        leave(createController)

        // Back from the background, the passcode is asked for; a wrong one is refused.
        mainController.pause().stop()
        Thread.sleep(5)
        mainController.start().resume()
        val ask = open(PasscodeShowActivity::class.java, started(main, PasscodeShowActivity::class.java)).get()
        assertTrue(type(ask, "9999").contains("Failed passcode attempt"))
        assertTrue(!ask.isFinishing)
        type(ask, "1234")
        assertTrue(ask.isFinishing)

        // Settings tab → Passcode lock.
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.findViewById<View>(R.id.layout_application_password)?.isShown == true }
        assertTrue(main.findViewById<View>(R.id.layout_application_password)!!.performClick())
        val onOffController = open(PasscodeOnOffActivity::class.java, started(main, PasscodeOnOffActivity::class.java))
        val onOff = onOffController.get()
        val rows = { shownTexts(onOff.window.decorView) }
        assertTrue(rows().containsAll(listOf("Turn passcode off", "Change passcode")))

        // Change: old code, new code twice.
        tap(onOff, "Change passcode")
        val change = open(PasscodeSetActivity::class.java, started(onOff, PasscodeSetActivity::class.java)).get()
        assertTrue(shownTexts(change.window.decorView).contains("Enter your old passcode"))
        assertTrue(type(change, "1234").contains("Enter your new passcode"))
        assertTrue(type(change, "5678").contains("Reenter your new passcode"))
        type(change, "5678")
        assertTrue(change.isFinishing)
        val changed = stored

        // Off: the old code is refused, the new one clears the passcode.
        tap(onOff, "Turn passcode off")
        val off = open(PasscodeSetActivity::class.java, started(onOff, PasscodeSetActivity::class.java)).get()
        assertTrue(shownTexts(off.window.decorView).contains("Turn off Passcode"))
        assertTrue(type(off, "1234").contains("Failed passcode attempt"))
        assertEquals(changed, stored)
        type(off, "5678")
        assertTrue(off.isFinishing)
        assertEquals("", stored)

        // On again, from the same row.
        onOffController.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rows().contains("Turn passcode on"))
        tap(onOff, "Turn passcode on")
        val on = open(PasscodeSetActivity::class.java, started(onOff, PasscodeSetActivity::class.java)).get()
        assertTrue(shownTexts(on.window.decorView).contains("Create passcode"))
        type(on, "2468")
        type(on, "2468")
        declineFingerprint()
        assertTrue(on.isFinishing)
        assertNotEquals("", stored)
    }

    /** Fingerprint unlock turned on, but no key for it to be had (none here): on resume the passcode is asked for. */
    @Test
    fun fingerprintWithoutKeyAsksForThePasscode() {
        val splash = open(SplashActivity::class.java, null)
        val mainController = open(MainActivity::class.java, started(splash.get(), MainActivity::class.java))
        val main = mainController.get()
        leave(splash)
        val createController = open(PasscodeSetActivity::class.java, started(main, PasscodeSetActivity::class.java))
        type(createController.get(), "1234")
        type(createController.get(), "1234")
        try {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(createController.get().isFinishing)
            leave(createController)

            mainController.pause().stop()
            Thread.sleep(5)
            mainController.start().resume()
            val ask = open(PasscodeShowActivity::class.java, started(main, PasscodeShowActivity::class.java)).get()
            assertTrue(shownTexts(ask.window.decorView).contains(ask.getString(R.string.ente_passcode)))
            type(ask, "1234")
            assertTrue(ask.isFinishing)
        } finally {
            EBAppSettings.saveValue("key_finger_print", false)
        }
    }

    /** The code checks the screens rest on: a differing confirmation or an unchanged new code is asked again. */
    @Test
    fun mismatchedConfirmationAndUnchangedCodeAreAskedAgain() {
        fun flow(state: Int) = PasscodeViewModel().apply { this.state = state; stateController.observeForever { } }
        fun PasscodeViewModel.enter(code: String) = passcodeLiveData.apply { value = code }.let { stateController.value }
        val create = flow(2)
        assertEquals(listOf(201, 203, 201, 202), listOf("1234", "4321", "1234", "1234").map { create.enter(it) })
        val change = flow(4)
        assertEquals(listOf(404, 401, 405, 402, 406), listOf("0000", "1234", "1234", "5678", "8765").map { change.enter(it) })
    }
}
