package app.filecache

import app.crypto.FileCipher
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo
import com.teldetro.mobile.iv.recipient.domain.FilesBean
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
import java.io.File

/**
 * Job 23: a library document is downloaded from the stand-in, kept encrypted in the disk cache and
 * opened in plain form; a file is served from the cache the next time; a missing file ends in onError.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FileCacheDownloadTest {

    @get:Rule
    val standIn = StandInRule()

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
        standIn.await { result.done }
        return result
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
        val doc = LibraryDocument("doc-1", "Evacuation plan.pdf", "File", null, "f-1", "Plans", null, "Ops", 1, null, "Ops", 1,
            1704186000000, PerformedUserInfo(1704186000000, 1, "USER", "Ops"), organizationId = 1001, region = Account.Region.US)
        var ready: File? = null
        EncryptedDocumentCache.downloadDocument(doc, 1001, "7001", Account.Region.US, 34, false, object : DocumentDownloadListener {
            override fun onDocumentSaved(libraryDocument: LibraryDocument, fromWeb: Boolean) {}
            override fun onDownloadStarted(libraryDocument: LibraryDocument) {}
            override fun onDownloadProgress(libraryDocument: LibraryDocument) {}
            override fun onFileReady(file: File, libraryDocument: LibraryDocument, fromWeb: Boolean, downloaded: Boolean) { ready = file }
        })
        standIn.await { ready != null }
        val plain = "Evacuation plan.pdf (demo content)"
        assertNotEquals(plain, ready!!.readText())
        assertEquals(plain, FileCipher.encryptFile(ready!!.path, File(ready!!.parent, "document.pdf").path)!!.readText())
    }

    @Test
    fun missingFileEndsInError() {
        assertNotNull(fetch("no-such-file").error)
    }
}
