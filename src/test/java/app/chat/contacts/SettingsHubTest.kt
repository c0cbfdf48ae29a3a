package app.chat.contacts

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 45: each row of the settings tab opens its screen; the non-Google switch, confirmed, restarts the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessPhoenix::class], instrumentedPackages = ["com.jakewharton.processphoenix"])
class SettingsHubTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedInStandIn.start()
        ShadowProcessPhoenix.rebirths.clear()
    }

    @After
    fun tearDown() = SignedInStandIn.stop(server)

    @Test
    fun rowsOpenTheirScreensAndSwitchRestarts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()

        val rows = mapOf(
            R.id.layout_setting_about to AboutUI::class.java,
            R.id.layout_location_settings to LocationSettingsActivity::class.java,
            R.id.layout_message_settings to MessageSettingsActivity::class.java,
            R.id.layout_application_password to PasscodeOnOffActivity::class.java,
            R.id.layout_contact_tracer to ContactTracerSettingsActivity::class.java,
            R.id.layout_chat_settings to ChatSettingsActivity::class.java,
            R.id.layout_safety_settings to SafetySettingsActivity::class.java,
            R.id.layout_setting_migration to MigrationIntroductionActivity::class.java,
        )
        for ((id, screen) in rows) {
            val row = root.findViewById<View>(id)!!
            assertTrue(row.performClick())
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }

        root.findViewById<View>(R.id.toggle)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignedInStandIn.await { ShadowProcessPhoenix.rebirths.isNotEmpty() }
        assertEquals(SplashActivity::class.java.name, ShadowProcessPhoenix.rebirths.single().component?.className)
    }
}
