package com.teldetro.mobile.iv.recipient.configbutton.util

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.EditText
import android.view.View
import android.webkit.WebView
import android.Manifest
import android.content.Intent
import android.content.RestrictionsManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.service.SafetyProcessor
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.setting.CountryCodeActivity
import com.teldetro.mobile.iv.recipient.ui.setting.FrequencyActivity
import com.teldetro.mobile.iv.recipient.ui.setting.PanicCodeActivity
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySendAlertActivity
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowJobWork
import com.teldetro.mobile.iv.recipient.ui.trm.CountryDetailActivity
import com.teldetro.mobile.iv.recipient.ui.trm.CountryReportActivity
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.GraphicsMode
import safety.SafetySettingsRepository

/** The organization's buttons and safety settings from the stand-in, a form button dispatched, a check-in, country reports. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [ShadowJobWork::class])
class SafetyPanelTest {

    private lateinit var server: ApiStubServer
    private val started = lazy { SignedInStandIn.safetyDevice() }
    private val screens by started

    @Before
    fun setUp() {
        server = SignedInStandIn.start()
    }

    @After
    fun tearDown() {
        if (started.isInitialized()) screens.close()
        SignedInStandIn.stop(server)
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

    /** The panel's travel-risk button opens the report, which lists the rated countries in their colours and opens one. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which both rows fit below the report
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the Clear word as drawn
    fun travelRiskReportListsRatedCountriesAndOpensOne() {
        val main = screens.launch()
        val report = screens.opened(screens.tapPanelButton(main, "Travel risk"), CountryReportActivity::class.java)
        val list = report.requireViewById<RecyclerView>(R.id.recycler_view)
        SignedInStandIn.await { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()
        assertEquals(listOf("France" to "2", "United States" to "1"), rows.map { text(it, R.id.country_name_txt) to text(it, R.id.ratings_txt) })
        assertEquals(listOf(Color.BLACK, Color.WHITE), rows.map { it.requireViewById<TextView>(R.id.ratings_txt).currentTextColor })
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.txt_no_result, R.id.close_button).map { report.requireViewById<View>(it).visibility })

        rows[0].performClick()
        val detail = screens.opened(report, CountryDetailActivity::class.java)
        assertEquals("France", detail.supportActionBar!!.title)
        // The preview is HTML, so it is loaded as the page's content, not as an address.
        assertEquals("<h1>France</h1><p>Exercise increased caution.</p>", shadowOf(detail.requireViewById<WebView>(R.id.custom_content_web)).lastLoadDataWithBaseURL?.data)
        // A typed query longer than the field shows Clear at the end of the search field, its word read on its shape and clear of
        // the query's text; a finger on it empties the field.
        val (search, clear) = report.requireViewById<EditText>(R.id.search_country) to report.requireViewById<ImageView>(R.id.close_button)
        search.setText("Islands of South Georgia and the South Sandwich Islands, UK")
        assertTrue(SignedInStandIn.readsAtEnd(clear, search))
        SignedInStandIn.tap(clear)
        assertEquals("", search.text.toString())
    }

    /** A country typed into the report's search before its list has come is found once the list is there. */
    @Test
    fun travelRiskSearchTypedBeforeTheListComes() {
        val main = screens.launch()
        val opening = SignedInStandIn.started(screens.tapPanelButton(main, "Travel risk"), CountryReportActivity::class.java)
        val controller = Robolectric.buildActivity(CountryReportActivity::class.java, opening).create()
        val report = controller.get()
        val search = report.requireViewById<EditText>(R.id.search_country)
        search.setText("Fra")
        controller.start().resume().visible()
        val list = report.requireViewById<RecyclerView>(R.id.recycler_view)
        SignedInStandIn.await { list.adapter!!.itemCount == 2 }
        search.setText("Fran")
        SignedInStandIn.await { list.childCount == 1 }
        assertEquals("France", list.getChildAt(0).requireViewById<TextView>(R.id.country_name_txt).text.toString())
        controller.pause().stop().destroy()
    }

    /**
     * From the Settings tab, the safety settings set a panic code (typed twice), the phone's country (+44)
     * with its number and the current country, each picked from the world's countries; the stand-in then gets
     * the number with its country code in a check-in.
     */
    @Test
    fun safetySettingsSetPanicCodeCountryAndPhone() {
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.findViewById<View>(R.id.layout_safety_settings)?.isShown == true }
        main.requireViewById<View>(R.id.layout_safety_settings).performClick()
        val settings = screens.opened(main, SafetySettingsActivity::class.java)
        fun shown(id: Int) = settings.requireViewById<TextView>(id).text.toString()
        assertEquals("Panic code" to "Auto check in", shown(R.id.tv_panic_code) to shown(R.id.cb_auto_check_in))
        assertEquals("Panic set sos location", shown(R.id.switch_sos_map))
        assertTrue(settings.requireViewById<View>(R.id.switch_sos_map).let { it.isShown && it.height > 0 })

        // The accounts that safety alerts may go to: each with its organisation, the chosen one checked.
        settings.requireViewById<View>(R.id.layout_safety_alerts_to).performClick()
        val recipients = screens.opened(settings, SafetySendAlertActivity::class.java).requireViewById<ListView>(R.id.lv_sendalert_account)
        SignedInStandIn.await { recipients.childCount == 1 }
        val recipient = recipients.getChildAt(0)
        assertEquals(listOf("alice@demo.test", "Teldetro Demo"), listOf(R.id.tv_send_alert_to, R.id.tv_send_alert_to_org).map { recipient.requireViewById<TextView>(it).text.toString() })
        assertTrue(recipient.requireViewById<View>(R.id.iv_selected_alert_to).let { it.isShown && it.width > 0 })

        settings.requireViewById<View>(R.id.layout_panic_code).performClick()
        val code = screens.opened(settings, PanicCodeActivity::class.java)
        code.requireViewById<EditText>(R.id.et_code_values).setText("4321")
        val confirm = screens.opened(code, PanicCodeActivity::class.java)
        assertEquals("Comfirm panic code prompt", confirm.requireViewById<TextView>(R.id.tv_panic_code_prompt).text.toString())
        confirm.requireViewById<EditText>(R.id.et_code_values).setText("4321")
        assertTrue(confirm.isFinishing)
        shadowOf(code).receiveResult(shadowOf(code).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertTrue(code.isFinishing)
        assertEquals("Clear panic code", shown(R.id.tv_panic_code))

        fun pick(row: Int, country: String) {
            // On the start's 320x470 dp screen the rows lie below the window until scrolled to.
            settings.requireViewById<View>(row).let { assertTrue(SignedInStandIn.inSight(it).height() == it.height && it.height > 0); SignedInStandIn.tap(it) }
            val picker = screens.opened(settings, CountryCodeActivity::class.java)
            picker.requireViewById<EditText>(R.id.search_edit).setText(country)
            val list = picker.requireViewById<RecyclerView>(R.id.country_list)
            SignedInStandIn.await { SignedInStandIn.textView(list, country) != null }
            (SignedInStandIn.textView(list, country)!!.parent as View).performClick()
            assertTrue(picker.isFinishing)
        }
        pick(R.id.layout_phoneNumber, "United Kingdom")
        assertEquals("United Kingdom" to "+44", shown(R.id.tv_countryName) to shown(R.id.tv_countryCode))
        settings.requireViewById<EditText>(R.id.et_phoneNumber).setText("7700900123")
        pick(R.id.ll_currently_in_row, "Canada")
        assertEquals("Canada", shown(R.id.tv_currently_in))
        settings.requireViewById<CompoundButton>(R.id.switch_sos_map).let { SignedInStandIn.inSight(it); SignedInStandIn.tap(it); assertTrue(it.isChecked) }
        // The chosen country reads on the screen's white rows (contrast 3:1 or more).
        val rows = (settings.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).background as ColorDrawable).color
        assertTrue(ColorUtils.calculateContrast(settings.requireViewById<TextView>(R.id.tv_currently_in).currentTextColor, rows) >= 3.0)

        settings.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(settings.isFinishing)

        // The panel's check-in (which sends the phone number) carries the number with its country code.
        screens.fix(40.7, -74.0)
        screens.tapPanelButton(main, "Check in")
        screens.runWork(SafetyProcessor::class.java)
        val inbox = { server.store().realtimeMessages("mobile_1001_mbinbox_us").map { it.asJsonObject.getAsJsonObject("non_push_msg") } }
        SignedInStandIn.await { inbox().isNotEmpty() }
        assertEquals("CHECKIN" to "+447700900123", inbox().single().let { it.get("type").asString to it.get("phoneNumber").asString })
    }

    /** Auto check-in turned on in the safety settings shows its frequency (8 hours at first), whose row opens the frequency screen. */
    @Test
    fun autoCheckInShowsItsFrequency() {
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { main.findViewById<View>(R.id.layout_safety_settings)?.isShown == true }
        main.requireViewById<View>(R.id.layout_safety_settings).performClick()
        val settings = screens.opened(main, SafetySettingsActivity::class.java)
        try {
            settings.requireViewById<CompoundButton>(R.id.cb_auto_check_in).let { SignedInStandIn.inSight(it); SignedInStandIn.tap(it); assertTrue(it.isChecked) }
            val row = settings.requireViewById<View>(R.id.layout_auto_check_in_frequency)
            assertTrue(SignedInStandIn.inSight(row).height() == row.height && row.height > 0)
            assertEquals("8 hours", settings.requireViewById<TextView>(R.id.tv_auto_check_in_frequency).text.toString())
            SignedInStandIn.tap(row)
            screens.opened(settings, FrequencyActivity::class.java)
        } finally {
            AppPreferences.getInstance().setAutoCheckIn(false)
            AppPreferences.getInstance().setAutoCheckinFrequency(null)
        }
    }

    /**
     * The shell's floating button opens the panel; its check-in button has LocationProvider take the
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
        assertNotNull(main.binding.menuIcon.drawable) // the floating button a user taps shows its icon
        main.binding.floatDragLayout.performClick()
        val panel = open(ConfigButtonActivity::class.java, shadowOf(main).nextStartedActivity)
        val grid = panel.requireViewById<GridView>(R.id.grid_view)
        SignedInStandIn.await { grid.childCount > 0 }
        val checkIn = (0 until grid.childCount).map { grid.getChildAt(it) }.single { it.requireViewById<TextView>(R.id.label).text == "Check in" }
        // The button's icon is on its card, which takes the tap; the panel's close icon is named.
        assertEquals(checkIn.requireViewById<View>(R.id.card), checkIn.requireViewById<View>(R.id.icon).parent)
        assertEquals("Close", panel.requireViewById<View>(R.id.left_icon).contentDescription)
        val close = panel.requireViewById<ImageView>(R.id.left_icon) // and shows its word, read on its shape
        val word = SignedInStandIn.textView(close.parent as View, panel.getString(R.string.close))!!
        assertTrue(SignedInStandIn.readsOver(word, close))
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

    /** The emergency button dials its number for the current country. */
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

    /** An emergency call as SOS places it (no button action) for an organization whose settings hold no safety setting: nothing to dial, no crash. */
    @Test
    fun emergencyCallWithoutTheOrganizationsSafetySettingDialsNothing() {
        val orgSettings = app.model.OrgSettingsRepository2.getInstance()
        orgSettings.saveOrganizationSetting(orgSettings.getOrganizationSetting("1001")!!.apply { organizationSafetySetting = null })
        AppPreferences.getInstance().setCurrentCountry(com.teldetro.mobile.model.Country("United States", "1", "US"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CALL_PHONE)
        app.safety2.SafetyActions.callEmergencyNumber(activity, null, null)
        AppPreferences.getInstance().setCurrentCountry(null)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** With the call permission refused for good, the emergency button offers the app's settings. */
    @Test
    fun emergencyButtonRefusedForGoodOffersTheSettings() {
        val settings = SafetySettingsRepository.instance.observeSettings().blockingFirst().single { it.individualAccountId == "5001" }
        val button = settings.customButtons.single { it.type == "PhoneCall" }
        AppPreferences.getInstance().setCurrentCountry(com.teldetro.mobile.model.Country("United States", "1", "US"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        app.safety2.SafetyActions.callEmergencyNumber(activity, button.actions.single(), button.getDataObject())
        // Refused, the user having chosen never to be asked again: the system shows no rationale any more.
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val message = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)
        AppPreferences.getInstance().setCurrentCountry(null)
        assertEquals(activity.getString(R.string.dialog_permission_phonecall), message?.text?.toString())
    }
}
