/*
 * Tests crash reporting and log upload against a local HTTP collector. startCollector opens a
 * server that records every request body in received and answers with one fixed status, then
 * points AppConfig at it, so it must run before upload. upload drives LogManager and pumps the
 * main looper until its callback fires. The crash case instead relies on StoredCustomApplication,
 * which stores its stub server in the companion so the @After step can stop it, together with any
 * collector still running.
 */
package app.logging

import android.os.Looper
import android.preference.PreferenceManager
import apistub.ApiStubServer
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.TestEBApplication
import crash.CrashReporter
import app.network.AppConfig
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A fresh start with a stored non-PROD environment starts the crash reports, and an
 * uncaught exception leaves its report; LogManager uploads the log lines, header first, to the collector whose URL is set
 * through AppConfig.setUrl (here a collector on 127.0.0.1); a collector error or an unreachable collector gives no id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LogUploadTest {

    private var server: HttpServer? = null
    private val received = ArrayList<String>()

    /**
     * Port 0 lets the OS choose a free port, which is read back from address.port to build the
     * URL; the status given here is returned for every request the collector receives.
     */
    private fun startCollector(status: Int) {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                received.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                // A length of -1 sends the headers with no response body, and closing the exchange
                // completes the reply.
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            }
            start()
        }
        AppConfig.setUrl("http://127.0.0.1:${server!!.address.port}/")
    }

    /** The app as a phone starts it after the developer options stored the CUSTOM environment (the API stand-in). */
    class StoredCustomApplication : TestEBApplication() {
        /**
         * Every value is stored before super.onCreate so that the app's startup already reads
         * them; commit writes synchronously, which keeps the stored value 7 in place before that
         * read, and the test then expects 7 from ApiConfig.environment.
         */
        override fun onCreate() {
            EBLibUtils.application = this
            EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
            EBAppSettings.saveValue(EBAppSettings.KEY_HOST, ApiStubServer.start(0).also { standIn = it }.host())
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("environment", 7).commit()
            super.onCreate()
        }
    }

    /**
     * The application instance is created by Robolectric, not by the test, so the stub server it
     * starts is kept here for stop to reach.
     */
    companion object {
        var standIn: ApiStubServer? = null
    }

    @Test
    @Config(application = StoredCustomApplication::class)
    fun crashOutsideProdLeavesAReport() {
        assertEquals(7, ApiConfig.environment)
        // join waits until the thread has died, so its uncaught-exception handling has run before
        // the reports are read.
        Thread { throw IllegalStateException("crash for the report") }.apply { start(); join() }
        val report = CrashReporter.reports().single().minidump!!.file
        assertTrue(report.readText().contains("IllegalStateException: crash for the report"))
    }

    @After
    fun stop() {
        standIn?.stop()
        server?.stop(0)
    }

    /**
     * id starts as "unset" so that a callback that never runs is not confused with one that passes
     * null. The loop idles the main looper in case the callback is posted there, waiting in 50 ms
     * slices for up to 10 s, and the count check fails the test if it timed out.
     */
    private fun upload(): String? {
        var id: String? = "unset"
        val done = CountDownLatch(1)
        LogManager().uploadLogs(listOf(Date() to "exposure check done")) { id = it; done.countDown() }
        val until = System.currentTimeMillis() + 10_000
        while (done.count > 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            done.await(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(0, done.count)
        return id
    }

    @Test
    fun uploadSendsHeaderThenEntries() {
        startCollector(200)
        val id = upload()
        assertNotNull(id)
        // single() also requires that exactly one request reached the collector; the first line is
        // the header carrying the returned id as sm_log_tag, the second the entry.
        val lines = received.single().split("\n")
        assertTrue(lines[0].contains("\"sm_log_tag\":\"$id\""))
        assertTrue(lines[1].contains("exposure check done"))
    }

    @Test
    fun collectorErrorGivesNoId() {
        startCollector(500)
        assertNull(upload())
    }

    @Test
    fun unreachableCollectorGivesNoId() {
        startCollector(200)
        // The URL still names the now closed port, so the upload cannot connect; clearing server
        // keeps stop from stopping it a second time.
        server!!.stop(0)
        server = null
        assertNull(upload())
    }
}
