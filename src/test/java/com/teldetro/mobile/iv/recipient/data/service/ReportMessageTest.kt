package com.teldetro.mobile.iv.recipient.data.service

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.account.AccountRepository
import app.api.config.TaskStatus
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.report.CategoryActivity
import com.teldetro.mobile.iv.recipient.ui.report.NewMessageActivity
import com.teldetro.mobile.model.Category
import com.teldetro.mobile.model.Message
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
import org.robolectric.shadows.ShadowDialog

/** A report in one of the organisation's categories is sent through MessageProcessor and kept by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReportMessageTest : EBResultReceiver.Listener {
    @get:Rule val standIn = SignedInStandIn
    private val results = mutableListOf<Pair<TaskStatus?, Bundle>>()

    // EBResultReceiver holds its listener weakly: the test itself listens, so a GC cannot drop the results.
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        results.add(TaskStatus.fromIndex(resultCode) to resultData)
    }

    private fun send(categoryId: String) {
        val message = Message(title = "Leak", body = "Water on the floor of room 2", category = Category(id = categoryId))
        message.account = AccountRepository.getInstance().getAccountById(SignedInStandIn.ALICE)
        message.belongToId = SignedInStandIn.ALICE
        val receiver = EBResultReceiver(Handler(Looper.getMainLooper()))
        receiver.setListener(this)
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageProcessor::class.java)
            .putExtra("command", "send_message")
            .putParcelableArrayListExtra("message", arrayListOf(message))
            .putExtra("callback", receiver)
        Robolectric.buildIntentService(MessageProcessor::class.java, intent).create().handleIntent()
        SignedInStandIn.await { results.lastOrNull()?.first.let { it != null && it != TaskStatus.RUNNING } }
    }

    @Test
    fun reportIsSentAndStored() {
        send("cat-1")
        val (status, data) = results.last()
        assertEquals(TaskStatus.FINISHED, status)
        assertEquals("Leak", data.getParcelable<Message>("result")!!.title)
    }

    @Test
    fun unknownCategoryIsRefused() {
        send("cat-9")
        assertEquals(TaskStatus.ERROR, results.last().first)
    }

    /** The Report tab's form, then its category row: the organisation's categories are listed, without the empty-list state. */
    @Test
    fun categoryPickerListsTheCategories() {
        val form = openReportForm()
        // Untouched: no location is being fetched and the unsolicited-message line is not shown.
        assertEquals(listOf(false, false), listOf(R.id.ll_get_location_ing, R.id.txt_unsolicited_message).map { form.findViewById<View>(it)!!.isShown })
        form.findViewById<View>(R.id.layout_category)!!.performClick()
        val picker = SignedInStandIn.opened(form, CategoryActivity::class.java)
        val list = picker.findViewById<ListView>(R.id.list_view)!!
        SignedInStandIn.await { list.childCount > 0 }
        assertTrue(list.getChildAt(0).height > 0)
        assertFalse(picker.findViewById<View>(R.id.container)!!.isShown)
    }

    /** The form's camera answers OK but wrote no photo (its app ignored the output file): the form stays, without a preview. */
    @Test
    fun cameraWithoutAPhotoLeavesTheFormWithoutAPreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val form = openReportForm()
        SignedInStandIn.tap(form.findViewById(R.id.btn_carmera)!!)
        val choices = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView
        choices.performItemClick(choices.getChildAt(0), 0, 0) // camera, photo gallery
        val camera = generateSequence { shadowOf(form).nextStartedActivityForResult }.first().intent
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null)
        SignedInStandIn.leaveAndReturn(form)
        assertFalse(form.isFinishing || form.findViewById<View>(R.id.image)!!.isShown)
    }

    /** The back key on a typed report asks first: the form stays open until the user confirms the clearing. */
    @Test
    fun backKeyAsksBeforeDroppingATypedReport() {
        val form = openReportForm()
        form.findViewById<EditText>(R.id.edt_title)!!.setText("Leak")
        form.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        form.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        SignedInStandIn.idle(2)
        assertFalse(form.isFinishing)
        SignedInStandIn.dialogSaying(form.getString(R.string.all_content_will_be_cleared)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInStandIn.await { form.isFinishing }
        assertTrue(form.isFinishing)
    }

    /** The app's start, then its Report tab: the report form. */
    private fun openReportForm(): NewMessageActivity {
        val main = SignedInStandIn.launch()
        val tab = main.binding.navigationMenu.binding.tabReport
        SignedInStandIn.await { tab.visibility == View.VISIBLE }
        tab.performClick()
        return SignedInStandIn.opened(main, NewMessageActivity::class.java)
    }
}
