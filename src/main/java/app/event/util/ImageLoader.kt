package app.event.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.api.config.ApiConfig
import app.filecache.FallbackFileLoader
import app.filecache.FileLoader
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.cache.DiskCacheUtil
import com.teldetro.mobile.util.file.CBImageCallback
import java.io.File
import java.util.Locale

/**
 * Loads message attachments, organisation logos and branding images through the file loaders
 * (disk cache first, then the server), decodes them to the size they are shown at and hands the
 * bitmap to the view and/or the caller's callback. The static helpers cover local files: MIME
 * types, picked-file copies and sample sizes.
 */
class ImageLoader(private val fileLoader: FallbackFileLoader) {

    /** Fetches a message file (image, voice or other attachment) of the account. */
    fun downloadFile(accountId: String?, filesBean: FilesBean, listener: DownloadListener) {
        fileLoader.loadAttachment(true, accountId ?: filesBean.accountId ?: "", filesBean, object : FileLoader.LoadCallback {
            override fun onSuccess(file: File) = listener.onDownloaded(file)
            override fun onError(error: String?) = listener.onDownloadFailed(error)
        })
    }

    fun loadImage(accountId: String?, imageView: ImageView, filesBean: FilesBean, callback: CBImageCallback) {
        loadAttachmentBitmap(accountId, filesBean, imageView.width, imageView.height, callback)
    }

    fun loadImageIntoViewCached(accountId: String?, imageView: ImageView, filesBean: FilesBean, callback: CBImageCallback) {
        loadAttachmentBitmap(accountId, filesBean, imageView.width, imageView.height, intoView(imageView, callback))
    }

    /** Shows the first of an account's organisation logos. */
    fun loadFirstImageWithCallback(accountId: String?, imageView: ImageView, logos: List<OrganizationLogosBean>?, callback: CBImageCallback) {
        val logo = logos?.firstOrNull() ?: return callback.imageLoadedFail("no logo")
        loadAttachmentBitmap(accountId, logoFile(logo), imageView.width, imageView.height, intoView(imageView, callback))
    }

    fun loadFirstImage(accountId: String?, imageView: ImageView, logos: List<OrganizationLogosBean>?) {
        loadFirstImageWithCallback(accountId, imageView, logos, NO_CALLBACK)
    }

    fun loadLogoIntoViewDefault(region: Account.Region?, token: String?, imageView: ImageView, logo: OrganizationLogosBean) {
        loadBrandingBitmap(region, token, FilesBean(fileId = logo.fileId, url = logo.url), imageView.width, imageView.height,
            intoView(imageView, NO_CALLBACK))
    }

    fun loadLogoIntoViewWithFile(region: Account.Region?, token: String?, imageView: ImageView, fileName: String?) {
        loadBrandingBitmap(region, token, FilesBean(fileId = fileName), imageView.width, imageView.height,
            intoView(imageView, NO_CALLBACK))
    }

    fun loadSizedImage(fileId: String?, maxWidth: Int, maxHeight: Int, logo: OrganizationLogosBean, callback: CBImageCallback) {
        loadBrandingBitmap(null, null, FilesBean(fileId = fileId ?: logo.fileId, url = logo.url), maxWidth, maxHeight, callback)
    }

    fun loadLogoSized(region: Account.Region?, logoName: String?, maxWidth: Int, maxHeight: Int, logo: OrganizationLogosBean, callback: CBImageCallback) {
        loadBrandingBitmap(region, null, FilesBean(fileId = logoName ?: logo.fileId), maxWidth, maxHeight, callback)
    }

    fun loadImageFromUrl(url: String?, height: Int, width: Int, logo: OrganizationLogosBean, callback: CBImageCallback) {
        loadAttachmentBitmap(null, FilesBean(url = url ?: logo.url, mimeType = "image/*"), width, height, callback)
    }

    fun loadLogoFile(organizationId: String?, logoFileId: String, height: Int, width: Int, logo: OrganizationLogosBean, callback: CBImageCallback) {
        loadBrandingBitmap(null, null, FilesBean(fileId = logoFileId), width, height, callback)
    }

    fun isCached(fileId: String): Boolean =
        DiskCacheUtil.getFile(EBLibUtils.application!!, fileId)?.exists() == true

    private fun logoFile(logo: OrganizationLogosBean) =
        FilesBean(fileId = logo.fileId, url = logo.url, mimeType = "image/*")

    private fun loadAttachmentBitmap(accountId: String?, filesBean: FilesBean, width: Int, height: Int, callback: CBImageCallback) {
        if (filesBean.mimeType == null) filesBean.mimeType = "image/*"
        fileLoader.loadAttachment(false, accountId ?: filesBean.accountId ?: "", filesBean, decoding(width, height, callback))
    }

    /** Branding files are public per region: the region's app token stands in for an account. */
    private fun loadBrandingBitmap(region: Account.Region?, token: String?, filesBean: FilesBean, width: Int, height: Int, callback: CBImageCallback) {
        val actualRegion = region ?: Account.Region.US
        val apiKey = token ?: if (actualRegion == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()
        fileLoader.loadBrandingImage(actualRegion, apiKey, filesBean, decoding(width, height, callback))
    }

    private fun decoding(width: Int, height: Int, callback: CBImageCallback) = object : FileLoader.LoadCallback {
        override fun onSuccess(file: File) {
            val bitmap = decodeSampled(file.path, width, height)
            if (bitmap != null) callback.imageLoadedOk(bitmap) else callback.imageLoadedFail("cannot decode " + file.name)
        }

        override fun onError(error: String?) = callback.imageLoadedFail(error ?: "")
    }

    private fun intoView(imageView: ImageView, callback: CBImageCallback) = object : CBImageCallback {
        override fun imageLoadedOk(bitmap: Bitmap) {
            imageView.setImageBitmap(bitmap)
            callback.imageLoadedOk(bitmap)
        }

        override fun imageLoadedFail(message: String) = callback.imageLoadedFail(message)
    }

    companion object {
        private const val PICKER_DIR = "file_picker"

        private val NO_CALLBACK = object : CBImageCallback {
            override fun imageLoadedOk(bitmap: Bitmap) {}
            override fun imageLoadedFail(message: String) {}
        }

        @JvmStatic
        fun getMimeType(path: String?): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(path ?: return null)
                .ifEmpty { path.substringAfterLast('.', "") }
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        }

        /** Copies a picked document into the app's picker cache and returns the copy's path. */
        @JvmStatic
        fun copyUriToFile(context: Context, uri: Uri): String? {
            var name: String? = null
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) name = it.getString(0)
            }
            val dir = File(context.cacheDir, PICKER_DIR).apply { mkdirs() }
            val target = File(dir, name ?: uri.lastPathSegment ?: "picked_file")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            return target.absolutePath
        }

        @JvmStatic
        fun clearFilePickerCache() {
            File(EBLibUtils.application!!.cacheDir, PICKER_DIR).deleteRecursively()
        }

        /** The largest power of two that keeps both sides at least as big as the target. */
        @JvmStatic
        fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, options: BitmapFactory.Options): Int {
            var inSampleSize = 1
            if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize
            val height = options.outHeight
            val width = options.outWidth
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        @JvmStatic
        fun readFileToString(file: File): String = file.readText()

        @JvmStatic
        fun loadLocalImage(path: String?, imageView: ImageView, callback: CBImageCallback) {
            val bitmap = path?.let { decodeSampled(it, imageView.width, imageView.height) }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
                callback.imageLoadedOk(bitmap)
            } else {
                callback.imageLoadedFail("cannot decode $path")
            }
        }

        private fun decodeSampled(path: String, width: Int, height: Int): Bitmap? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = calculateInSampleSize(width, height, options)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }
    }
}
