package app.replies

import android.content.Intent
import apistub.ApiStubServer
import app.messages2.SignedIn
import com.teldetro.mobile.model.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 15: an alert opened by id is read from the server; confirming and answering its survey are kept by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MessageDetailTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedIn.start()
    }

    @After
    fun tearDown() = SignedIn.stop(server)

    private fun open(): MessageDetailViewModel {
        val intent = Intent().putExtra("accountId", SignedIn.ALICE).putExtra("message_id", "m-2")
        return MessageDetailViewModel().apply {
            initFromIntent(intent)
            loadMessageFromIntent(intent)
            SignedIn.idle()
        }
    }

    @Test
    fun confirmAndSurveyAnswerReachTheServer() {
        val viewModel = open()
        assertEquals("Water main break", viewModel.message?.title)
        assertEquals(listOf("I am safe", "I need help"), viewModel.surveyOptions.value!!.map { it.text })

        var confirmed = false
        viewModel.confirmed.subscribe { confirmed = it }
        viewModel.markAsConfirmed()
        viewModel.selectSurveyOption(viewModel.surveyOptions.value!![1])
        SignedIn.idle()
        assertTrue(confirmed)

        val reopened: Message = open().message!!
        assertTrue(reopened.state!!.confirmed)
        assertEquals("o-2", reopened.surveys!![0].options.single { it.isSelected }.id)
    }

    @Test
    fun unknownMessageShowsTheError() {
        val intent = Intent().putExtra("accountId", SignedIn.ALICE).putExtra("message_id", "nope")
        val viewModel = MessageDetailViewModel()
        var error: String? = null
        viewModel.errorIconMessage.subscribe { error = it.second }
        viewModel.initFromIntent(intent)
        viewModel.loadMessageFromIntent(intent)
        SignedIn.idle()
        assertEquals("No message nope", error)
    }
}
