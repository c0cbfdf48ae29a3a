/*
 * Robolectric tests drive the form flow from the app's screens and from its view model, checking
 * what the test server records. The screen test opens the safety panel, taps the form's card,
 * answers each page and presses Next until the form is sent, then reads the single stored
 * submission. Two tests skip the screens: submit restores a one-question state into
 * FormSubmitViewModel, answers it, submits and waits until the status moves past SUBMITTING. Every
 * status lands in the shared statuses list, so those tests read its tail. The requests test walks
 * from the Events tab to requests and forms and checks, through pageOf, which page each web screen
 * asks for.
 */
package app.form2

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apistub.ApiStubServer
import com.google.gson.JsonParser
import com.teldetro.mobile.CustomFormActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.widget.SegmentTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * From the app's start, the safety panel's form button opens its multi-page form, which is
 * submitted to the stand-in and ends on its success page; a "SelfReport" button's form goes to the
 * self-report endpoint. The contact's requests and the organization's forms are listed and
 * open as their pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FormSubmitTest {

    /**
     * The rule object also supplies launch, await, next, server and the view helpers used
     * throughout, so every test reaches the app through it.
     */
    @get:Rule
    val app = SignedInStandIn
    /**
     * Only the subscription in submit adds to it, and nothing clears it during a test, so
     * assertions read its last entries.
     */
    private val statuses = mutableListOf<FormSubmitViewModel.SubmitStatus>()

    private fun submit(type: String): FormSubmitViewModel {
        val item = FormItem(1, "What happened?", isRequired = true, type = "TextArea")
        val vm = FormSubmitViewModel()
        // The bundle carries the one question under FORM_ITEMS and the button's data under
        // OTHER_DATA; BUTTON_TYPE is the only value the callers vary, "SelfReport" or
        // "CustomForm".
        vm.restoreState(Bundle().apply {
            putParcelableArrayList(FormConstants.FORM_ITEMS, arrayListOf(item))
            putSerializable(FormConstants.OTHER_DATA, hashMapOf("accountId" to "5001", FormConstants.BUTTON_ID to "505",
                FormConstants.BUTTON_TYPE to type, FormConstants.INCIDENT_TEMPLATE_ID to "77"))
        })
        // Subscribing before submit captures SUBMITTING and every status after it.
        vm.status.subscribe { statuses.add(it) }
        vm.recordValue(item, listOf("A fallen tree"), true)
        vm.submit()
        // This returns once the latest status is anything but SUBMITTING, for example SUBMITTED,
        // or SUBMIT_FAILED with the server stopped.
        app.await { statuses.last() != FormSubmitViewModel.SubmitStatus.SUBMITTING }
        return vm
    }

    /**
     * getLocationInWindow fills the array with x then y, so index 1 is the top edge in window
     * coordinates.
     */
    private fun View.top() = IntArray(2).also { getLocationInWindow(it) }[1]

    /** The page the web screen asks the site for (its "from" header). */
    private fun pageOf(screen: Activity): String? {
        val web = shadowOf(screen.findViewById<WebView>(R.id.web_view)!!)
        // The web view loads after its screen starts, so this waits until headers have been sent;
        // the result is null if there is no "from" header.
        app.await { web.lastAdditionalHttpHeaders != null }
        return web.lastAdditionalHttpHeaders["from"]
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pages' Back and Info buttons drawn
    fun multiPageFormIsSubmittedAndItsSuccessPageShows() {
        val main = app.launch()
        main.findViewById<View>(R.id.fdl_safety)!!.performClick()
        val panel = app.next(main)
        val grid = panel.findViewById<GridView>(R.id.grid_view)!!
        // The grid fills asynchronously, so this waits until one of its cells shows the form's
        // title.
        app.await { (0 until grid.childCount).any { "Report a hazard" in app.texts(grid.getChildAt(it)) } }
        // Each call takes one started activity off the queue, and the loop stops when it is empty,
        // so app.next(panel) below finds the activity started by the card tap.
        while (shadowOf(panel).nextStartedActivity != null) Unit // what the panel opened on its own
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Report a hazard" in app.texts(it) }
            .findViewById<View>(R.id.card)!!.performClick()
        val form = app.next(panel)
        app.await { form.findViewById<View>(R.id.close_button)!!.height > 0 }
        assertTrue(form.findViewById<View>(R.id.close_button)!!.height > 0) // the form's close icon shows
        val close = form.findViewById<ImageView>(R.id.close_button)!! // with its word, read on its shape
        val word = app.textView(close.parent as View, form.getString(R.string.close))!!
        assertTrue(app.readsOver(word, close))
        val next = form.findViewById<View>(R.id.next_button)!!
        val progress = form.findViewById<TextView>(R.id.progress_label)!!
        assertEquals("Report a hazard", form.findViewById<TextView>(R.id.form_title)!!.text.toString())
        assertFalse(next.isEnabled)
        // Each page's Back and Info buttons, as drawn: their words read on their shapes.
        val pages = form.findViewById<ViewPager2>(R.id.questions_pager)!!
        // Gets one contrast ratio per button: tooltip on page 1, back and tooltip on page 2, clear
        // and tooltip on page 3, five in all, each checked against 4.5 at the end.
        val words = mutableListOf<Double>()
        fun read(vararg ids: Int) {
            // ViewPager2's first child is its internal RecyclerView, and the holder at currentItem
            // gives the page now showing.
            val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pages.currentItem)!!.itemView
            // Measuring mid-scroll would read a partly drawn page, so this waits frame by frame
            // until the page's on-screen width equals its full width.
            app.awaitFrames { app.onScreen(page).width() == page.width } // the page scrolled in
            ids.forEach { words += app.contrast(page.findViewById(it)!!) }
        }
        read(R.id.tooltip)
        form.findViewById<EditText>(R.id.textarea)!!.setText("A fallen tree")
        app.await { next.isEnabled }
        next.performClick()
        // The label names the current page and the total, so "2 3" is page 2 of 3.
        app.await { progress.text.toString() == "Form progress label: 2 3" }
        val pager = form.findViewById<View>(R.id.questions_pager)!!
        app.await { pager.findViewById<RadioGroup>(R.id.options)?.childCount == 3 }
        val severity = pager.findViewById<RadioGroup>(R.id.options)!!
        // Walking up the parents from the radio group finds the scroll view of this page, so Back
        // is looked up here and not on another page the pager keeps.
        val page = generateSequence<View>(severity) { it.parent as? View }.first { it is NestedScrollView }
        assertTrue(page.findViewById<View>(R.id.back)!!.height > 0) // the arrow back to the first question shows
        read(R.id.back, R.id.tooltip)
        assertEquals(listOf("Low", "Medium", "High"), app.texts(severity))
        val high = severity.getChildAt(2) // page 2, taller than page 1: its last option is laid out whole in the window
        assertTrue(high.height > 0 && app.onScreen(high).height() == high.height)
        high.performClick()
        app.await { next.isEnabled }
        next.performClick()
        app.await { progress.text.toString() == "Form progress label: 3 3" }
        read(R.id.clear_button, R.id.tooltip_button)
        assertTrue(words.size == 5 && words.all { it >= 4.5 })
        next.performClick()
        // This check runs straight after the last Next, while the submission is under way.
        assertFalse(pager.isShown) // while it is sent, the form's questions are hidden

        val success = app.next(form)
        assertEquals("Report a hazard", success.findViewById<TextView>(R.id.title_text_view)!!.text.toString())
        // single() fails if the server stored more than one submission.
        val sent = app.server.store().formSubmissions().single()
        val answers = sent.getAsJsonArray("formItems").map { it.asJsonObject.getAsJsonArray("values").map { v -> v.asString } }
        // Only the first two questions were answered, so just their values are compared.
        assertEquals(listOf(listOf("A fallen tree"), listOf("High")), answers.take(2))
        // A panel form button sends selfReport false, in contrast to the "SelfReport" button
        // below.
        assertEquals(false, sent.get("selfReport").asBoolean)
        // The success page's close button shows its word; a finger on it closes the page.
        val done = success.findViewById<TextView>(R.id.close_button)!!
        assertTrue(done.text.toString() == success.getString(R.string.close) && app.onScreen(done).width() > 0)
        app.tap(done)
        assertTrue(success.isFinishing)
    }

    @Test
    fun selfReportGoesToItsEndpoint() {
        submit("SelfReport")
        assertEquals(FormSubmitViewModel.SubmitStatus.SUBMITTED, statuses.last())
        // One submission, flagged as a self-report.
        assertEquals(listOf(true), app.server.store().formSubmissions().map { it.get("selfReport").asBoolean })
    }

    @Test
    fun serverUnreachableLetsTheFormBeEditedAgain() {
        // With the server down the request fails, and the status should go to SUBMIT_FAILED and
        // then back to FILLING.
        app.server.stop()
        submit("CustomForm")
        assertEquals(listOf(FormSubmitViewModel.SubmitStatus.SUBMIT_FAILED, FormSubmitViewModel.SubmitStatus.FILLING), statuses.takeLast(2))
    }

    /** The Events sheet's "Requests" lists the contact's requests, its button the organization's forms. */
    @Test
    fun requestsAndFormsListAndOpen() {
        val main = app.launch()
        // Selects the third tab (index 2), then waits for its events list to fill.
        main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(2).performClick()
        app.await { main.findViewById<RecyclerView>(R.id.events_recycler_view)!!.childCount > 0 }
        main.findViewById<View>(R.id.ib_more)!!.performClick()
        // The latest dialog is the sheet that More opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_request)!!.performClick()
        val requests = app.next(main)
        val requestList = requests.findViewById<RecyclerView>(R.id.rv_request)!!
        app.await { requestList.childCount > 0 }
        assertTrue(app.rows(requestList).single().containsAll(listOf("Leaking tap", "Open")))
        app.tapRow(requestList, "Leaking tap")
        // The detail page path carries the organization 1001 and the request id s-1.
        assertEquals("/1001/cm/requests/requestDetail/s-1", pageOf(app.next(requests)))

        requests.findViewById<View>(R.id.btn_new_request)!!.performClick()
        val forms = app.next(requests)
        val formList = forms.findViewById<RecyclerView>(R.id.recycler_view)!!
        app.await { formList.childCount > 0 }
        assertTrue("Maintenance request" in app.rows(formList).single())
        // The list fills the screen below its app bar, and pulling it down reloads the organization's forms.
        val appBar = forms.findViewById<View>(R.id.toolbar)!!.parent as View
        // The list's top edge must meet the app bar's bottom, both in window coordinates through
        // top().
        assertEquals(appBar.top() + appBar.height, formList.top())
        // The list's height must be the content height minus the app bar's, so it fills what is
        // left.
        assertEquals(forms.findViewById<View>(android.R.id.content)!!.height - appBar.height, formList.height)
        // Adds a copy of the default seed's first form with id f-2 and a new name to organization
        // 1001 on the server, so it shows only after a reload.
        app.server.store().addForm("1001", JsonParser.parseString(ApiStubServer.defaultSeed().readText()).asJsonObject.getAsJsonArray("organizations")[0]
            .asJsonObject.getAsJsonArray("forms")[0].asJsonObject.apply { addProperty("id", "f-2"); addProperty("name", "Key request"); addProperty("title", "Key request") })
        app.pullToRefresh(forms.window.decorView, formList)
        app.await { app.rows(formList).size == 2 }
        // After the reload the new form is listed second.
        assertEquals(listOf(true, true), app.rows(formList).let { listOf("Maintenance request" in it[0], "Key request" in it[1]) })
        app.tapRow(formList, "Maintenance request")
        // Opening a form asks for the create page with that form's id, f-1.
        assertEquals("/1001/cm/requests/requestDetail/create/f-1", pageOf(app.next(forms)))
    }

    /** The form screen holds a required question until it is answered. */
    @Test
    fun requiredQuestionHoldsTheNextButtonUntilAnswered() {
        val item = FormItem(1, "What happened?", isRequired = true, type = "TextArea")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomFormActivity::class.java)
            .putParcelableArrayListExtra(FormConstants.FORM_ITEMS, arrayListOf(item))
        val activity = Robolectric.buildActivity(CustomFormActivity::class.java, intent).setup().get()
        // Idling the main looper runs posted work before Next's state is read; it is done again
        // after setText for the same reason.
        shadowOf(Looper.getMainLooper()).idle()
        val next = activity.findViewById<View>(R.id.next_button)!!
        assertEquals(false, next.isEnabled)
        activity.findViewById<EditText>(R.id.textarea)!!.setText("A fallen tree")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, next.isEnabled)
    }
}
