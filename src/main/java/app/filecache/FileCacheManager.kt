/*
 * Serves FilesBean files from the shared disk cache and downloads them into that cache on a miss.
 * fetchFile first asks tryLoadFromCache, which answers synchronously. Otherwise it calls
 * downloadFromServer, which streams the response body into the cache and returns the cached File.
 * loadImage wraps fetchFile with a callback that prepares a sampled bitmap decode and hands it to
 * BackgroundExecutor. buildCacheKey is the key shared by lookup, isCached and download, while
 * saveFileToCache takes its key from the caller.
 */
package app.filecache

import android.app.Application
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.api.config.ApiConfig
import app.event.util.BackgroundExecutor
import app.event.util.BitmapFileTask
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import com.teldetro.mobile.util.cache.SimpleDiskCache
import com.teldetro.mobile.util.file.CBImageCallback
import permission.PermissionChecker2
import retrofit2.Call
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object FileCacheManager {

    // 1. 定义 Lazy Application 属性
    private val applicationLazy = lazy { EBLibUtils.application!! }

    // 2. 定义 getApplication 方法 (私有)
    private fun getApplication(): Application = applicationLazy.value

    // Cache key: file id, followed by the last-modified time when there is one
    fun buildCacheKey(file: FilesBean): String {
        // Example: fileId "f1" gives "f1" with no time and "f199" with lastModifiedTime 99; a null
        // fileId with no time gives an empty key.
        return if (file.lastModifiedTime == null) file.fileId.orEmpty() else file.fileId + file.lastModifiedTime
    }

    /**
     * Either path answers through callback: a cache hit calls only onSuccess, while a download
     * calls onStart, then onSuccess or onError.
     */
    fun fetchFile(
        file: FilesBean,
        orgId: String,
        contactId: String,
        region: Account.Region,
        callback: FileDownloadCallback
    ) {
        // First check the cache
        if (tryLoadFromCache(file, orgId, contactId, callback)) {
            return // Found in cache
        }

        // If not found, download
        downloadFromServer(file, orgId, contactId, region, callback)
    }

    /**
     * Checks presence only, with the same key fetchFile uses; nothing is read from the entry.
     */
    fun isCached(file: FilesBean): Boolean {
        val key: String = buildCacheKey(file)
        return DiskCacheUtil.isExist(DiskCacheUtil.getDiskCacheInstance(getApplication()), key)
    }

    fun loadImage(
        imageView: ImageView,
        file: FilesBean,
        orgId: String,
        contactId: String,
        region: Account.Region,
        callback: CBImageCallback
    ) {
        fetchFile(file, orgId, contactId, region, object : FileDownloadCallback {
            override fun onStart() {
            }

            // The bounds-only decode fills outWidth and outHeight without allocating pixels; these
            // and the target size feed the sample-size calculation.
            override fun onSuccess(imageFile: File) {
                // Read the image bounds, then decode the sampled bitmap in the background
                val decodeOptions = BitmapFactory.Options()
                decodeOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imageFile.path, decodeOptions)

                // Fall back to the measured size when the layout gives no fixed size
                var targetW = imageView.layoutParams.width
                var targetH = imageView.layoutParams.height
                // Layout sizes of zero or below, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
                // are replaced by an unconstrained measure, which gives the view's desired size
                // rather than one fitted to its parent.
                if (targetW <= 0 || targetH <= 0) {
                    imageView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    targetH = imageView.measuredHeight
                    targetW = imageView.measuredWidth
                }
                decodeOptions.inSampleSize =
                    ImageLoader.calculateInSampleSize(targetW, targetH, decodeOptions)
                decodeOptions.inJustDecodeBounds = false

                // The decode at the computed sample size runs on BackgroundExecutor; the task
                // receives the image callback and a Handler on the main looper.
                BackgroundExecutor.execute(
                    BitmapFileTask(
                        imageFile, decodeOptions, callback, Handler(Looper.getMainLooper())
                    )
                )
            }

            // A null message, as when no ResultError was supplied, reaches the image callback as
            // an empty string.
            override fun onError(message: String?) {
                // Callback failure
                callback.imageLoadedFail(message.orEmpty())
            }
        })
    }

    private fun tryLoadFromCache(
        file: FilesBean,
        org: String,
        contactId: String,
        callback: FileLoader.LoadCallback
    ): Boolean {
        // One-shot storage permission prompt: the flag is cleared before the request, so later
        // lookups skip it until showCheckStorage is set again. The request uses the application
        // context.
        if (EBAppData.showCheckStorage) {
            EBAppData.showCheckStorage = false
            PermissionChecker2(
                getApplication()
            ).setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).checkAndRequest()
        }

        val key: String = buildCacheKey(file)
        // On a hit the cached File goes to onSuccess synchronously on the caller's thread, and
        // onStart is never called.
        if (DiskCacheUtil.isExist(DiskCacheUtil.getDiskCacheInstance(getApplication()), key)) {
            callback.onSuccess(DiskCacheUtil.getFile(getApplication(), key))
            return true
        }
        return false
    }

    @Throws(IOException::class)
    fun saveFileToCache(id: String, path: String) {
        DiskCacheUtil.getDiskCacheInstance(getApplication())
            ?.put(id, FileInputStream(File(path)))
    }

    private fun downloadFromServer(
        file: FilesBean,
        org: String,
        contactId: String,
        region: Account.Region,
        callback: FileDownloadCallback
    ) {
        // EU accounts use euService and the production token; other regions use service and the
        // environment token. The !! throws if the chosen service is null.
        val apiService: ApiService =
            (if (region == Account.Region.EU) ApiClient.euService else ApiClient.service)!!
        val token =
            if (region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()

        val call: Call<ResponseBody> =
            apiService.getCMFile(file.fileId, token, org, contactId)

        // onStart fires only on this network path, just before the request is enqueued.
        callback.onStart()

        call.enqueue(object : BackgroundCallback<ResponseBody>() {
            override fun onResultOk(
                resultCode: Int,
                result: Response<*>?,
                data: ResponseBody?
            ): Boolean {
                // callback.onSuccess runs inside this try, so an exception thrown by the caller's
                // handler, such as loadImage's decode preparation, is also reported through
                // onError.
                try {
                    val key: String = buildCacheKey(file)
                    val cache: SimpleDiskCache? = DiskCacheUtil.getDiskCacheInstance(getApplication())
                    cache?.put(key, data?.byteStream())

                    val savedFile: File = DiskCacheUtil.getFile(getApplication(), key)
                    callback.onSuccess(savedFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError(e.message)
                }
                return super.onResultOk(resultCode, result, data)
            }

            // Both failure overrides pass on only rError's message, which is null when rError or
            // its error is null; the Throwable in onCallException is not forwarded.
            override fun onResultError(resultCode: Int, result: Response<*>?, rError: ResultError?): Boolean {
                callback.onError(rError?.error?.message)
                return super.onResultError(resultCode, result, rError)
            }

            override fun onCallException(e: Throwable?, rError: ResultError?): Boolean {
                callback.onError(rError?.error?.message)
                return super.onCallException(e, rError)
            }
        })
    }
}
