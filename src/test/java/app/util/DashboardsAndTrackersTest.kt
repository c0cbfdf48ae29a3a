package app.util

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.SegmentTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the Events sub-tab, Alice's dashboards and her active trackers are listed from the
 * stand-in, and each opens as its page of the organisation's crisis-management site. A refresh whose request fails
 * in one region keeps that region's dashboards listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DashboardsAndTrackersTest {

    @get:Rule
    val app = SignedInStandIn

    /** The page the web screen asks the site for (its "from" header). */
    private fun pageOf(screen: Activity): String? {
        val web = shadowOf(screen.findViewById<WebView>(R.id.web_view)!!)
        app.await { web.lastLoadedUrl != null }
        assertTrue(web.lastLoadedUrl!!.endsWith("1001/7001/crisisManagement"))
        return web.lastAdditionalHttpHeaders["from"]
    }

    @Test
    fun dashboardsAndTrackersListAndOpen() {
        val main = app.launch()
        main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(2).performClick()
        val dashboardEntry = main.findViewById<View>(R.id.top_relative_layout)!!
        app.await { dashboardEntry.isShown }
        assertEquals(listOf("Dashboard"), app.texts(dashboardEntry))
        dashboardEntry.performClick()
        val dashboards = app.next(main)
        val dashboardList = dashboards.findViewById<RecyclerView>(R.id.rv_events)!!
        app.await { dashboardList.childCount > 0 }
        assertTrue(app.rows(dashboardList).single().containsAll(listOf("Flood overview", "Flood response")))
        app.tapRow(dashboardList, "Flood overview")
        assertEquals("/1001/cm/dashboard/db-1", pageOf(app.next(dashboards)))

        val trackerEntry = main.findViewById<View>(R.id.bottom_relative_layout)!!
        assertEquals(listOf("Trackers"), app.texts(trackerEntry))
        trackerEntry.performClick()
        val trackers = app.next(main)
        val trackerList = trackers.findViewById<RecyclerView>(R.id.rv_trackers)!!
        app.await { trackerList.childCount > 0 }
        assertEquals(listOf(listOf("Shelter headcount", "Active", "Flood response")), app.rows(trackerList))
        app.tapRow(trackerList, "Shelter headcount")
        assertEquals("/1001/cm/surveys/tr-1/submissions/create", pageOf(app.next(trackers)))
    }

    /** Frank's EU dashboard stays listed when a pull-to-refresh gets Alice's US dashboards but the EU request fails. */
    @Test
    fun refreshWithOneRegionFailingKeepsItsDashboards() {
        SignedInStandIn.signInFrank()
        val storm = JsonParser.parseString("""{"id": "db-2", "createdDate": 1704186000000, "lastModifiedDate": 1704186000000,
            "name": "Storm overview", "scopeId": "ev-2", "scopeType": "CRISISEVENT", "contactId": "7007",
            "additionalWrapper": {"id": "ev-2", "createdDate": 1704186000000, "title": "Storm response", "mode": "ACTUAL", "eventStatus": "Active"},
            "performedUserInfo": {"performedDate": 1704186000000, "performedById": 1, "performedByType": "USER", "performedByName": "Ops"}}""").asJsonObject
        app.server.store().addDashboard(storm)
        try {
            val main = app.launch()
            main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(2).performClick()
            val dashboardEntry = main.findViewById<View>(R.id.top_relative_layout)!!
            app.await { dashboardEntry.isShown }
            dashboardEntry.performClick()
            val dashboards = app.next(main)
            val dashboardList = dashboards.findViewById<RecyclerView>(R.id.rv_events)!!
            val shown = { name: String -> app.rows(dashboardList).any { name in it } }
            app.await { shown("Flood overview") && shown("Storm overview") }
            assertTrue(shown("Flood overview") && shown("Storm overview"))

            // Alice gets a new dashboard, and from now on the EU answer cannot be read (its dashboard's date is no number);
            // the user pulls to refresh: the US answer lists the new one, and Frank's stays.
            app.server.store().addDashboard(storm.deepCopy().apply { addProperty("id", "db-3"); addProperty("name", "Heat overview"); addProperty("contactId", "7001") })
            storm.addProperty("createdDate", "soon")
            app.pullToRefresh(dashboards.window.decorView, dashboardList)
            app.await { shown("Heat overview") }
            assertTrue(shown("Heat overview"))
            assertTrue(shown("Flood overview") && shown("Storm overview"))
        } finally {
            SignedInStandIn.signOutFrank()
        }
    }
}
