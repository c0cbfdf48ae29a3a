package com.teldetro.mobile.iv.recipient.data.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.api.config.TaskStatus
import app.filecache.StandInRule
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 28: after sign-in, the account's scheduling calendars are listed from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CalendarsTest {

    @get:Rule
    val standIn = StandInRule()

    private var last: Pair<TaskStatus?, Bundle>? = null
    // The receiver holds its listener weakly, as a screen that outlives it; kept here like the screen keeps it.
    private val listener = object : EBResultReceiver.Listener {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            last = TaskStatus.fromIndex(resultCode) to resultData
        }
    }

    @Test
    fun calendarsOfTheSignedInAccount() {
        val context = RuntimeEnvironment.getApplication()
        val login = Intent(context, AuthorizationProcessor::class.java)
            .putExtra("command", "authorize").putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass")
            .putExtra("selected", true).putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
            .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, login).create().handleIntent()

        val receiver = EBResultReceiver(Handler(Looper.getMainLooper()))
        receiver.setListener(listener)
        val calendars = Intent(context, CalendarProcessor::class.java).putExtra("command", "calendars")
            .putExtra("account", Account(id = "5001", orgnizationId = "1001")).putExtra("callback", receiver)
        Robolectric.buildIntentService(CalendarProcessor::class.java, calendars).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TaskStatus.FINISHED, last!!.first)
        assertEquals(listOf("Night shift", "Day shift"),
            last!!.second.getParcelableArrayList<CalendarEntity>("result")!!.map { it.name })
    }
}
