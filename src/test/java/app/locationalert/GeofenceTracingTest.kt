package app.locationalert

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import app.account.AccountRepository
import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import apistub.ApiStubServer
import com.google.android.gms.location.GeofencingClient
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.locationtracing.GeofenceService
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
 * Job 40: the organization's geofences come with its settings from the stand-in; the tracing service
 * registers them, and a fix the device takes inside one is reported to the organization.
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

        // The device may use its location and holds a GPS fix at the campus.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.simulateLocation(fix(40.7128, -74.0060))

        // After a restart the app starts its tracing service, which the system creates; it registers the
        // organization's fence, and Play services' stand-in reports the device inside it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        SignedInStandIn.await { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(GeofenceService::class.java, shadowOf(app).nextStartedService).create()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        SignedInStandIn.await { notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == "You entered the campus zone" } }
        assertEquals(listOf("geofence0"), GeofencingClient.geofences())

        // The next fix, taken inside the fence, is reported to the organization.
        gps.simulateLocation(fix(40.7130, -74.0050))
        SignedInStandIn.await { server.store().locationTracing("5001", "1001").isNotEmpty() }
        val sent = server.store().locationTracing("5001", "1001").single().asJsonObject
        assertEquals(40.7130, sent["latitude"].asDouble, 1e-9)
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }
}
