/*
 * Tracks foreground state with resume and pause counters held in the companion, so all instances
 * share them. On stop it clears AppConfig.isAppInForeground and records lastStopTime unless the
 * passcode screen is showing.
 */
package com.teldetro.mobile.iv.recipient.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager

/**
 * The purpose of this class is to determine if the app is in the background or not
 */

class LifecycleObserverUtil : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        ++pauseCount
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        ++resumeCount
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        // For example, 3 resumes and 3 pauses means background; 4 and 3 means foreground.
        if (!isInForeground()) {
            // Only this class's stop path writes the flag, and it only writes false.
            AppConfig.isAppInForeground = false
            if (!PasscodeManager.isShowActivityActive()) {
                // Milliseconds since the epoch; left unchanged while the passcode activity is
                // active.
                lastStopTime = System.currentTimeMillis()
            }
        }
    }

    companion object {
        private var resumeCount = 0
        private var pauseCount = 0
        @JvmField var lastStopTime: Long = 0

        fun isInForeground() = resumeCount > pauseCount
    }
}
