package com.teldetro.mobile.iv.recipient.configbutton.util

import androidx.fragment.app.FragmentActivity
import apistub.ApiStubServer
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.trm.CountryReportViewModel
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import safety.SafetySettingsRepository

/** Jobs 32, 37, 38: the organization's buttons and safety settings from the stand-in, a form button dispatched, country reports. */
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
