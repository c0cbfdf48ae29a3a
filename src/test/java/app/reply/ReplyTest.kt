package app.reply

import android.content.Intent
import apistub.ApiStubServer
import app.messages2.MessagesViewModel
import app.messages2.SignedIn
import app.replies.MessageDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 16: a text reply to a stored alert is posted to the server and comes back in the alert's thread. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReplyTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedIn.start()
        MessagesViewModel().refresh()
        SignedIn.idle()
    }

    @After
    fun tearDown() = SignedIn.stop(server)

    @Test
    fun textReplyIsPostedAndShownInTheThread() {
        val viewModel = ReplyViewModel()
        var navigation: ReplyViewModel.Navigation? = null
        viewModel.navigationSubject.subscribe { navigation = it }
        viewModel.loadMessageFromIntent(Intent().putExtra("message_id", "m-2"))
        SignedIn.idle()
        viewModel.replyText = "On my way"
        viewModel.trySend()
        SignedIn.idle()
        assertTrue(navigation is ReplyViewModel.Navigation.Success)

        val intent = Intent().putExtra("accountId", SignedIn.ALICE).putExtra("message_id", "m-2")
        val detail = MessageDetailViewModel().apply { initFromIntent(intent); loadMessageFromIntent(intent) }
        SignedIn.idle()
        assertEquals(listOf("On my way"), detail.replies.value!!.first.map { it.body })
    }

    @Test
    fun emptyReplyIsNotSent() {
        val viewModel = ReplyViewModel()
        var navigation: ReplyViewModel.Navigation? = null
        viewModel.navigationSubject.subscribe { navigation = it }
        viewModel.loadMessageFromIntent(Intent().putExtra("message_id", "m-1"))
        SignedIn.idle()
        viewModel.trySend()
        assertTrue(navigation is ReplyViewModel.Navigation.Send)
    }
}
