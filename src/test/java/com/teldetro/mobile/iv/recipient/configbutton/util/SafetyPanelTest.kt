package com.teldetro.mobile.iv.recipient.configbutton.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import apistub.ApiStubServer
import app.api.config.ApiConfig
import app.network.AppConfig
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.ui.trm.CountryReportViewModel
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        EBLibUtils.application = app
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
        val signIn = Intent(app, AuthorizationProcessor::class.java).putExtra("command", "authorize")
            .putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass").putExtra("selected", true)
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
            .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()
        AppPreferences.getInstance().setSendAlertToId("5001")
    }

    @After
    fun tearDown() {
        server.stop()
        ApiConfig.setEnvironment(5)
    }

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
        val end = System.currentTimeMillis() + 10_000
        while (vm.countriesLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("US" to "LOW", "FR" to "MEDIUM"), vm.countriesLiveData.value!!.map { it.countryCode to it.rating })
    }
}
