/*
 * Drives the app's real screens under Robolectric against the SignedInStandIn server: it signs
 * Alice in, opens the AccountSettingsActivity the login screen started, runs its queued services,
 * then checks both the views and the server's store. The ringtone pick goes from RingtoneActivity
 * to the server and is read back by a second AccountSettingsActivity. The server store and the
 * AccountRepository singleton carry state from step to step, so each assertion relies on the steps
 * before it having run in this order.
 */
package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Switch
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.RingtoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * After a password sign-in from Welcome, the account settings register the device and turn
 * push alerts on; a priority ringtone picked on its screen is kept by the server, and the account
 * settings opened again (as the Profile row opens them) show it. On a phone every row and Done are laid out and tapped there,
 * and Done goes on to Main.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountSetupTest {
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }
    private val server get() = SignedInStandIn.server

    @Test
    @Config(qualifiers = "w411dp-h860dp")
    fun settingsRegisterTheDeviceAndKeepThePickedRingtone() {
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.logIn(login, "alice@demo.test", "alice-pass")
        val settings = SignedInStandIn.open<AccountSettingsActivity>(SignedInStandIn.started(login))
        // The settings screen queues its work as started services, and they must run before the
        // device count below can reach 1.
        SignedInStandIn.runServices(settings)
        assertEquals(1, server.store().devicesOf("5001").size)
        val push = settings.findViewById<Switch>(R.id.ckb_allow_push)!!
        assertEquals(settings.getString(R.string.allow_push_alerts), push.text)
        assertTrue(push.isChecked)
        // Each row and Done must have a height and lie fully in view on the 411x860 dp screen. The
        // entry name is the assertion message, so a failure names the row.
        for (id in listOf(R.id.layout_allow_push, R.id.priority_ringtone_layout, R.id.nonringtone_layout, R.id.manage_my_volume,
                R.id.manage_my_profile_layout, R.id.layout_display_rtf, R.id.btn_done)) {
            val row = settings.findViewById<View>(id)!!
            assertTrue(settings.resources.getResourceEntryName(id), row.height > 0)
            assertEquals(settings.resources.getResourceEntryName(id), row.height, SignedInStandIn.inSight(row).height())
        }

        SignedInStandIn.tap(settings.findViewById<View>(R.id.priority_ringtone_layout)!!)
        val ringtones = SignedInStandIn.open<RingtoneActivity>(SignedInStandIn.started(settings))
        val list = ringtones.findViewById<ListView>(R.id.ringtone_list)!!
        shadowOf(list).performItemClick(4) // "Chord"
        shadowOf(ringtones).clickMenuItem(android.R.id.home)
        // Polls until the screen finishes and the server holds Chord.wav. The safe calls make the
        // check return false instead of throwing while settings or prioritySound is still missing.
        SignedInStandIn.awaitFrames { ringtones.isFinishing && server.store().user("5001").getAsJsonObject("settings")?.get("prioritySound")?.asString == "Chord.wav" }
        assertEquals("Chord.wav", server.store().user("5001").getAsJsonObject("settings").get("prioritySound").asString)
        SignedInStandIn.tap(settings.findViewById<View>(R.id.btn_done)!!)
        assertEquals(MainActivity::class.java.name, SignedInStandIn.started(settings).component!!.className)

        // The extras match those the Profile row passes, including from=ProfileFragment, which is
        // why Done is expected to be hidden.
        val again = SignedInStandIn.open<AccountSettingsActivity>(Intent(settings, AccountSettingsActivity::class.java)
            .putExtra("accountId", "5001").putExtra("account_name", "alice@demo.test").putExtra("from", "ProfileFragment"))
        SignedInStandIn.runServices(again)
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_done)!!.visibility) // Done belongs to the sign-in flow only
        // The ringtone label is filled in only after the services answer, so the test waits for it
        // before comparing it with the string resource.
        SignedInStandIn.awaitFrames { SignedInStandIn.text(again, R.id.ringtone_tv).contains("Chord") }
        assertEquals(again.getString(R.string.ringtone_chord), SignedInStandIn.text(again, R.id.ringtone_tv))
        assertNotEquals("inactive", AccountRepository.getInstance().getAccountStatus("5001"))
    }
}
