package app.ui.task

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.config.ApiConfig
import app.databinding.ItemTaskCommentBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity
import com.teldetro.mobile.incidentchatmodule.view.PDFViewerActivity
import com.teldetro.mobile.widget.SegmentTabLayout
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * From the app's start, an event's task list lays out its tasks; on a task the status is
 * changed, and a comment with text alone and one with a photo and a PDF are sent; the stand-in keeps
 * all three. The task lists the PDF as a document that opens with its own bytes, and a tap on the
 * photo opens the viewer drawing it. A status change the server refuses ends in an error message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TaskStatusAndCommentTest {

    @get:Rule
    val app = SignedInStandIn

    private fun taskViewModel(taskId: String) = TaskViewModel().apply {
        accountId = "5001"; contactId = "7001"; orgId = "1001"; region = Account.Region.US
        val task = ApiClient.getService(Account.Region.US)
            .getTaskDetail(ApiConfig.environmentToken, "1001", "7001", "task-1").execute().body()!!
        taskDetails = task.copy(id = taskId)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header, title and arrow drawn
    fun statusChangeAndCommentsWithTextAndPhotoAreKept() {
        val main = app.launch()
        main.findViewById<SegmentTabLayout>(R.id.stl_feeds)!!.getTabView(2).performClick()
        val events = main.findViewById<RecyclerView>(R.id.events_recycler_view)!!
        app.await { events.childCount > 0 }
        app.tapRow(events, "Flood response")
        val event = app.next(main)
        val taskLists = event.findViewById<ViewPager>(R.id.view_pager)!!.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)!!
        app.await { taskLists.childCount > 0 }
        app.tapRow(taskLists, "Evacuation (2)")
        val taskList = app.next(event)
        val tasks = taskList.findViewById<RecyclerView>(R.id.rv_task)!!
        app.await { tasks.childCount > 0 }
        assertEquals(listOf(true, true), app.rows(tasks).let { listOf("Close the river road" in it[0], "Open the shelter" in it[1]) })

        // The task opens not started; a tap on "done" changes its status.
        app.tapRow(tasks, "Close the river road")
        val task = app.next(taskList)
        val toolbar = task.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Task state not start", toolbar.title.toString())
        // Not started (dark) and N/A (white) share the header; the title and back arrow read on it in both.
        assertTrue(app.barContrast(toolbar) >= 3.0)
        task.findViewById<View>(R.id.tv_na)!!.performClick()
        app.await { app.server.store().crisisTask("task-1").get("crisisTaskStatus").asString == "NotApplicable" && toolbar.title.isEmpty() }
        assertTrue(app.barContrast(toolbar) >= 3.0)
        task.findViewById<View>(R.id.tv_done)!!.performClick()
        app.await { toolbar.title.toString() == "Task state Done" }
        assertEquals("Task state Done", toolbar.title.toString())
        // The header behind the toolbar takes the Done colour, on which the white title and back arrow show.
        val done = (ContextCompat.getDrawable(task, R.drawable.task_done_header) as GradientDrawable).color
        assertEquals(done, ((toolbar.parent.parent as View).background as? GradientDrawable)?.color)
        assertTrue(ColorUtils.calculateContrast(app.textView(toolbar, "Task state Done")!!.currentTextColor, done!!.defaultColor) >= 3.0)
        assertEquals("Completed", app.server.store().crisisTask("task-1").get("crisisTaskStatus").asString)

        // A comment with text alone: the send item turns on once text is typed. Add comment lies below 320x470 dp's window.
        task.findViewById<View>(R.id.tv_add_comment)!!.let { app.inSight(it); app.tap(it) }
        var comment = app.next(task)
        val send = { comment.findViewById<View>(R.id.item_add)!! }
        assertFalse(send().isEnabled)
        comment.findViewById<EditText>(R.id.search_input)!!.setText("Road closed")
        app.await { send().isEnabled }
        send().performClick()
        app.await { comment.isFinishing }
        assertEquals("Road closed", app.server.store().notes("task-1").last().get("noteContent").asString)

        // A comment with a photo picked from the gallery and a PDF picked from the documents.
        task.findViewById<View>(R.id.tv_add_comment)!!.performClick()
        val adding = app.started(task)
        comment = app.open(adding)
        comment.findViewById<View>(R.id.search_container)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val colour = Color.rgb(200, 40, 40)
        val photo = File(comment.cacheDir, "river.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = shadowOf(comment).nextStartedActivityForResult.intent
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val images = comment.findViewById<RecyclerView>(R.id.selected_list)!!
        app.await { images.childCount == 1 }
        app.awaitFrames(1_100) { false } // the attach row drops a second tap within a second
        comment.findViewById<View>(R.id.search_container)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        val pdfBytes = "%PDF-1.4 river plan".toByteArray()
        val pdf = File(comment.cacheDir, "plan.pdf").apply { writeBytes(pdfBytes) }
        shadowOf(comment).receiveResult(shadowOf(comment).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        app.await { comment.findViewById<RecyclerView>(R.id.results_list)!!.childCount == 1 }
        assertTrue(send().isEnabled)
        send().performClick()
        app.await { comment.isFinishing }
        val note = app.server.store().notes("task-1").last()
        assertEquals(2, note.getAsJsonArray("noteFileIds").size())
        assertTrue(app.server.store().file(note.getAsJsonArray("noteFileIds")[0].asString).isNotEmpty())
        assertTrue(app.server.store().file(note.getAsJsonArray("noteFileIds")[1].asString).contentEquals(pdfBytes))

        // Back on the task, the comment lists the PDF as a document beside its photo.
        shadowOf(task).receiveResult(adding, Activity.RESULT_OK, null)
        val comments = task.findViewById<RecyclerView>(R.id.rv_comments)!!
        val last = { app.holder(comments, comments.adapter!!.itemCount - 1).itemView }
        app.await { "plan.pdf" in app.texts(last()) }
        val documentRow = app.textView(last().findViewById<View>(R.id.rv_documents)!!, "plan.pdf")!!
        val photoCells = last().findViewById<RecyclerView>(R.id.rv_images)!!
        assertEquals(1, photoCells.childCount)
        // Each comment's note stands in its message line and its date in its date line; the photo comment, without text, hides its message line.
        val noted = DataBindingUtil.getBinding<ItemTaskCommentBinding>(app.holder(comments, (0 until comments.adapter!!.itemCount).first { "Road closed" in app.row(comments, it) }).itemView)!!
        assertEquals(listOf("Road closed", View.GONE), listOf(noted.mMessage.text.toString(), DataBindingUtil.getBinding<ItemTaskCommentBinding>(last())!!.mMessage.visibility))

        // A tap on the PDF opens it, with its own bytes, in the app's PDF viewer.
        app.inSight(documentRow); app.tap(documentRow)
        val opened = app.started(task, PDFViewerActivity::class.java)
        assertTrue(File(opened.getStringExtra("PDF_FILENAME")!!).readBytes().contentEquals(pdfBytes))

        // A tap on the photo opens the viewer, which draws that photo.
        val cell = photoCells.getChildAt(0).findViewById<View>(R.id.iv_item_images)!!
        app.await { cell.isEnabled } // the cell takes taps once its thumbnail is drawn
        app.inSight(cell); app.tap(cell)
        val viewer = app.opened(task, ImagesViewerActivity::class.java)
        val shown = viewer.findViewById<View>(R.id.photoview)!!
        app.await { shown.width > 0 && app.drawsAtMiddle(shown, colour) }
        assertTrue(app.drawsAtMiddle(shown, colour))
    }

    @Test
    fun refusedStatusChangeShowsAnError() {
        val task = taskViewModel("task-x")
        task.changeTaskStatusRemote("Completed")
        app.await { task.messageLiveData.value?.value?.code == 3 }
        assertEquals(3, task.messageLiveData.value?.value?.code)
    }
}
