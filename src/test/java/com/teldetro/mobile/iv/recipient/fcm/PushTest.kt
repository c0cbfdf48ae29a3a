package com.teldetro.mobile.iv.recipient.fcm

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A safe-corridor push opens the check-in screen; a new push token registers each account's device. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushTest {
    @get:Rule val standIn = SignedInStandIn.rule { start() }
    private val server get() = SignedInStandIn.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun safeCorridorPushOpensCheckInOnlyWhileAnAlertIsShown() {
        val service = Robolectric.buildService(EBFirebaseMessagingService::class.java).create().get()
        val push = RemoteMessage.Builder("sender@fcm").addData("action", "garteRoCheckIn").build()

        // The alert flag is set directly before each delivery and is the only input that changes
        // between the two.
        SafetyManager.alertShown = false
        service.onMessageReceived(push)
        // nextStartedActivity removes what it returns, so the second check sees only the activity
        // started by the second push.
        assertNull(shadowOf(app).nextStartedActivity)

        SafetyManager.alertShown = true
        service.onMessageReceived(push)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ConfigButtonActivity::class.java.name, opened.component!!.className)
        assertEquals("safe_corridor_notification", opened.getStringExtra("from"))
        // The extras name where the screen was opened from and account 5001.
        assertEquals("5001", opened.getStringExtra("accountId"))
    }

    @Test
    fun newTokenRegistersTheAccountsDevice() {
        Robolectric.buildService(EBFirebaseMessagingService::class.java).create().get().onNewToken("push-token-1")
        val job = Robolectric.buildService(DeviceJobIntentService::class.java).create().get()
        // onHandleWork is reached through reflection with isAccessible set, and is given an empty
        // Intent.
        DeviceJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(job, Intent())
        // single() fails if account 5001 has no device or more than one, so the new token must
        // land on exactly one device record.
        val device = server.store().devicesOf("5001").values.single()
        assertEquals("push-token-1", device.get("pushServiceToken").asString)
    }
}
