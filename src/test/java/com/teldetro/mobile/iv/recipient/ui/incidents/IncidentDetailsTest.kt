package com.teldetro.mobile.iv.recipient.ui.incidents

import apistub.ApiStubServer
import app.incident.IncidentMessageRepository
import app.messages2.MessagesViewModel
import app.messages2.SignedIn
import com.teldetro.mobile.iv.recipient.data.model.entity.ProcessTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 19: an incident built from the stored alerts shows its title, status and notifications, and loads them from the
 * server; its ITA process tag arrives with it, and its chat-ops channel is found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class IncidentDetailsTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedIn.start()
        MessagesViewModel().refresh()
        SignedIn.idle()
    }

    @After
    fun tearDown() {
        SignedIn.stop(server)
    }

    @Test
    fun selectedIncidentShowsItsAlerts() {
        val details = IncidentDetailsViewModel(RuntimeEnvironment.getApplication())
        details.selectIncident("4001")
        assertEquals("Water main break", details.title.get())
        assertEquals(listOf("m-2"), details.messages.get()!!.map { it.id })

        val detail = IncidentDetailViewModel()
        detail.setup("4001", SignedIn.ALICE)
        detail.loadMessages()
        SignedIn.idle()
        assertEquals(listOf("m-2"), detail.messages.value!!.map { it.id })
        // "Join chat" asks for the incident's chat-ops channel.
        detail.loadSlackData()
        repeat(40) { if (detail.slackState.value == null) SignedIn.idle(1) }
        assertEquals("C4001", (detail.slackState.value as ChatResult.ChatResultSuccess).slackDataResponse.data!!.chatChannelId)
        detail.stopTimer()

        // The open incident's ITA record (gateway itad, include=process) files it under its process tag.
        val tag = ProcessTag(61, "Water outage")
        repeat(40) { if (IncidentMessageRepository.getInstance().getIncidentsLiveData().value?.containsKey(tag) != true) SignedIn.idle(1) }
        assertEquals(listOf("4001"), IncidentMessageRepository.getInstance().getIncidentsLiveData().value!![tag]!!.map { it.id })
    }
}
