package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command of the README (`mvn -B test -Dtest=AppStart`), not a test of its own: it starts
 * the API stand-in, lets the app find it through its stored CUSTOM environment (as the developer
 * options leave it on a phone), creates EBApplication, launches SplashActivity as the launcher
 * would, follows the routing and writes the screen reached to target/start/screen.png and
 * screen.txt.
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            next = shadowOf(splash).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(type, next).setup().get()
        ShadowLooper.idleMainLooper()
        val root = screen.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "screen.txt").writeText(type.name + "\n" + dump(root, ""))
        println("Reached ${type.name}; wrote target/start/screen.png and screen.txt")
    }

    private fun dump(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { dump(g.getChildAt(it), "$indent  ") } } ?: ""
        return "$indent${view.javaClass.simpleName}$id$text\n$children"
    }
}
