/*
 * Runs a voice or video call screen on Agora's RtcEngine. onCreate hands the intent to the view
 * model, subscribes to conversation updates and active-call status, and asks for microphone and
 * then camera permission. The call starts once a conversation is known and both permissions are
 * held, from whichever of those two paths is reached last. Engine callbacks arrive off the main
 * thread and are posted to it; they fill the local and remote containers, which swap between full
 * screen and a small picture-in-picture box. Ending, rejection, timeout, engine errors or
 * connection loss play the disconnect cue and finish. onDestroy then releases the engine,
 * subscriptions and sounds.
 */
package com.teldetro.mobile.incidentchatmodule.view

import app.analytics.AppCenterLogger
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.dralerel.ChatManager
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import app.binding.VideoChatBinding
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import logging.Logger
import app.chat.CallState
import com.teldetro.mobile.iv.recipient.R
import app.chat.tab.ConversationViewModel

class VideoChatActivity : AppCompatActivity() {

    /**
     * Delay before finish() after a failed, rejected or timed-out call, so the status text stays
     * on screen for one second.
     */
    private val timeoutMillis = 1000L //ms
    /**
     * Holds the conversation and active-call subscriptions; releaseResources disposes them first,
     * so no later update acts on a destroyed activity.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Null until createRtcEngine runs and again after releaseResources; every engine call uses ?.,
     * so button taps before the call starts do not reach the engine.
     */
    private var rtcEngine: RtcEngine? = null
    private lateinit var viewModel: ConversationViewModel
    private lateinit var binding: VideoChatBinding
    /**
     * Toggled only by swapVideoLayout. True means the last swap put the local container in the
     * small box and the remote container full screen; false means the reverse, or that no swap has
     * happened yet.
     */
    private var localFullScreen = false
    /**
     * Set by onNewIntent when an answer-call action arrives during a call; onLeaveChannel consumes
     * it once the old channel has been left.
     */
    private var pendingIntent: Intent? = null
    /**
     * The conversation whose channel is joined; the first value received starts the call, and a
     * later STARTED or RINGING conversation with another id replaces it.
     */
    private var conversation: Conversation? = null
    /**
     * Both cue players are created in onCreate and released in releaseResources.
     */
    private var connectedSound: MediaPlayer? = null
    private var disconnectedSound: MediaPlayer? = null
    private val localVideoContainer: FrameLayout
        get() = binding.localVideo

    private val remoteVideoContainer: FrameLayout
        get() = binding.remoteVideo

    /**
     * Agora delivers these callbacks on its own thread, so every view change is posted with
     * runOnUiThread.
     */
    private val rtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        // The first decoded remote frame is what creates the remote surface and swaps the layout.
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            runOnUiThread { addRemoteView(uid) }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            runOnUiThread { updateRemoteVideoState(uid, state, reason, elapsed) }
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            runOnUiThread { updateRemoteAudioIcon(uid, state, reason, elapsed) }
        }

        // Forcing the swap lets the local container return to full screen even if no remote
        // SurfaceView is present. The remote surface is then removed, so a remote user who joins
        // later starts from the initial layout again.
        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread {
                if (localFullScreen) {
                    swapVideoLayout(true)
                }
                removeRemoteViews()
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
        }

        override fun onError(err: Int) {
            runOnUiThread { showCallFailed() }
        }

        // Acts only when onNewIntent has stored an answer-call intent. The field is cleared before
        // posting, so a repeated leave event does not replay the intent. The layout and remote
        // views are reset, and the view model loads the new call from the intent. A following
        // conversation update with a new id can then join through observeConversation.
        override fun onLeaveChannel(stats: RtcStats) {
            pendingIntent?.let {
                pendingIntent = null
                runOnUiThread {
                    if (localFullScreen) {
                        swapVideoLayout(true)
                    }
                    removeRemoteViews()
                    viewModel.handleIntent(it)
                }
            }
        }

        // The conversation is ended from the engine thread; only the failure display is posted to
        // the UI thread.
        override fun onConnectionLost() {
            conversation?.let {
                VideoChatManager.endConversation(it)
            }
            runOnUiThread { showCallFailed() }
        }
    }

    /**
     * Shows the failure text and plays the disconnect cue, then finishes timeoutMillis (1000 ms)
     * later on the main looper.
     */
    private fun showCallFailed() {
        binding.displayName.text = getString(R.string.video_status_call_failed)
        playCueSound(connected = false)
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, timeoutMillis)
    }

    /**
     * Returns true only if the permission is already held. Otherwise it starts a request whose
     * answer arrives in onRequestPermissionsResult under requestId, and returns false.
     */
    private fun requestPermissionIfMissing(permissionId: String, requestId: Int): Boolean {
        if (!isPermissionGranted(permissionId)) {
            ActivityCompat.requestPermissions(this, arrayOf(permissionId), requestId)
            return false
        }
        return true
    }

    companion object {

        /**
         * Builds an outgoing-call intent from a stored Conversation; isIncomingCall is passed as
         * false here.
         */
        fun createIntent(
            context: Context, conversation: Conversation, isVideoCall: Boolean
        ): Intent {
            return buildIntent(
                context,
                conversation.id,
                conversation.name,
                conversation.accountId,
                conversation.agoraChannelName,
                conversation.agoraToken,
                isVideoCall,
                false
            )
        }

        /**
         * Packs the call details into extras: onCreate reads NAME, and the whole intent goes to
         * the view model's handleIntent. A null conversationName falls back to a localized label;
         * for example, a null name with isVideoCall=false shows the audio_call string.
         */
        fun buildIntent(
            context: Context,
            contextString: String,
            conversationName: String?,
            accountId: String,
            conversationChannelName: String?,
            conversationToken: String?,
            isVideoCall: Boolean = true,
            isIncomingCall: Boolean = false
        ): Intent {
            val intent = Intent(context, VideoChatActivity::class.java)
            val callName = if (isVideoCall) context.getString(R.string.video_call)
            else context.getString(R.string.audio_call)

            intent.putExtra("CONVERSATION_ID", contextString)
            intent.putExtra("NAME", conversationName ?: callName)
            intent.putExtra("ACCOUNT_ID", accountId)
            intent.putExtra("AGORA_CHANNELNAME", conversationChannelName)
            intent.putExtra("AGORA_TOKEN", conversationToken)
            intent.putExtra("IS_INCOMING_CALL", isIncomingCall)
            intent.putExtra("IS_VIDEO_CALL", isVideoCall)
            // Limits the intent to this app's package.
            intent.setPackage(context.packageName)
            // Starting an activity from a non-activity context such as the Application needs
            // FLAG_ACTIVITY_NEW_TASK; activity contexts keep the existing task.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        fun launch(
            context: Context, conversation: Conversation, isVideoCall: Boolean
        ) {
            context.startActivity(createIntent(context, conversation, isVideoCall))
        }
    }

    /**
     * Subscriptions are disposed first, so no late update rejoins a channel. Next the channel is
     * left before RtcEngine.destroy, and the conversation is ended. An exception is printed and
     * skips the steps after it.
     */
    private fun releaseResources() {
        try {
            disposables.dispose()
            leaveChannel()
            RtcEngine.destroy()
            rtcEngine = null
            conversation?.let {
                VideoChatManager.endConversation(it)
            }
            connectedSound?.release()
            disconnectedSound?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without force, nothing happens until a remote SurfaceView exists, so long presses before the
     * remote user appears are ignored. The remote surface is made a media overlay only when it
     * moves into the small box, because localFullScreen is read before it is flipped.
     */
    @Synchronized
    private fun swapVideoLayout(force: Boolean) {
        val firstChild = remoteVideoContainer.getChildAt(0) as? SurfaceView
        if (firstChild == null && !force) return
        layoutContainer(binding.localContainer, localFullScreen)
        layoutContainer(binding.remoteContainer, !localFullScreen)
        firstChild?.setZOrderMediaOverlay(localFullScreen)
        localFullScreen = !localFullScreen
    }

    private fun isPermissionGranted(permissionId: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permissionId) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The engine must exist before video is configured and the local surface is bound. For an
     * audio call, the video toggle is pressed in code before joining, which turns local video off
     * and hides the preview.
     */
    private fun startCall(conversation: Conversation) {
        createRtcEngine()
        configureVideo()
        setupLocalView()
        if (!viewModel.isVideoCall) {
            onLocalVideoMuteClicked(binding.videoSwitch)
        }
        joinChannel(conversation)
    }

    /**
     * The view model's getInstanceId() is passed as the engine's app id. Any failure is logged and
     * rethrown as a RuntimeException carrying the stack trace.
     */
    private fun createRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(baseContext, viewModel.getInstanceId(), rtcEventHandler)
        } catch (e: Exception) {
            Logger.logError(Log.getStackTraceString(e))
            throw RuntimeException(
                "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(
                    e
                )
            )
        }
    }

    private fun joinChannel(conversation: Conversation) {
        // An empty token is passed as null rather than as an empty string.
        val token = if(conversation.agoraToken.isNullOrEmpty()) null else conversation.agoraToken
        // Joins with the view model's display name for the conversation as the Agora user account.
        rtcEngine?.joinChannelWithUserAccount(
            token,
            conversation.agoraChannelName, viewModel.getAccountDisplayName(conversation)
        )
    }

    private fun leaveChannel() {
        rtcEngine?.leaveChannel()
    }

    /**
     * Drives the call from the view model's conversation stream. Errors go to ListenErrorHandler,
     * and the subscription is kept in disposables.
     */
    private fun observeConversation() {
        val disposable = viewModel.conversations.subscribe(
            { updated: Conversation ->
                val endedConversation = listOf(
                    CallState.ENDED, CallState.REJECTED, CallState.TIMEDOUT
                ).contains(updated.callStateValue)

                val alreadyReceived =
                    conversation != null && conversation?.id == updated.id

                // For an incoming call that is still live and is not already the current one, the
                // caller contact is read on a plain background thread and only the name is shown
                // on the UI thread. A null callerContactId skips the lookup; an unknown contact
                // shows "Caller".
                if (!endedConversation && !alreadyReceived) {
                    if (viewModel.isIncomingCall) {
                        updated.callerContactId?.also { callerContactId ->
                            Thread {
                                val contactRepo = ChatRepository.getInstance(this@VideoChatActivity)
                                val caller = contactRepo.getChatContact(callerContactId)
                                val displayName = caller?.fullName
                                runOnUiThread {
                                    showCallerName(displayName)
                                }
                            }.start()
                        }
                    }
                }
                // The first conversation received becomes the current one. The call starts here
                // only if both permissions are already held; otherwise onRequestPermissionsResult
                // starts it. An incoming call is reported ANSWERED and marked inactive in
                // VideoChatManager.
                if (conversation == null) {
                    conversation = updated
                    if (isPermissionGranted(Manifest.permission.CAMERA) &&
                        isPermissionGranted(Manifest.permission.RECORD_AUDIO)
                    ) {
                        startCall(updated)
                    }
                    if (viewModel.isIncomingCall) {
                        ChatManager.updateCallState(updated, CallState.ANSWERED)
                        VideoChatManager.markCallInactive(updated.id)
                    }
                } else {
                    // A conversation with another id replaces the current one only while it is
                    // STARTED or RINGING. In that case video is re-enabled for video calls, its
                    // channel is joined and an incoming call is marked answered. Other states for
                    // a new id, and any update for the current id, change nothing here.
                    if (conversation!!.id != updated.id) {
                        val conversationNotPresent = listOf(
                            CallState.STARTED, CallState.RINGING
                        ).contains(updated.callStateValue)

                        if (conversationNotPresent) {
                            if (viewModel.isVideoCall) {
                                rtcEngine?.enableVideo()
                            }
                            joinChannel(updated)
                            if (viewModel.isIncomingCall) {
                                ChatManager.updateCallState(updated, CallState.ANSWERED)
                                VideoChatManager.markCallInactive(updated.id)
                            }
                            conversation = updated
                        }
                    }
                }
            },
            ListenErrorHandler
        )
        disposables.add(disposable)
    }

    private fun showCallerName(callerName: String?) {
        binding.displayName.text = callerName ?: "Caller"
    }

    /**
     * A null player is skipped, and any exception from start() is swallowed, so a sound problem
     * cannot interrupt the end-of-call flow.
     */
    fun playCueSound(connected: Boolean) {
        try {
            if (connected) {
                connectedSound?.start()
            } else {
                disconnectedSound?.start()
            }
        } catch (exception: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created from the application context; MediaPlayer.create returns null if the resource
        // cannot be prepared, and playCueSound tolerates that.
        connectedSound = connectedSound
            ?: MediaPlayer.create(EBLibUtils.application, R.raw.video_chat_user_connected)
        disconnectedSound = disconnectedSound
            ?: MediaPlayer.create(EBLibUtils.application, R.raw.video_chat_user_disconnected)
        viewModel = ViewModelProvider(this).get(ConversationViewModel::class.java)
        VideoChatManager.handleNotificationAction(this, intent, false)

        binding = VideoChatBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.displayName.text = intent.getStringExtra("NAME")
        // Stays invisible until addRemoteView shows it on the first remote frame.
        binding.remoteContainer.visibility = View.INVISIBLE
        binding.localContainer.setOnLongClickListener {
            swapVideoLayout(false)
            true
        }
        binding.remoteContainer.setOnLongClickListener {
            swapVideoLayout(false)
            true
        }
        // The view model must read the intent before isVideoCall is checked below and before the
        // subscriptions start.
        viewModel.handleIntent(intent)
        if (!viewModel.isVideoCall) {
            binding.otherInfo.text = getString(R.string.teldetro_call)
            binding.remoteVideoMuted.visibility = View.VISIBLE
        }
        observeConversation()
        // Microphone first under request code 22; onRequestPermissionsResult then chains to the
        // camera under code 23.
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 22)

        val disposable =
            VideoChatManager.activeCallSubject.subscribe({
                handleCallStatus(it)
            }, ActiveCallErrorHandler)
        disposables.add(disposable)
    }

    /**
     * Reacts only to status for the current conversation. ENDED plays the cue and finishes 10 ms
     * later. REJECTED or TIMEDOUT shows a status text, plays the cue and finishes after
     * timeoutMillis. A null active call, or a status for another conversation, changes nothing.
     */
    private fun handleCallStatus(activeCall: VideoChatManager.ActiveCall?) {
        if (activeCall != null) {
            val conversationEnded = activeCall.conversation?.id == conversation?.id &&
                    listOf(CallState.ENDED).contains(activeCall.conversation?.callStateValue)

            val callRejectedOrTimeout = activeCall.conversation?.id == conversation?.id &&
                    listOf(CallState.REJECTED, CallState.TIMEDOUT)
                        .contains(activeCall.conversation?.callStateValue)

            if (conversationEnded) {
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    playCueSound(connected = false)
                    finish()
                }, 10)

            } else if (callRejectedOrTimeout) {
                binding.displayName.text = getString(R.string.video_status_rejected_timeout)
                binding.textContainer.visibility = View.VISIBLE
                runOnUiThread {
                    playCueSound(connected = false)
                }
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    finish()
                }, timeoutMillis)
            }
        }
    }

    /**
     * Every finish() path ends here, so the conversation is ended and the engine destroyed in one
     * place.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    /**
     * Only the conversation state is updated here; the channel itself is left by releaseResources
     * through onDestroy.
     */
    fun onEndCallClicked(view: View) {
        playCueSound(connected = false)
        conversation?.let { ChatManager.updateCallState(it, CallState.ENDED) }
        finish()
    }

    /**
     * The view's selected state is the mute flag. For example, the first tap selects it, shows the
     * unmute label and stops local audio. The cast requires the clicked view to be a
     * CheckedTextView.
     */
    fun onLocalAudioMuteClicked(view: View) {
        val checkedTextView = view as CheckedTextView
        checkedTextView.isSelected = !checkedTextView.isSelected
        if (checkedTextView.isSelected) {
            checkedTextView.text = getString(R.string.unmute)
            checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.btn_audio_mute_pressed, 0, 0
            )
        } else {
            checkedTextView.text = getString(R.string.mute)
            checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.btn_audio_mute_normal, 0, 0
            )
        }
        // enableLocalAudio stops capture and muteLocalAudioStream stops publishing; both follow
        // the same flag.
        rtcEngine?.enableLocalAudio(!checkedTextView.isSelected)
        rtcEngine?.muteLocalAudioStream(checkedTextView.isSelected)
    }

    /**
     * Selected means local video is off. The first time video is turned off while the view model
     * still has it enabled, that state is cleared and an analytics event is logged.
     */
    fun onLocalVideoMuteClicked(view: View) {
        val checkedTextView = view as CheckedTextView
        checkedTextView.isSelected = !checkedTextView.isSelected
        if (checkedTextView.isSelected) {
            checkedTextView.text = getString(R.string.start_video)
            checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.btn_video_mute_pressed, 0, 0
            )
        } else {
            checkedTextView.text = getString(R.string.stop_video)
            checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.btn_video_mute_normal, 0, 0
            )
        }
        if (checkedTextView.isSelected) {
            if (viewModel.isVideoEnabled()) {
                viewModel.setVideoEnabled(false)
                AppCenterLogger.logger.logEvent("Video call - video disabled")
            }
        }
        rtcEngine?.enableLocalVideo(!checkedTextView.isSelected)
        // startCall runs setupLocalView before the programmatic call to this method, so the local
        // surface exists on that path.
        val surfaceView = localVideoContainer.getChildAt(0) as SurfaceView
        // The local surface overlays the remote one only while it is the small box and its video
        // is on; in full screen it never overlays.
        if (!localFullScreen) {
            surfaceView.setZOrderMediaOverlay(false)
        } else {
            surfaceView.setZOrderMediaOverlay(!checkedTextView.isSelected)
        }
        surfaceView.visibility =
            if (checkedTextView.isSelected) View.GONE else View.VISIBLE
    }

    /**
     * An answer-call action arriving while this activity runs switches calls. The intent is
     * stored, the channel is left and the current conversation is marked ENDED, and onLeaveChannel
     * then hands the stored intent to the view model. Any other intent is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasCategory("com.teldetro.mobile.iv.recipient")) {
            if (intent.action == "com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL") {
                pendingIntent = intent
                leaveChannel()
                conversation?.let { ChatManager.updateCallState(it, CallState.ENDED) }
            }
        }
    }

    /**
     * Request 22 is the microphone. When it is granted, the camera is checked: if it is already
     * held the call starts, otherwise request 23 asks for it. Request 23 starts the call when
     * granted. A denial, or an empty result from an interrupted request, shows a toast and closes
     * the screen. With no conversation yet, the call is started later by observeConversation.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            22 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestPermissionIfMissing(
                        Manifest.permission.CAMERA, 23
                    )) {
                        conversation?.let { startCall(it) }
                    }
                } else {
                    showErrorToast(getString(R.string.no_video_chat_without_audio))
                    finish()
                }
            }
            23 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversation?.let { startCall(it) }
                } else {
                    showErrorToast(getString(R.string.no_video_chat_without_audio))
                    finish()
                }
            }
        }
    }

    /**
     * The selected state only switches the button icon; each tap calls switchCamera regardless of
     * that state.
     */
    fun onSwitchCameraClicked(view: View) {
        val checkedTextView = view as CheckedTextView
        checkedTextView.isSelected = !checkedTextView.isSelected
        if (checkedTextView.isSelected) {
            checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.btn_camera_flip_pressed, 0, 0
            )
        } else {
            checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.btn_camera_flip_normal, 0, 0
            )
        }
        rtcEngine?.switchCamera()
    }

    /**
     * The local surface is created as a media overlay so it draws above the remote surface, and it
     * is bound with uid 0 for the local user.
     */
    private fun setupLocalView() {
        val surface = RtcEngine.CreateRendererView(baseContext)
        surface.setZOrderMediaOverlay(true)
        localVideoContainer.addView(surface)
        rtcEngine?.setupLocalVideo(
            VideoCanvas(
                surface, VideoCanvas.RENDER_MODE_FIT, 0
            )
        )
    }

    /**
     * Shows at most one remote user: if the container already holds a surface, later remote users
     * are ignored. From the initial layout, the swap makes the remote view full screen and moves
     * the local preview into the small box.
     */
    private fun addRemoteView(uid: Int) {
        val container: FrameLayout = remoteVideoContainer
        if (container.childCount >= 1) {
            return
        }
        val surface = RtcEngine.CreateRendererView(baseContext)
        container.addView(surface)
        rtcEngine?.setupRemoteVideo(
            VideoCanvas(
                surface, VideoCanvas.RENDER_MODE_FIT, uid
            )
        )
        // updateRemoteVideoState compares this tag with event uids to tell whether an event
        // belongs to the shown surface.
        surface.tag = uid
        binding.textContainer.visibility = View.GONE
        binding.remoteContainer.visibility = View.VISIBLE
        swapVideoLayout(false)
    }

    /**
     * Video is enabled even for audio calls; for those, startCall then turns local video off
     * through the video toggle.
     */
    private fun configureVideo() {
        rtcEngine?.enableVideo()
        rtcEngine?.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it.
     */
    private fun showErrorToast(message: String) {
        runOnUiThread {
            displayToast(message)
        }
    }

    private fun displayToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Full screen fills the parent above the toolbar, with no margins or elevation and a plain
     * background. The small box is pip_width by pip_height at the top end corner, with a small
     * margin, 4dp elevation and the pip background. Each mode removes the other mode's rules so
     * the two never mix.
     */
    private fun layoutContainer(container: ViewGroup, fullScreen: Boolean) {
        val layoutParams = container.layoutParams as? RelativeLayout.LayoutParams
        if (fullScreen) {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.marginEnd = 0
            layoutParams?.topMargin = 0
            layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams?.addRule(RelativeLayout.ABOVE, R.id.toolbar)
            container.elevation = 0.0F
            container.setBackgroundColor(
                resources.getColor(
                    R.color.secondary_background, theme
                )
            )
        } else {
            layoutParams?.width = resources.getDimensionPixelSize(R.dimen.pip_width)
            layoutParams?.height = resources.getDimensionPixelSize(R.dimen.pip_height)
            layoutParams?.marginEnd = resources.getDimensionPixelSize(R.dimen.eb_padding_small)
            layoutParams?.topMargin = resources.getDimensionPixelSize(R.dimen.eb_padding_small)
            layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_END, 1)
            layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1)
            layoutParams?.removeRule(RelativeLayout.ABOVE)
            container.elevation = ScreenUtil.dp2px(this@VideoChatActivity, 4.0F).toFloat()
            container.setBackgroundResource(R.drawable.bg_pip)
        }
        container.layoutParams = layoutParams
    }

    private fun removeRemoteViews() {
        remoteVideoContainer.removeAllViews()
    }

    /**
     * Shows the muted icon only when audio stopped because the remote user muted it; any other
     * state or reason hides it. The uid is not checked.
     */
    private fun updateRemoteAudioIcon(uid: Int, state: Int, reason: Int, elapsed: Int) {

        if (state == Constants.REMOTE_AUDIO_STATE_STOPPED &&
            reason == Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED
        ) {
            binding.remoteAudioMuted.visibility = View.VISIBLE
        } else {
            binding.remoteAudioMuted.visibility = View.INVISIBLE
        }
    }

    /**
     * Only events whose uid matches the tag on the shown remote surface are applied, and the boxed
     * tag equals the same Int. A remote video mute hides the surface and shows the muted
     * placeholder; any other state shows it again.
     */
    private fun updateRemoteVideoState(uid: Int, state: Int, reason: Int, elapsed: Int) {
        val firstChild = remoteVideoContainer.getChildAt(0) as? SurfaceView
        val sameUid = firstChild?.tag?.equals(uid) ?: false

        if (sameUid && firstChild != null) {
            if (state == Constants.REMOTE_VIDEO_STATE_STOPPED &&
                reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED
            ) {
                firstChild.visibility = View.GONE
                binding.remoteVideoMuted.visibility = View.VISIBLE
            } else {
                firstChild.visibility = View.VISIBLE
                binding.remoteVideoMuted.visibility = View.INVISIBLE
            }
        }
    }

}
