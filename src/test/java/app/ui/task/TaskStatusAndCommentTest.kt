package app.ui.task

import app.api.config.ApiConfig
import app.filecache.StandInRule
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Job 26: on a crisis task the status is changed and a comment with a file is added; the stand-in
 * keeps both. A status change the server refuses ends in an error message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TaskStatusAndCommentTest {

    @get:Rule
    val standIn = StandInRule()

    private fun taskViewModel(taskId: String) = TaskViewModel().apply {
        accountId = "5001"; contactId = "7001"; orgId = "1001"; region = Account.Region.US
        val task = ApiClient.getService(Account.Region.US)
            .getTaskDetail(ApiConfig.environmentToken, "1001", "7001", "task-1").execute().body()!!
        taskDetails = task.copy(id = taskId)
    }

    @Test
    fun statusChangeAndCommentWithFileAreKept() {
        val task = taskViewModel("task-1")
        task.changeTaskStatusRemote("Completed")
        standIn.await { task.statusLiveData.value == "Completed" }
        assertEquals("Completed", standIn.server.store().crisisTask("task-1").get("crisisTaskStatus").asString)

        val comment = TaskCommentViewModel().apply { mTaskId = "task-1"; mOrgId = "1001"; mContactId = "7001" }
        val doc = File(RuntimeEnvironment.getApplication().cacheDir, "report.txt").apply { writeText("all clear") }
        comment.addDocument(doc.path)
        comment.submitComment("Road closed")
        standIn.await { comment.resultData.value?.value?.code == 5 }
        val note = standIn.server.store().notes("task-1").last()
        assertEquals("Road closed", note.get("noteContent").asString)
        assertEquals("all clear", String(standIn.server.store().file(note.getAsJsonArray("noteFileIds")[0].asString)))
    }

    @Test
    fun refusedStatusChangeShowsAnError() {
        val task = taskViewModel("task-x")
        task.changeTaskStatusRemote("Completed")
        standIn.await { task.messageLiveData.value?.value?.code == 3 }
        assertEquals(3, task.messageLiveData.value?.value?.code)
    }
}
