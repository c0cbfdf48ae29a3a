package com.teldetro.mobile.iv.recipient.data.service

import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.databinding.LoginBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.model.EBAppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Password login (from Welcome through the org search, the login form and the account
 * settings to Main) and Welcome's local use (an anonymous session, then the public alerts on the
 * Local tab) against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PasswordLoginTest {
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the back arrow drawn on the purple behind the bar
    fun passwordLoginLeadsThroughAccountSettingsToMain() {
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        assertTrue(SignedInStandIn.barContrast(login.findViewById(R.id.toolbar)!!) >= 3.0)
        val form = DataBindingUtil.getBinding<LoginBinding>(login.supportFragmentManager.findFragmentById(R.id.fragment_login)!!.requireView())!!
        assertEquals(login.getString(R.string.user_id), form.passwordField.hint)
        assertEquals(login.getString(R.string.password), form.emailField.hint)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE), listOf(form.tvDeveloperOptions, form.llSignUp, form.clearId, form.clearPassword).map { it.visibility })
        // A typed id shows its clear icon; the logo a user taps for developer options has its image.
        form.passwordField.setText("alice.wonderland-longer@teldetro-demo.test") // longer than the field
        SignedInStandIn.await { form.clearId.height > 0 }
        assertTrue(form.clearId.height > 0 && form.ivLogo.drawable != null)
        assertTrue(form.ivLogo.height > 0 && SignedInStandIn.inSight(form.ivLogo).height() == form.ivLogo.height)
        // Each field's Clear stands at the end of that field, its word read on its shape and clear of the typed text; a finger on it empties the field.
        form.emailField.setText("alice-pass-".repeat(8))
        listOf(form.passwordField to form.clearId, form.emailField to form.clearPassword).forEach { (field, clear) ->
            assertTrue(SignedInStandIn.readsAtEnd(clear, field))
            SignedInStandIn.tap(clear)
            assertEquals("", field.text.toString())
        }

        SignedInStandIn.logIn(login, "alice@demo.test", "alice-pass")
        val settingsIntent = SignedInStandIn.started(login)
        assertEquals(AccountSettingsActivity::class.java.name, settingsIntent.component!!.className)
        assertEquals("alice@demo.test", AccountRepository.getInstance().getAccountById("5001")!!.nickname)
        val settings = SignedInStandIn.open<AccountSettingsActivity>(settingsIntent)
        SignedInStandIn.runServices(settings)
        assertEquals(1, SignedInStandIn.server.store().devicesOf("5001").size)
        assertEquals(settings.getString(R.string.done), SignedInStandIn.text(settings, R.id.btn_done))
        settings.findViewById<View>(R.id.btn_done)!!.let { SignedInStandIn.inSight(it); SignedInStandIn.tap(it) } // below the rows on 320x470 dp
        assertEquals(MainActivity::class.java.name, SignedInStandIn.started(settings).component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.logIn(login, "alice@demo.test", "nope")
        SignedInStandIn.awaitFrames { SignedInStandIn.toast() != null }
        assertEquals(login.getString(R.string.username_password_not_valid) + " (11026)", SignedInStandIn.toast())
        assertNull(AccountRepository.getInstance().getAccountById("5001"))
    }

    @Test
    fun localFromWelcomeSignsInAnonymouslyAndListsThePublicAlerts() {
        val welcome = SignedInStandIn.welcome()
        welcome.findViewById<View>(R.id.subtitle_text)!!.performClick()
        val main = SignedInStandIn.opened(welcome, MainActivity::class.java)
        // The map's onMapLoaded starts the anonymous sign-in service; it runs as the system would.
        SignedInStandIn.await { shadowOf(main).peekNextStartedService() != null }
        SignedInStandIn.runService(main, AuthorizationProcessor::class.java)
        assertEquals("anonymous-device-1", EBAppData.ANO_ACCOUNT_ID)
        // The tab opens on the map alone; the bar's switch (List) lays the alerts out below it.
        SignedInStandIn.tap(main.findViewById<ActionMenuItemView>(R.id.ib_switch)!!)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        SignedInStandIn.await { list.isShown && list.childCount > 1 }
        val rows = SignedInStandIn.rows(list)
        assertEquals(listOf(true, true), listOf("Road closure", "Lost dog").map { title -> rows.any { title in it } })

        // With no subscription the sheet peeks at the map's foot; Locate, Help and Filter each lie whole above it.
        val sheetTop = SignedInStandIn.onScreen(main.findViewById(R.id.ll_drag)!!).also { assertTrue(it.height() > 0) }.top
        val (locate, help, filter) = listOf(R.string.locate, R.string.description_location_help, R.string.filter)
            .map { d -> main.window.decorView.all<ImageView>().single { it.contentDescription == main.getString(d) } }
        listOf(locate, help, filter).forEach { v -> assertTrue(SignedInStandIn.inSight(v).let { v.height > 0 && it.height() == v.height && it.bottom <= sheetTop }) }
        // A finger on Help opens the location privacy page.
        SignedInStandIn.drain()
        SignedInStandIn.tap(help)
        assertEquals(main.getString(R.string.location_privacy_url), shadowOf(main).nextStartedActivity?.dataString)
        // A finger on Filter opens the drawer; "High" unticked, Done leaves only the normal-priority alert.
        SignedInStandIn.tap(filter)
        val drawer = main.findViewById<View>(R.id.ffv_filter)!!.parent as DrawerLayout
        SignedInStandIn.awaitFrames { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        fun high() = SignedInStandIn.textView(main.findViewById(R.id.filter_list)!!, "High")!!.parent as View
        SignedInStandIn.inSight(high())
        SignedInStandIn.tap(high())
        SignedInStandIn.awaitFrames { !high().findViewById<View>(R.id.iv_sel)!!.isShown }
        main.findViewById<View>(R.id.icon_image)!!.let { SignedInStandIn.inSight(it); SignedInStandIn.tap(it) }
        SignedInStandIn.awaitFrames { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.END) && list.adapter!!.itemCount < rows.size }
        assertEquals(setOf(true), SignedInStandIn.rows(list).map { "Lost dog" in it }.toSet()) // each region's copy of it
    }
}
