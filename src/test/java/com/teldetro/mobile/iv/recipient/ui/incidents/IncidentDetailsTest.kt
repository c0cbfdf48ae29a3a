package com.teldetro.mobile.iv.recipient.ui.incidents

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.google.gson.JsonParser
import app.databinding.AbstractIncidentDetailBinding
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.SegmentTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/**
 * The Feed's Incidents sub-tab lists Alice's incidents under their ITA process tag; the tag row opens its
 * incident cards, a card the incident's details with its notifications. The alert's incident link opens the ITA
 * details with the incident's notifications, and its "join chat" finds the chat-ops channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class IncidentDetailsTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedInStandIn.startOnDevice()
        // A second notification of the incident, older than the first.
        SignedInStandIn.addAlert(server, "m-2b", "Crews on site", Instant.parse("2024-01-03T08:10:00Z"), JsonParser.parseString(
            """{"incidentId": "4001", "incidentName": "Water main break", "incidentStatus": "Open"}""").asJsonObject)
    }

    @After
    fun tearDown() = SignedInStandIn.stop(server)

    private fun rowTexts(list: RecyclerView) = (0 until list.childCount).map { SignedInStandIn.texts(list.getChildAt(it)) }

    @Test
    @Config(qualifiers = "w411dp-h860dp")
    fun incidentsSubTabAndIncidentLinkOpenTheDetails() {
        val (main, feed) = SignedInStandIn.launchFeed()
        main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(1).performClick()
        val tags = main.findViewById<RecyclerView>(R.id.rv_tag_list)!!
        SignedInStandIn.await { rowTexts(tags).any { "Water outage" in it } }
        val tag = (0 until tags.childCount).map { tags.getChildAt(it) }.single { "Water outage" in SignedInStandIn.texts(it) }
        assertEquals(listOf("Water outage", "1"), SignedInStandIn.texts(tag)) // the tag and its one incident

        tag.performClick()
        val incidents = SignedInStandIn.opened(main, IncidentsActivity::class.java)
        val cards = incidents.findViewById<RecyclerView>(R.id.rv_tag_list)!!
        SignedInStandIn.await { cards.childCount > 0 }
        assertTrue("Water main break" in rowTexts(cards).single())
        cards.getChildAt(0).performClick()
        val details = SignedInStandIn.opened(incidents, IncidentDetailsActivity::class.java)
        val notifications = details.findViewById<RecyclerView>(R.id.notifications_rv)!!
        SignedInStandIn.await { notifications.childCount > 1 }
        val rows = rowTexts(notifications)
        assertEquals(2, rows.size)
        assertTrue(rows.any { "Water main break" in it } && rows.any { "Crews on site" in it })
        assertTrue((0 until 2).all { notifications.getChildAt(it).height > 0 })
        // The first notification is unread and high priority: its row's flag icons are laid out.
        val flags = (notifications.getChildAt(rows.indexOfFirst { "Water main break" in it }) as ViewGroup).children.filter { it is ImageView && it.visibility == View.VISIBLE }.toList()
        assertTrue(flags.size >= 2 && flags.all { it.height > 0 })

        // The alert's incident link: the ITA details load the incident's notifications from the stand-in.
        val alert = (0 until feed.childCount).map { feed.getChildAt(it) }.first { "Water main break" in SignedInStandIn.texts(it) }
        alert.findViewById<View>(R.id.tv_ita_link)!!.performClick()
        val ita = SignedInStandIn.opened(main, IncidentDetailsItaActivity::class.java)
        val itaNotifications = ita.findViewById<RecyclerView>(R.id.rv_notifications)!!
        SignedInStandIn.await { itaNotifications.childCount > 1 }
        val itaRows = rowTexts(itaNotifications)
        assertEquals(2, itaRows.size)
        assertTrue(itaRows[0].any { "Water main break" in it } && itaRows[1].any { "Crews on site" in it })
        assertTrue((0 until 2).all { itaNotifications.getChildAt(it).height > 0 })

        // "Join chat" asks for the incident's chat-ops channel.
        DataBindingUtil.getBinding<AbstractIncidentDetailBinding>(ita.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
            .btnOpenChat.performClick()
        val chat = ViewModelProvider(ita)[IncidentDetailViewModel::class.java]
        SignedInStandIn.await { chat.slackState.value != null }
        assertEquals("C4001", (chat.slackState.value as ChatResult.ChatResultSuccess).slackDataResponse.data!!.chatChannelId)
        chat.stopTimer()
    }
}
