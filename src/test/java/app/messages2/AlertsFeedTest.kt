package app.messages2

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.teldetro.mobile.iv.recipient.R
import com.google.gson.JsonObject
import com.teldetro.mobile.iv.recipient.ui.message.MessagesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.view.ViewGroup
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import com.teldetro.mobile.widget.SegmentTabLayout
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import app.incident.IncidentMessageRepository
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The Feed lays out Alice's alerts from the stand-in, newest first, and pages through all of them (more than
 * a page of 100), unread rows and the high-priority one with their marks; select-and-delete from its more-menu removes
 * the chosen alert from the stand-in and the list, and a failed delete in one region is shown; a new alert on the stand-in marks the alerts tab when the user comes
 * back to the app, and the new-messages notice there brings it to the top.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AlertsFeedTest {
    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    @Before
    fun setUp() {
        // Alerts made for the run: 110 older ones (a minute apart) and three new ones, "New alert 1" of high priority.
        val older = Instant.parse("2024-02-01T00:00:00Z")
        repeat(110) { SignedInStandIn.addAlert(server, "old-$it", "Older alert $it", older.plus(Duration.ofMinutes(it.toLong()))) }
        repeat(3) { SignedInStandIn.addAlert(server, "new-$it", "New alert $it", Instant.now().minusSeconds(60L - it), JsonObject().apply { addProperty("priority", it == 1) }) }
    }

    private fun title(list: RecyclerView, position: Int): String =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvMessageTitle)!!.text.toString()

    @Test
    fun feedPagesThroughAllAlertsAndDeletesTheSelected() {
        val (main, list) = SignedInStandIn.launchFeed()
        val adapter = list.adapter as MessagesAdapter
        assertEquals("New alert 2", title(list, 0))
        assertEquals(99, adapter.messages.size) // the first page less its last alert, which the next page brings again
        // The unread, high-priority row lays out its unread and priority marks.
        val marked = list.findViewHolderForAdapterPosition(1)!!.itemView
        for (mark in listOf(R.id.ivAvatarRedDot, R.id.img_priority)) {
            val view = marked.findViewById<View>(mark)!!
            assertTrue(view.isShown && view.width > 0 && view.height > 0)
        }

        // Scrolling to the end loads the older page: every stored alert is listed once, the oldest laid out last.
        list.smoothScrollToPosition(adapter.itemCount - 1)
        SignedInStandIn.await { adapter.messages.size > 99 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        assertEquals(SignedInStandIn.storedIds(server), adapter.messages.map { it.id }.toSet())
        assertEquals(115, adapter.messages.size)
        list.scrollToPosition(adapter.itemCount - 1)
        SignedInStandIn.idle(2)
        assertEquals("Welcome", title(list, 114))

        // More-menu > select, tap the newest alert, delete, confirm.
        list.scrollToPosition(0)
        shadowOf(main).clickMenuItem(R.id.ib_more)
        SignedInStandIn.dialogWith(R.id.tv_delete_messages).findViewById<View>(R.id.tv_delete_messages)!!.performClick()
        SignedInStandIn.idle(2)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.selection_bar)!!.visibility)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the row card
        main.findViewById<View>(R.id.btn_delete)!!.performClick()
        SignedInStandIn.dialogSaying(main.getString(R.string.tips_delete_messages)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInStandIn.await { adapter.messages.none { it.id == "new-2" } }
        assertFalse("new-2" in SignedInStandIn.storedIds(server))
        SignedInStandIn.idle(2)
        assertEquals("New alert 1", title(list, 0))
        assertEquals(114, adapter.messages.size)

        // On the Incidents sub-tab, a new alert on the stand-in: coming back to the app, the alerts tab shows its dot.
        val tabs = main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!
        tabs.getTabView(1).performClick()
        val dot = (tabs.getTabView(0) as ViewGroup).getChildAt(1)
        assertEquals(View.GONE, dot.visibility)
        SignedInStandIn.addAlert(server, "new-3", "New alert 3", Instant.now())
        SignedInStandIn.leaveAndReturn(main)
        SignedInStandIn.await { dot.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, dot.visibility)

        // Back on the alerts sub-tab the new-messages notice shows; tapping it brings the new alert to the top.
        tabs.getTabView(0).performClick()
        val notice = main.findViewById<TextView>(R.id.new_messages_toast)!!
        SignedInStandIn.await { notice.isShown && notice.height > 0 }
        assertTrue(notice.isShown && notice.height > 0)
        assertEquals(main.getString(R.string.new_message), notice.text.toString())
        notice.performClick()
        SignedInStandIn.await { adapter.messages.firstOrNull()?.id == "new-3" }
        SignedInStandIn.idle(2)
        assertEquals("New alert 3", title(list, 0))
    }

    /** Deleting alerts of a US and an EU account when the EU request fails: the failure is shown and the EU account's alert stays listed. */
    @Test
    fun deleteOverBothRegionsWithOneFailingShowsTheFailure() {
        // Frank (5007) signed in as well, on the EU region, with an alert of his own.
        SignedInStandIn.signInFrank()
        try {
            server.store().user("5007").getAsJsonArray("messages").add(JsonObject().apply {
                addProperty("id", "frank-1"); addProperty("title", "Frank's alert"); addProperty("body", "Frank's alert (body)")
                addProperty("createdAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now().minusSeconds(30)))
            })
            val (main, list) = SignedInStandIn.launchFeed()
            val adapter = list.adapter as MessagesAdapter
            SignedInStandIn.await { adapter.messages.any { it.id == "frank-1" } }
            // From now on the EU side fails on Frank's messages (the stand-in answers 400).
            server.store().user("5007").addProperty("messages", "unavailable")

            shadowOf(main).clickMenuItem(R.id.ib_more)
            SignedInStandIn.dialogWith(R.id.tv_delete_messages).findViewById<View>(R.id.tv_delete_messages)!!.performClick()
            SignedInStandIn.idle(2)
            for (id in listOf("new-2", "frank-1")) {
                val position = adapter.messages.indexOfFirst { it.id == id }
                list.scrollToPosition(position)
                SignedInStandIn.idle(2)
                list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            }
            main.findViewById<View>(R.id.btn_delete)!!.performClick()
            SignedInStandIn.dialogSaying(main.getString(R.string.tips_delete_messages)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            SignedInStandIn.await { SignedInStandIn.toast() != null || adapter.messages.none { it.id == "frank-1" } }
            assertTrue(adapter.messages.any { it.id == "frank-1" })
            assertEquals("Bad Request", SignedInStandIn.toast())
        } finally {
            // Frank signed out again, and the shown list (a process-wide one) read anew without his alert.
            SignedInStandIn.signOutFrank()
            IncidentMessageRepository.getInstance().reloadMessages()
        }
    }

    @Test
    fun longPressOnAnAlertShowsItsMenuAndOpensNothing() {
        val (main, list) = SignedInStandIn.launchFeed()
        SignedInStandIn.await { !(list.parent as SwipeRefreshLayout).isRefreshing }
        SignedInStandIn.idle(10)
        SignedInStandIn.drain()
        // A finger holds the newest alert's row past the long-press time, then lifts.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val (x, y, time) = Triple(row.width / 2f, row.height / 2f, SystemClock.uptimeMillis())
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()))
        row.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        SignedInStandIn.idle(2)
        // The row's menu shows its Edit item; the alert does not open.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views
        assertTrue(windows.any { SignedInStandIn.textView(it, main.getString(R.string.edit)) != null })
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
