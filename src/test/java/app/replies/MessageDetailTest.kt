package app.replies

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.all
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.android.gms.maps.model.LatLng
import com.teldetro.mobile.incidentchatmodule.view.PDFViewerActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Instant

/**
 * An alert with confirm, share and reply flags, a conference line, a PDF attachment, a location and an affected area, opened
 * from the Feed: once loaded it shows no loading text or spinner; confirming and sharing are kept by the stand-in, the
 * attachment downloads into the PDF viewer; its map shows its affected area and the location row opens a map marked there.
 * An alert's image strip reaches past an image the stand-in does not know, and a tap on an image opens it in the viewer.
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's own pixels
    fun alertImagesReachPastAnUnknownOneAndOpenInTheViewer() {
        // The stand-in keeps a blue picture; the alert's first image is one it does not know.
        val blue = Color.rgb(30, 90, 200)
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "blue.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(blue) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val blueId = ApiManager.uploadImage(SignedInStandIn.ALICE, picture.path).id
        SignedInStandIn.addAlert(server, "photo-1", "Road closed", Instant.now().plusSeconds(60),
            JsonParser.parseString("""{"images": [{"id": "img-unknown"}, {"id": "$blueId"}]}""").asJsonObject)
        val (main, list) = SignedInStandIn.launchFeed()
        SignedInStandIn.tapRow(list, "Road closed")
        val detail = SignedInStandIn.opened(main, MessageDetailActivity::class.java)
        val strip = detail.findViewById<RecyclerView>(R.id.rv_images)!!
        SignedInStandIn.await { strip.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.pb_loading_img)?.isShown == false }
        // Once the first image failed, a finger swipes the strip from right to left: the next image shows, drawn blue.
        val at = SignedInStandIn.inSight(strip)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to at.right - 5, MotionEvent.ACTION_MOVE to at.right - 40, MotionEvent.ACTION_MOVE to at.left + 40,
            MotionEvent.ACTION_UP to at.left + 5).forEachIndexed { i, (action, x) ->
            detail.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 100L * i, action, x.toFloat(), at.exactCenterY(), 0))
        }
        val image = { strip.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ImageView>(R.id.iv_item_images) }
        SignedInStandIn.awaitFrames { image()?.let { it.height > 0 && SignedInStandIn.drawsAtMiddle(it, blue) } == true }
        val next = image()
        assertTrue(next != null && next.height > 0 && SignedInStandIn.inSight(next).height() == next.height && SignedInStandIn.drawsAtMiddle(next, blue))
        // A tap on it opens the viewer, which draws that picture.
        SignedInStandIn.tap(next!!)
        val photo = SignedInStandIn.opened(detail, PhotoViewerActivity::class.java).findViewById<ImageView>(R.id.photo_view)!!
        SignedInStandIn.awaitFrames { photo.height > 0 && SignedInStandIn.drawsAtMiddle(photo, blue) }
        assertTrue(SignedInStandIn.inSight(photo).height() == photo.height && SignedInStandIn.drawsAtMiddle(photo, blue))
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
