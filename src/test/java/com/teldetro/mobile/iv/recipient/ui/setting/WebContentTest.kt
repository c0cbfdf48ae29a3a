/*
 * Builds WebViewUI from intents carrying a type extra and inspects the WebView it lays out through
 * Robolectric's WebView shadow: the HTML or URL it loaded, and how its chrome client answers a
 * permission request. The rule runs startStandIn, and the overview URL is checked against that
 * server's host.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.Manifest
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web screen shows raw HTML as given, and an organization's overview page from its server. */
@RunWith(RobolectricTestRunner::class)
class WebContentTest {
    @get:Rule val standIn = SignedInStandIn.rule { startStandIn() }
    private val server get() = SignedInStandIn.server
    private val app get() = RuntimeEnvironment.getApplication()

    private fun webViewOf(intent: Intent): WebView {
        val activity = Robolectric.buildActivity(WebViewUI::class.java, intent).setup().get()
        // This is a depth-first search that returns the first WebView found, checking a view
        // before its children. The !! in the caller fails the test if there is none.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        return find(activity.window.decorView)!!
    }

    @Test
    fun rawHtmlAndOverviewPage() {
        val html = webViewOf(Intent(app, WebViewUI::class.java)
            .putExtra("type", "EMA:RAW_HTML_TYPE:EMA").putExtra("RAW_HTML", "<p>Notice</p>").putExtra("MIME_TYPE", "text/html"))
        // lastLoadData holds the string passed to loadData, so the HTML must reach it unchanged.
        assertEquals("<p>Notice</p>", shadowOf(html).lastLoadData.data)

        val overview = webViewOf(Intent(app, WebViewUI::class.java)
            .putExtra("type", "Overview").putExtra("orgId", "1001").putExtra("region", Account.Region.US))
        val url = shadowOf(overview).lastLoadedUrl
        // The URL is the failure message. Only its prefix and suffix are pinned, which leaves the
        // path between them free.
        assertTrue(url, url.startsWith("http://" + server.host()) && url.endsWith("1001/ov?from=member"))
    }

    /** With the camera allowed, a page asking for camera and microphone gets the camera alone. */
    @Test
    fun pageGetsOnlyTheCamera() {
        // Only CAMERA is granted, so the microphone permission stays denied for the app.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = webViewOf(Intent(app, WebViewUI::class.java)
            .putExtra("type", "EMA:RAW_HTML_TYPE:EMA").putExtra("RAW_HTML", "<p>Scan</p>").putExtra("MIME_TYPE", "text/html"))
        // This stays null if the client neither grants nor denies, and deny sets an empty array.
        // Either outcome fails the single-entry check below.
        var granted: Array<String>? = null
        shadowOf(page).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://forms.test")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources }
            override fun deny() { granted = emptyArray() }
        })
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
    }
}
