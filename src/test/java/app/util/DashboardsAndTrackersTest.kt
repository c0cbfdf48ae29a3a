package app.util

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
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
 * stand-in, and each opens as its page of the organisation's crisis-management site.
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
}
