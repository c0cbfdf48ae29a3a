/*
 * Walks from app launch to the Library's task-list page and checks its template list,
 * pull-to-refresh, template detail and search. Each asynchronous step is awaited through
 * SignedInStandIn.await before it is asserted. The server store is changed partway through, so the
 * refresh has a second template to bring in. The detail step waits for the download report that
 * the store records.
 */
package app.tasklist

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import app.library.LibraryFragment
import com.google.gson.JsonParser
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
 * From the app's start, Alice signed in on the stand-in: the Library's task-list page lists
 * the template shared with her in a list that fills the page, a pull reloads it, a tap opens its
 * tasks under the app bar (and reports the download), and the search bar finds it by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TaskListTemplatesTest {
    @get:Rule val screens = SignedInStandIn
    private val server get() = screens.server

    /**
     * Reads tv_title from each row returned by rows(), and a row without that view fails through
     * !!.
     */
    private fun RecyclerView.titles() = rows().map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }
    /**
     * Gives the y position in the window. getLocationInWindow fills [x, y], so index 1 is the top,
     * which can be compared across views with different parents.
     */
    private fun View.top() = IntArray(2).also { getLocationInWindow(it) }[1]

    @Test
    fun taskListPageListsTheTemplateOpensItsTasksAndFindsIt() {
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabLibrary.performClick()
        SignedInStandIn.await { screens.shown(main) is LibraryFragment }
        val library = screens.shown(main) as LibraryFragment
        // Tab index 1 is the second segment. Its page is then looked up with single, which fails
        // if no LibraryTaskListFragment, or more than one, is attached.
        library.requireView().findViewById<SegmentTabLayout>(R.id.segment_tabs)!!.getTabView(1).performClick()
        val page = library.childFragmentManager.fragments.single { it is LibraryTaskListFragment }
        val templates = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        SignedInStandIn.await { page.isVisible && templates.rows().isNotEmpty() }
        assertEquals(View.VISIBLE, page.requireView().visibility)
        assertEquals(listOf("Flood checklist"), templates.titles())
        // The list fills its page from the top, and pulling it down reloads what is shared.
        templates.requestLayout()
        // Waits until the layout requested above has run, so the top and height checked below come
        // from a fresh layout pass.
        SignedInStandIn.await { !templates.isLayoutRequested }
        assertEquals(page.requireView().top(), templates.top())
        // Uses integer arithmetic: a page 800 high needs a list taller than 600. The failure
        // message shows both heights.
        assertTrue("${templates.height} of ${page.requireView().height}", templates.height > page.requireView().height * 3 / 4)
        // The added template is a copy of the first seeded one, with a new id, name and dates and
        // without crisisTasks.
        server.store().addLibraryTaskList(JsonParser.parseString(ApiStubServer.defaultSeed().readText()).asJsonObject
            .getAsJsonArray("libraryTaskLists")[0].asJsonObject.apply {
                addProperty("id", "ltl-2"); addProperty("name", "Storm checklist"); addProperty("lastModifiedDate", 1704272400000); remove("crisisTasks")
                getAsJsonObject("performedUserInfo").addProperty("performedDate", 1704272400000)
            })
        screens.pullToRefresh(page.requireView(), templates)
        SignedInStandIn.await { templates.titles().size == 2 }
        assertEquals(listOf("Storm checklist", "Flood checklist"), templates.titles())

        screens.tapRow(templates, "Flood checklist")
        val detail = screens.opened(main, LibraryTaskListActivity::class.java)
        val tasks = detail.findViewById<RecyclerView>(R.id.list)!!
        SignedInStandIn.await { tasks.rows().isNotEmpty() }
        // The template's app bar heads its screen, above its title.
        assertTrue(detail.findViewById<View>(R.id.toolbar)!!.let { it.top() + it.height } <= detail.findViewById<View>(R.id.secondary_text)!!.top())
        assertEquals(listOf("Check sandbags"), tasks.titles())
        // Flattens the resourceIds of every download report into one list of strings. As a lambda
        // it reads the store again on each call, so the await below sees reports added later.
        val reported = { server.store().downloadReports().flatMap { r -> r.getAsJsonArray("resourceIds").map { it.asString } } }
        SignedInStandIn.await { "ltl-1" in reported() }
        assertTrue("ltl-1" in reported())

        library.requireView().findViewById<View>(R.id.content_layout)!!.performClick()
        val search = screens.opened(main, LibrarySearchActivity::class.java)
        (search.supportActionBar!!.customView as SearchView).setQuery("flood", false)
        // The query above is set without submitting, so the results must come from the query text
        // alone.
        val results = search.findViewById<RecyclerView>(R.id.rvResult)!!
        SignedInStandIn.await { results.rows().isNotEmpty() }
        assertEquals(listOf("Flood checklist"), results.titles())
    }
}
