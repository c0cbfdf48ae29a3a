package app.location2

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.Manifest
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.ui.setting.LocationSettingsActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start, Settings → Location settings lists Alice's organisation; switching
 * its sharing on stores it and schedules the upload, which sends the device's fix for that
 * organisation to the location host.
 */
@RunWith(RobolectricTestRunner::class)
class LocationUploadTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    @Before
    fun setUp() {
        // What the device holds besides: location permission and a GPS fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        SignedInStandIn.fix(40.7128, -74.0060)
    }

    @Test
    fun sharingSwitchedOnForTheOrganisationSendsTheFix() {
        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.findViewById<View>(R.id.layout_location_settings)?.isShown == true }
        assertTrue(main.findViewById<View>(R.id.layout_location_settings)!!.performClick())
        val settings = SignedInStandIn.opened(main, LocationSettingsActivity::class.java)

        // The organisation's row is laid out, its sharing off.
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)!!
        SignedInStandIn.await { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals("Teldetro Demo", row.findViewById<TextView>(R.id.tvOrgName)!!.text.toString())
        val share = row.findViewById<Switch>(R.id.cb_public_agencies)!!
        assertTrue(row.height > 0 && !share.isChecked)

        share.performClick()
        val dao = EmaDatabase.buildDatabase(app).appSettingDao()
        val stored = { UiUtils.executeBlocking { dao.findSettings()?.locationSettingsPrivateOrgs ?: "" }.component1() }
        SignedInStandIn.await { stored() == "1001" }
        assertEquals("1001", stored())

        // The system starts the scheduled upload's run; the device's fix goes out for the organisation.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Upload Location").get().single()
        WorkManagerImpl.getInstance(app).startWork(work.id.toString())
        SignedInStandIn.await { server.store().locations().isNotEmpty() }
        val sent = server.store().locations().single().asJsonObject
        assertEquals(listOf("5001", "1001", "7001"), listOf("deviceId", "organizationId", "contactId").map { sent[it].asString })
        assertEquals(40.7128, sent["deviceLocation"].asJsonObject["lat"].asDouble, 1e-9)
    }
}
