package app.feed.viewmodel

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterEvent
import com.teldetro.mobile.mapengine.EBLatLng
import com.teldetro.mobile.model.EBAppData
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map's view model loads the public alert feeds in view from the stand-in; the filter's level and organisation rules. */
@RunWith(RobolectricTestRunner::class)
class LocalAlertsMapTest {
    @get:Rule val standIn = SignedInStandIn.rule { startStandIn() }
    private val server get() = SignedInStandIn.server

    @Before
    fun setUp() {
        // An anonymous session, as the app keeps for public alerts (both regions reach the stand-in).
        val json = "{\"loginType\":\"ANONYMOUS\",\"loginId\":\"map-device\"}"
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/v1/authorize")
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body()!!.string()
        val token = "token " + JsonParser.parseString(answer).asJsonObject["accessToken"].asJsonObject["value"].asString
        EBAppData.ANO_TOKEN = token
        EBAppData.ANO_ACCOUNT_ID = "anonymous-map-device"
        EBAppData.EU_ANO_TOKEN = token
        EBAppData.EU_ANO_ACCOUNT_ID = "anonymous-map-device"
    }

    @Test
    fun feedsInViewAreLoadedAndFilteredByPriority() {
        val viewModel = MapViewModel()
        viewModel.currentFilterEvent = FeedFilterEvent(FeedFilterEvent.LevelType.ALL, 0, null)
        viewModel.loadFeedsInBounds(EBLatLng(40.6, -74.1), EBLatLng(40.8, -73.9))
        SignedInStandIn.await { viewModel.visibleFeeds.isNotEmpty() }
        // Only the New York feed lies in the box; the Los Angeles one is left out.
        assertEquals(setOf(7001L), viewModel.visibleFeeds.map { it.id }.toSet())

        // The feed in view is a public P1 one: "high only" keeps it; no level ticked, or an
        // organisation list without the public agencies, hides it.
        viewModel.applyFilter(FeedFilterEvent(FeedFilterEvent.LevelType.P1, 0, null))
        assertEquals(setOf(7001L), viewModel.visibleFeeds.map { it.id }.toSet())
        viewModel.applyFilter(FeedFilterEvent(FeedFilterEvent.LevelType.NULL, 0, null))
        assertTrue(viewModel.visibleFeeds.isEmpty())
        viewModel.applyFilter(FeedFilterEvent(FeedFilterEvent.LevelType.ALL, 0, emptyList()))
        assertTrue(viewModel.visibleFeeds.isEmpty())
    }
}
