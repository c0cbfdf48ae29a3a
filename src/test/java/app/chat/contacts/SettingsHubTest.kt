package app.chat.contacts

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.migration.MigrationIntroductionActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AboutUI
import com.teldetro.mobile.iv.recipient.ui.setting.ChatSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ContactTracerSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.LocationSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.MessageSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowProcessPhoenix
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeOnOffActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 45: from the app's start, each row of the Settings tab shows its label and opens its screen; the non-Google switch, confirmed, restarts the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessPhoenix::class], instrumentedPackages = ["com.jakewharton.processphoenix"])
class SettingsHubTest {
    private lateinit var server: ApiStubServer
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        server = SignedInStandIn.start()
        AppPreferences.getInstance().environment = 7
        ShadowProcessPhoenix.rebirths.clear()
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        SignedInStandIn.stop(server)
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent?) = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    @Test
    fun rowsShowTheirLabelsAndOpenTheirScreensAndSwitchRestarts() {
        val splash = open(SplashActivity::class.java, null)
        SignedInStandIn.await { shadowOf(splash).peekNextStartedActivity() != null }
        val main = open(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.isVisible } }
        val root = main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView()
        shadowOf(main).clearNextStartedActivities()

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
            assertTrue(expected.first, row.isShown && row.height > 0)
            assertEquals(expected.first, (row.getChildAt(0) as TextView).text.toString())
            assertTrue(row.performClick())
            assertEquals(expected.second.name, shadowOf(main).nextStartedActivity?.component?.className)
        }

        val toggle = root.findViewById<Switch>(R.id.toggle)!!
        assertEquals("Staying in china", toggle.text.toString())
        toggle.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignedInStandIn.await { ShadowProcessPhoenix.rebirths.isNotEmpty() }
        assertEquals(SplashActivity::class.java.name, ShadowProcessPhoenix.rebirths.single().component?.className)
    }
}
