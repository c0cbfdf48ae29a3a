package com.teldetro.mobile.iv.recipient.ui

import android.view.View
import app.alerts2.FeedFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The shell's tabs follow the organisation settings: with scheduling, safety awareness and
 * crisis management off for Alice's organisation, Calendar, Local and Library are hidden.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellSettingsTest {
    @get:Rule val standIn = SignedInStandIn.rule {
        startOnDevice(seed {
            // Only the first organisation in the seed is edited; the test treats it as Alice's.
            val settings = getAsJsonArray("organizations")[0].asJsonObject.getAsJsonObject("settings")
            listOf("enableScheduling", "useSafetyAwareness", "enableCrisisManagement").forEach { settings.addProperty(it, false) }
        })
    }

    @Test
    fun tabsHiddenBySettings() {
        val main = SignedInStandIn.launch()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.realtabcontent) is FeedFragment)
        val menu = main.binding.navigationMenu.binding
        // Calendar, Local and Library are compared in that fixed order, one flag each.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(menu.tabCalendar, menu.tabLocal, menu.tabLibrary).map { it.visibility })
        assertEquals(View.VISIBLE, menu.tabFeed.visibility)
    }
}
