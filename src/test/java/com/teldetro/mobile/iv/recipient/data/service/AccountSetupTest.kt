package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Switch
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.R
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
 * Job 9: after a password sign-in from Welcome, the account settings register the device and turn
 * push alerts on; a priority ringtone picked on its screen is kept by the server, and the account
 * settings opened again (as the Profile row opens them) show it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountSetupTest {
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }
    private val server get() = SignedInStandIn.server

    @Test
    fun settingsRegisterTheDeviceAndKeepThePickedRingtone() {
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.logIn(login, "alice@demo.test", "alice-pass")
        val settings = SignedInStandIn.open<AccountSettingsActivity>(SignedInStandIn.started(login))
        SignedInStandIn.runServices(settings)
        assertEquals(1, server.store().devicesOf("5001").size)
        val push = settings.findViewById<Switch>(R.id.ckb_allow_push)!!
        assertEquals(settings.getString(R.string.allow_push_alerts), push.text)
        assertTrue(push.isChecked)

        settings.findViewById<View>(R.id.priority_ringtone_layout)!!.performClick()
        val ringtones = SignedInStandIn.open<RingtoneActivity>(SignedInStandIn.started(settings))
        val list = ringtones.findViewById<ListView>(R.id.ringtone_list)!!
        shadowOf(list).performItemClick(4) // "Chord"
        shadowOf(ringtones).clickMenuItem(android.R.id.home)
        SignedInStandIn.awaitFrames { ringtones.isFinishing && server.store().user("5001").getAsJsonObject("settings")?.get("prioritySound")?.asString == "Chord.wav" }
        assertEquals("Chord.wav", server.store().user("5001").getAsJsonObject("settings").get("prioritySound").asString)

        val again = SignedInStandIn.open<AccountSettingsActivity>(Intent(settings, AccountSettingsActivity::class.java)
            .putExtra("accountId", "5001").putExtra("account_name", "alice@demo.test").putExtra("from", "ProfileFragment"))
        SignedInStandIn.runServices(again)
        SignedInStandIn.awaitFrames { SignedInStandIn.text(again, R.id.ringtone_tv).contains("Chord") }
        assertEquals(again.getString(R.string.ringtone_chord), SignedInStandIn.text(again, R.id.ringtone_tv))
        assertNotEquals("inactive", AccountRepository.getInstance().getAccountStatus("5001"))
    }
}
