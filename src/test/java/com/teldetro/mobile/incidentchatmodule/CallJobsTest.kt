package com.teldetro.mobile.incidentchatmodule

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.tab.ChatListFragment
import com.teldetro.mobile.incidentchatmodule.view.IncomingCallActivity
import com.teldetro.mobile.incidentchatmodule.view.NewChatActivity
import com.teldetro.mobile.incidentchatmodule.view.VideoChatActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.rows
import com.teldetro.mobile.iv.recipient.data.service.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 21 against the API stand-in, Alice signed in: a video call started from Frank's row in the
 * chat directory, and an incoming call answered into the call screen. (Its own JVM: the chat
 * session joins each account once per process.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CallJobsTest {
    @get:Rule val screens = SignedInStandIn
    private val server get() = screens.server

    @Test
    fun aCallFromAContactRowSendsItsInvitationAndAnIncomingOneIsAnswered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabChat.performClick()
        SignedInStandIn.await { screens.shown(main) is ChatListFragment }
        shadowOf(main).clickMenuItem(R.id.new_chat)
        val newChat = screens.opened(main, NewChatActivity::class.java)
        val directory = newChat.findViewById<RecyclerView>(R.id.all_contacts)!!
        val frank = { directory.rows().single { "Frank Fuller" in it.texts() }.findViewById<View>(R.id.video)!! }
        SignedInStandIn.await { directory.rows().any { "Frank Fuller" in it.texts() } && frank().visibility == View.VISIBLE }
        frank().performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Call", "Frank Fuller", "Cancel", "Audio call", "Video call"), confirm.window!!.decorView.texts())
        confirm.findViewById<View>(R.id.video_call)!!.performClick()

        // The invitation went out through the stand-in; the call screen joins its channel with the token it sealed.
        val call = screens.started(newChat, VideoChatActivity::class.java)
        val invited = server.chats().chats().single()
        assertEquals("VIDEO_CALL" to listOf("7001", "7007"), invited.get("chatType").asString to invited.getAsJsonArray("members").map { it.asString })
        assertEquals(invited.get("agoraChannelName").asString, call.getStringExtra("AGORA_CHANNELNAME"))
        assertEquals(invited.get("agoraToken").asString, call.getStringExtra("AGORA_TOKEN"))
        assertTrue(call.getBooleanExtra("IS_VIDEO_CALL", false))

        val ringing = IncomingCallActivity.createIntent(RuntimeEnvironment.getApplication(), "call-1", "Frank Fuller", "5001",
            "channel-1", "token-1", true, true)
        val activity = Robolectric.buildActivity(IncomingCallActivity::class.java, ringing).setup().get()
        activity.findViewById<View>(R.id.accept_call)!!.performClick()
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoChatActivity::class.java.name, started.component?.className)
        assertEquals("call-1", started.getStringExtra("CONVERSATION_ID"))
        assertTrue(started.getBooleanExtra("IS_INCOMING_CALL", false))
        assertTrue(activity.isFinishing)
    }
}
