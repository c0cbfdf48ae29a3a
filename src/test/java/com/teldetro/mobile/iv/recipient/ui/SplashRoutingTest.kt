package com.teldetro.mobile.iv.recipient.ui

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The launcher screen routes by the stored state. No account and no local use opens
 * Welcome; anonymous with local entered opens Main on the Local route ("from" 2); a stored active
 * account opens Main on the Feed route ("from" 8).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SplashRoutingTest {

    private fun route() = SignedInStandIn.started(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    @Test
    fun noAccountOpensWelcome() {
        assertEquals(WelcomeActivity::class.java.name, route().component!!.className)
    }

    @Test
    fun anonymousWithLocalOpensMain() {
        AppPreferences.getInstance().isAnonymousLogin = true
        AppPreferences.getInstance().isHasEnterLocal = true
        val intent = route()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("from", 0))
    }

    @Test
    fun storedAccountOpensMainOnFeed() {
        val accounts = EmaDatabase.buildDatabase(RuntimeEnvironment.getApplication()).accountDao()
        val rowId = accounts.insert(Account(id = "11001", status = "Active", type = 1, region = Account.Region.US))
        try {
            val intent = route()
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(8, intent.getIntExtra("from", 0))
        } finally {
            // The database instance outlives the test, so the other routes must not see the account.
            accounts.deleteById(rowId.toInt())
        }
    }
}
