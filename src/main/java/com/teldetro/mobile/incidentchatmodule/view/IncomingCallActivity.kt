/*
 * Shows an incoming-call screen with the caller's name and call type, and lets the user answer or
 * reject. Call details travel as Intent extras written by createIntent and read back in onCreate.
 * Answering forwards them to VideoChatActivity, and rejecting sends a reject action through
 * VideoChatManager. The screen also closes itself when the shared active-call stream reports this
 * conversation as ended, rejected or timed out, or when a cancel broadcast arrives. onCreate sets
 * up the subscription and the receiver, and onDestroy releases both.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chat.CallState
import com.teldetro.mobile.incidentchatmodule.service.IncomingCallService
import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager
import logging.Logger
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds

class IncomingCallActivity : AppCompatActivity() {

    /**
     * Kept as a field so the active-call subscription can compare incoming events against it; it
     * is set once in onCreate.
     */
    var conversationId: String? = null
        private set
    /**
     * Holds the active-call subscription until onDestroy disposes it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * These views are resolved lazily on first access, so they must not be touched before
     * setContentView in onCreate, or the !! throws.
     */
    val acceptButton: View by lazy { findViewById<View>(ViewIds.accept_call)!! }
    val rejectButton: View by lazy { findViewById<View>(ViewIds.reject_call)!! }
    val displayNameView: TextView by lazy { findViewById<TextView>(ViewIds.display_name)!! }
    val otherInfoView: TextView by lazy { findViewById<TextView>(ViewIds.other_info)!! }
    val progressContainer: View by lazy { findViewById<View>(ViewIds.progress_container)!! }
    val incomingCallButtons: View by lazy { findViewById<View>(ViewIds.incoming_call_buttons)!! }

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads.
         */
        fun createIntent(
            context: Context,
            contextString: String,
            name: String?,
            accountId: String,
            channelName: String?,
            token: String?,
            isVideoCall: Boolean,
            isIncomingCall: Boolean
        ): Intent {
            val intent = Intent(context, IncomingCallActivity::class.java)
            // Fallback for a missing name: for a video call with a null name, NAME holds the
            // video_call string.
            val defaultName =
                if (isVideoCall) context.getString(StringResources.video_call) else context.getString(
                    StringResources.audio_call
                )

            intent.putExtra("CONVERSATION_ID", contextString)
            intent.putExtra("NAME", name ?: defaultName)
            intent.putExtra("ACCOUNT_ID", accountId)
            intent.putExtra("AGORA_CHANNELNAME", channelName)
            intent.putExtra("AGORA_TOKEN", token)
            intent.putExtra("IS_INCOMING_CALL", isIncomingCall)
            intent.putExtra("IS_VIDEO_CALL", isVideoCall)

            // An Application context has no task to launch into, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            return intent
        }
    }

    /**
     * Closes the screen when the cancel broadcast registered in onCreate arrives.
     */
    private val cancelReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    /**
     * Hides the answer and reject buttons so they cannot be tapped again while the chosen action
     * proceeds.
     */
    fun showProgress() {
        progressContainer.visibility = View.VISIBLE
        incomingCallButtons.visibility = View.GONE
    }

    private fun answerCall(
        conversationId: String?,
        accountId: String?,
        name: String?,
        channelName: String?,
        token: String?,
        isVideo: Boolean,
        view: View
    ) {
        showProgress()
        // The call screen's intent is built only when both the conversation id and the account id
        // are present; otherwise it is null.
        val videoChatIntent: Intent? = if (conversationId != null && accountId != null) {
            val intent = VideoChatActivity.buildIntent(
                this,
                conversationId,
                name,
                accountId,
                channelName,
                token,
                isVideo,
                true
            )
            intent.addCategory("com.teldetro.mobile.iv.recipient")
            intent.action =
                "com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL"
            intent
        } else {
            null
        }
        finish()
        startActivity(videoChatIntent)
    }

    private fun rejectCall(conversationId: String?, view: View) {
        showProgress()
        // The reject is passed to VideoChatManager.handleNotificationAction as a
        // notification-style intent, with the same action string set as both the intent action and
        // the NOTIFICATION_ACTION_TYPE extra.
        val intent = Intent()
        intent.addCategory("com.teldetro.mobile.iv.recipient")
        intent.action = "com.teldetro.mobile.iv.recipient.ACTION_TYPE_REJECT_CALL"
        intent.putExtra(
            "NOTIFICATION_ACTION_TYPE",
            "com.teldetro.mobile.iv.recipient.ACTION_TYPE_REJECT_CALL"
        )
        intent.putExtra("CONVERSATION_ID", conversationId)
        VideoChatManager.handleNotificationAction(
            this,
            intent,
            true
        )
        finish()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_incoming_call)

        val conversationId = intent.getStringExtra("CONVERSATION_ID")
        val name = intent.getStringExtra("NAME")
        val accountId = intent.getStringExtra("ACCOUNT_ID")
        val channelName = intent.getStringExtra("AGORA_CHANNELNAME")
        val token = intent.getStringExtra("AGORA_TOKEN")
        val isVideo = intent.getBooleanExtra("IS_VIDEO_CALL", false)
        this.conversationId = conversationId
        // createIntent always writes a non-null NAME, so this fallback applies only to intents
        // built some other way.
        displayNameView.text = name ?: " Unknown caller"
        otherInfoView.text = getString(
            if (isVideo) StringResources.video_call else StringResources.audio_call
        )

        acceptButton.setOnClickListener {
            answerCall(conversationId, accountId, name, channelName, token, isVideo, it)
        }
        rejectButton.setOnClickListener {
            rejectCall(conversationId, it)
        }

        disposables.add(VideoChatManager.activeCallSubject.subscribe(
                {
                    // Events for other conversations are ignored. A null event yields a null id,
                    // which matches only if this.conversationId is also null.
                    if (it?.conversation?.id == this.conversationId) {
                        // ENDED finishes the screen at once, while REJECTED or TIMEDOUT finish it
                        // 10 ms later on the main thread.
                        if (arrayOf(CallState.ENDED).contains(it.conversation?.callStateValue)) {
                            finish()
                        } else if (arrayOf(CallState.REJECTED, CallState.TIMEDOUT).contains(
                                it.conversation?.callStateValue
                            )
                        ) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                finish()
                            }, 10L)
                        }
                    }
                },
                {
                    // Stream errors are only logged, under IncomingCallService's class name as the
                    // tag; the screen stays open.
                    Logger.e(
                        IncomingCallService::class.java.simpleName,
                        "error in getting active call"
                    )
                }
            ))
        // From API 33, the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it. Older versions use the overload without flags, which is why the
        // lint warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                cancelReceiver,
                IntentFilter("com.teldetro.mobile.iv.recipient.cancelIncomingCallActivity"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                cancelReceiver,
                IntentFilter("com.teldetro.mobile.iv.recipient.cancelIncomingCallActivity")
            )
        }
    }

    /**
     * Releases the subscription and unregisters the receiver that onCreate set up, so neither
     * outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        unregisterReceiver(cancelReceiver)
    }
}
