/*
 * Shows HTML passed in the intent inside a WebView, using the mobile URL of the account's region
 * as the base URL, and then shows an optional toast message from the intent. onCreate sets up the
 * toolbar and WebView settings before loadContent runs. The activity is registered on the default
 * EventBus from onCreate until onDestroy, and while registered, a LegacyConfigButtonEvent of type
 * 2200 shows a check-in success message.
 */
package com.teldetro.mobile.iv.recipient.configbutton

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.Window
import android.webkit.WebSettings
import app.databinding.CustomContentBinding
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppMsgHelper
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.LegacyConfigButtonEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CustomContentActivity : EBActionBarActivity() {
	private lateinit var binding: CustomContentBinding

	private fun loadContent() {
		val rawHTML = intent.getStringExtra("RAW_HTML")
		val region: ServerEnvironments.Region
		// A missing extra, or one that is not an Account.Region, falls back to US, and every
		// region other than US maps to the EU environment.
		val r = intent.getSerializableExtra("region") as? Account.Region ?: Account.Region.US
		region = if (r == Account.Region.US) {
			ServerEnvironments.Region.US
		} else {
			ServerEnvironments.Region.EU
		}
		// The region's mobile URL is the base URL, so relative links and resources in the HTML
		// resolve against it.
		binding.customContentWeb.loadDataWithBaseURL(
			AppConfig.environmentFor(region).ebMobileUrl,
			formatHtml(rawHTML), null, null, null
		)
		val toastMsg = intent.getStringExtra("APP_TOAST_MESSAGE")
		if (toastMsg != null) {
			AppMsgHelper.showAppMsgInLayout(this@CustomContentActivity, toastMsg)
		}
	}

	/**
	 * Parses the HTML into spans, lets Linkify turn plain URLs, emails and phone numbers into
	 * links, and then writes the result back out as HTML.
	 */
	fun formatHtml(string: String?): String {
		val spannedHtml = Html.fromHtml(string)
		val existingSpans = spannedHtml.getSpans(0, spannedHtml.length, URLSpan::class.java)
		val spannableString = SpannableString(spannedHtml)
		Linkify.addLinks(spannableString, Linkify.ALL)

		// Linkify.addLinks removes URLSpans already present in the text, so the anchors from the
		// source HTML are copied back over the linkified copy at their original ranges.
		for (existingSpan in existingSpans) {
			val start = spannedHtml.getSpanStart(existingSpan)
			val end = spannedHtml.getSpanEnd(existingSpan)
			val span = existingSpan
			spannableString.setSpan(span, start, end, 0)
		}

		val html = Html.toHtml(spannableString)
		// Rewrites the numeric non-breaking-space entity as &nbsp; and wraps the fragment in a
		// minimal html/body document.
		return "<html><body>" + html.replace("&#160;", "&nbsp;") + "</body></html>"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The window feature is requested before setContentView, which Window requires.
		window.requestFeature(Window.FEATURE_PROGRESS)
		super.onCreate(savedInstanceState)
		binding = CustomContentBinding.inflate(layoutInflater, null, false)
		setContentView(binding.root)

		setupToolbar(binding.toolbarBinding.toolbar) { "" }
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this)

		binding.customContentWeb.settings.apply {
			javaScriptEnabled = false
			builtInZoomControls = true
			setSupportZoom(true)
			domStorageEnabled = true
			// JavaScript stays off, while zoom, DOM storage and mixed http/https content are
			// allowed.
			mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
		}
		loadContent()
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe
	fun onLegacyConfigButtonEvent(event: LegacyConfigButtonEvent) {
		// 2200: check-in succeeded
		if (event.eventType == 2200) {
			// Events with any other type are ignored.
			AppMsgHelper.showMessage(this@CustomContentActivity, R.string.check_in_successfully)
		}
	}

	companion object {
		private val logTag = CustomContentActivity::class.java.simpleName
	}
}
