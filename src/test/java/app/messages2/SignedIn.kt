package app.messages2

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import app.account.AccountRepository
import com.google.gson.JsonObject
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * P4 tests' start: the API stand-in on 127.0.0.1 as the app's CUSTOM environment, Alice (5001) signed in, on a
 * device as the tests play it (an Android id, no managed restrictions, a held push token); the app started as the
 * launcher does, and each screen it starts opened from its intent.
 */
object SignedIn {
    const val ALICE = "5001"
    private val screens = mutableListOf<ActivityController<*>>()

    fun start(): ApiStubServer {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        val server = SignedInStandIn.start()
        AppPreferences.getInstance().environment = 7 // Splash applies the stored environment
        return server
    }

    /** An alert of the run, in the server's form, among Alice's messages on the stand-in. */
    fun addAlert(server: ApiStubServer, id: String, title: String, createdAt: Instant, extra: JsonObject = JsonObject()): JsonObject {
        val alert = extra.deepCopy().apply {
            addProperty("id", id)
            addProperty("title", title)
            addProperty("body", "$title (body)")
            addProperty("createdAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(createdAt))
        }
        server.store().user(ALICE).getAsJsonArray("messages").add(alert)
        return alert
    }

    /** The ids of Alice's alerts the stand-in holds. */
    fun storedIds(server: ApiStubServer): Set<String> =
        server.store().user(ALICE).getAsJsonArray("messages").map { it.asJsonObject["id"].asString }.toSet()

    fun storedAlert(server: ApiStubServer, id: String): JsonObject =
        server.store().user(ALICE).getAsJsonArray("messages").map { it.asJsonObject }.single { it["id"].asString == id }

    /** Opens the screen this intent names (as the system would), resumed and laid out. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(intent: Intent): A {
        val type = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
    }

    /** The user leaves the screen and comes back to it. */
    fun leaveAndReturn(activity: Activity) {
        screens.single { it.get() === activity }.pause().stop().restart().start().resume()
    }

    /** Waits for `from` to start a screen of this type and gives its intent (other screens it started are passed over). */
    fun startedIntent(from: Activity, type: Class<*>): Intent {
        var found: Intent? = null
        await { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }?.also { found = it } != null }
        return found ?: throw AssertionError("${from.javaClass.simpleName} started no ${type.simpleName}")
    }

    /** Opens the screen of this type that `from` started. */
    fun <A : Activity> openStarted(from: Activity, type: Class<A>): A = open(startedIntent(from, type))

    /** Launches the app as the launcher does: Splash routes Alice to MainActivity, whose Feed lays out her alerts. */
    fun launchFeed(): Pair<MainActivity, RecyclerView> {
        val splash = open<SplashActivity>(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        val main = openStarted(splash, MainActivity::class.java)
        await { main.findViewById<RecyclerView>(R.id.message_list)?.let { it.childCount > 1 } == true }
        return main to main.findViewById<RecyclerView>(R.id.message_list)!!
    }

    fun await(done: () -> Boolean) = SignedInStandIn.await(done)

    /** The last shown dialog with this message (other screens may show dialogs of their own meanwhile). */
    fun dialogSaying(message: CharSequence): android.app.AlertDialog =
        ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().last { shadowOf(it).message?.toString() == message.toString() }

    /** The last shown dialog holding a view of this id. */
    fun dialogWith(id: Int): android.app.Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }

    /** The texts a laid-out view shows (its own and its children's). */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the OkHttp threads answer and the main looper run what they posted. */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun stop(server: ApiStubServer) {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
        server.stop()
        AccountRepository.getInstance().removeAccount(RuntimeEnvironment.getApplication(), ALICE)
    }
}
