package com.teldetro.mobile.iv.recipient.data.service

import android.app.Application
import android.content.Intent
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import app.notify.AccountSyncPush
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A password sign-in through AuthorizationProcessor (ApiManager against the API stand-in) stores
 * the account, its individuality and its org settings; a later org-settings sync that the server
 * answers with the inactive code marks the stored account inactive.
 */
@RunWith(RobolectricTestRunner::class)
class LoginAndOrgSyncTest {
    @get:Rule val standIn = SignedInStandIn.rule { startStandIn() }
    private val server get() = SignedInStandIn.server
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun signIn(loginId: String, password: String) {
        val intent = Intent(app, AuthorizationProcessor::class.java)
            .putExtra("command", "authorize")
            .putExtra("region", Account.Region.US)
            .putExtra("loginId", loginId)
            .putExtra("password", password)
        // IntentService.onHandleIntent is protected, so it is reached by reflection. Calling it
        // directly runs the sign-in synchronously, so the repositories hold its results by the
        // time signIn returns.
        val service = Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().get()
        AuthorizationProcessor::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
    }

    @Test
    fun loginStoresAccountAndOrgSettings() {
        signIn("alice@demo.test", "alice-pass")

        val account = AccountRepository.getInstance().getAccountById("5001")
        assertNotNull(account)
        assertEquals("1001", account!!.orgnizationId)
        assertEquals("Teldetro Demo", OrgSettingsRepository2.getInstance().getOrganizationSetting("1001")?.organizationName)
        // The DAO reads back the individuality the processor wrote for the new account.
        val individualities = EmaDatabase.getDatabase(app).individualityDao().findIndividualitiesByAccount(account._id)
        assertEquals("7001", individualities!![0]?.contactId)
    }

    @Test
    fun orgSyncWithInactiveCodeMarksAccountInactive() {
        signIn("alice@demo.test", "alice-pass")
        // Only the server's copy changes here; the local account learns of it only through the
        // sync below.
        server.store().setUserStatus("5001", "Inactive")

        AccountSyncPush(app, "sync", true).handleData(emptyMap())
        // The status may be written after handleData returns, so the test polls for it before
        // asserting.
        SignedInStandIn.await { AccountRepository.getInstance().getAccountStatus("5001") == "inactive" }
        assertEquals("inactive", AccountRepository.getInstance().getAccountStatus("5001"))
    }
}
