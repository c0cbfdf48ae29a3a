package app.locationalert

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import app.account.AccountRepository
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 40: the organization's geofences come with its settings from the stand-in, and a fix taken
 * while tracing inside a geofence is reported to the organization.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceTracingTest {
    private lateinit var server: ApiStubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        app = RuntimeEnvironment.getApplication()
        SignedInStandIn.pointAppAt(server)
        // The app's database outlives a test in this class loader: no account left from an earlier one.
        Thread { AccountRepository.getInstance().removeAccount(app, "5001") }.apply { start(); join() }
        val intent = Intent(app, AuthorizationProcessor::class.java)
            .putExtra("command", "authorize")
            .putExtra("region", Account.Region.US)
            .putExtra("loginId", "alice@demo.test")
            .putExtra("password", "alice-pass")
        val service = Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().get()
        AuthorizationProcessor::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
        AppPreferences.getInstance().putStringPreference("send_alert_to_id", "5001")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun fixInsideGeofenceIsReportedToTheOrganization() {
        val setting = GeofenceManager.getLocationTracingSetting()!!
        assertEquals(500.0, setting.geofences!!.single().circle!!.radius!!, 0.0)

        val fix = Location("gps").apply { latitude = 40.7128; longitude = -74.0060 }
        LocationAlertSender().onLocationChanged(app, fix)
        val end = System.currentTimeMillis() + 10_000
        while (server.store().locationTracing("5001", "1001").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val sent = server.store().locationTracing("5001", "1001").single().asJsonObject
        assertEquals(40.7128, sent["latitude"].asDouble, 1e-9)
    }
}
