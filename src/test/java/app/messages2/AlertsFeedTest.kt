package app.messages2

import apistub.ApiStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 14: the alerts feed loads every account's messages from the server and deletes the selected ones. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AlertsFeedTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedIn.start()
    }

    @After
    fun tearDown() = SignedIn.stop(server)

    @Test
    fun refreshShowsMessagesAndDeleteRemovesTheSelection() {
        val viewModel = MessagesViewModel()
        viewModel.refresh()
        SignedIn.idle()
        val shown = viewModel.messages().value.orEmpty()
        assertEquals(setOf("m-1", "m-2"), shown.map { it.id }.toSet())

        var deleted = false
        viewModel.deleteFinished().subscribe { deleted = it }
        viewModel.selectedMessages().add(shown.first { it.id == "m-1" })
        viewModel.deleteMessages()
        SignedIn.idle()
        assertTrue(deleted)

        viewModel.refresh()
        SignedIn.idle()
        assertEquals(listOf("m-2"), viewModel.messages().value.orEmpty().map { it.id })
    }
}
