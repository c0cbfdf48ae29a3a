/*
 * Shows one image full screen, taking either a FilesBean extra or an address extra. When both
 * extras are set, the file extra wins. load() shows the spinner, hides the error row and passes
 * the injected ImageLoader a callback that either puts the bitmap in the view or swaps the spinner
 * for the error row. The retry button simply runs load() again. The views must be found before the
 * first load, which runs at the end of onCreate.
 */
package com.teldetro.mobile.iv.recipient.ui.local

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.event.util.ImageLoader
import app.injection.Injector
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.util.file.CBImageCallback
import javax.inject.Inject

/**
 * Full-screen, zoomable view of one picture: a message file (FilesBean of an account) or an
 * image address. The retry button reloads after a failed download.
 */
class PhotoViewerActivity : BaseActivity() {

    @JvmField
    @Inject
    var imageLoader: ImageLoader? = null

    private lateinit var photoView: ImageView
    private lateinit var progress: View
    private lateinit var errorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills imageLoader before the first load. If it stays null, the loader calls are skipped
        // and the spinner stays visible.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        photoView = findViewById<ImageView>(R.id.photo_view)!!
        progress = findViewById<View>(R.id.download_in_progress)!!
        errorView = findViewById<View>(R.id.error_view)!!
        findViewById<View>(R.id.retry)!!.setOnClickListener { load() }
        load()
    }

    private fun load() {
        progress.visibility = View.VISIBLE
        // Clears the error row left by a previous failure, so a retry starts from the spinner
        // alone.
        errorView.visibility = View.GONE
        val callback = object : CBImageCallback {
            override fun imageLoadedOk(bitmap: Bitmap) {
                progress.visibility = View.GONE
                photoView.setImageBitmap(bitmap)
            }

            override fun imageLoadedFail(message: String) {
                progress.visibility = View.GONE
                errorView.visibility = View.VISIBLE
            }
        }
        val file: FilesBean? = intent.getParcelableExtra(EXTRA_FILE)
        val url = intent.getStringExtra(EXTRA_URL)
        // When the path has no "accounts" segment, indexOf gives -1 and the first segment is used
        // as the account id. With neither extra set, the failure callback runs at once and the
        // error row shows on every retry.
        when {
            // The file carries its own accountId, which picks the token used for the download.
            file != null -> imageLoader?.loadImageIntoViewCached(file.accountId, photoView, file, callback)
            // An address names its account and image (accounts/{accountId}/images/{imageId}): fetched by id with that account's token.
            url != null -> Uri.parse(url).pathSegments.let { path -> imageLoader?.loadImageIntoViewCached(path[path.indexOf("accounts") + 1], photoView, FilesBean(fileId = path.last(), mimeType = "image/*"), callback) }
            else -> callback.imageLoadedFail("")
        }
    }

    companion object {
        private const val EXTRA_FILE = "photo_file"
        private const val EXTRA_URL = "photo_url"

        @JvmStatic
        fun createIntent(context: Context?, file: FilesBean): Intent =
            Intent(context, PhotoViewerActivity::class.java).putExtra(EXTRA_FILE, file)

        @JvmStatic
        fun newIntent(context: Context?, file: FilesBean): Intent = createIntent(context, file)

        /**
         * Only the address extra is set, so load() takes the address branch.
         */
        @JvmStatic
        fun createIntent(context: Context?, url: String): Intent =
            Intent(context, PhotoViewerActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
