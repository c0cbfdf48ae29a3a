package app.filecache

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import apistub.ApiStubServer
import org.junit.rules.ExternalResource
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Starts the API stand-in and points the app's CUSTOM environment at it (P6/P7 tests). */
class StandInRule : ExternalResource() {
    lateinit var server: ApiStubServer

    override fun before() {
        server = ApiStubServer.start(0)
        SignedInStandIn.pointAppAt(server)
    }

    override fun after() {
        server.stop()
    }

    /** Runs block off the main thread (Room refuses main-thread queries outside STAGE/PROD). */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    /** Runs the main looper until done() holds (at most 10 s). */
    fun await(done: () -> Boolean) = SignedInStandIn.await(done)
}
