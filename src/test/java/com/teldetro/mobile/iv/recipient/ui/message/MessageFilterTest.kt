package com.teldetro.mobile.iv.recipient.ui.message

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import app.messages2.MessagesViewModel
import app.messages2.SignedIn
import com.teldetro.mobile.iv.recipient.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 17: filtering the alerts by account lists that account's stored alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MessageFilterTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedIn.start()
        MessagesViewModel().refresh()
        SignedIn.idle()
    }

    @After
    fun tearDown() = SignedIn.stop(server)

    @Test
    fun accountFilterListsItsAlerts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageFilterActivity::class.java)
            .putExtra("accountId", SignedIn.ALICE).putExtra("account_name", "Alice Able")
        val activity = Robolectric.buildActivity(MessageFilterActivity::class.java, intent).setup().get()
        SignedIn.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_Messages)
        assertEquals(2, (list!!.adapter as MessagesAdapter).messages.size)
    }
}
