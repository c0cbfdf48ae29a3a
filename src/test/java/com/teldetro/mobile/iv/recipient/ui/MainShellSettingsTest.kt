package com.teldetro.mobile.iv.recipient.ui

import android.provider.Settings
import android.view.View
import apistub.ApiStubServer
import app.alerts2.FeedFragment
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 12, the shell's tabs follow the organisation settings: with scheduling, safety awareness and
 * crisis management off for Alice's organisation, Calendar, Local and Library are hidden.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellSettingsTest {
    private lateinit var server: ApiStubServer

    @After fun tearDown() = SignedInStandIn.stop(server)

    @Test
    fun tabsHiddenBySettings() {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        val settings = seed.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonObject("settings")
        listOf("enableScheduling", "useSafetyAwareness", "enableCrisisManagement").forEach { settings.addProperty(it, false) }
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        AppPreferences.getInstance().setRegistrationId("push-token-1") // the push token a device holds (no Firebase here)
        server = SignedInStandIn.start(file)
        AppPreferences.getInstance().environment = 7

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        SignedInStandIn.await { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        SignedInStandIn.await { main.supportFragmentManager.findFragmentById(R.id.realtabcontent) != null }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.realtabcontent) is FeedFragment)
        val menu = main.binding.navigationMenu.binding
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(menu.tabCalendar, menu.tabLocal, menu.tabLibrary).map { it.visibility })
        assertEquals(View.VISIBLE, menu.tabFeed.visibility)
    }
}
