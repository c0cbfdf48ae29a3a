package app.form2

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import apistub.ApiStubServer
import app.form.FormSourceHolder
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.util.FormSubmitter
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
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
        server = SignedInStandIn.start()
        FormSourceHolder.setFormSource(FormSubmitter)
    }

    @After
    fun tearDown() = SignedInStandIn.stop(server)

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
        SignedInStandIn.await { statuses.last() != FormSubmitViewModel.SubmitStatus.SUBMITTING }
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
        SignedInStandIn.await { !((requests.requestsLiveData.value == null || forms.formsLiveData.value == null)) }
        assertEquals(listOf("Leaking tap"), requests.requestsLiveData.value!!.map { it.name })
        assertEquals(listOf("Maintenance request"), forms.formsLiveData.value!!.map { it.title })
    }

    /** Job 29: the form screen holds a required question until it is answered. */
    @Test
    fun requiredQuestionHoldsTheNextButtonUntilAnswered() {
        val item = FormItem(1, "What happened?", isRequired = true, type = "TextArea")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomFormActivity::class.java)
            .putParcelableArrayListExtra(FormConstants.FORM_ITEMS, arrayListOf(item))
        val activity = Robolectric.buildActivity(CustomFormActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = activity.findViewById<View>(R.id.next_button)!!
        assertEquals(false, next.isEnabled)
        activity.findViewById<EditText>(R.id.textarea)!!.setText("A fallen tree")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, next.isEnabled)
    }
}
