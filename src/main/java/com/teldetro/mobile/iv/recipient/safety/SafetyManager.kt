/*
 * Holds the process-wide state of a safety session (safe corridor or safety timer) as plain
 * @JvmField globals, which Java and Kotlin read and write directly with no locking. stopSafety may
 * first move the UI to the message tab, then resets the session fields and announces the end over
 * EventBus. clearAlertSettings resets the stored alert preferences, then posts refresh events so
 * views reload them. A flag recording whether the safe-corridor explanation was shown is persisted
 * through EBAppSettings rather than kept in memory.
 */
package com.teldetro.mobile.iv.recipient.safety

import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBAppSettings
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import app.session.TabFragmentManager

object SafetyManager {
    const val MODE_SAFE_CORRIDOR = 1
    const val MODE_SAFETY_TIMER = 2
    const val CONSTANT_ONE = 1
    const val CONSTANT_TWO = 2

    @JvmField
    var enabled = false

    @JvmField
    var isPaused = false
    @JvmField
    var isRestarting = false
    @JvmField
    var isStopping = false
    @JvmField
    var fragmentManager: FragmentManager? = null

    @JvmField
    var defaultEnabled = true
    @JvmField
    var defaultTimeout = 60

    @JvmField
    var alertShown = false
    @JvmField
    var sessionId: String? = null
    @JvmField
    var active = false
    /**
     * Read together with timeoutUnit; see getTimeoutSeconds.
     */
    @JvmField
    var timeoutValue = 5
    @JvmField
    var timeoutUnit: TimeUnit = TimeUnit.MINUTES
    @JvmField
    var retryCount = 0
    @JvmField
    var lastTimestamp: Long = 0
    @JvmField
    var pendingId: String? = null
    @JvmField
    var alertActive = false
    @JvmField
    var corridorActive = false
    @JvmField
    var overlayView: FrameLayout? = null
    @JvmField
    var longInterval = false
    @JvmField
    var serverManaged = false
    @JvmField
    var serverHandledSupported = false
    @JvmField
    var landingPageBlocked = false
    @JvmField
    var pendingSos = false
    @JvmField
    var pendingGarteRo = false

    @JvmStatic
    fun isExplanationShown(): Boolean {
        return EBAppSettings.getValue("has_shown_safe_corridor_explanation", false)
    }

    @JvmStatic
    fun setExplanationShown(isShown: Boolean) {
        EBAppSettings.saveValue("has_shown_safe_corridor_explanation", isShown)
    }

    /**
     * Converts timeoutValue in timeoutUnit to seconds, e.g. the defaults of 5 MINUTES give 300;
     * once clearState has set timeoutValue to 0 this returns 0.
     */
    @JvmStatic
    fun getTimeoutSeconds(): Long {
        return TimeUnit.SECONDS.convert(timeoutValue.toLong(), timeoutUnit)
    }

    @JvmStatic
    fun stopSafety(isUserInitiated: Boolean) {
        // Index 4 is the only tab that triggers a switch to the message tab, and that switch is
        // posted before clearState's end-of-session events.
        if (TabFragmentManager.selectedTab == 4) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_TYPE_SELECT_MESSAGE_TAB, null))
        }
        clearState(isUserInitiated)
    }

    /**
     * Always posts the corridor-end event first, then resets the session fields. It leaves
     * enabled, isPaused, corridorActive, timeoutUnit and overlayView unchanged. Only a
     * user-initiated stop also posts the countdown stop and, when an overlay view exists, the
     * request to remove the safety views.
     */
    private fun clearState(isUserInitiated: Boolean) {
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_END, null))
        active = false
        sessionId = null
        timeoutValue = 0
        alertActive = false
        alertShown = false
        lastTimestamp = 0
        pendingId = null
        if (isUserInitiated) {
            EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_STOP_COUNT_DOWN_TIME, null))
            if (overlayView != null) {
                EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_REMOVE_ALLVIEWS_SAFETY, null))
            }
        }
    }

    /**
     * Posts the cancel event first, then turns off auto check-in and clears its frequency and the
     * alert recipient's name and id. The two refresh events are posted last so views reread values
     * that are already cleared.
     */
    @JvmStatic
    fun clearAlertSettings() {
        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_CANCEL_SAFETY, null))
        val prefs: AppPreferences = AppPreferences.getInstance()
        prefs.setAutoCheckIn(false)
        prefs.setAutoCheckinFrequency(null)
        prefs.putStringPreference("send_alert_to_name", "")
        prefs.setSendAlertToId("")
        EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_TV_SENDALERT_TO))
        EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_PANIC_CODE_VIEW))
    }
}
