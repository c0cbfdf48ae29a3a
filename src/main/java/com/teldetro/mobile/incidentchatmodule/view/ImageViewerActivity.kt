/*
 * Shows a chat message's image attachment full screen. `onCreate` observes the message by id from
 * `ChatRepository` on the io scheduler and handles each update on the main thread. Each update
 * sets the progress and error views and may make one automatic retry of a failed download. When
 * the file is available, the update loads it scaled to the view; until then it shows a preview.
 * Three fields carry state between updates: `imageLoaded`, set by the scaled load's listener,
 * stops further work; `cachedBitmap` lets the preview be reused; and `retryRequested` limits
 * automatic retries to one.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dralerel.AttachmentDownloader
import app.res.LayoutIds
import app.res.ViewIds
import logging.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.github.chrisbanes.photoview.PhotoView
import app.chat2.PreviewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class ImageViewerActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    /**
     * Weakly held, so later updates can redraw the preview without a new Glide load while still
     * letting the bitmap be garbage-collected.
     */
    private var cachedBitmap: WeakReference<Bitmap>? = null
    /**
     * Becomes true only when `loadScaledImage` receives a bitmap. From then on, updates just hide
     * the progress and error views and skip both the scaled and the preview loads.
     */
    private var imageLoaded = false
    /**
     * Limits automatic re-downloads to one per activity instance; a second failed download shows
     * the error view instead.
     */
    private var retryRequested = false
    private var messageId: String? = null
    private lateinit var downloadInProgress: ProgressBar
    private lateinit var retryButton: View
    private lateinit var errorView: View
    private lateinit var photoView: PhotoView
    private lateinit var toolbar: Toolbar

    companion object {
        fun start(context: Context, chatMessage: ChatMessage) {
            val intent = Intent(context, ImageViewerActivity::class.java)
            // Only the id travels in the intent, under the same key `onCreate` reads. The message
            // itself is fetched again from the repository there.
            intent.putExtra("MESSAGE_ID", chatMessage.id)
            context.startActivity(intent)
        }
    }

    private fun displayImage(chatMessage: ChatMessage) {
        // Uses the cached preview if the weak reference still holds it; otherwise it asks Glide
        // for the preview and records the result.
        val bitmap = cachedBitmap?.get()
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap)
        } else {
            Glide
                .with(this)
                .asBitmap()
                .load(PreviewModel(chatMessage))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false from either callback leaves Glide's normal handling in
                        // place, so the target is still updated.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) {
                            cachedBitmap = WeakReference(resource)
                        }
                        return false
                    }
                })
                .into(photoView)
        }
    }

    private fun loadScaledImage(chatMessage: ChatMessage) {
        val request =
            Glide
                .with(this)
                .asBitmap()
                .load(chatMessage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey("${chatMessage.id}_d"))

        // The request is resized to the view's current dimensions, so the decoded bitmap matches
        // the on-screen area rather than the file's full resolution.
        val width = photoView.width
        val height = photoView.height
        request
            .override(width, height)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageLoaded = resource != null
                    return false
                }
            })
            .into(photoView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_image_viewer)
        // `!!` makes startup fail immediately if the layout lacks any of these views, rather than
        // failing later through the `lateinit` properties.
        downloadInProgress = findViewById<ProgressBar>(ViewIds.download_in_progress)!!
        errorView = findViewById<View>(ViewIds.error_view)!!
        retryButton = findViewById<View>(ViewIds.retry)!!
        photoView = findViewById<PhotoView>(ViewIds.photo_view)!!
        toolbar = findViewById<Toolbar>(ViewIds.toolbar)!!

        messageId = intent.getStringExtra("MESSAGE_ID")

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Without a message id nothing is observed, and the screen keeps its initial layout.
        messageId?.let {
            ChatRepository
                .getInstance(application)
                .observeMessage(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The retry button is re-bound on every update, so a click enqueues the
                        // most recently emitted message.
                        retryButton.setOnClickListener { _ ->
                            AttachmentDownloader.enqueueAttachment(it)
                        }
                        // Branches are checked in order, and the first match wins: already loaded,
                        // then downloading without error, then failed download, then file
                        // available (downloaded or sent locally). Sent-locally messages skip the
                        // two download branches.
                        if (imageLoaded) {
                            downloadInProgress.visibility = View.GONE
                            errorView.visibility = View.GONE
                        } else if (!it.attachmentSentLocally && it.attachmentInProgress &&
                            it.attachmentErrorState == ChatMessage.ATTACHMENT_ERROR_STATE_NO_ERROR
                        ) {
                            downloadInProgress.visibility = View.VISIBLE
                            errorView.visibility = View.GONE
                        } else if (!it.attachmentSentLocally &&
                            it.attachmentErrorState == ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
                        ) {
                            // Example: the first update with `FAILED_DOWNLOAD` sets
                            // `retryRequested` and re-enqueues the download, leaving the views as
                            // they were. If a later update reports `FAILED_DOWNLOAD` again, the
                            // progress bar is hidden and the error view is shown.
                            if (!retryRequested) {
                                retryRequested = true
                                AttachmentDownloader.enqueueAttachment(it)
                            } else {
                                downloadInProgress.visibility = View.GONE
                                errorView.visibility = View.VISIBLE
                            }
                        } else if ((it.attachmentSentLocally || it.downloaded) && !imageLoaded) {
                            downloadInProgress.visibility = View.GONE
                            // The progress bar is hidden before the scaled load starts. Because
                            // this branch requires `!imageLoaded`, further updates keep requesting
                            // the load until its listener sets the flag.
                            loadScaledImage(it)
                        }

                        // This is separate from the branches above. Unless the file was sent
                        // locally, the preview is shown until the file is downloaded or the scaled
                        // image has loaded, even while the progress bar is visible.
                        if (!it.downloaded && !it.attachmentSentLocally && !imageLoaded) {
                            displayImage(it)
                        }
                    },
                    {
                        Logger.e(ImageViewerActivity::class.java.simpleName,"error in getting messages")
                    }
                )
                .addTo(disposables)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the repository updates. The Glide requests made with `with(this)` are
        // tied to this activity's lifecycle by Glide itself.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Finishes the activity, but the call still falls through to `super`, so its
                // result is what gets returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
