package app.reply

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.texts
import com.teldetro.mobile.iv.recipient.ui.message.map.MapActivity
import com.google.android.gms.maps.model.LatLng
import android.view.View
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.iv.recipient.ui.message.reply.ReplyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Instant

/**
 * From an alert that asks for a comment, a photo and a location, the reply screen refuses an empty reply,
 * then sends the typed text with a picked photo and the device's location; the stand-in keeps all three, and the alert
 * opened again draws the photo in its thread, and its place as a row that opens the map there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReplyTest {
    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    @Before
    fun setUp() {
        SignedInStandIn.addAlert(server, "ask-1", "Report your status", Instant.now(), JsonParser.parseString(
            """{"setting": {"requestComment": true, "requestImage": true, "requestLocation": true}}""").asJsonObject)
        // What the device has: location on and allowed, a fresh fix.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.5; longitude = -73.5; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photo's own pixels, as a phone decodes them
    fun replyWithTextPhotoAndLocationReachesTheStandIn() {
        val (main, list) = SignedInStandIn.launchFeed()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = SignedInStandIn.opened(main, MessageDetailActivity::class.java)
        SignedInStandIn.await { detail.findViewById<android.view.View>(R.id.tv_send_response)!!.isShown }
        detail.findViewById<android.view.View>(R.id.tv_send_response)!!.performClick()
        val reply = SignedInStandIn.opened(detail, ReplyActivity::class.java)
        val send = { reply.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.send, 0) }

        // Nothing typed or attached: refused.
        send()
        assertEquals("Reply not empty", ShadowToast.getTextOfLatestToast())

        reply.findViewById<EditText>(R.id.message_edit)!!.setText("On my way")

        // The photo, location and remove buttons are laid out with their images; remove only once a photo is picked.
        val buttons = listOf(R.id.attach_button, R.id.emoji_button, R.id.first_image).map { reply.findViewById<ImageView>(it)!! }
        buttons.take(2).forEach { assertTrue(it.width > 0 && it.height > 0 && it.drawable != null) }
        // The photo and location buttons show their words, read on their shapes.
        buttons.take(2).forEach { assertTrue(SignedInStandIn.inSight(it).height() > 0 && SignedInStandIn.contrast(it) >= 4.5) }
        assertFalse(buttons[2].isShown)

        // Photo: the attach button's gallery choice, answered by the picker with a picture.
        val pickPhoto = {
            SignedInStandIn.tap(buttons[0])
            val choices = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView
            choices.performItemClick(choices.getChildAt(1), 1, 1) // camera, photo gallery
            val picture = File(reply.filesDir, "images/street.png").apply { // a gallery's file, not in the cache the app copies to
                parentFile!!.mkdirs()
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // Robolectric's native graphics readies file decoding racily when two threads first decode at once, as the
            // alert's thread below does: one decode here first (its result unused).
            runCatching { BitmapFactory.decodeFile(picture.path) }
            val picked = FileProvider.getUriForFile(reply, "com.teldetro.mobile.iv.recipient.fileprovider", picture)
            val pickerIntent = generateSequence { shadowOf(reply).nextStartedActivityForResult }.first().intent
            shadowOf(reply).receiveResult(pickerIntent, Activity.RESULT_OK, Intent().setData(picked))
            SignedInStandIn.idle(2)
        }
        pickPhoto()
        val photo = reply.findViewById<ImageView>(R.id.second_image)!!
        assertTrue(photo.isShown && photo.height > 0)
        assertTrue(buttons[2].isShown && buttons[2].width > 0 && buttons[2].height > 0 && buttons[2].drawable != null)
        // The remove button shows its word (Remove), read on its shape.
        assertTrue(SignedInStandIn.inSight(buttons[2]).height() > 0 && SignedInStandIn.contrast(buttons[2]) >= 4.5)
        // The remove button drops the picked photo and itself; it is picked again.
        SignedInStandIn.tap(buttons[2])
        assertEquals(null, (photo.drawable as? BitmapDrawable)?.bitmap)
        assertFalse(photo.isShown || buttons[2].isShown)
        pickPhoto()
        assertTrue(photo.height > 0)

        // Location: the location button takes the device's fix.
        val locationButton = buttons[1]
        SignedInStandIn.tap(locationButton)
        SignedInStandIn.await { locationButton.isSelected }
        assertTrue(locationButton.isSelected)
        // Its image for a taken fix shows the word too.
        assertTrue(SignedInStandIn.inSight(locationButton).height() > 0 && SignedInStandIn.contrast(locationButton) >= 4.5)

        send()
        SignedInStandIn.await { SignedInStandIn.storedAlert(server, "ask-1").has("replies") }
        val stored = SignedInStandIn.storedAlert(server, "ask-1").getAsJsonArray("replies").single().asJsonObject
        assertEquals("On my way", stored["body"].asString)
        assertEquals(40.5, stored["location"].asJsonObject["latitude"].asDouble, 1e-6)
        assertEquals(-73.5, stored["location"].asJsonObject["longitude"].asDouble, 1e-6)
        val imageId = stored.getAsJsonArray("images").single().asJsonObject["id"].asString
        assertTrue(server.store().file(imageId)!!.isNotEmpty())
        SignedInStandIn.await { reply.isFinishing }
        assertTrue(reply.isFinishing)

        // The alert opened again shows the reply in its thread with its photo drawn.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val again = SignedInStandIn.opened(main, MessageDetailActivity::class.java)
        val thread = again.findViewById<RecyclerView>(R.id.message_list)!!
        val shown = { thread.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.more_icon) }
        SignedInStandIn.await { (shown()?.drawable as? BitmapDrawable)?.bitmap != null }
        assertTrue((shown()!!.drawable as BitmapDrawable).bitmap.width > 0 && SignedInStandIn.inSight(shown()!!).height() > 0)
        // Its place shows as a row of its own, and a finger on it opens the map there.
        val place = thread.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.replies_layout)!!
        assertTrue(SignedInStandIn.inSight(place).height() > 0 && "Location" in place.texts())
        SignedInStandIn.tap(place)
        assertEquals(LatLng(40.5, -73.5), SignedInStandIn.started(again, MapActivity::class.java).getParcelableExtra<LatLng>("latLng"))
    }
}
