package com.teldetro.mobile.iv.recipient.data.service

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowJobWork
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Test set-up for the safety jobs: the device as a phone has it (an Android id, managed restrictions, a push
 * token, location on, the permissions granted), the app started as the launcher does, the screens it opens
 * taken up as the system would, the JobIntentService work it enqueues run, and the safety panel's buttons tapped.
 */
class AppScreens {
    private val screens = mutableListOf<ActivityController<*>>()
    private val app = RuntimeEnvironment.getApplication()

    init {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowJobWork.work.clear()
    }

    fun <A : Activity> open(type: Class<A>, intent: Intent?): A = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** Opens the screen that [from] started last (as the system does), after the main looper ran. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        SignedInStandIn.await { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name }
        return open(type, shadowOf(from).nextStartedActivity)
    }

    /** Starts the app as the launcher does: Splash routes Alice's stored account to MainActivity. */
    fun launch(): MainActivity {
        AppPreferences.getInstance().environment = 7 // Splash applies the stored environment
        val splash = open(SplashActivity::class.java, null)
        return next(splash, MainActivity::class.java).also { main ->
            SignedInStandIn.await { main.binding.floatDragLayout.visibility == View.VISIBLE }
        }
    }

    /** The floating safety button opens the panel; the button named [name] is tapped there (the caller runs what it started). */
    fun tapPanelButton(main: MainActivity, name: String): ConfigButtonActivity {
        main.binding.floatDragLayout.performClick()
        val panel = next(main, ConfigButtonActivity::class.java)
        SignedInStandIn.await { textView(panel.window.decorView, name) != null }
        (textView(panel.window.decorView, name)!!.parent as View).findViewById<View>(R.id.card)!!.performClick()
        return panel
    }

    /**
     * Runs the JobIntentService work enqueued so far, then the main looper. It runs on the test's (main) thread:
     * Robolectric's ResultReceiver hands a result to its listener on the sending thread, where the app's receivers
     * would post it to their main-thread handlers.
     */
    fun runWork(type: Class<*>) {
        SignedInStandIn.await { ShadowJobWork.work.isNotEmpty() }
        val service = Robolectric.buildService(type.asSubclass(android.app.Service::class.java)).create().get()
        val handle = type.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        while (ShadowJobWork.work.isNotEmpty()) {
            handle.invoke(service, ShadowJobWork.work.removeAt(0))
            idle()
        }
    }

    /** The device's GPS receiver gets a fix (the platform LocationManager holds it and passes it on). */
    fun fix(latitude: Double, longitude: Double) = shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })

    fun close() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * With the choreographer paused (so that an idle looper does not run an animation to its end), runs the main
         * looper 16 ms of the test's clock at a time, which lets its held frames through, until [done] holds or 10 s pass.
         */
        fun awaitFrames(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(5)
            }
        }

        /** The shown view whose text is [text], under [root]. */
        fun textView(root: View, text: String): TextView? = when {
            !root.isShown -> null
            root is TextView && root.text.toString() == text -> root
            root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
            else -> null
        }

        /** The shown child fragment of the safety tab (GarteRoFragment3) of [main]. */
        fun safetyScreen(main: MainActivity): Fragment? =
            main.supportFragmentManager.findFragmentByTag("tab_safety")?.childFragmentManager?.fragments?.lastOrNull { it.view?.isShown == true }
    }
}
