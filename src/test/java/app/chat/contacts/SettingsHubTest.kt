/*
 * Robolectric tests that drive the Settings tab of the launched main screen through
 * SignedInStandIn, the rule-held helper that also owns the backend server. The first case walks
 * the rows in order, asserting each label and the activity its click starts, then flips an image
 * switch in Message settings and confirms the China toggle, which must record one
 * ShadowProcessPhoenix restart into SplashActivity. The second restarts the server signed out and
 * signs in through the screens before reading the toggle.
 */
package app.chat.contacts

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationIntroductionActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AboutUI
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ChatSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ContactTracerSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.LocationSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.MessageSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowProcessPhoenix
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeOnOffActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the app's start, each row of the Settings tab shows its label and opens its screen; the non-Google switch, confirmed, restarts the app, and shows the setting Welcome kept on a phone without Google Play. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessPhoenix::class], instrumentedPackages = ["com.jakewharton.processphoenix"])
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the second case, signed in through the screens, leaves state that a later start trips on
class SettingsHubTest {
    /**
     * The rule is the SignedInStandIn object itself; its server field is replaced in the second
     * case.
     */
    @get:Rule val standIn = SignedInStandIn

    @Before
    fun setUp() {
        // rebirths is static and would keep restarts from an earlier case, so clearing it lets
        // single() below count only this case's restart.
        ShadowProcessPhoenix.rebirths.clear()
    }

    @Test
    fun rowsShowTheirLabelsAndOpenTheirScreensAndSwitchRestarts() {
        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.isVisible } }
        val root = main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView()
        // Drops activity starts queued during launch, so the first nextStartedActivity read in the
        // loop is the first row's click.
        shadowOf(main).clearNextStartedActivities()

        // linkedMapOf keeps insertion order; each row id maps to its label and target screen, e.g.
        // layout_chat_settings must read "Chat setting" and start ChatSettingsActivity.
        val rows = linkedMapOf(
            R.id.layout_application_password to ("Passcode lock" to PasscodeOnOffActivity::class.java),
            R.id.layout_chat_settings to ("Chat setting" to ChatSettingsActivity::class.java),
            R.id.layout_contact_tracer to ("Contact tracer settings" to ContactTracerSettingsActivity::class.java),
            R.id.layout_location_settings to ("Location settings" to LocationSettingsActivity::class.java),
            R.id.layout_message_settings to ("Message setting" to MessageSettingsActivity::class.java),
            R.id.layout_safety_settings to ("Safety" to SafetySettingsActivity::class.java),
            R.id.layout_setting_about to ("About" to AboutUI::class.java),
            R.id.layout_setting_migration to ("Migration to new app" to MigrationIntroductionActivity::class.java),
        )
        for ((id, expected) in rows) {
            val row = root.findViewById<ViewGroup>(id)!!
            // The label is the failure message, so a row that is hidden or has zero height is
            // named in the report.
            assertTrue(expected.first, row.isShown && row.height > 0)
            assertEquals(expected.first, (row.getChildAt(0) as TextView).text.toString())
            assertTrue(row.performClick())
            // nextStartedActivity consumes one queued start, so each row's intent is checked
            // before the next click; a row that starts nothing gives null and fails.
            assertEquals(expected.second.name, shadowOf(main).nextStartedActivity?.component?.className)
        }

        // Message settings: each switch shows its word whole beside its toggle, readable on the screen's white; a finger on "Load images auto" stores it.
        SignedInStandIn.tap(SignedInStandIn.textView(root, "Message setting")!!.also { SignedInStandIn.inSight(it) })
        val messages = SignedInStandIn.opened(main, MessageSettingsActivity::class.java).window.decorView
        for (word in listOf("Load images auto", "Auto download document")) {
            val switch = SignedInStandIn.textView(messages, word) as Switch
            assertTrue(word, SignedInStandIn.showsWordWhole(switch))
        }
        val images = SignedInStandIn.textView(messages, "Load images auto") as Switch
        // The stored value is read before the tap; if it was false, the switch must end checked
        // and the preference true.
        val shown = AppPreferences.getInstance().isShowImageAuto
        SignedInStandIn.tap(images)
        assertTrue(images.isChecked != shown && AppPreferences.getInstance().isShowImageAuto == images.isChecked)

        val toggle = root.findViewById<Switch>(R.id.toggle)!!
        assertEquals("Staying in china", toggle.text.toString())
        toggle.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The restart is awaited rather than read at once, because it may not be recorded the
        // moment the button is clicked.
        SignedInStandIn.await { ShadowProcessPhoenix.rebirths.isNotEmpty() }
        assertEquals(SplashActivity::class.java.name, ShadowProcessPhoenix.rebirths.single().component?.className)
    }

    @Test
    fun switchShowsStayingInChinaKeptByWelcomeWithoutGooglePlay() {
        // A phone without Google Play services (as Robolectric plays it): Welcome turns staying in China on; signed in
        // through the screens, the Settings tab's switch shows it on.
        SignedInStandIn.stop(standIn.server)
        // A signed-out server sends the app through Welcome, where staying in China is set on a
        // phone without Google Play services.
        standIn.server = SignedInStandIn.startSignedOut()
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.logIn(login, "alice@demo.test", "alice-pass")
        // The services the account screen starts are run here, since Robolectric does not run
        // started services on its own.
        SignedInStandIn.runServices(SignedInStandIn.open<AccountSettingsActivity>(SignedInStandIn.started(login)))
        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.isVisible } }
        val toggle = main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView().findViewById<Switch>(R.id.toggle)!!
        // The switch must both be on screen and checked; checked alone would pass even with the
        // row hidden.
        assertTrue(toggle.isShown && toggle.isChecked)
    }
}
