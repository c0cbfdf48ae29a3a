package app.feed.viewmodel

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.all
import com.teldetro.mobile.iv.recipient.domain.LocalEvent
import com.teldetro.mobile.iv.recipient.ui.local.feeddetail.FeedDetailActivity
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.ui.local.SearchLocationActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.PlacePrediction
import com.teldetro.mobile.widget.ClearEditText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * From the app's start, the Local tab signs in anonymously on the stand-in once its map has
 * loaded and lays out the public and the org's private alerts in view; the filter drawer, set to
 * normal priority only, narrows the list; a row opens its detail, which shows the alert's end date;
 * a searched place keeps the alerts near it, and each of their details marks its own CAP values on the scale.
 */
@RunWith(RobolectricTestRunner::class)
class LocalMapScreenTest {
    private companion object {
        const val END = "2026-12-14T21:00:00.000Z"
    }

    // "Lost dog" carries an end date of its own, which its detail shows; "Road closure" and "Campus lockdown" CAP values of their own.
    @get:Rule val standIn = SignedInStandIn.rule {
        startOnDevice(seed {
            val feeds = getAsJsonArray("alertFeeds").map { it.asJsonObject }.associateBy { it["id"].asLong }
            feeds[7002L]!!.addProperty("endDate", END)
            feeds[7001L]!!.add("cap", JsonParser.parseString("""{"category": "Transport", "severity": "Severe", "urgency": "Expected", "certainty": "Likely"}"""))
            feeds[7003L]!!.add("cap", JsonParser.parseString("""{"category": "Security", "severity": "Extreme", "urgency": "Immediate", "certainty": "Observed"}"""))
        })
    }

    /** The titles of the list's rows, each scrolled into view and laid out (both regions' public feeds come from the one stand-in, hence the set). */
    private fun shownTitles(list: RecyclerView): Set<String> = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { i ->
        list.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.isShown && it.height > 0 }
            ?.findViewById<TextView>(R.id.tv_feed_title)?.text?.toString()
    }.toSet()

    /** The frames the system draws while the drawer slides (Robolectric draws none, and the slide moves on each). */
    private fun frames(drawer: DrawerLayout) = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
    }

    private fun tap(list: RecyclerView, row: View) {
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the buttons' words as drawn
    fun localTabFiltersItsLaidOutAlertsAndOpensOne() {
        val main = SignedInStandIn.launch()
        val app = RuntimeEnvironment.getApplication()
        SignedInStandIn.await { main.binding.navigationMenu.binding.tabLocal.visibility == View.VISIBLE }
        main.binding.navigationMenu.binding.tabLocal.performClick()

        // The map's onMapLoaded starts the anonymous sign-in service; run it as the system would.
        var signIn: Intent? = null
        SignedInStandIn.await {
            signIn = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == AuthorizationProcessor::class.java.name }
            signIn != null
        }
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()

        // The tab opens on the map alone; the bar's switch (List) lays the alerts out below the map, which keeps some height.
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        val localMap = main.findViewById<View>(R.id.local_eb_map)!!
        val alone = SignedInStandIn.inSight(localMap).height()
        assertTrue(!list.isShown)
        SignedInStandIn.tap(main.findViewById<ActionMenuItemView>(R.id.ib_switch)!!)
        fun rowsBelowMap() = list.isShown && SignedInStandIn.inSight(list.getChildAt(0)).let { !it.isEmpty && it.top >= SignedInStandIn.onScreen(localMap).bottom } && localMap.height in 1 until alone
        // The first view spans North America: New York's and Los Angeles' alerts, and the org's campus zone.
        SignedInStandIn.await { shownTitles(list).size == 3 }
        assertEquals(setOf("Road closure", "Lost dog", "Campus lockdown"), shownTitles(list))
        assertTrue(rowsBelowMap())
        // The map's Locate, Help and Filter buttons show their words, read on their shapes (Refresh shows once the map is moved).
        val (refresh, locate, help, filter) = listOf(R.string.refresh, R.string.locate, R.string.description_location_help, R.string.filter)
            .map { d -> main.window.decorView.all<ImageView>().single { it.contentDescription == app.getString(d) } }
        listOf(locate, help, filter).forEach { assertTrue(SignedInStandIn.inSight(it).height() == it.height && it.height > 0 && SignedInStandIn.contrast(it) >= 4.5) }

        // A finger on the filter button opens the drawer; leaving "normal" alone ticked and tapping Done narrows the list.
        SignedInStandIn.tap(filter)
        val drawer = main.findViewById<View>(R.id.ffv_filter)!!.parent as DrawerLayout
        frames(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        // The map's filter and location-help buttons and the drawer's Done show their icons.
        assertTrue(listOf(R.id.ib_filter, R.id.ib_location_help, R.id.icon_image).all { main.findViewById<View>(it)!!.height > 0 })
        // With the rows shown the drawer's time choices, "High" and "Normal" each show whole once scrolled to, and a finger
        // on a row toggles its mark: "Normal" off and on again, then "High" off.
        val priorities = main.findViewById<ListView>(R.id.filter_list)!!
        fun whole(v: View) = SignedInStandIn.inSight(v).let { it.width() == v.width && it.height() == v.height && v.height > 0 }
        fun row(word: String) = SignedInStandIn.textView(priorities, word)?.parent as View?
        fun mark(word: String) = row(word)!!.findViewById<View>(R.id.iv_sel)!!.isShown
        // The five time choices show whole side by side, and a finger at the middle of each checks it (the last, All, as before).
        val times = listOf(R.id.rb_time_4, R.id.rb_time_8, R.id.rb_time_12, R.id.rb_time_24, R.id.rb_time_all).map { main.findViewById<RadioButton>(it)!! }
        fun choose(t: RadioButton) = whole(times[0]) && SignedInStandIn.onScreen(t).let { it.width() == t.width && it.height() == t.height } && SignedInStandIn.tap(t).let { t.isChecked }
        times.forEach { assertTrue(it.text.toString(), choose(it)) }
        listOf("Normal", "Normal", "High").forEach { word ->
            assertTrue(word, row(word)?.let(::whole) == true)
            val marked = mark(word)
            SignedInStandIn.tap(row(word)!!)
            SignedInStandIn.awaitFrames { mark(word) != marked }
            assertEquals(word, !marked, mark(word))
        }
        // Done shows its word, read on its shape; a finger on it closes the drawer.
        val done = main.findViewById<ImageView>(R.id.icon_image)!!
        SignedInStandIn.inSight(done)
        val doneWord = SignedInStandIn.textView(done.parent as View, app.getString(R.string.done))!!
        assertTrue(SignedInStandIn.readsOver(doneWord, done))
        SignedInStandIn.tap(doneWord)
        frames(drawer)
        assertTrue(!drawer.isDrawerOpen(GravityCompat.END))
        assertEquals(setOf("Lost dog"), shownTitles(list))

        // A row opens the alert's detail.
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        tap(list, list.getChildAt(0))
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(FeedDetailActivity::class.java.name, detail.component?.className)
        assertEquals(7002L, detail.getParcelableExtra<Feed>("event")!!.id)
        // The detail opens and shows the alert's end date in local time.
        val feedDetail = SignedInStandIn.open<FeedDetailActivity>(detail)
        val end = "Enddate: " + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.parse(END))
        SignedInStandIn.await { SignedInStandIn.textView(feedDetail.window.decorView, end) != null }
        assertNotNull(SignedInStandIn.textView(feedDetail.window.decorView, end))
        // The CAP scale's labels show their words, and they and the title show on the first screen, unscrolled.
        listOf("Extreme", "Observed", "Immediate", "Past", "Lost dog").forEach { assertTrue(it, SignedInStandIn.onScreen(SignedInStandIn.textView(feedDetail.window.decorView, it)!!).height() > 0) }
        // Its title and body are laid out, and its map is marked at the alert's place.
        listOf("Lost dog", "Brown terrier").forEach { assertTrue(it, SignedInStandIn.inSight(SignedInStandIn.textView(feedDetail.window.decorView, it)!!).height() > 0) }
        val map = feedDetail.findViewById<View>(R.id.feed_map)!!
        SignedInStandIn.await { SignedInStandIn.drawn(map).isNotEmpty() }
        assertTrue(map.isShown && SignedInStandIn.inSight(map).height() > 0)
        assertEquals(LatLng(34.0522, -118.2437), SignedInStandIn.drawn(map).single()["Position"])
        // Its back button shows its word, read on its shape; a finger on it closes the detail.
        val back = feedDetail.findViewById<ImageView>(R.id.iv_top_back)!!
        val backWord = SignedInStandIn.textView(back.parent as View, app.getString(R.string.back))!!
        SignedInStandIn.inSight(back)
        assertTrue(SignedInStandIn.readsOver(backWord, back))
        SignedInStandIn.tap(backWord)
        assertTrue(feedDetail.isFinishing)

        // A searched place moves the map there; with all priorities again, the alerts near it are kept.
        main.findViewById<View>(R.id.ib_filter)!!.performClick()
        frames(drawer)
        priorities.performItemClick(priorities.getChildAt(0), 0, 0)
        main.findViewById<View>(R.id.icon_image)!!.performClick()
        frames(drawer)
        EventBus.getDefault().post(LocalEvent(100, PlacePrediction(description = "New York", latitude = 40.7128, longitude = -74.006, zoomLevel = 11)))
        SignedInStandIn.await { shownTitles(list) == setOf("Road closure", "Campus lockdown") }
        assertEquals(setOf("Road closure", "Campus lockdown"), shownTitles(list))

        // Each of their details marks its own three values on the laid-out CAP scale, in a colour the other labels lack.
        mapOf("Road closure" to setOf("Severe", "Expected", "Likely"), "Campus lockdown" to setOf("Extreme", "Immediate", "Observed")).forEach { (title, values) ->
            tap(list, SignedInStandIn.holder(list, (0 until list.adapter!!.itemCount).first { title in SignedInStandIn.row(list, it) }).itemView)
            val shown = SignedInStandIn.open<FeedDetailActivity>(SignedInStandIn.started(main, FeedDetailActivity::class.java))
            SignedInStandIn.await { SignedInStandIn.textView(shown.window.decorView, title) != null }
            val labels = shown.findViewById<View>(R.id.tl_detail_cap)!!.all<TextView>()
            assertEquals(12, labels.count { it.isShown && it.height > 0 })
            assertEquals(title, values, labels.filter { it.currentTextColor != main.getColor(R.color.top_title) }.map { it.text.toString() }.toSet())
        }

        // A finger moving the map offers Refresh, its word read on its shape; a finger on it loads the area, and it hides.
        FragmentManager.findFragment<SupportMapFragment>(main.findViewById(R.id.fm_map)!!).getMapAsync { it.moveCamera(CameraUpdateFactory.scrollBy(100f, 0f)) }
        SignedInStandIn.await { refresh.isShown }
        assertTrue(SignedInStandIn.inSight(refresh).height() > 0 && SignedInStandIn.contrast(refresh) >= 4.5)
        SignedInStandIn.tap(refresh)
        SignedInStandIn.await { !refresh.isShown }
        assertTrue(!refresh.isShown)

        // The bar's switch shows its word (Map), read on its shape; a finger on it hides the rows and the map grows, and
        // turns it to the other (List), which brings the rows back below the map.
        val withList = localMap.height
        val icons = List(2) {
            val switch = main.findViewById<ActionMenuItemView>(R.id.ib_switch)!!
            assertTrue(SignedInStandIn.onScreen(switch).width() > 0 && SignedInStandIn.contrast(switch.compoundDrawables[0]) >= 4.5)
            SignedInStandIn.tap(switch)
            val seen = if (it == 0) { { !list.isShown && localMap.height > withList } } else ::rowsBelowMap
            SignedInStandIn.awaitFrames(done = seen)
            assertTrue(seen())
            switch.compoundDrawables[0].constantState
        }
        assertTrue(icons[0] != icons[1])

        // Back on the map, the bar's search field (the list shows the title there instead), holding the searched place, shows
        // Clear at its end, its word read on its shape; a finger on it empties the field.
        val search = main.supportActionBar!!.customView as ClearEditText
        SignedInStandIn.tap(main.findViewById<ActionMenuItemView>(R.id.ib_switch)!!)
        SignedInStandIn.awaitFrames { search.isShown }
        val clear = search.compoundDrawablesRelative[2]!!
        val (x, y) = IntArray(2).also { search.getLocationInWindow(it) }.let { it[0] + search.width - search.paddingEnd - clear.bounds.width() / 2f to it[1] + search.height / 2f }
        assertTrue(search.text.toString() == "New York" && search.isShown && SignedInStandIn.onScreen(search).contains(x.toInt(), y.toInt()) && SignedInStandIn.contrast(clear) >= 4.5)
        SignedInStandIn.tap(main.window.decorView, x, y)
        assertEquals("", search.text.toString())

        // With the map alone too, the drawer scrolled to its end (as a finger's swipe up would), each time choice shows whole
        // and a finger on it checks it, not the Safety button at the window's bottom.
        main.findViewById<View>(R.id.ib_filter)!!.performClick()
        frames(drawer)
        (times[0].parent.parent.parent as ScrollView).let { it.scrollTo(0, it.getChildAt(0).height) }
        times.forEach { assertTrue(it.text.toString(), choose(it)) }
    }

    /** A place picked on an earlier search (saved as the search saves it) is listed when the bar's search field opens the search again. */
    @Test
    fun searchListsThePlacePickedBefore() {
        val main = SignedInStandIn.launch()
        val app = RuntimeEnvironment.getApplication()
        UiUtils.executeBlocking { EmaDatabase.buildDatabase(app).placePredictionDao().insert(PlacePrediction(placeId = "ts", primaryText = "Times Square", secondaryText = "New York")) }
        SignedInStandIn.await { main.binding.navigationMenu.binding.tabLocal.visibility == View.VISIBLE }
        main.binding.navigationMenu.binding.tabLocal.performClick()
        SignedInStandIn.await { main.supportActionBar?.customView is ClearEditText }
        main.supportActionBar!!.customView.performClick()
        val search = SignedInStandIn.opened(main, SearchLocationActivity::class.java)
        val list = search.findViewById<ListView>(R.id.list_view)!!
        SignedInStandIn.awaitFrames(2_000) { list.isShown && list.childCount > 0 }
        assertEquals(listOf("Times Square", "New York"), list.getChildAt(0)?.let(SignedInStandIn::texts))
    }
}
