package com.teldetro.mobile.incidentchatmodule

import android.content.Intent
import android.os.Looper
import apistub.ApiStubServer
import app.api.config.ApiConfig
import app.chat.contacts.ChatContactsViewModel
import app.network.AppConfig
import app.network.ServerEnvironments
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.incidentchatmodule.view.IncomingCallActivity
import com.teldetro.mobile.incidentchatmodule.view.VideoChatActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * P5 jobs against the API stand-in: the chat list synced from the chat API (keys opened by the
 * app's own crypto and kept in the chat database), the away status sent from chat settings, and an
 * incoming call answered into the call screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatJobsTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        EBLibUtils.application = app
        // The chat API knows the device by its Android id.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
        // Alice signs in at the stand-in; the app keeps her token as the sign-in does.
        val body = RequestBody.create(MediaType.parse("application/json"), """{"loginId":"alice@demo.test","password":"alice-pass"}""")
        val response = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/v1/authorize").post(body).build()).execute()
        val jwt = JsonParser.parseString(response.body()!!.string()).asJsonObject.get("jwtToken").asString
        AppConfig.updateAccount("5001", "Alice Able", "1001", "Teldetro Demo", jwt, ServerEnvironments.Region.US, true)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Room refuses queries on the main thread, which the test runs on. */
    private fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(java.util.concurrent.Callable(block)).get()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun chatOpenedByFrankIsSyncedWithItsKey() {
        val chat = server.chats().openChat("5007", listOf("7001"), "Night shift", "DIRECTORY")
        val id = chat.get("contextString").asString
        val repository = ChatRepository.getInstance(RuntimeEnvironment.getApplication())

        ChatManager.startSync()

        await { io { repository.getConversationList(id) }?.firstOrNull()?.symmetricKey != null }
        val stored = io { repository.getConversationList(id) }!!.first()
        assertEquals("5001", stored.accountId)
        assertEquals(server.chats().chatKey(id), stored.symmetricKey)
        assertEquals(1, stored.statusCode)
    }

    @Test
    fun awayStatusReachesTheChatApi() {
        ChatContactsViewModel().setAwayStatus(true, "Back on Monday")

        await { server.chats().awayStatusOf("7001") != null }
        val status: JsonObject = server.chats().awayStatusOf("7001")
        assertTrue(status.get("enabled").asBoolean)
        assertEquals("Back on Monday", status.get("message").asString)
    }

    @Test
    fun answeringAnIncomingCallOpensTheCallScreen() {
        val intent = IncomingCallActivity.createIntent(RuntimeEnvironment.getApplication(), "call-1", "Frank Fuller", "5001",
            "channel-1", "token-1", true, true)
        val activity = Robolectric.buildActivity(IncomingCallActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.accept_call)!!.performClick()

        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoChatActivity::class.java.name, started.component?.className)
        assertEquals("call-1", started.getStringExtra("CONVERSATION_ID"))
        assertTrue(started.getBooleanExtra("IS_INCOMING_CALL", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun groupNameMustHaveOneToFiftyCharacters() {
        val viewModel = app.ixvavik.NewChatViewModel(RuntimeEnvironment.getApplication())
        viewModel.setGroupName("")
        assertEquals(false, viewModel.groupNameValidSubject.value)
        viewModel.setGroupName("a".repeat(50))
        assertEquals(true, viewModel.groupNameValidSubject.value)
        viewModel.setGroupName("a".repeat(51))
        assertEquals(false, viewModel.groupNameValidSubject.value)
        assertTrue(viewModel.errorMessage.value!!.isNotEmpty())
    }
}
