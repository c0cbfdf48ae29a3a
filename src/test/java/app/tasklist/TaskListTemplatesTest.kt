package app.tasklist

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.library.LibraryFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.library.search.LibrarySearchActivity
import com.teldetro.mobile.iv.recipient.ui.library.tasklist.detail.LibraryTaskListActivity
import com.teldetro.mobile.iv.recipient.data.service.rows
import com.teldetro.mobile.widget.SegmentTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 24 from the app's start, Alice signed in on the stand-in: the Library's task-list page lists
 * the template shared with her, a tap opens its tasks (and reports the download), and the search bar
 * finds it by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TaskListTemplatesTest {
    @get:Rule val screens = SignedInStandIn
    private val server get() = screens.server

    private fun RecyclerView.titles() = rows().map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }

    @Test
    fun taskListPageListsTheTemplateOpensItsTasksAndFindsIt() {
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabLibrary.performClick()
        SignedInStandIn.await { screens.shown(main) is LibraryFragment }
        val library = screens.shown(main) as LibraryFragment
        library.requireView().findViewById<SegmentTabLayout>(R.id.segment_tabs)!!.getTabView(1).performClick()
        val page = library.childFragmentManager.fragments.single { it is LibraryTaskListFragment }
        val templates = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        SignedInStandIn.await { page.isVisible && templates.rows().isNotEmpty() }
        assertEquals(View.VISIBLE, page.requireView().visibility)
        assertEquals(listOf("Flood checklist"), templates.titles())

        templates.rows().single().performClick()
        val detail = screens.opened(main, LibraryTaskListActivity::class.java)
        val tasks = detail.findViewById<RecyclerView>(R.id.list)!!
        SignedInStandIn.await { tasks.rows().isNotEmpty() }
        assertEquals(listOf("Check sandbags"), tasks.titles())
        val reported = { server.store().downloadReports().flatMap { r -> r.getAsJsonArray("resourceIds").map { it.asString } } }
        SignedInStandIn.await { "ltl-1" in reported() }
        assertTrue("ltl-1" in reported())

        library.requireView().findViewById<View>(R.id.content_layout)!!.performClick()
        val search = screens.opened(main, LibrarySearchActivity::class.java)
        (search.supportActionBar!!.customView as SearchView).setQuery("flood", false)
        val results = search.findViewById<RecyclerView>(R.id.rvResult)!!
        SignedInStandIn.await { results.rows().isNotEmpty() }
        assertEquals(listOf("Flood checklist"), results.titles())
    }
}
