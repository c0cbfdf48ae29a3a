package com.teldetro.mobile.iv.recipient.fcm

import android.content.Intent
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.api.config.ApiConfig
import app.network.AppConfig
import com.google.firebase.messaging.RemoteMessage
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 48 and 49: a safe-corridor push opens the check-in screen; a new push token registers each account's device. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushTest {

    private lateinit var server: ApiStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        EBLibUtils.application = app
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
        val signIn = Intent(app, AuthorizationProcessor::class.java).putExtra("command", "authorize")
            .putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass").putExtra("selected", true)
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
            .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()
    }

    @After
    fun tearDown() {
        server.stop()
        ApiConfig.setEnvironment(5)
    }

    @Test
    fun safeCorridorPushOpensCheckInOnlyWhileAnAlertIsShown() {
        AppPreferences.getInstance().setSendAlertToId("5001")
        val service = Robolectric.buildService(EBFirebaseMessagingService::class.java).create().get()
        val push = RemoteMessage.Builder("sender@fcm").addData("action", "garteRoCheckIn").build()

        SafetyManager.alertShown = false
        service.onMessageReceived(push)
        assertNull(shadowOf(app).nextStartedActivity)

        SafetyManager.alertShown = true
        service.onMessageReceived(push)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ConfigButtonActivity::class.java.name, opened.component!!.className)
        assertEquals("safe_corridor_notification", opened.getStringExtra("from"))
        assertEquals("5001", opened.getStringExtra("accountId"))
    }

    @Test
    fun newTokenRegistersTheAccountsDevice() {
        Robolectric.buildService(EBFirebaseMessagingService::class.java).create().get().onNewToken("push-token-1")
        val job = Robolectric.buildService(DeviceJobIntentService::class.java).create().get()
        DeviceJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(job, Intent())
        val device = server.store().devicesOf("5001").values.single()
        assertEquals("push-token-1", device.get("pushServiceToken").asString)
    }
}
