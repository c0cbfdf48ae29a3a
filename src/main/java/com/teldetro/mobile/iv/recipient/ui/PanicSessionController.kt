/*
 * Drives a panic alert from start to stop. startPanic posts dialog events and updates the
 * SafetyManager flags; when camera permission is granted and showPanic is true, it connects an
 * OpenTok session and starts PanicService. onConnected asks SafetyActions to start an archive,
 * attachArchive stores the returned ids and publishes the camera, and onStreamCreated posts the
 * success event. The session and publisher live in the companion object, so every instance shares
 * one live session. stopPanic resets the flags, asks SafetyActions to stop using the stored ids,
 * and releases that session.
 */
package com.teldetro.mobile.iv.recipient.ui

import app.analytics.AppCenterLogger
import app.analytics.CustomEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.domain.SafetyParam
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.safety.PanicService
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBLibUtils
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import app.device.DeviceUtils
import org.greenrobot.eventbus.EventBus
import app.safety2.SafetyActions

class PanicSessionController(private val context: Context) : Session.SessionListener, PublisherKit.PublisherListener {
    /**
     * Every call on this goes through ?., so when no callback is set the notifications are
     * skipped.
     */
    private var callback: SessionCallback? = null
    @JvmField
    var resultReceiver: EBResultReceiver = EBResultReceiver(Handler())
    /**
     * Set by startPanic and read later by connectSession's default argument, onConnected,
     * attachArchive and the error logs.
     */
    var safetyParam: SafetyParam? = null

    companion object {
        private val TAG = PanicSessionController::class.java.simpleName
        /**
         * Shared by all instances, so connectSession on any controller replaces the session of
         * every other one.
         */
        private var session: Session? = null
        val timeoutMillis = 120000L
        val appContext = EBLibUtils.application!!.applicationContext
        /**
         * Posting a message with what 105 to this handler stops PanicService from any thread that
         * can reach it.
         */
        val handler = PanicStopHandler()
        private var publisher: Publisher? = null

        class PanicStopHandler: Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only this code stops the service; any other message goes to the base handling
                // only.
                if (msg.what == 105) {
                    with(appContext) {
                        // Uses the application context, so stopping works without a live activity.
                        stopService(Intent(this, PanicService::class.java))
                    }
                }
            }
        }
    }

    init {
        // Results go to the context only when it implements EBResultReceiver.Listener. Otherwise
        // the receiver keeps no listener.
        if (context is EBResultReceiver.Listener) resultReceiver.setListener(context)
    }

    /**
     * Unpublishes before disconnecting, then stops capture and destroys the publisher. When
     * session is null nothing happens, and the publisher is left as it is.
     */
    private fun releaseSession() {
        session?.let { activeSession ->
            publisher?.let {
                activeSession.unpublish(it)
                publisher?.capturer?.stopCapture()
                publisher?.destroy()
                publisher = null
            }
            session?.disconnect()
            session = null
        }
    }

    /**
     * True as soon as connectSession assigns the session, before onConnected fires, and until
     * releaseSession or onDisconnected clears it.
     */
    fun isConnected() = session != null

    /** Creates a new publisher and publishes it into the current session. **/
    fun publish() {
        // The listener is this controller, so onStreamCreated and the PublisherKit onError
        // overload are called here.
        publisher = Publisher(context, "publisher").apply{
            setPublisherListener(this@PanicSessionController)
        }
        // When there is no session, the publisher is created but never published.
        session?.publish(publisher)
    }

    /**
     * With a null param only the two dialog events are posted and no state changes. Dismissing
     * before showing makes the panic dialog open again.
     */
    fun startPanic(param: SafetyParam?, showPanic: Boolean) {
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_DISMISS_PANIC_DIALOG, null))
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_SHOW_PANIC_DIALOG, null))
        safetyParam = param
        if (safetyParam != null) {
            if (SafetyManager.corridorActive) {
                SafetyManager.enabled = false
                callback?.onPanicStart()
            }

            SafetyManager.alertActive = true

            // Both camera permission and showPanic are needed for video. Otherwise success is
            // posted at once and resetState undoes the flags set above.
            if (DeviceUtils.hasCameraPermission(context) && showPanic) {
                connectSession()

                // From API 26 a background start needs startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(Intent(context, PanicService::class.java))
                } else {
                    context.startService(Intent(context, PanicService::class.java))
                }
            } else {
                EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC_SUCCESS, null))
                resetState()
            }

        }
    }

    /**
     * Re-enables SafetyManager, clears the alert and corridor flags, stops safety and then tells
     * the callback to reset.
     */
    fun resetState() {
        SafetyManager.enabled = true
        SafetyManager.alertActive = false
        if (SafetyManager.corridorActive) {
            SafetyManager.corridorActive = false
        }
        SafetyManager.stopSafety(true)
        callback?.reset()
    }

    /**
     * The old session is released first, so only one session exists at a time. With a null param,
     * nulls are passed for the key, session id and token.
     */
    fun connectSession(param: SafetyParam? = safetyParam) {
        releaseSession()

        session = Session(context, param?.appKey, param?.sessionId).apply {
            setSessionListener(this@PanicSessionController)
            connect(param?.token)
        }
    }

    fun setCallback(callback: SessionCallback?) {
        this.callback = callback
    }

    override fun onConnected(session: Session) {
        AppLogger.logInfo(TAG, "Connected to the session.")
        // Archive results come back through resultReceiver, not through this listener.
        SafetyActions.startArchive(safetyParam, context, resultReceiver)
    }

    override fun onDisconnected(session: Session) {
        AppLogger.logInfo(TAG, "Disconnected from the session.")
        // Clears the shared fields without unpublishing, so a later releaseSession finds nothing
        // to release.
        publisher = null
        PanicSessionController.session = null
    }

    /**
     * Unlike a publisher error, a session error also closes the dialog and clears alertActive.
     * Example: panicId 42 with code 1004 logs "panic id:42, error code:1004"; a null panicId
     * prints as "null".
     */
    override fun onError(session: Session, opentokError: OpentokError) {
        AppLogger.logDebug(TAG, "Publisher exception: " + opentokError.message)
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_DISMISS_PANIC_DIALOG, null))
        SafetyManager.alertActive = false
        AppCenterLogger.logCustomEvent(
            CustomEvent("SOS session connect fail")
                .addParam("error description", String.format("panic id:%d, error code:%d",safetyParam?.panicId, opentokError.errorCode.errorCode))
        )
    }

    override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {
        AppLogger.logVerbose(TAG, "onStreamCreated $stream")
        // This event completes the success path begun in startPanic's video branch.
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_CREATE_PANIC_SUCCESS, null))
    }

    override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) {
        AppLogger.logVerbose(TAG, "onStreamDestroyed $stream")
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        AppLogger.logVerbose(TAG, "onStreamDropped $stream")
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        AppLogger.logVerbose(TAG, "onStreamReceived $stream")
    }

    /**
     * Only logs. The dialog and alert state stay unchanged.
     */
    override fun onError(publisherKit: PublisherKit, opentokError: OpentokError) {
        AppLogger.logDebug(TAG, "Publisher exception: " + opentokError.message)
        AppCenterLogger.logCustomEvent(
            CustomEvent("SOS video publish fail")
                .addParam("error description", String.format("panic id:%d, error code:%d",safetyParam?.panicId, opentokError.errorCode.errorCode))
        )
    }

    /**
     * onPanicStart fires only when a corridor was active at startPanic. onPanicStop fires in
     * stopPanic, and reset fires in resetState.
     */
    interface SessionCallback {
        fun onPanicStart()
        fun onPanicStop()
        fun reset()
    }

    /**
     * Sets the archive id on the current safetyParam (skipped if it is null) and saves both ids in
     * AppPreferences so stopPanic can read them later, then publishes.
     */
    fun attachArchive(param: SafetyParam?) {
        this.safetyParam?.archiveId = param?.archiveId
        AppPreferences.getInstance().apply {
            sosPanicId = param?.panicId
            sosArchiveId = param?.archiveId
        }
        publish()
    }

    /**
     * With an active corridor it stops safety and never calls SafetyActions.stopPanic; otherwise
     * it stops via the saved ids. The session is released in both cases.
     */
    fun stopPanic() {
        SafetyManager.enabled = true
        callback?.onPanicStop()
        SafetyManager.alertActive = false
        if (SafetyManager.corridorActive) {
            SafetyManager.stopSafety(true)
            SafetyManager.corridorActive = false
        } else {
            AppPreferences.getInstance().apply {
                SafetyActions.stopPanic(sosPanicId, sosArchiveId, context, resultReceiver)
            }
        }
        releaseSession()
    }
}
