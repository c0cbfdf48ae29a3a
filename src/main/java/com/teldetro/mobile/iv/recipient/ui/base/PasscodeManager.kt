/*
 * Launches the passcode setup screen with an action code, decides whether the passcode must be
 * entered again, and derives the stored re-entry interval from organization settings. Organization
 * intervals are gathered in two steps: collectIntervals appends one entry per setting to a shared
 * list, then applyMinimumInterval, once the list holds the expected count, saves the smallest
 * interval, may post an event asking for a passcode, and empties the list. saveIntervalsIfUnset is
 * a separate path that writes an interval only while none is stored.
 */
package com.teldetro.mobile.iv.recipient.ui.base

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.lifecycle.ActivityTracker
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeSetActivity
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeShowActivity
import com.teldetro.mobile.iv.recipient.util.LifecycleObserverUtil
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.EBAppSettings
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

object PasscodeManager {
    /**
     * Held weakly so this singleton does not keep the passcode activity from being collected;
     * get() then yields null.
     */
    private var activityRef: WeakReference<PasscodeShowActivity>? = null
    /**
     * Accumulates across collectIntervals calls until applyMinimumInterval sees the expected count
     * and clears it; -1 entries stand for organizations without an enabled passcode.
     */
    private val intervals = ArrayList<Int>()

    val actionExtraKey = "pc_action"

    @JvmStatic
    fun launchPasscodeEnable(activity: Activity) = launchSetActivity(4, activity)

    @JvmStatic
    fun launchPasscodeDisable(activity: Activity) = launchSetActivity(2, activity)

    @JvmStatic
    fun launchPasscodeChange(activity: Activity) = launchSetActivity(3, activity)

    /**
     * The action code goes under actionExtraKey, as PasscodeViewModel reads it: 2 creates, 3 turns
     * off, 4 changes. The callers name them Disable (passcode off, or an organisation asks for one:
     * create), Change (passcode on: turn off) and Enable (the change row).
     */
    private fun launchSetActivity(action: Int, activity: Activity) {
        val intent = Intent(EBApplication.getInstance(), PasscodeSetActivity::class.java)
        intent.putExtra(actionExtraKey, action)
        activity.startActivity(intent)
    }

    // The passcode is asked again once the app was stopped longer than the interval (minutes, 5 by default).
    @JvmStatic
    fun isPasscodeRequired(): Boolean {
        if (AppConfig.skipPasscodeCheck) {
            return false
        }
        val storedPasscode = EBAppSettings.getValue("key_passcode", "")
        if (!TextUtils.isEmpty(storedPasscode)) {
            val savedInterval = EBAppSettings.getValue("key_passcode_interval", -1)
            val minutes = if (savedInterval == -1) 5 else savedInterval
            // Example: a stored 10 gives 600000 ms; an unset value (-1) falls back to 5 minutes,
            // 300000 ms.
            val interval = minutes * 60 * 1000

            // A lastStopTime of 0 makes the elapsed time the whole epoch value, so the check
            // passes whenever a passcode is stored.
            return interval < System.currentTimeMillis() - LifecycleObserverUtil.lastStopTime
        }
        return false
    }

    // -1 marks an organization without an enabled passcode.
    private fun collectInterval(setting: OrganizationSetting) {
        // Adds exactly one entry per setting, so the list size counts how many organizations have
        // been processed.
        setting.passcodeSetting?.let {
            if (it.enabled == true) {
                val interval = it.interval
                intervals.add(interval)
                return
            }
        }
        intervals.add(-1)
    }

    @JvmStatic
    fun collectIntervals(settingList: MutableList<OrganizationSetting>) {
        for (it in settingList) {
            collectInterval(it)
        }
    }

    // Once every organization has reported, stores the smallest non-negative interval.
    @JvmStatic
    fun applyMinimumInterval(expectedCount: Int) {
        // Until every organization has been collected, return without touching the list, so later
        // calls keep adding to it.
        if (intervals.size != expectedCount) {
            return
        }
        // Example: entries [-1, 10, 3] give 3; if every entry is -1, min stays -1.
        var min = -1
        for (it in intervals) {
            if (it >= 0) {
                if (min == -1 || min > it) {
                    min = it
                }
            }
        }
        // A saved -1 is read back by isPasscodeRequired as the 5-minute default.
        EBAppSettings.saveValue("key_passcode_interval", min)

        // An organization demands a passcode (min >= 0) but none is stored yet, so listeners are
        // told to ask for one.
        if (TextUtils.isEmpty(EBAppSettings.getValue("key_passcode", "")) && min >= 0) {
            val event = MessageEvent(MessageEvent.ACTION_ORG_REQUIRE_PASSCODE, null)
            EventBus.getDefault().post(event)
        }
        intervals.clear()
    }

    private fun saveIntervalIfUnset(setting: OrganizationSetting) {
        // Read on every call, so once one enabled setting has written its interval, later settings
        // no longer overwrite it: the first enabled one in the list wins, not the smallest.
        val interval = EBAppSettings.getValue("key_passcode_interval", -1)
        setting.passcodeSetting?.let {
            if (it.enabled == true) {
                val newInterval = it.interval
                if (interval == -1) {
                    EBAppSettings.saveValue("key_passcode_interval", newInterval)
                }
            }
        }
    }

    @JvmStatic
    fun saveIntervalsIfUnset(settingList: List<OrganizationSetting>?) {
        settingList?.let {
            for (setting in it) {
                saveIntervalIfUnset(setting)
            }
        }
    }

    fun dismissShowActivity() {
        activityRef?.get()?.finish()
        // With at most one tracked activity left, the stop time is reset to 0, which makes the
        // next isPasscodeRequired check pass.
        if (ActivityTracker.getActivities().size <= 1) {
            LifecycleObserverUtil.lastStopTime = 0L
        }
    }

    fun isShowActivityActive(): Boolean {
        // Reflects only whether the weak reference still holds an activity, not whether that
        // activity is finishing.
        return activityRef?.get() != null
    }

    fun setShowActivity(activity: PasscodeShowActivity) {
        activityRef = WeakReference(activity)
    }

    fun clearShowActivity() {
        activityRef = null
    }
}
