package com.teldetro.mobile.iv.recipient.ui

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.core.view.GravityCompat
import app.alerts2.FeedFragment
import app.chat.contacts.SettingsFragment
import app.chat.tab.ChatListFragment
import app.feed.viewmodel.LocalFeedMapFragment
import app.library.LibraryFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.launch
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.shown
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.tap
import com.teldetro.mobile.iv.recipient.data.service.all
import com.teldetro.mobile.iv.recipient.ui.calendar.CalendarFragment
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment
import com.teldetro.mobile.iv.recipient.ui.report.NewMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The main shell: with Alice signed in on the API stand-in, Splash opens MainActivity on
 * the Feed tab; each drawer tab that her organisation's settings show opens its fragment, and the
 * Report tab her account permissions show opens the report screen, whose photo button shows its word; the
 * launcher shortcuts her safety buttons allow are published; four logo taps open the developer
 * options; a /start link opens the SOS screen. On a phone, a finger reaches the drawer button and tabs beside the floating
 * SOS button, which sits in the window with its icon and its word and opens the safety panel. A failed permission check
 * in one region leaves the Report tab as it was.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @get:Rule val standIn = SignedInStandIn

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the drawer's logo drawn
    fun opensOnFeedAndShowsEachTab() {
        val main = launch()
        val menu = main.binding.navigationMenu.binding
        assertTrue(shown(main) is FeedFragment && menu.tabFeed.isSelected)

        // Alice's organisation enables chat contacts, safety awareness, crisis management and scheduling.
        val tabs = linkedMapOf(menu.tabProfile to ProfileFragment::class.java, menu.tabChat to ChatListFragment::class.java,
            menu.tabLocal to LocalFeedMapFragment::class.java, menu.tabLibrary to LibraryFragment::class.java,
            menu.tabCalendar to CalendarFragment::class.java, menu.tabSetting to SettingsFragment::class.java, menu.tabFeed to FeedFragment::class.java)
        SignedInStandIn.await { menu.tabChat.visibility == View.VISIBLE }
        for ((tab, type) in tabs) {
            assertEquals(View.VISIBLE, tab.visibility)
            tab.performClick()
            SignedInStandIn.await { type.isInstance(shown(main)) }
            assertTrue("${type.simpleName} shown", type.isInstance(shown(main)) && tab.isSelected)
        }
        // On 320x470 dp the drawer (opened by the toolbar's button) scrolls its Settings tab, below its height, to a finger.
        val bar = main.binding.appBar.toolbar
        tap(bar.all<ImageButton>().single { it.drawable === bar.navigationIcon })
        SignedInStandIn.awaitFrames { main.binding.drawerLayout.computeScroll(); main.binding.drawerLayout.isDrawerOpen(GravityCompat.START) }
        // Its banner draws the logo her organisation's settings name, kept on the stand-in (seed's logo-1001: rgb 32, 80, 112).
        val (banner, logo) = menu.logoContainer.getChildAt(0) to Color.rgb(32, 80, 112)
        SignedInStandIn.awaitFrames { SignedInStandIn.drawsAtMiddle(banner, logo) }
        assertTrue(SignedInStandIn.inSight(banner).height() > 0 && SignedInStandIn.drawsAtMiddle(banner, logo))
        assertEquals(menu.tabSetting.height, SignedInStandIn.inSight(menu.tabSetting).height())
        tap(menu.tabSetting)
        SignedInStandIn.await { shown(main) is SettingsFragment }

        // Alice's account permissions let her send reports: the permission check (run again, the tab hidden first) shows
        // the Report tab, which opens the report screen of her one provider.
        main.setReportTabVisible(false)
        main.checkAccountPermissions()
        SignedInStandIn.await { menu.tabReport.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, menu.tabReport.visibility)
        menu.tabReport.performClick()
        SignedInStandIn.await { shadowOf(main).peekNextStartedActivity()?.component?.className == NewMessageActivity::class.java.name }
        val report = SignedInStandIn.open(NewMessageActivity::class.java, shadowOf(main).nextStartedActivity)
        // Its photo button shows its word, read on its shape; a tap on it asks for the photo.
        val camera = report.findViewById<ImageButton>(R.id.btn_carmera)!!
        val photo = SignedInStandIn.textView(camera.parent as View, report.getString(R.string.send_a_photo))!!
        assertTrue(SignedInStandIn.readsOver(photo, camera))
        tap(photo)
        assertNotNull(SignedInStandIn.textView(ShadowDialog.getLatestDialog().window!!.decorView, report.getString(R.string.send_a_photo)))
        SignedInStandIn.drain()

        // Four taps on the drawer's logo open the developer options.
        repeat(4) { menu.logoContainer.getChildAt(0).performClick() }
        assertEquals("com.teldetro.mobile.ui.DebugSettings", shadowOf(main).nextStartedActivity.action)

        // Her organisation's classic SOS and phone-call buttons give the two safety shortcuts.
        val shortcuts = main.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        assertEquals(listOf("shortcut.sos", "shortcut.emergency_call"), shortcuts.map { it.id })
        assertEquals(MainActivity::class.java.name, shortcuts[0].intent!!.component!!.className)

        // A /start?appFeature=sos link reaches the running (singleTask) shell and opens the SOS screen.
        SignedInStandIn.controller(main).newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://demo.example/start?appFeature=sos")))
        val sos = shadowOf(main).nextStartedActivity
        assertEquals(ConfigButtonActivity::class.java.name to "sos", sos.component!!.className to sos.getStringExtra("from"))
    }

    /** Frank's EU account lets him send reports, Alice's does not: when the EU permission request fails, the Report tab stays. */
    @Test
    fun reportTabStaysWhenOneRegionsPermissionCheckFails() {
        val server = standIn.server
        server.store().user(SignedInStandIn.ALICE).getAsJsonObject("settings").addProperty("acceptUnsolicitedMessage", false)
        server.store().user("5007").getAsJsonObject("settings").addProperty("acceptUnsolicitedMessage", true)
        SignedInStandIn.signInFrank()
        try {
            val main = launch()
            val report = main.binding.navigationMenu.binding.tabReport
            SignedInStandIn.await { report.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, report.visibility)
            // From now on the EU side fails on Frank's settings (the stand-in answers 400); the check runs again.
            server.store().user("5007").addProperty("settings", "unavailable")
            main.checkAccountPermissions()
            SignedInStandIn.await { report.visibility != View.VISIBLE }
            assertEquals(View.VISIBLE, report.visibility)
        } finally {
            SignedInStandIn.signOutFrank()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h860dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app bar drawn
    fun fingerReachesTabsAndFloatingSosButton() {
        val main = launch()
        val fab = main.binding.floatDragLayout
        SignedInStandIn.await { fab.visibility == View.VISIBLE && main.binding.navigationMenu.binding.tabChat.visibility == View.VISIBLE }

        // The toolbar's menu button opens the drawer and its Chat tab shows the chat list.
        val toolbar = main.binding.appBar.toolbar
        val drawer = main.binding.drawerLayout
        assertTrue(SignedInStandIn.textView(toolbar, "Feeds") != null && SignedInStandIn.barContrast(toolbar) >= 3.0) // title and menu button read on the bar
        tap(toolbar.all<ImageButton>().single { it.drawable === toolbar.navigationIcon })
        SignedInStandIn.awaitFrames { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) } // each frame's slide, as drawing runs it
        tap(main.binding.navigationMenu.binding.tabChat)
        SignedInStandIn.await { shown(main) is ChatListFragment }
        assertTrue(shown(main) is ChatListFragment)

        // The SOS button shows its icon and its word whole in the window; a tap on it opens the safety panel for Alice.
        val window = main.window.decorView
        val seen = SignedInStandIn.onScreen(fab)
        assertTrue("$seen", fab.width > 0 && seen.width() == fab.width && seen.height() == fab.height && seen.right <= window.width)
        assertTrue(main.binding.menuIcon.height > 0)
        assertNotNull(main.binding.menuIcon.drawable)
        val word = SignedInStandIn.textView(fab, main.getString(R.string.safety))!! // its word, read on its shape
        assertTrue(seen.contains(SignedInStandIn.onScreen(word)) && word.width > 0 && SignedInStandIn.contrast(word) >= 4.5)
        SignedInStandIn.drain()
        tap(fab)
        assertEquals("5001", SignedInStandIn.started(main, ConfigButtonActivity::class.java).getStringExtra("accountId"))
    }
}
