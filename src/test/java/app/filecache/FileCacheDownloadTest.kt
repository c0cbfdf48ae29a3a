package app.filecache

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.crypto.FileCipher
import app.library.LibraryFragment
import app.library.viewmodel.LibraryDocumentFragment
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.incidentchatmodule.view.PDFViewerActivity
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.library.search.LibrarySearchActivity
import com.teldetro.mobile.iv.recipient.data.service.rows
import com.teldetro.mobile.iv.recipient.data.service.texts
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Job 23, Alice signed in on the stand-in: from the app's start the Library tab lists the documents
 * shared with her, a downloaded one opens in its viewer, and its search lays out the one found; a
 * library document is downloaded from the stand-in, kept encrypted in the disk cache and opened in
 * plain form; a file is served from the cache the next time; a missing file ends in onError.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FileCacheDownloadTest {
    @get:Rule val screens = SignedInStandIn

    private class Result : FileDownloadCallback {
        var started = false
        var file: File? = null
        var error: String? = null
        var done = false
        override fun onStart() { started = true }
        override fun onSuccess(file: File) { this.file = file; done = true }
        override fun onError(msg: String?) { error = msg ?: "error"; done = true }
    }

    private fun fetch(fileId: String): Result {
        val result = Result()
        FileCacheManager.fetchFile(FilesBean(fileId = fileId), "1001", "7001", Account.Region.US, result)
        SignedInStandIn.await { result.done }
        return result
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app bar drawn
    fun libraryTabListsDocumentsAndItsSearchLaysOutTheFound() {
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabLibrary.performClick()
        SignedInStandIn.await { screens.shown(main) is LibraryFragment }
        val library = screens.shown(main) as LibraryFragment
        // The bar's title reads on it, its account line shown whole.
        val account = (main.supportActionBar!!.customView as ViewGroup).getChildAt(1) as TextView
        SignedInStandIn.await { account.isShown }
        assertTrue(screens.onScreen(account).height() >= account.layout.height && screens.barContrast(main.binding.appBar.toolbar) >= 3.0)
        // The bar's More button, its icon as drawn: the word reads on its shape.
        val more = main.findViewById<TextView>(R.id.ib_more)!!.compoundDrawables[0]!!
        assertTrue(SignedInStandIn.contrast(more) >= 4.5)
        val documents = library.childFragmentManager.fragments.single { it is LibraryDocumentFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)!!
        SignedInStandIn.await { documents.rows().size == 2 }
        assertEquals(listOf("Contact list", "Evacuation plan.pdf"), documents.rows().map { it.texts().last() })
        assertTrue(documents.rows().all { it.findViewById<View>(R.id.avatar_image)!!.height > 0 }) // unopened: each shows its unread mark
        // doc-1 is downloaded (the stand-in keeps its report); a tap opens it, plain, in the PDF viewer under its file name's type.
        val reported = { screens.server.store().downloadReports().flatMap { r -> r.getAsJsonArray("resourceIds").map { it.asString } } }
        SignedInStandIn.await { "doc-1" in reported() }
        documents.rows().single { it.texts().last() == "Evacuation plan.pdf" }.performClick()
        val pdf = File(screens.started(main, PDFViewerActivity::class.java).getStringExtra("PDF_FILENAME")!!)
        assertEquals("Evacuation plan.pdf (demo content)", pdf.readText())

        screens.tap(library.requireView().findViewById(R.id.segment_title_text)!!) // a finger on the search bar's words
        val search = screens.opened(main, LibrarySearchActivity::class.java)
        (search.supportActionBar!!.customView as SearchView).setQuery("evac", false)
        val results = search.findViewById<RecyclerView>(R.id.rvResult)!!
        SignedInStandIn.await { results.rows().isNotEmpty() }
        assertEquals(listOf("Evacuation plan.pdf"), results.rows().map { it.texts().last() })
    }

    @Test
    fun downloadIsCachedThenServedFromCache() {
        val first = fetch("file-map")
        assertEquals("river map", first.file!!.readText())
        assertTrue(FileCacheManager.isCached(FilesBean(fileId = "file-map")))

        val second = fetch("file-map")
        assertFalse(second.started)
        assertEquals(first.file, second.file)
    }

    @Test
    fun documentIsCachedEncryptedAndOpensPlain() {
        // A later version of doc-1 than the seed's, in a cache entry of its own: meanwhile the app's sync of the seed (Alice's sign-in) deletes and refills the seed version's.
        val doc = LibraryDocument("doc-1", "Evacuation plan.pdf", "File", null, "f-1", "Plans", null, "Ops", 1, null, "Ops", 1,
            1704189600000, PerformedUserInfo(1704189600000, 1, "USER", "Ops"), organizationId = 1001, region = Account.Region.US)
        var ready: File? = null
        EncryptedDocumentCache.downloadDocument(doc, 1001, "7001", Account.Region.US, 34, false, object : DocumentDownloadListener {
            override fun onDocumentSaved(libraryDocument: LibraryDocument, fromWeb: Boolean) {}
            override fun onDownloadStarted(libraryDocument: LibraryDocument) {}
            override fun onDownloadProgress(libraryDocument: LibraryDocument) {}
            override fun onFileReady(file: File, libraryDocument: LibraryDocument, fromWeb: Boolean, downloaded: Boolean) { ready = file }
        })
        SignedInStandIn.await { ready != null }
        val plain = "Evacuation plan.pdf (demo content)"
        assertNotEquals(plain, ready!!.readText())
        assertEquals(plain, FileCipher.encryptFile(ready!!.path, File(ready!!.parent, "document.pdf").path)!!.readText())
    }

    @Test
    fun missingFileEndsInError() {
        assertNotNull(fetch("no-such-file").error)
    }
}
