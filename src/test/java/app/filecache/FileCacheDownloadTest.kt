package app.filecache

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat.contacts.SettingsFragment
import app.crypto.FileCipher
import app.library.LibraryFragment
import app.library.viewmodel.LibraryDocumentFragment
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.incidentchatmodule.view.PDFViewerActivity
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.library.search.LibrarySearchActivity
import com.teldetro.mobile.iv.recipient.ui.setting.MessageSettingsActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CyclicBarrier
import javax.crypto.CipherInputStream
import kotlin.concurrent.thread

/**
 * Alice signed in on the stand-in: from the app's start the Library tab lists the documents
 * shared with her, a downloaded one opens in its viewer, and its search lays out the one found; a
 * library document is downloaded from the stand-in, kept encrypted in the disk cache and opened in
 * plain form; a file is served from the cache the next time; a missing file ends in onError. Documents downloaded at
 * once (automatic download turned on in Message settings) and stored through FileCipher at once each keep their bytes. A document
 * of a type that no app on the phone views is saved where the user picks.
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

    /**
     * A library document shared with Alice (file [fileId], shown as [name], originally [fileName], holding [text]) on a new
     * stand-in; the start downloads it and the Library tab lists it. The library objects keep the application of the
     * process's first test (its cache folder), so they are pointed at this test's; a phone has one.
     */
    private fun libraryWith(fileId: String, name: String, fileName: String, text: String): Pair<MainActivity, RecyclerView> {
        listOf(EncryptedDocumentCache to "appProviderLazy", LibraryDocumentManager to "applicationProvider").forEach { (of, field) ->
            val lazy = of.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(of)
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, RuntimeEnvironment.getApplication())
        }
        screens.launch()
        SignedInStandIn.stop(screens.server)
        screens.server = screens.startOnDevice(SignedInStandIn.seed {
            val documents = getAsJsonArray("libraryDocuments")
            documents.add(documents[0].deepCopy().asJsonObject.apply {
                addProperty("fileId", fileId)
                addProperty("name", name)
                getAsJsonObject("metadata").addProperty("OriginalFileName", fileName)
                getAsJsonObject("metadata").addProperty("ContentLength", text.length)
            })
            getAsJsonObject("files").addProperty(fileId, text)
        })
        val main = screens.launch()
        SignedInStandIn.await { screens.server.store().downloadReports().any { r -> r.getAsJsonArray("resourceIds").any { it.asString == fileId } } }
        main.binding.navigationMenu.binding.tabLibrary.performClick()
        SignedInStandIn.await { screens.shown(main) is LibraryFragment }
        return main to (screens.shown(main) as LibraryFragment).childFragmentManager.fragments.single { it is LibraryDocumentFragment }
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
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
    fun documentsDownloadedAtOnceEachOpenTheirOwnBytes() {
        // Automatic download off (as the user left it, the app started once so); three documents of some 300 KB shared
        // with Alice on a stand-in of their own, stored by her sign-in: none is downloaded.
        val names = listOf("Bar shelter map.pdf", "Bar radio guide.pdf", "Bar floor plan.pdf")
        val content = names.associateWith { name -> (1..12_000).joinToString("") { "$name, line $it\n" } }
        AppPreferences.getInstance().setDownloadDocumentAuto(false)
        screens.launch()
        SignedInStandIn.stop(screens.server)
        screens.server = screens.startOnDevice(SignedInStandIn.seed {
            val documents = getAsJsonArray("libraryDocuments")
            names.forEachIndexed { i, name ->
                documents.add(documents[0].deepCopy().asJsonObject.apply {
                    addProperty("fileId", "bar-$i")
                    addProperty("name", name)
                    getAsJsonObject("metadata").addProperty("OriginalFileName", name)
                    getAsJsonObject("metadata").addProperty("ContentLength", content[name]!!.length)
                })
                getAsJsonObject("files").addProperty("bar-$i", content[name])
            }
        })
        val reported = { screens.server.store().downloadReports().flatMap { r -> r.getAsJsonArray("resourceIds").map { it.asString } } }
        // The user turns automatic download on by its word in Message settings (Settings tab).
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { screens.shown(main) is SettingsFragment }
        screens.tap(screens.textView(screens.shown(main)!!.requireView(), "Message setting")!!.also { screens.inSight(it) })
        val settings = screens.opened(main, MessageSettingsActivity::class.java)
        val auto = screens.textView(settings.window.decorView, "Auto download document") as Switch
        assertFalse(auto.isChecked || reported().any { it.startsWith("bar-") })
        screens.tap(auto)
        assertTrue(auto.isChecked && AppPreferences.getInstance().isDownloadDocumentAuto)
        screens.close()

        // The next start downloads the three at once; a tap on each in the Library opens its own bytes, plain.
        val next = screens.launch()
        SignedInStandIn.await { reported().containsAll(listOf("bar-0", "bar-1", "bar-2")) }
        next.binding.navigationMenu.binding.tabLibrary.performClick()
        SignedInStandIn.await { screens.shown(next) is LibraryFragment }
        val documents = (screens.shown(next) as LibraryFragment).childFragmentManager.fragments.single { it is LibraryDocumentFragment }
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        for (name in names) {
            screens.tapRow(documents, name)
            val opened = File(screens.started(next, PDFViewerActivity::class.java).getStringExtra("PDF_FILENAME")!!).readText()
            assertTrue("$name opened as: ${opened.take(40)}", opened == content[name])
        }
    }

    @Test
    fun documentWhoseFileNameHasNoDotOpens() {
        // A document shared with Alice whose original file name has no extension; the start downloads it.
        val (main, documents) = libraryWith("rota", "Shelter rota", "Shelter rota", "Rota: Mon Ana, Tue Ben")
        screens.drain()
        screens.tapRow(documents, "Shelter rota")
        val view = screens.started(main)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("Rota: Mon Ana, Tue Ben", main.contentResolver.openInputStream(view.data!!)!!.reader().readText())
    }

    @Test
    fun documentNoAppViewsIsSavedWhereTheUserPicks() {
        // FileProvider keeps the first test's folders, as the library objects do; a phone has one.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A Word document shared with Alice; the start downloads it.
        val (main, documents) = libraryWith("roster", "Shelter roster", "Shelter roster.docx", "Roster: Wed Cai, Thu Dee")
        // The phone has no app that views the type, only its Files app, which saves a new document where the user picks.
        val app = RuntimeEnvironment.getApplication()
        val files = ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(files)
        shadowOf(app.packageManager).addIntentFilterForActivity(files, IntentFilter(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_OPENABLE)
            addDataType("*/*")
        })
        shadowOf(app).checkActivities(true)
        screens.drain()
        screens.tapRow(documents, "Shelter roster")
        val save = screens.started(main)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.action)
        val picked = File(app.filesDir, "Shelter roster.docx").apply { createNewFile() }
        shadowOf(main).receiveResult(save, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        SignedInStandIn.await { picked.length() > 0 }
        assertEquals("Roster: Wed Cai, Thu Dee", picked.readText())
    }

    @Test
    fun documentsStoredAtOnceThroughFileCipherReadBackTheirOwn() {
        val plain = listOf("Bar shelter map", "Bar radio guide").map { name -> (1..20_000).joinToString("") { "$name, line $it\n" } }
        val dir = Files.createTempDirectory("file-cipher").toFile()
        val stored = plain.indices.map { File(dir, "stored-$it") }
        val read = plain.indices.map { File(dir, "read-$it") }
        // Two threads store one document each through the encrypting cipher at once, then read them back at once.
        val together = CyclicBarrier(2)
        plain.indices.map { i ->
            thread {
                together.await()
                runCatching { stored[i].outputStream().use { CipherInputStream(ByteArrayInputStream(plain[i].toByteArray()), FileCipher.getDecryptCipher()).copyTo(it, 256) } }
                together.await()
                FileCipher.encryptFile(stored[i].path, read[i].path)
            }
        }.forEach { it.join() }
        plain.indices.map { read[it].readText() }.forEachIndexed { i, back -> assertTrue("read back as: ${back.take(40)}", back == plain[i]) }
    }

    @Test
    fun missingFileEndsInError() {
        assertNotNull(fetch("no-such-file").error)
    }
}
