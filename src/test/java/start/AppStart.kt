package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import apistub.ApiStubServer
import app.databinding.LoginBinding
import app.databinding.ScrollableListBinding
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The start command of the README (`mvn -B test -Dtest=AppStart`), not a test of its own: it starts
 * the API stand-in, lets the app find it through its stored CUSTOM environment (as the developer
 * options leave it on a phone), creates EBApplication, launches SplashActivity as the launcher
 * would, follows the routing and writes the screen reached to target/start/screen.png and
 * screen.txt. From Welcome it then signs in Alice, a seed account of the stand-in, through the
 * sign-in screens, starts the app again and writes MainActivity to main.png and main.txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    class StartApplication : EBApplication() {
        override fun onCreate() {
            EBLibUtils.application = this
            EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
            EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
            AppPreferences.getInstance().environment = 7
            super.onCreate()
        }
    }

    companion object {
        lateinit var server: ApiStubServer

        @BeforeClass @JvmStatic
        fun startStandIns() {
            server = ApiStubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopStandIns() = server.stop()
    }

    @Test
    fun start() {
        // What a phone has and Robolectric lacks: an Android id and a push token (Firebase needs Play services).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val screen = open(next(splash))
        write(screen, "screen")
        if (screen !is WelcomeActivity) return

        // Alice, a seed account of the stand-in, signs in through the sign-in screens: the
        // organisation search from Welcome, her organisation, then the login form.
        screen.findViewById<View>(R.id.row_layout)!!.performClick()
        val search = open(next(screen)) as SearchOrgEventActivity
        (search.supportActionBar!!.customView as SearchView).setQuery("Teldetro Demo", true)
        val orgs = DataBindingUtil.findBinding<ScrollableListBinding>(search.findViewById<View>(R.id.nsv_found_data)!!)!!.secondaryList
        await { orgs.adapter!!.itemCount > 0 && orgs.findViewHolderForAdapterPosition(0) != null }
        orgs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val login = open(next(search))
        val form = DataBindingUtil.getBinding<LoginBinding>(login.supportFragmentManager.findFragmentById(R.id.fragment_login)!!.requireView())!!
        form.passwordField.setText("alice@demo.test") // the binding's names are crossed: emailField is the masked password box
        form.emailField.setText("alice-pass")
        form.btnLogin.performClick()
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, shadowOf(login).nextStartedService).create().handleIntent()
        println("Signed in; the login screen went on to ${next(login).component!!.className}")

        // The launcher starts the app again: Splash finds the stored account and opens Main.
        val main = open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())) as MainActivity
        await { main.binding.navigationMenu.binding.tabChat.visibility == View.VISIBLE } // once the chat contacts are synced
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false) // the shell's tabs, over the Feed
        ShadowLooper.idleMainLooper()
        write(main, "main")
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // lets frames lay out new list rows
        }
    }

    private fun next(from: Activity): Intent {
        await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out AppCompatActivity>, intent).setup().get()
            .also { ShadowLooper.idleMainLooper() }

    private fun write(screen: Activity, name: String) {
        val root = screen.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$name.txt").writeText(screen.javaClass.name + "\n" + dump(root, ""))
        println("Reached ${screen.javaClass.name}; wrote target/start/$name.png and $name.txt")
    }

    private fun dump(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { dump(g.getChildAt(it), "$indent  ") } } ?: ""
        return "$indent${view.javaClass.simpleName}$id$text\n$children"
    }
}
