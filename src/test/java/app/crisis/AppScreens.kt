package app.crisis

import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Set-up of the crisis screens' tests (jobs 25–30): Alice signed in on the API stand-in, the app
 * started from Splash as the launcher does, each screen opened from the intent the one before it started.
 */
class AppScreens : ExternalResource() {
    lateinit var server: ApiStubServer
    private val screens = mutableListOf<ActivityController<*>>()

    override fun before() {
        // What a device has and Robolectric lacks: an Android id, managed restrictions, a held push token.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        server = SignedInStandIn.start()
        AppPreferences.getInstance().environment = 7 // Splash applies the stored environment
    }

    override fun after() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        SignedInStandIn.stop(server)
    }

    fun await(done: () -> Boolean) = SignedInStandIn.await(done)

    fun <A : Activity> open(type: Class<A>, intent: Intent?): A =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** Opens the screen that [from] started last. */
    fun next(from: Activity): Activity {
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Splash routes Alice's stored account to MainActivity, which opens on the Feed tab. */
    fun launch(): MainActivity {
        val main = next(open(SplashActivity::class.java, null)) as MainActivity
        await { main.findViewById<View>(R.id.stl_feeds) != null }
        return main
    }

    /** The texts of each row that [list] lays out, scrolled to in turn. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it) }

    fun row(list: RecyclerView, position: Int): List<String> {
        list.scrollToPosition(position)
        await { list.findViewHolderForAdapterPosition(position) != null }
        return texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Taps the row of [list] that shows [text], once the list has laid it out. */
    fun tapRow(list: RecyclerView, text: String) {
        var position = -1
        await { position = rows(list).indexOfFirst { text in it }; position >= 0 }
        list.scrollToPosition(position)
        await { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The texts shown under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
