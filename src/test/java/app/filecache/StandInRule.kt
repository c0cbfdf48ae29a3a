package app.filecache

import android.os.Looper
import apistub.ApiStubServer
import app.api.config.ApiConfig
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Starts the API stand-in and points the app's CUSTOM environment at it (P6/P7 tests). */
class StandInRule : ExternalResource() {
    lateinit var server: ApiStubServer

    override fun before() {
        server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        EBLibUtils.application = app
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
        ApiClient.init()
    }

    override fun after() {
        server.stop()
    }

    /** Runs block off the main thread (Room refuses main-thread queries outside STAGE/PROD). */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /** Runs the main looper until done() holds (at most 10 s). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
