package app.util

import app.filecache.StandInRule
import app.messages.AccountTrackersViewModel
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Individuality
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 27: a contact's dashboards and its active trackers come from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DashboardsAndTrackersTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun dashboardsAndTrackersOfTheContact() {
        val dashboards = DashboardViewModel().fetchDashboards(false, Account.Region.US, listOf(UserInfo(1001, 7001))).blockingFirst()
        assertEquals(listOf("Flood overview"), dashboards.single().crisisDashboards!!.map { it.name })

        val account = Account(id = "5001", orgnizationId = "1001", individualities = listOf(Individuality(contactId = "7001")))
        val trackers = AccountTrackersViewModel()
        trackers.loadTrackers(account, false)
        standIn.await { trackers.trackersLiveData.value != null }
        assertEquals(listOf("Shelter headcount"), trackers.trackersLiveData.value!!.map { it.name })
        assertEquals(7001L, trackers.trackersLiveData.value!!.single().contactId)
    }
}
