/*
 * Displays a PDF given either a URI or a filename passed as an intent extra, which one of the two
 * static starters sets. On creation it places a PdfPageFragment in the viewer container, unless
 * one is already there, and sets the toolbar title. The title is then replaced with the last path
 * segment of each URI the view model's uriSubject emits. Up closes the activity, and the
 * subscription is disposed in onDestroy.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.PdfViewerActivityBinding
import com.teldetro.mobile.util.ScreenUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import logging.Logger
import res.ColorIds
import app.res.StringResources
import app.res.ViewIds
import app.ixvavik.PdfViewModel

/**
 * Activity that shows a PDF file.
 */
class PDFViewerActivity : AppCompatActivity() {
    private lateinit var binding: PdfViewerActivityBinding
    private lateinit var viewModel: PdfViewModel
    private val disposables = CompositeDisposable()

    companion object {
        // Extra keys; the URI key wins when both are set.
        private const val PDF_URI = "PDF_URI"
        private const val PDF_FILENAME = "PDF_FILENAME"

        /** Start pdf viewer with a [pdfUri]
         * @param context Context used to start the activity
         * @param pdfUri Uri of the PDF file
         */
        fun startWithUri(context: Context, pdfUri: Uri) {
            val intent = Intent(context, PDFViewerActivity::class.java)
            // Stored as a string and parsed back with Uri.parse in setupToolbarAndViewer.
            intent.putExtra(PDF_URI, pdfUri.toString())
            context.startActivity(intent)
        }

        /** Start pdf viewer with a [pdfFilename]
         * @param context Context used to start the activity
         * @param pdfFilename Filename of the PDF file
         */
        fun startWithFilename(context: Context, pdfFilename: String) {
            val intent = Intent(context, PDFViewerActivity::class.java)
            intent.putExtra(PDF_FILENAME, pdfFilename)
            context.startActivity(intent)
        }
    }

    private fun setupToolbarAndViewer() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(StringResources.pdfFileTitle)
        // If the URI extra is missing or empty, the filename extra is used, and it may be null
        // when neither starter set it.
        val extras = intent
        val pdfUri = extras.getStringExtra(PDF_URI)
        val pdfFilename = extras.getStringExtra(PDF_FILENAME)
        val fragment =
            if (!TextUtils.isEmpty(pdfUri)) PdfPageFragment.createWithUri(Uri.parse(pdfUri))
            else PdfPageFragment.createWithFilename(pdfFilename)
        // replace puts the new fragment in the container; a fragment restored after recreation is
        // kept instead.
        if (supportFragmentManager.findFragmentById(ViewIds.viewer_container) == null)
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.viewer_container, fragment)
            .apply { commit() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PdfViewModel::class.java)
        ScreenUtil.setSystemBarColor(this, ColorIds.app_bar_bg)
        binding = PdfViewerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarAndViewer()
        viewModel.uriSubject.subscribe({
            // Falls back to the default title when the URI has no path segments.
            supportActionBar?.setTitle(it.lastPathSegment ?: getString(StringResources.pdfFileTitle))
        }, {
            Logger.error(
                PDFViewerActivity::class.java.simpleName,
                "error in fetching url"
            )
        }).addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the uriSubject subscription so it no longer updates this activity's
        // toolbar.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Up simply finishes, returning to whatever screen started the viewer.
            android.R.id.home -> { finish(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
