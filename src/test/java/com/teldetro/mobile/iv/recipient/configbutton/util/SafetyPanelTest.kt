package com.teldetro.mobile.iv.recipient.configbutton.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import apistub.ApiStubServer
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.service.SafetyProcessor
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowJobWork
import com.teldetro.mobile.iv.recipient.ui.trm.CountryReportViewModel
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import safety.SafetySettingsRepository

/** Jobs 32, 34, 37, 38: the organization's buttons and safety settings from the stand-in, a form button dispatched, a check-in, country reports. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SafetyPanelTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedInStandIn.start()
    }

    @After
    fun tearDown() = SignedInStandIn.stop(server)

    @Test
    fun formButtonOpensTheTemplatesForm() {
        val settings = SafetySettingsRepository.instance.observeSettings().blockingFirst().single { it.individualAccountId == "5001" }
        assertEquals(listOf("SOS", "Chaperone", "Location", "PhoneCall", "CustomForm", "Content"), settings.customButtons.map { it.type })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ConfigButtonHandler.instance.onButtonClicked(settings.customButtons.single { it.type == "CustomForm" }, activity)
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(CustomFormActivity::class.java.name, form.component!!.className)
        assertEquals(3, form.getParcelableArrayListExtra<FormItem>(FormConstants.FORM_ITEMS)!!.size)
        assertEquals("77", (form.getSerializableExtra(FormConstants.OTHER_DATA) as Map<*, *>)[FormConstants.INCIDENT_TEMPLATE_ID])
    }

    @Test
    fun countryReportsListEveryRatedCountry() {
        val vm = CountryReportViewModel()
        vm.loadCountries()
        SignedInStandIn.await { !(vm.countriesLiveData.value == null) }
        assertEquals(listOf("US" to "LOW", "FR" to "MEDIUM"), vm.countriesLiveData.value!!.map { it.countryCode to it.rating })
    }

    /**
     * Job 34: the shell's floating button opens the panel; its check-in button has LocationProvider take the
     * device's fix, the check-in work is queued with it, and once run the check-in is posted and confirmed.
     */
    @Test
    @Config(shadows = [ShadowJobWork::class])
    fun checkInButtonSendsTheDevicesFix() {
        // The device (as in MainShellTest): an Android id, managed restrictions, a push token; it lets the app
        // use its location and holds a GPS fix.
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0; time = System.currentTimeMillis() })

        val screens = mutableListOf<ActivityController<*>>()
        fun <A : Activity> open(type: Class<A>, intent: Intent?) = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
        AppPreferences.getInstance().environment = 7 // Splash applies the stored environment
        val splash = open(SplashActivity::class.java, null)
        SignedInStandIn.await { shadowOf(splash).peekNextStartedActivity() != null }
        val main = open(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        main.binding.floatDragLayout.performClick()
        val grid = open(ConfigButtonActivity::class.java, shadowOf(main).nextStartedActivity).requireViewById<GridView>(R.id.grid_view)
        SignedInStandIn.await { grid.childCount > 0 }
        val checkIn = (0 until grid.childCount).map { grid.getChildAt(it) }.single { it.requireViewById<TextView>(R.id.label).text == "Check in" }
        checkIn.requireViewById<View>(R.id.card).performClick()

        // The check-in work, queued for SafetyProcessor with the fix, is run as the JobScheduler runs it.
        SignedInStandIn.await { ShadowJobWork.work.any { it.getStringExtra("command") == "checkins" } }
        val work = ShadowJobWork.work.single { it.getStringExtra("command") == "checkins" }
        assertEquals(40.7 to -74.0, work.getParcelableExtra<EBLocation>("location")!!.let { it.latitude to it.longitude })
        SafetyProcessor::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(Robolectric.buildService(SafetyProcessor::class.java).create().get(), work)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, server.store().checkIns().size)
        assertTrue(shows(main.window.decorView, main.getString(R.string.check_in_successfully)))
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun shows(view: View, text: String): Boolean = view.isShown && (view as? TextView)?.text?.toString() == text ||
        view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    /** Job 36: the emergency button dials its number for the current country. */
    @Test
    fun emergencyButtonDialsTheCountrysNumber() {
        val settings = SafetySettingsRepository.instance.observeSettings().blockingFirst().single { it.individualAccountId == "5001" }
        val button = settings.customButtons.single { it.type == "PhoneCall" }
        com.teldetro.mobile.iv.recipient.util.AppPreferences.getInstance().setCurrentCountry(com.teldetro.mobile.model.Country("United States", "1", "US"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CALL_PHONE)
        app.safety2.SafetyActions.callEmergencyNumber(activity, button.actions.single(), button.getDataObject())
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals("android.intent.action.CALL", dial.action)
        assertEquals("tel:911", dial.dataString)
    }
}
