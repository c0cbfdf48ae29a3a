package com.teldetro.mobile.iv.recipient.data.service

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.api.config.ApiConfig
import app.api.config.TaskStatus
import app.network.AppConfig
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSetting
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 9: after sign-in, the account's first settings (push alerts, location sharing) are stored off. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountSetupTest : EBResultReceiver.Listener {

    private lateinit var server: ApiStubServer
    private var last: Pair<TaskStatus?, Bundle>? = null

    // EBResultReceiver holds its listener weakly: the test itself listens, so a GC cannot drop the result.
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        last = TaskStatus.fromIndex(resultCode) to resultData
    }

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication() as Application
        EBLibUtils.application = app
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun firstSettingsAreStoredForTheAccount() {
        val context = RuntimeEnvironment.getApplication()
        val login = Intent(context, AuthorizationProcessor::class.java)
                .putExtra("command", "authorize").putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass")
                .putExtra("selected", true).putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
                .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, login).create().handleIntent()

        val receiver = EBResultReceiver(Handler(Looper.getMainLooper()))
        receiver.setListener(this)
        val settings = Intent(context, SettingProcessor::class.java).putExtra("command", "first_time_set_settings")
                .putExtra("accountId", "5001").putExtra("callback", receiver)
        Robolectric.buildIntentService(SettingProcessor::class.java, settings).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TaskStatus.FINISHED, last!!.first)
        val stored = last!!.second.getParcelableArrayList<AccountSetting>("result")!!
        assertEquals(setOf("shareLocationEnabled", "pushAlertEnabled"), stored.map { it.id }.toSet())
        assertEquals(listOf(false, false), stored.map { it.value })
    }
}
