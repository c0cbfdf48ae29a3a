package app.location2

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import app.account.AccountRepository
import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.location.LocationWorker
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AppSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 39: the periodic upload sends the device's fix in a batch to the location host for the organization the user shares with. */
@RunWith(RobolectricTestRunner::class)
class LocationUploadTest {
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
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun sharedFixReachesTheLocationHost() {
        // Public location sharing switched on (the location settings screen's value); the app sends
        // private (per organization) fixes only for the accounts getAccountsLoadedList gives.
        val dao = EmaDatabase.buildDatabase(app).appSettingDao()
        Thread {
            val setting: AppSetting? = dao.findSettings()
            if (setting == null) dao.insert(AppSetting(isLocationSettingsPublic = true))
            else dao.update(setting.apply { isLocationSettingsPublic = true })
        }.apply { start(); join() }

        // The device lets the app use its location and holds a GPS fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7128; longitude = -74.0060; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)

        // The app schedules its 15-minute upload as it does on start. The system's JobScheduler starts the
        // work's first run at once, handing it to WorkManager; Robolectric's does not, so the test does.
        LocationPermissionManager.getInstance().startLocationWorker(app, "MainActivity")
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Upload Location").get().single()
        assertTrue(LocationWorker::class.java.name in work.tags)
        WorkManagerImpl.getInstance(app).startWork(work.id.toString())
        SignedInStandIn.await { server.store().locations().isNotEmpty() }
        val sent = server.store().locations().single().asJsonObject
        assertEquals("5001", sent["deviceId"].asString)
        assertEquals(40.7128, sent["deviceLocation"].asJsonObject["lat"].asDouble, 1e-9)
    }
}
