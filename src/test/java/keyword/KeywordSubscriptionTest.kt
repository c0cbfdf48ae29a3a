package keyword

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.os.Looper
import apistub.ApiStubServer
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.IndividualAccountInfo
import com.teldetro.mobile.model.Keyword
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 44: subscribe to a keyword and cancel it, against the API stand-in; an unknown keyword is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class KeywordSubscriptionTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        SignedInStandIn.pointAppAt(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun subscribeThenCancel() {
        val info = IndividualAccountInfo().apply { uuid = "device-1"; contactFirstName = "Ann" }
        var subscribed: Keyword? = null
        KeywordRepository.getInstance().subscribeKeyword(Region.US, "5001", info, object : KeywordApi.SubscribeCallback {
            override fun onSuccess(keyword: Keyword?) { subscribed = keyword }
            override fun onError(errorMessage: String?) {}
        })
        await { subscribed != null }
        val accountId = subscribed!!.individualAccountInfo.individualAccountId!!
        assertEquals("STORMWATCH", subscribed!!.keywordName)
        assertEquals(setOf(accountId), server.store().subscribersOf("5001").keys)

        var cancelled = false
        var error: String? = null
        val callback = object : KeywordApi.ResponseCallback {
            override fun onSuccess(responseBody: ResponseBody?) { cancelled = true }
            override fun onError(errorMessage: String?) { error = errorMessage }
        }
        KeywordRepository.getInstance().cancelSubscriptions(Region.US, "5001", accountId, callback)
        await { cancelled }
        assertTrue(server.store().subscribersOf("5001").isEmpty())

        KeywordRepository.getInstance().cancelSubscriptions(Region.US, "9999", accountId, callback)
        await { error != null }
        assertTrue(error!!.contains("9999"))
    }
}
