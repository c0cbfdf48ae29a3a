package app.event.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.filecache.FileLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.file.CBImageCallback
import java.io.File

/**
 * Loads logos, branded images and attachments through the file loader (cache first, then the
 * API), decodes them off the main thread and hands the bitmap to a view or a callback on the main
 * thread. Account files are fetched with the account's token and region; keyword logos with the
 * environment token, or the production token for EU.
 */
class ImageLoader(private val filesRepository: FileLoader) {

    private val handler = Handler(Looper.getMainLooper())

    private fun regionOf(accountId: String): Account.Region =
            AccountRepository.getInstance().getRegionForAccount(accountId, accountId) as? Account.Region
                    ?: Account.Region.US

    private fun keywordToken(region: Account.Region?): String =
            if (region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()

    /** Decodes [file] to at most [width] x [height] (0 = full size) and delivers it to [callback]. */
    private fun deliver(file: File, width: Int, height: Int, callback: CBImageCallback) =
            BackgroundExecutor.execute(BitmapFileTask(file, decodeOptions(file, width, height), callback, handler))

    private fun deliver(file: File, imageView: ImageView) =
            BackgroundExecutor.execute(ImageViewLoadTask(file, decodeOptions(file, 0, 0), imageView, handler))

    private fun loadBranding(accountId: String?, logo: OrganizationLogosBean, onFile: (File) -> Unit, onError: (String) -> Unit) {
        if (accountId == null) return onError("no account")
        val bean = FilesBean(fileId = logo.fileId, url = logo.url)
        filesRepository.loadBrandingImage(regionOf(accountId), ApiManager.getToken(accountId), bean, loadCallback(onFile, onError))
    }

    private fun loadKeywordLogo(region: Account.Region?, token: String, logo: OrganizationLogosBean, onFile: (File) -> Unit, onError: (String) -> Unit) {
        val bean = FilesBean(fileId = logo.fileId, url = logo.url)
        filesRepository.loadKeywordImage(region ?: Account.Region.US, token, bean, logo.logoSize, loadCallback(onFile, onError))
    }

    private fun loadCallback(onFile: (File) -> Unit, onError: (String) -> Unit) = object : FileLoader.LoadCallback {
        override fun onSuccess(file: File) = onFile(file)
        override fun onError(error: String?) = onError(error.orEmpty())
    }

    /** Loads the first logo of [logos] that has a file id into [imageView]. */
    fun loadFirstImage(accountId: String?, imageView: ImageView, logos: List<OrganizationLogosBean?>?) {
        val logo = logos?.firstOrNull { it?.fileId != null } ?: return
        loadBranding(accountId, logo, { deliver(it, imageView) }, {})
    }

    /** As [loadFirstImage], reporting the bitmap or the failure to [callback] instead. */
    fun loadFirstImageWithCallback(accountId: String?, imageView: ImageView, logos: List<OrganizationLogosBean?>?, callback: CBImageCallback) {
        val logo = logos?.firstOrNull { it?.fileId != null }
        if (logo == null) {
            callback.imageLoadedFail("no logo")
            return
        }
        loadBranding(accountId, logo, { deliver(it, imageView.width, imageView.height, callback) }, { callback.imageLoadedFail(it) })
    }

    /** An organization's branded image named by [logo], fetched for the account [accountId]. */
    fun loadSizedImage(accountId: String?, width: Int, height: Int, logo: OrganizationLogosBean, callback: CBImageCallback) =
            loadBranding(accountId, logo, { deliver(it, width, height, callback) }, { callback.imageLoadedFail(it) })

    /** A keyword-branded image named by [logo] in [region]. */
    fun loadLogoSized(region: Account.Region?, logoName: String, width: Int, height: Int, logo: OrganizationLogosBean, callback: CBImageCallback) {
        val named = if (logo.fileId == null) logo.copy(fileId = logoName) else logo
        loadKeywordLogo(region, keywordToken(region), named, { deliver(it, width, height, callback) }, { callback.imageLoadedFail(it) })
    }

    /** A keyword logo into [imageView]; on failure the view keeps what it shows. */
    fun loadLogoIntoViewDefault(region: Account.Region?, token: String, imageView: ImageView, logo: OrganizationLogosBean) =
            loadKeywordLogo(region, token, logo, { deliver(it, imageView) }, {})

    /** A logo file named by [logo] into [imageView]. */
    fun loadLogoIntoViewWithFile(region: Account.Region?, token: String, imageView: ImageView, logo: OrganizationLogosBean) =
            loadLogoIntoViewDefault(region, token, imageView, logo)

    /** An image at [url], decoded to at most [width] x [height], reported to [callback]. */
    fun loadImageFromUrl(url: String, height: Int, width: Int, logo: OrganizationLogosBean, callback: CBImageCallback) {
        val context = EBLibUtils.application ?: return callback.imageLoadedFail("no context")
        var request = Glide.with(context).asBitmap().load(url)
        if (width > 0 && height > 0) request = request.override(width, height)
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.imageLoadedOk(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = callback.imageLoadedFail(logo.url.orEmpty())
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** An attachment image of [accountId] into [imageView], reporting to [callback]. */
    fun loadImage(accountId: String?, imageView: ImageView, filesBean: FilesBean, callback: CBImageCallback?) {
        filesRepository.loadAttachment(false, accountId, filesBean, loadCallback({ file ->
            filesBean.path = file.path
            if (callback != null) deliver(file, imageView.width, imageView.height, object : CBImageCallback {
                override fun imageLoadedOk(bitmap: Bitmap) {
                    imageView.setImageBitmap(bitmap)
                    callback.imageLoadedOk(bitmap)
                }

                override fun imageLoadedFail(message: String) = callback.imageLoadedFail(message)
            }) else deliver(file, imageView)
        }, { callback?.imageLoadedFail(it) }))
    }

    /** An attachment of [accountId] decoded to at most [size] x [size], reported to [callback]. */
    fun loadImage(checkPermissions: Boolean, accountId: String?, size: Int, filesBean: FilesBean, callback: CBImageCallback) =
            filesRepository.loadAttachment(checkPermissions, accountId, filesBean, loadCallback({ file ->
                filesBean.path = file.path
                deliver(file, size, size, callback)
            }, { callback.imageLoadedFail(it) }))

    /** As [loadImage]; the file loader answers from the disk cache when it holds the file. */
    fun loadImageIntoViewCached(accountId: String?, imageView: ImageView, filesBean: FilesBean, callback: CBImageCallback?) =
            loadImage(accountId, imageView, filesBean, callback)

    /** Downloads an attachment of [accountId] and reports the local file. */
    fun downloadFile(accountId: String?, filesBean: FilesBean, listener: DownloadListener) =
            filesRepository.loadAttachment(true, accountId, filesBean, loadCallback({ file ->
                filesBean.path = file.path
                listener.onDownloaded(file)
            }, { listener.onDownloadFailed(it) }))

    /** True when the file [fileId] is in the disk cache. */
    fun isCached(fileId: String): Boolean = app.filecache.FileCacheManager.isCached(FilesBean(fileId = fileId))

    companion object {

        private const val FILE_PICKER_DIR = "file_picker"

        private fun decodeOptions(file: File, width: Int, height: Int): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.path, options)
                options.inSampleSize = calculateInSampleSize(width, height, options)
                options.inJustDecodeBounds = false
            }
            return options
        }

        /** The largest power of two that keeps the decoded image at least [reqWidth] x [reqHeight] (a size of 0: full size). */
        @JvmStatic
        fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, options: BitmapFactory.Options): Int {
            var inSampleSize = 1
            val height = options.outHeight
            val width = options.outWidth
            if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        /** The MIME type named by the extension of [path], or null when it has none known. */
        @JvmStatic
        fun getMimeType(path: String?): String? {
            val extension = path?.substringAfterLast('.', "")?.lowercase()
            if (extension.isNullOrEmpty()) return null
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        /** Copies the content at [uri] into the file-picker cache and returns the copy's path. */
        @JvmStatic
        fun copyUriToFile(context: Context, uri: Uri): String? {
            val resolver = context.contentResolver
            var name: String? = null
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) name = cursor.getString(0)
            }
            val dir = File(context.cacheDir, FILE_PICKER_DIR).apply { mkdirs() }
            val target = File(dir, File(name ?: uri.lastPathSegment ?: "file").name
                    .takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file")
            val input = resolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            return target.path
        }

        /** Deletes the copies made by [copyUriToFile]. */
        @JvmStatic
        fun clearFilePickerCache() {
            val context = EBLibUtils.application ?: return
            File(context.cacheDir, FILE_PICKER_DIR).deleteRecursively()
        }

        /** The text of [file], or "" when there is none. */
        @JvmStatic
        fun readFileToString(file: File?): String =
                if (file != null && file.exists()) file.readText() else ""

        /** Decodes the local image at [path] into [imageView] and reports it to [callback]. */
        @JvmStatic
        fun loadLocalImage(path: String?, imageView: ImageView, callback: CBImageCallback?) {
            if (path == null) {
                callback?.imageLoadedFail("no path")
                return
            }
            val handler = Handler(Looper.getMainLooper())
            val file = File(path)
            BackgroundExecutor.execute(BitmapFileTask(file, BitmapFactory.Options(), object : CBImageCallback {
                override fun imageLoadedOk(bitmap: Bitmap) {
                    imageView.setImageBitmap(bitmap)
                    callback?.imageLoadedOk(bitmap)
                }

                override fun imageLoadedFail(message: String) {
                    callback?.imageLoadedFail(message)
                }
            }, handler))
        }
    }
}
