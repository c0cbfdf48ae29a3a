package app.replies

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.all
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import com.google.android.gms.maps.model.LatLng
import com.teldetro.mobile.incidentchatmodule.view.PDFViewerActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.message.map.MapActivity
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Instant

/**
 * Job 15: an alert with confirm, share and reply flags, a conference line, a PDF attachment, a location and an affected area, opened
 * from the Feed: once loaded it shows no loading text or spinner; confirming and sharing are kept by the stand-in, the
 * attachment downloads into the PDF viewer; its map shows its affected area and the location row opens a map marked there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MessageDetailTest {
    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    @Before
    fun setUp() {
        SignedInStandIn.addAlert(server, "flood-1", "Flood warning", Instant.now(), JsonParser.parseString("""{
            "setting": {"requireConfirm": true, "allowShare": true, "requestComment": true, "requestImage": true, "requestLocation": true},
            "conferenceInfo": {"phoneNumber": "5550100", "internationalPhoneNumber": "+1 555 0100", "accessCode": "4321"},
            "attachments": [{"id": "doc-1", "name": "Evacuation plan.pdf", "metadata": {"contentType": "application/pdf", "length": "34"}}],
            "location": {"latitude": "40.71", "longitude": "-74.01"},
            "affectAreas": [{"points": [{"x": "-74.02", "y": "40.70"}, {"x": "-74.0", "y": "40.70"}, {"x": "-74.01", "y": "40.72"}]}]}""").asJsonObject)
    }

    @Test
    fun alertIsConfirmedSharedAndOpensItsAttachmentAndMap() {
        val (main, list) = SignedInStandIn.launchFeed()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = SignedInStandIn.opened(main, MessageDetailActivity::class.java)
        val confirm = detail.findViewById<TextView>(R.id.tv_confirm)!!
        SignedInStandIn.await { confirm.isShown }
        assertEquals("Flood warning", detail.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tv_conference)!!.text.contains("+1 555 0100"))
        assertNull(SignedInStandIn.textView(detail.window.decorView, detail.getString(R.string.loading_please_wait)))
        assertTrue(detail.window.decorView.all<ProgressBar>().none { it.isShown })
        // The alert's map shows its affected area.
        val areaMap = detail.findViewById<View>(R.id.fg_message_map)!!
        SignedInStandIn.await { SignedInStandIn.drawn(areaMap).isNotEmpty() }
        assertTrue(areaMap.isShown && SignedInStandIn.inSight(areaMap).height() > 0)
        assertEquals(listOf(LatLng(40.70, -74.02), LatLng(40.70, -74.0), LatLng(40.72, -74.01)), SignedInStandIn.drawn(areaMap).single()["Points"])

        // Confirm, as the dialog asks: the stand-in keeps it, the screen says so.
        confirm.performClick()
        SignedInStandIn.dialogSaying(detail.getString(R.string.want_to_confirm_to_receive_this_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val progress = { ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().lastOrNull() }
        SignedInStandIn.await { progress() != null }
        assertEquals("Loading", shadowOf(progress()!!).message)
        SignedInStandIn.await { detail.findViewById<View>(R.id.tv_confirmed)!!.isShown }
        assertTrue(detail.findViewById<View>(R.id.tv_confirmed)!!.isShown)
        assertTrue(SignedInStandIn.storedAlert(server, "flood-1")["state"].asJsonObject["confirmed"].asBoolean)

        // Share (shown for this alert) opens the chooser with its text and is kept by the stand-in.
        val share = detail.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.share)!!
        assertTrue(share.isVisible)
        detail.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.share, 0)
        val chooser = generateSequence { shadowOf(detail).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Flood warning"))
        SignedInStandIn.await { SignedInStandIn.storedAlert(server, "flood-1")["state"].asJsonObject["shared"]?.asBoolean == true }
        assertTrue(SignedInStandIn.storedAlert(server, "flood-1")["state"].asJsonObject["shared"].asBoolean)

        // The attachment row downloads the PDF from the stand-in into the PDF viewer.
        val attachments = detail.findViewById<ListView>(R.id.lv_attachments)!!
        attachments.performItemClick(attachments.getChildAt(0), 0, 0)
        val pdf = SignedInStandIn.started(detail, PDFViewerActivity::class.java)
        val copied = File(pdf.extras!!.keySet().mapNotNull { pdf.getStringExtra(it) }.single())
        assertEquals(String(server.store().file("doc-1")), copied.readText())

        // The location row opens the map, marked at the alert's place.
        detail.findViewById<View>(R.id.layout_affect_area)!!.performClick()
        val map = SignedInStandIn.opened(detail, MapActivity::class.java).findViewById<View>(R.id.fg_map)!!
        SignedInStandIn.await { SignedInStandIn.drawn(map).isNotEmpty() }
        assertTrue(map.isShown && map.height > 0)
        assertEquals(LatLng(40.71, -74.01), SignedInStandIn.drawn(map).single()["Position"])
    }

    @Test
    fun unknownMessageShowsTheError() {
        val intent = Intent().putExtra("accountId", SignedInStandIn.ALICE).putExtra("message_id", "nope")
        val viewModel = MessageDetailViewModel()
        var error: String? = null
        viewModel.errorIconMessage.subscribe { error = it.second }
        viewModel.initFromIntent(intent)
        viewModel.loadMessageFromIntent(intent)
        SignedInStandIn.idle()
        assertEquals("No message nope", error)
    }
}
