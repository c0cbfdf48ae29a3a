/*
 * Downloads a library document and pipes the response body through a cipher stream into the shared
 * disk cache. It reports each stage both on the document's downloadStatus and through an optional
 * DocumentDownloadListener. downloadDocument picks the API service and token by region, marks the
 * status as in progress and chains the request into decryptStream. The final result is observed on
 * the main thread. buildCacheKey is shared by downloadDocument, decryptStream and removeCache, so
 * changing it moves every cached entry.
 */
package app.filecache

import android.app.Application
import app.api.config.ApiConfig
import app.crypto.FileCipher
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.entity.FileDownloadStatus
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import com.teldetro.mobile.util.cache.DownloadProgressCallback
import io.reactivex.rxjava3.core.Observable
import java.io.InputStream
import javax.crypto.CipherInputStream
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object EncryptedDocumentCache {

    // 1. 定义 Lazy Application 属性
    private val appProviderLazy = lazy { EBLibUtils.application!! }

    // 2. 定义 getApplication 方法 (私有)
    private fun getApplication(): Application = appProviderLazy.value

    /**
     * Concatenates fileId, lastModifiedDate and the suffix with no separator, so fileId "doc7"
     * with date 42 gives "doc742cipher"; a new modification date yields a new key.
     */
    fun buildCacheKey(file: LibraryDocument): String {
        return file.fileId + file.lastModifiedDate + "cipher"
    }

    /**
     * Returns false without touching the disk when downloadTime is zero or negative; otherwise it
     * checks for a cached file under fileId + downloadTime + "cipher", a key built here rather
     * than by buildCacheKey.
     */
    fun isDownloaded(document: LibraryDocument): Boolean {
        if (document.downloadTime > 0) {
            val key: String = document.fileId + document.downloadTime + "cipher"
            return DiskCacheUtil.getFile(getApplication(), key).exists()
        }
        return false
    }

    fun downloadDocument(
        document: LibraryDocument,
        organizationId: Long,
        contactId: String,
        region: Account.Region,
        fileSize: Long,
        isAuto: Boolean,
        listener: DocumentDownloadListener?
    ) {
        // EU accounts use ApiClient.euService with the production token; every other region uses
        // ApiClient.service with the environment token. The !! throws if the chosen service is
        // null.
        val apiService: ApiService =
            (if (region == Account.Region.EU) ApiClient.euService else ApiClient.service)!!
        val authFile = if (region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()

        // 1: download in progress
        document.downloadStatus?.status = 1
        document.downloadStatus?.progress = 0
        // Status is reset before the listener is told, so onDownloadStarted sees status 1 and
        // progress 0, the base for decryptStream's 2% step check.
        listener?.onDownloadStarted(document)

        val cacheKey: String = buildCacheKey(document)

        val call = apiService.getCMFile2(document.fileId, authFile, organizationId, contactId)

        // 使用 Observable 封装耗时操作
        call.flatMap {
            decryptStream(
                document, it.byteStream(), listener, fileSize
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success: Boolean ->
                val downloadStatus: FileDownloadStatus? = document.downloadStatus
                // Runs on the main thread because of observeOn. The listener gets the cache file,
                // with isAuto passed as fromWeb and downloaded set to true.
                if (success) {
                    // 6: downloaded
                    downloadStatus?.status = 6
                    listener?.onFileReady(
                        DiskCacheUtil.getFile(getApplication(), cacheKey), document, isAuto, true
                    )
                } else {
                    // 3: download failed
                    if (downloadStatus != null) {
                        downloadStatus.status = 3
                    }
                    // Failure ends with status 3, onDocumentSaved and removal of any partly
                    // written cache entry; the error handler below repeats these steps.
                    listener?.onDocumentSaved(document, isAuto)
                    DiskCacheUtil.removeCacheByKey(getApplication(), cacheKey)
                }
            }, { throwable ->
                throwable.printStackTrace()
                val fileDownloadStatus = document.downloadStatus
                fileDownloadStatus?.status = 3
                listener?.onDocumentSaved(document, isAuto)
                DiskCacheUtil.removeCacheByKey(getApplication(), cacheKey)
            })
    }

    fun decryptStream(
        document: LibraryDocument,
        inputStream: InputStream,
        listener: DocumentDownloadListener?,
        fileSize: Long
    ): Observable<Boolean> {
        // fromCallable defers the copy until subscription, so it runs on the thread that emits the
        // response, not the main thread; any Exception becomes false instead of an error signal.
        return Observable.fromCallable { // 使用 Callable 来延迟执行并处理异常
            try {
                var progress = 0
                val cacheKey: String = buildCacheKey(document)
                // Bytes are encrypted as put reads them (getDecryptCipher hands out an encrypting
                // cipher), so the cache holds encrypted content; a cipher error yields false.
                val cipherInputStream: CipherInputStream =
                    CipherInputStream(inputStream, FileCipher.getDecryptCipher())

                val diskCache =
                    DiskCacheUtil.getDiskCacheInstance(getApplication())
                diskCache?.put(cacheKey, cipherInputStream,
                    object : DownloadProgressCallback {
                        override fun onFileDownloaded(downloadedBytes: Long) {
                            // Called before observeOn, so onDownloadProgress runs off the main
                            // thread. Example: fileSize 1000 and 250 bytes give 25; with 22 stored
                            // the gap 3 is reported, with 23 stored it is skipped. A fileSize of 0
                            // makes the Long division throw.
                            progress = (downloadedBytes * 100 / fileSize).toInt()
                            val downloadStatus = document.downloadStatus
                            if (downloadStatus != null) {
                                // Report only steps above 2% or completion
                                if (progress - downloadStatus.progress > 2 || progress >= 100) {
                                    downloadStatus.progress = progress
                                    listener?.onDownloadProgress(document)
                                }
                            }
                        }
                    })
                DiskCacheUtil.getFile(getApplication(), cacheKey)
                true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Deletes only the entry for the document's current lastModifiedDate.
     */
    fun removeCache(libraryDocument: LibraryDocument) {
        val cacheKey: String = buildCacheKey(libraryDocument)
        DiskCacheUtil.removeCacheByKey(getApplication(), cacheKey)
    }
}
