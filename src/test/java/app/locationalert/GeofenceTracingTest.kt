package app.locationalert

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.android.gms.location.GeofencingClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.locationtracing.GeofenceService
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.CompletableFuture

/**
 * The organization's geofences come with its settings from the stand-in; the tracing service
 * registers them, and a fix the device takes inside one is reported to the organization; one taken offline is kept and
 * reported with the next.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the tracing objects keep the first case's application
class GeofenceTracingTest {
    @get:Rule val standIn = SignedInStandIn.rule { start() }
    private val server get() = SignedInStandIn.server
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun fixInsideGeofenceIsReportedToTheOrganization() {
        val setting = GeofenceManager.getLocationTracingSetting()!!
        assertEquals(500.0, setting.geofences!!.single().circle!!.radius!!, 0.0)

        // The device may use its location and holds a GPS fix at the campus.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        SignedInStandIn.fix(40.7128, -74.0060)

        // After a restart the app starts its tracing service, which the system creates; it registers the
        // organization's fence, and Play services' stand-in reports the device inside it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        SignedInStandIn.await { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(GeofenceService::class.java, shadowOf(app).nextStartedService).create()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        SignedInStandIn.await { notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == "You entered the campus zone" } }
        assertEquals(listOf("geofence0"), GeofencingClient.geofences())

        // The next fix, taken inside the fence, is reported to the organization.
        SignedInStandIn.fix(40.7130, -74.0050)
        SignedInStandIn.await { server.store().locationTracing("5001", "1001").isNotEmpty() }
        val sent = server.store().locationTracing("5001", "1001").single().asJsonObject
        assertEquals(40.7130, sent["latitude"].asDouble, 1e-9)
        SignedInStandIn.idle() // the app takes the answer, which clears what it had kept, before the network goes

        // Without a network a fix inside the fence is kept on the device ...
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val networks = connectivity.allNetworkInfo.toList() + listOfNotNull(connectivity.activeNetworkInfo)
        networks.forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        SignedInStandIn.fix(40.7131, -74.0055)
        val kept = { CompletableFuture.supplyAsync { EmaDatabase.getDatabase(app).locationTracingDao().getByAccountId("1001").size }.get() }
        SignedInStandIn.await { kept() == 1 }
        assertEquals(1, kept())
        // ... and reaches the organization, before the current one, with the next fix online.
        networks.forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.CONNECTED) }
        SignedInStandIn.fix(40.7132, -74.0050)
        SignedInStandIn.await { server.store().locationTracing("5001", "1001").size == 3 }
        assertEquals(listOf(40.7130, 40.7131, 40.7132), server.store().locationTracing("5001", "1001").map { it.asJsonObject["latitude"].asDouble })
    }

    @Test
    fun leavingAFenceWithNoExitMessageConfiguredEndsTheReports() {
        // Alice's organization traces inside its fence and has no message for leaving it.
        reseed { remove("exitingGeofenceMessage") }
        fix(40.7128, -74.0060)
        startTracing()
        assertEquals(listOf("geofence0"), GeofencingClient.geofences())

        // The device leaves the fence: the exit is taken with no notification, and a fix outside is not reported.
        fix(40.7300, -74.0060)
        SignedInStandIn.idle()
        val reported = server.store().locationTracing("5001", "1001").size
        fix(40.7310, -74.0060)
        SignedInStandIn.idle()
        val notifications = shadowOf(device.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("You entered the campus zone"), notifications.filter { it.channelId == "geofence_enter_exit" }.map { it.extras.getString(Notification.EXTRA_TEXT) })
        assertEquals(reported, server.store().locationTracing("5001", "1001").size)
    }

    @Test
    fun leavingOneOfTwoOverlappingFencesKeepsTheReports() {
        // Alice's organization adds a fence the server sends without its circle, and a wide one around the campus.
        reseed { getAsJsonArray("geofences").apply {
            add(JsonParser.parseString("""{"name": "Annex"}"""))
            add(JsonParser.parseString("""{"name": "District", "circle": {"center": {"x": -74.006, "y": 40.7128}, "radius": 3000}}"""))
        } }
        fix(40.7128, -74.0060)
        startTracing()
        assertEquals(listOf("geofence0", "geofence2"), GeofencingClient.geofences())

        // The device leaves the campus for the district around it: a fix there is still reported.
        fix(40.7228, -74.0060)
        SignedInStandIn.idle()
        val reported = server.store().locationTracing("5001", "1001").size
        fix(40.7238, -74.0060)
        SignedInStandIn.await { server.store().locationTracing("5001", "1001").size > reported }
        assertEquals(reported + 1, server.store().locationTracing("5001", "1001").size)
    }

    @Test
    fun reloadAfterTheOrganizationRemovedItsFencesRegistersNone() {
        val tracing = startTracing()
        assertEquals(listOf("geofence0"), GeofencingClient.geofences())

        // The organization removes its fences, and the user turns tracing off and on: no fence stays registered.
        reseed { remove("geofences") }
        tracing.destroy()
        Robolectric.buildService(GeofenceService::class.java).create()
        SignedInStandIn.idle()
        assertEquals(emptyList<String>(), GeofencingClient.geofences())
    }

    /** Alice's organization's tracing setting as [change] leaves it, on a new stand-in on which she signs in again. */
    private fun reseed(change: JsonObject.() -> Unit) {
        SignedInStandIn.stop(server)
        SignedInStandIn.server = SignedInStandIn.start(SignedInStandIn.seed {
            getAsJsonArray("organizations")[0].asJsonObject.getAsJsonObject("settings").getAsJsonObject("locationTracingSetting").change()
        })
    }

    // The tracing objects keep the application of the process's first test (a phone has one): the device's fixes and
    // notifications are those of that application.
    private val device get() = GeofenceManager.getContext() as Application

    private fun fix(latitude: Double, longitude: Double) = shadowOf(device.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })

    /** The device lets the app use its location; after a restart the tracing service starts, as the system creates it. */
    private fun startTracing(): ServiceController<GeofenceService> {
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        SignedInStandIn.await { shadowOf(app).peekNextStartedService() != null }
        return Robolectric.buildService(GeofenceService::class.java, shadowOf(app).nextStartedService).create().also { SignedInStandIn.idle() }
    }
}
