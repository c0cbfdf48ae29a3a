/*
 * Shows a block of HTML passed in the launching intent inside a web view, under a toolbar titled
 * from the "title" extra. onCreate sets up the toolbar and the web view settings, then
 * loadPreviewPage shows a progress dialog, installs a client that dismisses it once the page
 * finishes and hands every link to openInBrowser, and finally loads the extra as page content.
 */
package com.teldetro.mobile.iv.recipient.ui.trm

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.CountryPreviewBinding
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity

class CountryDetailActivity : EBActionBarActivity() {

    companion object {
        private val TAG = CountryDetailActivity::class.java.simpleName
    }

    private lateinit var binding: CountryPreviewBinding

    //--------------- Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)
        binding = CountryPreviewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val title = intent.getStringExtra("title")
        val toolbar = binding.appBar.toolbar
        // When the extra is absent, title is null and toString() yields the text "null".
        setupToolbar(toolbar) { title.toString() }

        val settings = binding.customContentWeb.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        loadPreviewPage()
    }

    //--------------- Private methods

    private fun loadPreviewPage() {
        val url = intent.getStringExtra("country_preview_url")
        // The dialog opened here is closed by onPageFinished in the client installed below.
        showProgressDialog("")
        binding.customContentWeb.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                dismissDialog()
            }

            // Links are opened outside the app instead of inside the web view
            override fun shouldOverrideUrlLoading(view: WebView, input: String): Boolean {
                openInBrowser(input)
                // Returning true tells the web view the navigation was handled, so it stays on the
                // current page.
                return true
            }
        }
        if (url != null) {
            // The extra's text is rendered as the HTML document itself rather than requested as an
            // address.
            binding.customContentWeb.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
        }
    }

    private fun openInBrowser(link: String) {
        val uri = Uri.parse(link)
        // ACTION_VIEW lets the system choose an installed app that handles the link's scheme.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this link; the web view stays on the current page.
        }
    }
}
