package app.tasklist

import app.filecache.StandInRule
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 24: the task-list templates shared with a contact are listed from the stand-in, stored with
 * their tasks, and found by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TaskListTemplatesTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun templatesAreStoredWithTheirTasksAndSearchable() {
        val db = EmaDatabase.buildDatabase(RuntimeEnvironment.getApplication())
        val viewModel = TaskListViewModel()
        viewModel.loadTaskLists(UserInfo(1001, 7001), true)
        standIn.await { standIn.io { db.libraryTaskDao().getByListId("ltl-1") }.isNotEmpty() }

        assertEquals(listOf("Flood checklist"), standIn.io { db.libTaskListContactDao().getTaskListsByContactId("7001") }.map { it.name })
        assertEquals(listOf("Check sandbags"), standIn.io { db.libraryTaskDao().getByListId("ltl-1") }.map { it.name })
        assertEquals(listOf("ltl-1"), standIn.server.store().downloadReports().flatMap { r -> r.getAsJsonArray("resourceIds").map { it.asString } })

        viewModel.searchTaskLists("flood")
        standIn.await { viewModel.searchResults.value != null }
        assertEquals(listOf("Flood checklist"), viewModel.searchResults.value!!.map { it.name })
    }
}
