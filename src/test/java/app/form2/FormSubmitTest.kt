package app.form2

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.api.config.ApiConfig
import app.form.FormSourceHolder
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.util.FormSubmitter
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

/** Job 29: a filled custom form (as ConfigButtonHandler hands it over) is submitted to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FormSubmitTest {

    private lateinit var server: ApiStubServer
    private val statuses = mutableListOf<FormSubmitViewModel.SubmitStatus>()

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
        FormSourceHolder.setFormSource(FormSubmitter)
    }

    @After
    fun tearDown() {
        runCatching { server.stop() }
        ApiConfig.setEnvironment(5)
    }

    private fun submit(type: String): FormSubmitViewModel {
        val item = FormItem(1, "What happened?", isRequired = true, type = "TextArea")
        val vm = FormSubmitViewModel()
        vm.restoreState(Bundle().apply {
            putParcelableArrayList(FormConstants.FORM_ITEMS, arrayListOf(item))
            putSerializable(FormConstants.OTHER_DATA, hashMapOf("accountId" to "5001", FormConstants.BUTTON_ID to "505",
                FormConstants.BUTTON_TYPE to type, FormConstants.INCIDENT_TEMPLATE_ID to "77"))
        })
        vm.status.subscribe { statuses.add(it) }
        vm.recordValue(item, listOf("A fallen tree"), true)
        vm.submit()
        val end = System.currentTimeMillis() + 10_000
        while (statuses.last() == FormSubmitViewModel.SubmitStatus.SUBMITTING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm
    }

    @Test
    fun customFormAndSelfReportReachTheirEndpoints() {
        submit("CustomForm")
        assertEquals(FormSubmitViewModel.SubmitStatus.SUBMITTED, statuses.last())
        submit("SelfReport")
        val sent = server.store().formSubmissions()
        assertEquals(listOf(false, true), sent.map { it.get("selfReport").asBoolean })
        assertEquals("A fallen tree", sent[0].getAsJsonArray("formItems")[0].asJsonObject.getAsJsonArray("values")[0].asString)
    }

    @Test
    fun serverUnreachableLetsTheFormBeEditedAgain() {
        server.stop()
        submit("CustomForm")
        assertEquals(listOf(FormSubmitViewModel.SubmitStatus.SUBMIT_FAILED, FormSubmitViewModel.SubmitStatus.FILLING), statuses.takeLast(2))
    }

    /** Job 30: the contact's requests and the organization's forms are listed from the stand-in. */
    @Test
    fun requestsAndFormsAreListed() {
        val requests = app.submissions.RequestsViewModel()
        val account = requests.findCurrentAccount()!!
        requests.loadRequests(account, false)
        val forms = app.submissions.FormsViewModel()
        forms.loadForms(account, false)
        val end = System.currentTimeMillis() + 10_000
        while ((requests.requestsLiveData.value == null || forms.formsLiveData.value == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Leaking tap"), requests.requestsLiveData.value!!.map { it.name })
        assertEquals(listOf("Maintenance request"), forms.formsLiveData.value!!.map { it.title })
    }
}
