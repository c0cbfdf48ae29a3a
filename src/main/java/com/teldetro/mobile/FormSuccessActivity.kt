package com.teldetro.mobile

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import databinding.CheckInIntervalFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.resources2.FormLayoutIds
import app.form2.FormHeaderViewModel

class FormSuccessActivity : AppCompatActivity() {
    private lateinit var viewModel: FormHeaderViewModel
    private lateinit var binding: CheckInIntervalFragment
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FormHeaderViewModel::class.java)

        // Arguments reach the view model before any of its subjects are subscribed to below.
        viewModel.restoreArguments(intent.extras)

        binding = DataBindingUtil.setContentView(this, FormLayoutIds.activity_form_success)

        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        binding.webView.settings.apply {
            javaScriptEnabled = false

            builtInZoomControls = false
            setSupportZoom(false)

            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
        }

        // the image is Base64 encoded in the part that follows the comma
        viewModel.imageSubject.subscribe(
            { binding.imageView.setImageBitmap(Base64.decode(it.split(",")[1], Base64.NO_WRAP).let {
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view empty.
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }) },
            { it.printStackTrace() }
        ).addTo(disposables)

        viewModel.titleSubject.subscribe(
            { binding.titleTextView.text = it },
            { it.printStackTrace() }
        ).addTo(disposables)


        // A null base URL loads the page as about:blank, and the content is declared UTF-8 to
        // match the encoding set on the WebView.
        viewModel.confirmationSubject.subscribe(
            { binding.webView.loadDataWithBaseURL(null, linkifyHtml(it), "text/html; charset=utf-8", "UTF-8", null) },
            { it.printStackTrace() }
        ).addTo(disposables)


        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the subscriptions from writing to the binding after the activity is
        // destroyed.
        disposables.dispose()
    }

    // users of html may have forgotten to use anchor tags (<a></a>) when hyperlinking so to get around that Linkify is used to add anchor tags to urls
    fun linkifyHtml(html: String): String {
        // determine the input html already has html and body tags
        val containsHtml = html.toLowerCase().contains("<html>")

        // use Html.fromHtml to convert all anchor tags to URLSpans
        val urlSpanText = Html.fromHtml(html)

        // get all URLSpans
        val urlSpans = urlSpanText.getSpans(0, urlSpanText.length, URLSpan::class.java)

        // Create a SpannableString from the spanned text above
        // That spannableString should then have all existing URLSpans and any new ones Linkify finds
        val spannableString = SpannableString(urlSpanText)

        // turn specified patterns into anchor tag links and add as spans to `spannableString`
        Linkify.addLinks(spannableString, Linkify.ALL)

        // iterate through all existing URLSpans and add each as a span of `spannableString`
        urlSpans.forEach {
            // Offsets come from urlSpanText, the spanned text these spans were read from.
            // Reattaching them keeps the original anchors, because Linkify.addLinks removes
            // existing URLSpans before adding its own.
            val end = urlSpanText.getSpanEnd(it)
            val start = urlSpanText.getSpanStart(it)

            // Flags of 0 attach the span at the same range it had in urlSpanText.
            spannableString.setSpan(it, start, end, 0)
        }

        // if the input html already contains html and body tags just return Html representation of spannableString without adding more tags
        return if (containsHtml) Html.toHtml(spannableString) else "<html><head><meta charset=\"text/html; UTF-8\" /></head><body>${Html.toHtml(spannableString).replace("&#160;", "&nbsp;")}</body></html>"
    }
}
