package com.teldetro.mobile.iv.recipient.ui.events.eventdetail

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.account.CrisisEventRepository
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.iv.recipient.ui.events.EventsClosedActivity
import com.teldetro.mobile.iv.recipient.ui.events.task.EventActivity
import com.teldetro.mobile.widget.SegmentTabLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CompletableFuture

/**
 * From the app's start, the Feed's Events sub-tab lists Alice's open events and its More
 * sheet opens the closed ones; an event opens with its tabs, and its detail shows the event's
 * place on the map and is kept for the next opening.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EventDetailTest {

    @get:Rule
    val app = SignedInStandIn

    @Test
    fun eventsListClosedEventsDetailAndTabs() {
        val main = app.launch()
        main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(2).performClick()
        val list = main.findViewById<RecyclerView>(R.id.events_recycler_view)!!
        app.await { list.childCount > 0 }
        assertTrue(list.isShown)
        assertFalse(main.findViewById<View>(R.id.message_list)!!.isShown)
        // The list (in its pull-to-refresh layout) takes all of the sub-tab's height that its entries leave.
        val entries = listOf(R.id.top_relative_layout, R.id.bottom_linear_layout, R.id.bottom_relative_layout).map { main.findViewById<View>(it)!! }
        assertEquals((entries[0].parent as View).height - entries.filter { it.isShown }.sumOf { it.height }, list.height)
        val open = app.rows(list)
        assertEquals(listOf(true, true), listOf("Power outage" in open[0], "Flood response" in open[1]))

        // A new event on the stand-in: coming back to the app, the new-events notice shows; tapping it lists the event.
        app.server.store().addCrisisEvent(JsonObject().apply {
            listOf("id" to "ev-4", "title" to "Gas leak", "contactId" to "7001", "eventStatus" to "Active", "mode" to "ACTUAL", "region" to "US").forEach { addProperty(it.first, it.second) }
            addProperty("createdDate", System.currentTimeMillis())
            add("crisisTaskListInfo", JsonArray())
        })
        app.leaveAndReturn(main)
        val notice = entries[1]
        app.await { notice.isShown && notice.height > 0 }
        assertTrue(notice.isShown && notice.height > 0)
        assertEquals(listOf(main.getString(R.string.you_have_new_events)), app.texts(notice))
        notice.performClick()
        app.await { list.adapter!!.itemCount > 2 }
        assertTrue("Gas leak" in app.row(list, 0))
        assertFalse(notice.isShown)

        // The More item opens the events sheet; "Closed" lists the closed events.
        main.findViewById<View>(R.id.ib_more)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_closed)!!.performClick()
        val closed = app.next(main) as EventsClosedActivity
        val closedList = closed.findViewById<RecyclerView>(R.id.events_recycler_view)!!
        app.await { closedList.childCount > 0 }
        assertTrue("Storm drill" in app.rows(closedList).single())

        // An event opens on its tabs, the first listing its task lists.
        app.tapRow(list, "Flood response")
        val event = app.next(main) as EventActivity
        assertEquals("Flood response", event.findViewById<android.widget.TextView>(R.id.title_text)!!.text.toString())
        val tabs = event.findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(listOf("My tasks", "Incidents", "Trackers"), (0 until tabs.tabCount).flatMap { app.texts(tabs.getTabAt(it)!!.customView!!) })
        // The tab bar and toolbar show the banner colour, on which the white labels and back arrow read (contrast 3:1 or more).
        val banner = ContextCompat.getColor(event, R.color.task_banner_bg)
        val colour = { v: View -> v.background.let { (it as? MaterialShapeDrawable)?.fillColor?.defaultColor ?: (it as? ColorDrawable)?.color } }
        assertEquals(listOf(banner, banner), listOf(tabs, event.findViewById<Toolbar>(R.id.toolbar)!!).map(colour))
        val labels = (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).currentTextColor }
        assertTrue(labels.all { ColorUtils.calculateContrast(it, banner) >= 3.0 })
        val pager = event.findViewById<ViewPager>(R.id.view_pager)!!
        val taskLists = pager.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)!!
        app.await { taskLists.childCount > 1 }
        assertEquals(listOf("Evacuation (2)"), app.row(taskLists, 0))
        assertTrue("Close the river road" in app.row(taskLists, 1))

        // The info item opens the event's detail: its place on the map, kept for the next opening.
        event.findViewById<View>(R.id.iv_info)!!.performClick()
        val detail = app.next(event) as EventDetailActivity
        assertEquals("Event detail", (detail.findViewById<Toolbar>(R.id.toolbar)!!).title.toString())
        var map: GoogleMap? = null
        (detail.supportFragmentManager.findFragmentById(R.id.fm_map_address) as SupportMapFragment).getMapAsync { map = it }
        app.await { map?.cameraPosition?.target?.latitude == 40.75 }
        assertEquals(40.75 to -73.98, map!!.cameraPosition.target.let { it.latitude to it.longitude })
        var stored: Boolean? = null
        app.await { if (stored != true) EventDetailViewModel().loadEventDetail("ev-1") { stored = it }; stored == true }
        assertEquals(true, stored)
    }

    @Test
    fun eventsListLoadsTheNextPageAtItsEnd() {
        // A hundred newer open events fill the first page; Alice's seeded ones come with the next.
        repeat(100) { i ->
            app.server.store().addCrisisEvent(JsonObject().apply {
                listOf("id" to "ev-p$i", "title" to "Drill $i", "contactId" to "7001", "eventStatus" to "Active", "mode" to "ACTUAL", "region" to "US").forEach { addProperty(it.first, it.second) }
                addProperty("createdDate", System.currentTimeMillis() - i)
                add("crisisTaskListInfo", JsonArray())
            })
        }
        val main = app.launch()
        main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(2).performClick()
        val list = main.findViewById<RecyclerView>(R.id.events_recycler_view)!!
        // Once the list has loaded (no refresh spinning), scrolling to its end brings the next page.
        val refreshing = main.findViewById<SwipeRefreshLayout>(R.id.events_refresh_layout)!!
        app.await { list.adapter!!.itemCount > 100 && !refreshing.isRefreshing }
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        app.await { list.adapter!!.itemCount == 102 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        assertTrue(app.rows(list).any { "Power outage" in it })
        // The app's database outlives this test in the JVM; the next test starts, as a new install does, with no events.
        CompletableFuture.runAsync { CrisisEventRepository.instance.deleteEventsByStatus(CrisisEventStatus.Active.status) }.get()
    }
}
