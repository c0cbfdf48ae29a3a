package com.teldetro.mobile.iv.recipient.data.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoginBinding
import app.databinding.ScrollableListBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test steps of a user on the app's screens (P2 jobs): the launcher's start through Splash, the
 * activity or service each screen starts (opened as the system would), the org search's lists.
 */
object UserSteps {
    /** What a phone has and Robolectric lacks: an Android id and a held push token. */
    fun device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        AppPreferences.getInstance().environment = 7 // the CUSTOM environment the developer options stored, which Splash applies
    }

    /** Runs the main looper, frames included, until done() holds or 10 s pass. */
    fun await(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** The next activity the screen starts. */
    fun next(from: Activity): Intent {
        await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity!!
    }

    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Opens the screen the intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : AppCompatActivity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent)
            .also { screens += it }.setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) } as T

    /** Ends a screen (MainActivity's onDestroy lets go of its tab fragments, which a later shell would reuse). */
    fun close(activity: Activity) {
        screens.filter { it.get() === activity }.forEach { runCatching { it.pause().stop().destroy() }; screens.remove(it) }
    }

    fun closeAll() = screens.toList().forEach { close(it.get()) }

    /** Runs the service the screen started (the first of that type, when given), as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun runService(from: Activity, of: Class<out Service>? = null) {
        var intent = shadowOf(from).nextStartedService!!
        while (of != null && intent.component!!.className != of.name) intent = shadowOf(from).nextStartedService!!
        val type = Class.forName(intent.component!!.className) as Class<out Service>
        if (android.app.IntentService::class.java.isAssignableFrom(type)) {
            Robolectric.buildIntentService(type as Class<android.app.IntentService>, intent).create().handleIntent()
        } else {
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** Drops what earlier screens started (Robolectric keeps one queue for all of them). */
    fun drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    /** The launcher starts the app: Splash routes it (with no account, to Welcome). */
    fun <T : AppCompatActivity> launch(): T {
        drain()
        return open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))
    }

    fun welcome(): WelcomeActivity = launch()

    /** Welcome's row opens the org search, where the user submits the text. */
    fun search(welcome: WelcomeActivity, text: String): SearchOrgEventActivity {
        welcome.findViewById<View>(R.id.row_layout)!!.performClick()
        val search: SearchOrgEventActivity = open(next(welcome))
        (search.supportActionBar!!.customView as SearchView).setQuery(text, true)
        await { search.lists().viewModel!!.loading.value == false }
        return search
    }

    fun SearchOrgEventActivity.lists(): ScrollableListBinding =
        DataBindingUtil.findBinding(findViewById<View>(R.id.nsv_found_data)!!)!!

    /** The laid-out row at each position, scrolled to as a user would. */
    private fun holders(list: RecyclerView): List<RecyclerView.ViewHolder> {
        await { list.adapter!!.itemCount == 0 || list.findViewHolderForAdapterPosition(0) != null }
        return (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            await { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!
        }
    }

    /** The texts of a list's rows (title|subtitle each). */
    fun rows(list: RecyclerView): List<String> = holders(list).map { holder ->
        listOf(R.id.tvKeyWordName, R.id.tvOrgName).joinToString("|") { holder.itemView.findViewById<TextView>(it)!!.text }
    }

    /** Taps the row titled title. */
    fun tapRow(list: RecyclerView, title: String) {
        val position = holders(list).indexOfFirst { it.itemView.findViewById<TextView>(R.id.tvKeyWordName)!!.text == title }
        list.scrollToPosition(position)
        await { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Runs each service the screen starts, as the system would, until it starts no more. */
    fun runServices(from: Activity) {
        while (true) {
            await(2_000) { shadowOf(from).peekNextStartedService() != null }
            if (shadowOf(from).peekNextStartedService() == null) return
            runService(from)
        }
    }

    /** Picks the organization found by name on the org search; the screen it opens. */
    fun pickOrganization(welcome: WelcomeActivity, name: String): AppCompatActivity {
        val search = search(welcome, name)
        tapRow(search.lists().secondaryList, name)
        return open(next(search))
    }

    /** Types the user id and password into the login screen and taps Login. */
    fun logIn(login: AppCompatActivity, loginId: String, password: String) {
        val form = DataBindingUtil.getBinding<LoginBinding>(login.supportFragmentManager.findFragmentById(R.id.fragment_login)!!.requireView())!!
        form.passwordField.setText(loginId) // the binding's names are crossed: passwordField is the user id box
        form.emailField.setText(password)
        form.btnLogin.performClick()
        runService(login)
    }

    /** The text of the latest toast, a plain one or the app's own toast layout. */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.let { toast ->
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: toast.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()
}
