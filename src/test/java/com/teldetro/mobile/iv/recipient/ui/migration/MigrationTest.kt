package com.teldetro.mobile.iv.recipient.ui.migration

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.content.Intent
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.migration.MigrationContentProvider
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import migration.MigrationPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 11: a signed-in account asks the server for its migration authorization, which is stored and
 * handed to the other app through MigrationContentProvider's call methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MigrationTest {

    private lateinit var server: ApiStubServer
    private val authority = "com.teldetro.mobile.iv.recipient.migration"

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        SignedInStandIn.pointAppAt(server)
        Robolectric.setupContentProvider(MigrationContentProvider::class.java, authority)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun signIn(): Account {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorizationProcessor::class.java)
                .putExtra("command", "authorize").putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass")
                .putExtra("selected", true).putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
                .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().handleIntent()
        return AccountRepository.getInstance().getAccountById("5001")!!
    }

    @Test
    fun authorizationReachesTheOtherApp() {
        val model = MigrationViewModel()
        model.setSelectedAccount(signIn())
        model.requestAuthorization()
        val deadline = System.currentTimeMillis() + 10_000
        while (model.authorizationModel.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val authorization = model.authorizationModel.value!!
        assertEquals("5001", authorization.individualAccountId)
        assertEquals("Teldetro Demo", authorization.organizationName)

        val context = RuntimeEnvironment.getApplication()
        MigrationPreferences(context).saveAuthorization(authorization)
        val resolver = context.contentResolver
        val handedOver = resolver.call(authority, "getAuthorization", null, null)!!.getString("AuthorizationKey")
        assertEquals(MigrationPreferences(context).getAuthorization(), handedOver)
        assertNotNull(handedOver)
        resolver.call(authority, "clearPrivateMigrationData", null, null)
        assertNull(resolver.call(authority, "getAuthorization", null, null)!!.getString("AuthorizationKey"))
    }
}
