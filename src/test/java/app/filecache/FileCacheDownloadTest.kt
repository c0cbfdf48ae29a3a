package app.filecache

import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.cache.DiskCacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Job 23: a library file is downloaded from the stand-in into the disk cache and served from the
 * cache the next time; a file the server does not have ends in onError.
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
        assertTrue(DiskCacheUtil.isExist(DiskCacheUtil.getDiskCacheInstance(RuntimeEnvironment.getApplication()), "file-map"))

        val second = fetch("file-map")
        assertFalse(second.started)
        assertEquals(first.file, second.file)
    }

    @Test
    fun missingFileEndsInError() {
        assertNotNull(fetch("no-such-file").error)
    }
}
