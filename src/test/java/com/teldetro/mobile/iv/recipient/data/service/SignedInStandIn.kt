package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import app.api.config.ApiConfig
import app.account.AccountRepository
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test set-up: the API stand-in as the CUSTOM environment, Alice (5001, org 1001) signed in and chosen for safety alerts. */
object SignedInStandIn {
    fun start(seed: File = ApiStubServer.defaultSeed()): ApiStubServer {
        val server = ApiStubServer.start(0, seed)
        pointAppAt(server)
        val app = RuntimeEnvironment.getApplication()
        // The database outlives each test's application: a stored Alice (old server's token) would make sign-in answer "already exists".
        Thread { AccountRepository.getInstance().removeAccount(app, "5001") }.apply { start(); join() }
        val signIn = Intent(app, AuthorizationProcessor::class.java).putExtra("command", "authorize")
            .putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass").putExtra("selected", true)
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
            .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()
        AppPreferences.getInstance().setSendAlertToId("5001")
        return server
    }

    /** Points the app's CUSTOM environment at the stand-in (as the developer options save it) and rebuilds its API client. */
    fun pointAppAt(server: ApiStubServer) {
        val app = RuntimeEnvironment.getApplication()
        EBLibUtils.application = app
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
        ApiClient.init()
    }

    fun stop(server: ApiStubServer) {
        runCatching { server.stop() }
    }

    /** Runs the main looper until done() holds or 10 s pass. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
