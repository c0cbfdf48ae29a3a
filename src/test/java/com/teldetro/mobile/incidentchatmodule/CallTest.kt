package com.teldetro.mobile.incidentchatmodule

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.chat.tab.ChatListFragment
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Against the API stand-in, Alice signed in: a video call started from Frank's row in the
 * chat directory, its controls used on the call screen, and an incoming call answered into the
 * call screen, another declined. (Its own JVM: the chat session joins each account once per process.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CallTest {
    @get:Rule val screens = SignedInStandIn
    private val server get() = screens.server

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi") // a screen 320 px wide
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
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
        assertTrue(frank().let { it.width > 0 && it.height > 0 && (it as ImageView).drawable != null })

        // The row's video button shows its word, read on its shape.
        assertTrue(SignedInStandIn.inSight(frank()).height() > 0 && SignedInStandIn.contrast(frank()) >= 4.5)

        frank().performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Call", "Frank Fuller", "Cancel", "Audio call", "Video call"), confirm.window!!.decorView.texts())
        val choices = listOf(R.id.cancel, R.id.audio_call, R.id.video_call).map { confirm.findViewById<TextView>(it)!! }
        SignedInStandIn.await { choices.all { it.height > 0 } }
        assertEquals(listOf(1, 1, 1), choices.map { it.lineCount })
        confirm.findViewById<View>(R.id.video_call)!!.performClick()

        // The invitation went out through the stand-in; the call screen joins its channel with the token it sealed.
        val call = screens.started(newChat, VideoChatActivity::class.java)
        val invited = server.chats().chats().single()
        assertEquals("VIDEO_CALL" to listOf("7001", "7007"), invited.get("chatType").asString to invited.getAsJsonArray("members").map { it.asString })
        assertEquals(invited.get("agoraChannelName").asString, call.getStringExtra("AGORA_CHANNELNAME"))
        assertEquals(invited.get("agoraToken").asString, call.getStringExtra("AGORA_TOKEN"))
        assertTrue(call.getBooleanExtra("IS_VIDEO_CALL", false))

        // The call screen: the local video fills the window, the name and the controls lie over it; each control does its part.
        val callScreen = screens.open(VideoChatActivity::class.java, call)
        val localVideo = callScreen.findViewById<FrameLayout>(R.id.local_video)!!
        SignedInStandIn.await { localVideo.childCount > 0 && localVideo.getChildAt(0).height > 0 }
        val window = callScreen.findViewById<View>(android.R.id.content)!!.onScreen()
        assertEquals(window, localVideo.getChildAt(0).onScreen())
        val (mute, flip, stopVideo, end) = listOf(R.id.mute_switch, R.id.camera_switch, R.id.video_switch, R.id.end_call)
            .map { callScreen.findViewById<CheckedTextView>(it)!! }
        for (control in listOf(callScreen.findViewById<View>(R.id.display_name)!!, mute, flip, stopVideo, end)) {
            assertTrue(control.height > 0 && window.contains(control.onScreen()))
        }
        // Behind the video lies the call screen's dark blue, on which the name and the controls read.
        val behind = (callScreen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).background as ColorDrawable).color
        assertTrue(listOf(mute, end, callScreen.findViewById<TextView>(R.id.display_name)!!).all { ColorUtils.calculateContrast(it.currentTextColor, behind) >= 3.0 })
        listOf(mute, flip, stopVideo).forEach { it.performClick() }
        assertEquals(listOf(true, true, true), listOf(mute, flip, stopVideo).map { it.isSelected })
        assertEquals(listOf("Unmute", "Start video"), listOf(mute.text.toString(), stopVideo.text.toString()))
        assertEquals(View.GONE, localVideo.getChildAt(0).visibility)
        end.performClick()
        assertTrue(callScreen.isFinishing)
        // End reaches the other side: the call's channel at the stand-in gets ENDED, and the stored call stays ENDED.
        screens.close(callScreen)
        val id = invited.get("contextString").asString
        val states = { server.chats().messages(id).filter { it.get("type").asString == "CALL_STATE" }.map { it.get("state").asString } }
        SignedInStandIn.await { "ENDED" in states() }
        SignedInStandIn.idle()
        assertEquals("ENDED", states().last())
        var stored: String? = null
        Thread { stored = ChatRepository.getInstance(callScreen).getConversationList(id)!!.single().callState }.apply { start(); join() }
        assertEquals("ENDED", stored)

        val ringing = IncomingCallActivity.createIntent(RuntimeEnvironment.getApplication(), "call-1", "Frank Fuller", "5001",
            "channel-1", "token-1", true, true)
        val activity = Robolectric.buildActivity(IncomingCallActivity::class.java, ringing).setup().get()
        val answers = listOf(R.id.reject_call, R.id.accept_call).map { activity.findViewById<View>(it)!! }
        SignedInStandIn.await { answers.all { it.height > 0 } }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_container)!!.visibility) // no progress before a tap
        // Each button shows its word, read on its red or green shape.
        assertEquals(listOf(R.string.decline, R.string.answer).map { listOf(activity.getString(it)) }, answers.map { it.texts() })
        assertTrue(answers.all { it.width > 0 && SignedInStandIn.contrast(it) >= 4.5 })
        SignedInStandIn.tap(answers[1])
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoChatActivity::class.java.name, started.component?.className)
        assertEquals("call-1", started.getStringExtra("CONVERSATION_ID"))
        assertTrue(started.getBooleanExtra("IS_INCOMING_CALL", false))
        assertTrue(activity.isFinishing)
        // A finger on Decline of another ringing screen closes it without starting the call.
        val declined = Robolectric.buildActivity(IncomingCallActivity::class.java, ringing).setup().get()
        SignedInStandIn.await { declined.findViewById<View>(R.id.reject_call)!!.height > 0 }
        SignedInStandIn.tap(declined.findViewById(R.id.reject_call)!!)
        assertTrue(declined.isFinishing && generateSequence { shadowOf(declined).nextStartedActivity }.none { it.component?.className == VideoChatActivity::class.java.name })
    }
}

private fun View.onScreen() = Rect().also { getGlobalVisibleRect(it) }
