package com.teldetro.mobile.iv.recipient.ui

import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app as a user starts it (Splash routes Alice, signed in on the stand-in, to MainActivity) and
 * the screens it opens from there; what the rows and texts of a screen show after layout.
 */
class AppScreens {
    private val screens = mutableListOf<ActivityController<*>>()

    /** What a device has and Robolectric lacks (as MainShellTest sets it), then Alice signed in on a new stand-in. */
    fun start(): ApiStubServer {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val server = SignedInStandIn.start()
        AppPreferences.getInstance().environment = 7
        return server
    }

    fun <A : Activity> open(type: Class<A>, intent: Intent?): A = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** Opens the screen that [from] started (the first started intent of that type). */
    fun <A : Activity> opened(from: Activity, type: Class<A>): A = open(type, started(from, type))

    fun started(from: Activity, type: Class<*>): Intent {
        var found: Intent? = null
        SignedInStandIn.await {
            found = found ?: generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        return checkNotNull(found) { "${type.simpleName} was not started" }
    }

    /** Launches the app: Splash routes the stored account to MainActivity, which shows its first tab. */
    fun launch(): MainActivity {
        val main = opened(open(SplashActivity::class.java, null), MainActivity::class.java)
        SignedInStandIn.await { shown(main) != null }
        return main
    }

    fun shown(main: MainActivity): Fragment? = main.supportFragmentManager.fragments.singleOrNull { it.id == R.id.realtabcontent && !it.isHidden }

    fun close() = screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
}

/** The rows the list lays out on a 1080 x 1920 screen. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return (0 until childCount).map { getChildAt(it) }.filter { getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
}

/** The texts the view shows (visible TextViews, in order). */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    this is TextView -> listOf(text.toString())
    else -> emptyList()
}

/** The view and its descendants of type T. */
inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

fun View.descendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())
