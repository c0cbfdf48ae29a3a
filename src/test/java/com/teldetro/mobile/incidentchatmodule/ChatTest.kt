package com.teldetro.mobile.incidentchatmodule

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import app.crypto.StreamCrypto
import app.dralerel.AttachmentDownloader
import app.dralerel.ChatHistorySync
import app.chat.contacts.SettingsFragment
import app.chat.tab.ChatListFragment
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.incidentchatmodule.view.AddParticipantsActivity
import com.teldetro.mobile.incidentchatmodule.view.ChatActivity
import com.teldetro.mobile.incidentchatmodule.view.ChatDetailsActivity
import com.teldetro.mobile.incidentchatmodule.view.ImageViewerActivity
import com.teldetro.mobile.incidentchatmodule.view.NewChatActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.all
import com.teldetro.mobile.iv.recipient.data.service.rows
import com.teldetro.mobile.iv.recipient.data.service.texts
import com.teldetro.mobile.iv.recipient.fcm.EBFirebaseMessagingService
import com.teldetro.mobile.iv.recipient.ui.setting.ChatSettingsActivity
import com.teldetro.mobile.util.Constant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Against the API stand-in, Alice signed in: chats from the Chat tab and the away
 * status sent from chat settings. The Chat tab test runs first: WorkManager, a process-wide
 * singleton, runs the directory sync only for the first application of the process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ChatTest {

    private val screens = SignedInStandIn
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = screens.startOnDevice()
    }

    @After
    fun tearDown() {
        screens.close()
        SignedInStandIn.stop(server)
    }

    private fun RecyclerView.rowTexts() = rows().map { it.texts() }

    @Test
    fun aChatTabListsChatsAndAGroupChatCarriesTextsBothWays() {
        server.chats().openChat("5007", listOf("7001"), "Night shift", "DIRECTORY")
        server.chats().openChat("5007", listOf("7001"), "Day shift", "DIRECTORY")
        server.chats().openChat("5007", listOf("7001"), "Bridge fire", "INCIDENT")
        server.store().setUserStatus("5002", "Active") // a second contact in Alice's directory, to pick beside Frank
        val main = screens.launch()
        // The application's start ran its chat sync with nobody signed in; opening the tab syncs Alice's chats.
        val syncs = ChatManager.refreshEvents.filter { it }.test()
        main.binding.navigationMenu.binding.tabChat.performClick()
        SignedInStandIn.await { screens.shown(main) is ChatListFragment }
        val list = (screens.shown(main) as ChatListFragment).binding
        val chats = list.recyclerView
        val names = { List(chats.adapter!!.itemCount) { SignedInStandIn.holder(chats, it).itemView.findViewById<TextView>(R.id.chat_list)!!.text.toString() }.sorted() }
        SignedInStandIn.await { names() == listOf("Bridge fire", "Day shift", "Night shift") && list.contentLayout.isShown }
        assertEquals(1, syncs.valueCount())
        assertEquals(listOf("Bridge fire", "Day shift", "Night shift"), names())
        // The chats are of two types, so the type filter shows.
        assertTrue(list.contentLayout.isShown && SignedInStandIn.inSight(list.filters).height() > 0)
        // An incident chat that comes in by its invitation push takes its type from the list the user pulls in again.
        val leak = server.chats().openChat("5007", listOf("7001"), "Gas leak", "INCIDENT").get("contextString").asString
        val fcm = Robolectric.buildService(EBFirebaseMessagingService::class.java).create().get()
        Thread { fcm.onMessageReceived(RemoteMessage.Builder("sender@fcm").addData("type", "CHAT_INVITATION").addData("contextString", leak)
            .addData("invitedIds", "7001").addData("contactId", "7007").build()) }.apply { start(); join() } // as FCM delivers it, off the main thread
        SignedInStandIn.await { names().size == 4 }
        SignedInStandIn.pullToRefresh(list.root, chats.parent as View)
        SignedInStandIn.await { syncs.valueCount() == 2 }
        // Picking Incident chat leaves the two incident chats' rows.
        SignedInStandIn.tap(list.filters)
        val incident = ShadowDialog.getLatestDialog().findViewById<View>(R.id.incident_chats)!!
        SignedInStandIn.awaitFrames { incident.height > 0 }
        SignedInStandIn.tap(incident)
        SignedInStandIn.await { names().size == 2 }
        assertEquals(listOf(2, "Bridge fire", "Incident chat"), listOf(names().size, names()[0], list.filters.text.toString()))

        // A new group chat with Frank, picked from the directory and named on the second page.
        shadowOf(main).clickMenuItem(R.id.new_chat)
        val newChat = screens.opened(main, NewChatActivity::class.java)
        val directory = newChat.findViewById<RecyclerView>(R.id.all_contacts)!!
        SignedInStandIn.await { directory.rowTexts().flatten().containsAll(listOf("Frank Fuller", "Bob Inactive")) }
        directory.rows().single { "Frank Fuller" in it.texts() }.performClick()
        // The selection line counts the pick against the limit, laid out on the screen.
        val hint = newChat.findViewById<TextView>(R.id.selection_hint)!!
        SignedInStandIn.awaitFrames(2_000) { hint.height > 0 }
        assertTrue(hint.isShown && hint.width > 0 && SignedInStandIn.inSight(hint).height() == hint.height)
        assertEquals("1 of 99", hint.text.toString())
        // A second pick: the strip of picked contacts shows both names in its rows, whole in the window; a tap on Bob's row there unpicks him.
        directory.rows().single { "Bob Inactive" in it.texts() }.performClick()
        val strip = newChat.findViewById<RecyclerView>(R.id.selected_contacts)!!
        val picked = { (0 until strip.childCount).map(strip::getChildAt).filter { row -> row.height > 0 && SignedInStandIn.onScreen(row).let { it.width() == row.width && it.height() == row.height } } }
        SignedInStandIn.awaitFrames(2_000) { picked().size == 2 }
        assertTrue("${strip.width}x${strip.height}", strip.isShown && strip.height > 0 && SignedInStandIn.inSight(strip).let { it.height() == strip.height && it.width() == strip.width })
        assertEquals(listOf("Frank Fuller", "Bob Inactive"), picked().flatMap { it.texts() })
        SignedInStandIn.tap(picked()[1])
        SignedInStandIn.awaitFrames(2_000) { picked().size == 1 }
        assertEquals(listOf("1 of 99", "Frank Fuller"), listOf(hint.text.toString()) + picked().flatMap { it.texts() })
        // The strip keeps to its own height, so Frank's row (scrolled to, below Bob's) shows whole in the list below it; the search field shows its hint.
        directory.scrollToPosition(directory.adapter!!.itemCount - 1)
        SignedInStandIn.awaitFrames(2_000) { strip.height > 0 && !directory.isLayoutRequested }
        val frank = (0 until directory.childCount).map(directory::getChildAt).first { "Frank Fuller" in it.texts() }
        assertTrue("${strip.height} ${directory.height} ${frank.height}", SignedInStandIn.inSight(frank).height() == frank.height && strip.height < directory.height)
        val search = (directory.parent as View).all<EditText>().single()
        assertTrue(search.isShown && search.hint?.toString() == newChat.getString(R.string.search))
        shadowOf(newChat).clickMenuItem(R.id.next)
        newChat.findViewById<EditText>(R.id.group_name)!!.setText("Flood team")
        shadowOf(newChat).clickMenuItem(R.id.create)
        val chat = screens.opened(newChat, ChatActivity::class.java)
        val made = server.chats().chats().single { it.get("name").asString == "Flood team" }
        assertEquals(listOf("7001", "7007"), made.getAsJsonArray("members").map { it.asString })
        val id = made.get("contextString").asString

        // The photo and send buttons show their words, read on their shapes; a tap on Send sends.
        val buttons = listOf(R.id.attachment_icon, R.id.send).map { chat.findViewById<View>(it)!! }
        SignedInStandIn.awaitFrames { buttons.all { it.height > 0 } }
        assertEquals(listOf(R.string.photo_gallery, R.string.send).map { listOf(chat.getString(it)) }, buttons.map { it.texts() })
        assertTrue(buttons.all { SignedInStandIn.onScreen(it).width() == it.width && ColorUtils.calculateContrast((it as TextView).currentTextColor, (it.background as GradientDrawable).color!!.defaultColor) >= 4.5 })
        // Alice's text reaches the chat's channel (sealed with its key); Frank's reply shows in the chat.
        chat.findViewById<EditText>(R.id.message_input)!!.setText("Sandbags at the bridge")
        SignedInStandIn.tap(buttons[1])
        val texts = { server.chats().messages(id).filter { it.get("type").asString == "TEXT" } }
        SignedInStandIn.await { texts().isNotEmpty() }
        assertEquals(listOf("7001" to "Sandbags at the bridge"), texts().map { it.get("contactId").asString to it.get("content").asString })
        server.chats().sendText(id, "7007", "On my way")
        val messages = chat.findViewById<RecyclerView>(R.id.recyclerview)!!
        SignedInStandIn.await { messages.rowTexts().any { "On my way" in it } }
        assertTrue(messages.rowTexts().any { it.containsAll(listOf("Frank Fuller", "On my way")) })
        assertTrue(messages.rowTexts().any { it.containsAll(listOf("Alice Able", "Sandbags at the bridge")) })
        assertTrue(messages.rows().none { it.findViewById<View>(R.id.image_loading_progress)?.isShown == true }) // text rows show no image spinner

        // Its details list its members, Alice too (the app lists every participant there); a new name is saved at the stand-in.
        shadowOf(chat).clickMenuItem(R.id.chat_details_menuitem)
        val details = screens.opened(chat, ChatDetailsActivity::class.java)
        val people = details.findViewById<RecyclerView>(R.id.contacts_recycler)!!
        // Laid out in the window (on 320x470 dp below the rows above it, scrolled to).
        SignedInStandIn.awaitFrames { people.childCount == 2 }
        people.getChildAt(1).let { assertTrue(it.height > 0 && SignedInStandIn.inSight(it).height() == it.height) }
        assertEquals(listOf("Alice Able", "Frank Fuller"), people.rows().map { it.findViewById<TextView>(R.id.contact_name)!!.text.toString() }.sorted())
        // Its switch shows its word whole on one line before its toggle, reading on the page; a tap on it mutes the chat's pushes.
        val word = details.getString(R.string.mute_notifications)
        val mute = SignedInStandIn.textView(details.window.decorView, word) as? Switch
        assertTrue("no switch says $word", mute != null)
        val page = generateSequence(mute!!.parent as View) { it.parent as? View }.firstNotNullOf { (it.background as? ColorDrawable)?.color }
        assertTrue(SignedInStandIn.showsWordWhole(mute, page) && mute.totalPaddingRight - mute.paddingRight >= mute.thumbDrawable.intrinsicWidth)
        assertTrue(!mute.isChecked && !ChatHistorySync.isMuted(id))
        SignedInStandIn.tap(mute)
        SignedInStandIn.await { ChatHistorySync.isMuted(id) }
        assertTrue(mute.isChecked && ChatHistorySync.isMuted(id))
        val name = details.window.decorView.all<EditText>().single()
        assertEquals("Flood team", name.text.toString())
        name.setText("Flood crew")
        shadowOf(details).clickMenuItem(R.id.save_details)
        SignedInStandIn.await { server.chats().chat(id).get("name").asString == "Flood crew" && details.isFinishing }
        assertEquals("Flood crew", server.chats().chat(id).get("name").asString)
        assertTrue(details.isFinishing)
    }

    @Test
    fun chatDetailsOpenAddContactsOnlyOnItsButton() {
        server.chats().openChat("5007", listOf("7001"), "Night shift", "DIRECTORY")
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabChat.performClick()
        SignedInStandIn.await { screens.shown(main) is ChatListFragment }
        SignedInStandIn.tapRow((screens.shown(main) as ChatListFragment).binding.recyclerView, "Night shift")
        val chat = screens.opened(main, ChatActivity::class.java)
        shadowOf(chat).clickMenuItem(R.id.chat_details_menuitem)
        val details = screens.opened(chat, ChatDetailsActivity::class.java)
        // Opening the details, with its members listed, does not open the directory to add people.
        val add = details.findViewById<View>(R.id.add_contacts)!!
        SignedInStandIn.awaitFrames { details.findViewById<RecyclerView>(R.id.contacts_recycler)!!.childCount == 2 && add.height > 0 }
        SignedInStandIn.idle()
        assertTrue(generateSequence { shadowOf(details).nextStartedActivity }.none { it.component?.className == AddParticipantsActivity::class.java.name })
        // A tap on Add contacts opens the directory to add people.
        SignedInStandIn.inSight(add)
        SignedInStandIn.tap(add)
        SignedInStandIn.started(details, AddParticipantsActivity::class.java)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked image's own pixels, as a phone decodes them
    fun chatPhotoGallerySendsThePickedImage() {
        val id = server.chats().openChat("5007", listOf("7001"), "Night shift", "DIRECTORY").get("contextString").asString
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabChat.performClick()
        SignedInStandIn.await { screens.shown(main) is ChatListFragment }
        SignedInStandIn.tapRow((screens.shown(main) as ChatListFragment).binding.recyclerView, "Night shift")
        val chat = screens.opened(main, ChatActivity::class.java)
        val gallery = chat.findViewById<View>(R.id.attachment_icon)!!
        SignedInStandIn.awaitFrames { gallery.height > 0 }
        // Photo gallery opens the picker; it answers with an image from the gallery.
        SignedInStandIn.tap(gallery)
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_PICK_IMAGES, picker?.intent?.action)
        val blue = Color.rgb(20, 90, 200)
        val picture = File(chat.filesDir, "images/harbour.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(blue) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        runCatching { BitmapFactory.decodeFile(picture.path) } // one first decode on this thread (see ReplyTest)
        server.store().holdRealtime(true) // a slow network: the message's echo comes back after the app has kept its image
        shadowOf(chat).receiveResult(picker!!.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(chat, "com.teldetro.mobile.iv.recipient.fileprovider", picture)))
        // The image message reaches the chat's channel with its preview, and its upload is kept.
        val sent = { server.chats().messages(id).filter { it.get("type").asString == "ATTACHMENT" } }
        SignedInStandIn.await { sent().isNotEmpty() }
        val message = sent().single()
        assertEquals(listOf("7001", "image/jpeg", true), listOf(message.get("contactId").asString, message.get("mime-type").asString, message.get("attachmentReady").asBoolean))
        val upload = server.chats().attachmentBytes(id, message.get("attachmentID").asString)!!
        assertTrue(message.get("preview").asString.isNotEmpty() && upload.isNotEmpty())
        // A receiver opens the upload with the chat's key and the nonce its message came with: it is the image the app saved.
        val nonce = server.store().realtimeMessages(server.chats().chat(id).get("channel").asString)
            .filter { it.isJsonObject && it.asJsonObject.has("ciphertext") }[server.chats().messages(id).indexOf(message)].asJsonObject.get("nonce").asString
        val opened = ByteArrayOutputStream().also { StreamCrypto.process(upload.inputStream(), it, server.chats().chatKey(id), Base64.decode(nonce, Base64.NO_WRAP), true, upload.size) }
        assertTrue(File(Constant.MESSAGE_IMAGES_PATH).listFiles()!!.any { it.readBytes().contentEquals(opened.toByteArray()) })
        // The app's downloader opens and keeps the image.
        val kept = AttachmentDownloader.getAttachmentFile(ChatMessage().apply { this.id = message.get("id").asString })
        SignedInStandIn.await { kept.exists() }
        assertTrue(kept.exists())
        // The conversation shows the image row whole, laid out in sight, with the row to type below it, drawing the picture's own colour.
        val image = { chat.findViewById<View>(R.id.recyclerview)!!.all<ImageView>().firstOrNull { it.id == R.id.thumbnail && it.isShown } }
        SignedInStandIn.awaitFrames { image()?.let { it.height > 0 && SignedInStandIn.drawsAtMiddle(it, blue) } == true }
        val shown = image()!!
        assertTrue(shown.height > 0 && SignedInStandIn.inSight(shown).height() == shown.height && SignedInStandIn.onScreen(gallery).height() == gallery.height)
        assertTrue(SignedInStandIn.drawsAtMiddle(shown, blue))
        server.store().holdRealtime(false)
        // Frank sends a picture (its preview the same picture), after the echo of Alice's: its row shows it, and a tap on it
        // opens the viewer, which draws the picture with its download done, no spinner left; so does a tap on Alice's own.
        val green = Color.rgb(30, 150, 60)
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(green) }.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        val franks = server.chats().sendImage(id, "7007", jpeg, jpeg)
        val thumbnail = { colour: Int -> chat.findViewById<View>(R.id.recyclerview)!!.all<ImageView>().firstOrNull { it.id == R.id.thumbnail && it.isShown && SignedInStandIn.drawsAtMiddle(it, colour) } }
        SignedInStandIn.awaitFrames { thumbnail(green) != null }
        listOf(green, blue).forEach { colour ->
            SignedInStandIn.inSight(thumbnail(colour)!!)
            SignedInStandIn.tap(thumbnail(colour)!!)
            val viewer = screens.opened(chat, ImageViewerActivity::class.java)
            val (photo, spinner) = listOf(R.id.photo_view, R.id.download_in_progress).map { viewer.findViewById<View>(it)!! }
            SignedInStandIn.awaitFrames { photo.height > 0 && !spinner.isShown && SignedInStandIn.drawsAtMiddle(photo, colour) }
            assertTrue(SignedInStandIn.inSight(photo).height() == photo.height && !spinner.isShown && SignedInStandIn.drawsAtMiddle(photo, colour))
            SignedInStandIn.close(viewer)
        }
        // The stand-in holds Frank's upload, and Alice's read receipt for his message.
        val receipts = server.store().realtimeMessages(server.chats().chat(id).get("channel").asString).map { it.asJsonObject }.filter { it.get("type")?.asString == "READ_RECEIPT" }
        assertTrue(server.chats().attachmentBytes(id, franks.get("attachmentID").asString) != null && receipts.any { it.get("contactId").asString == "7001" && franks.get("id") in it.getAsJsonArray("messageIds") })
    }

    @Test
    fun awayStatusReachesTheChatApi() {
        // From the app's start: Settings tab, Chat setting; the away switch is found by its word.
        val main = screens.launch()
        main.binding.navigationMenu.binding.tabSetting.performClick()
        SignedInStandIn.await { screens.shown(main) is SettingsFragment }
        val row = main.findViewById<View>(R.id.layout_chat_settings)!!
        SignedInStandIn.inSight(row)
        SignedInStandIn.tap(row)
        val settings = screens.opened(main, ChatSettingsActivity::class.java)
        val away = SignedInStandIn.textView(settings.window.decorView, "User is away") as Switch
        // Its word shows whole on one line beside the toggle, dark on the white screen.
        assertTrue(SignedInStandIn.showsWordWhole(away))
        // A finger on it turns the away status on (the message field opens); leaving sends it with its message.
        SignedInStandIn.tap(away)
        val message = settings.window.decorView.all<EditText>().single()
        assertTrue(away.isChecked && message.isEnabled)
        message.setText("Back on Monday")
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
        SignedInStandIn.close(settings)

        SignedInStandIn.await { server.chats().awayStatusOf("7001") != null }
        val status: JsonObject = server.chats().awayStatusOf("7001")
        assertTrue(status.get("enabled").asBoolean)
        assertEquals("Back on Monday", status.get("message").asString)
    }

    @Test
    fun chatMessagePushWithoutPurposeIsNotified() {
        // From the app's start, a plain chat message push (no push_purpose field) posts its notification.
        val id = server.chats().openChat("5007", listOf("7001"), "Night shift", "DIRECTORY").get("contextString").asString
        screens.launch()
        val fcm = Robolectric.buildService(EBFirebaseMessagingService::class.java).create().get()
        var failure: Throwable? = null
        Thread { fcm.onMessageReceived(RemoteMessage.Builder("sender@fcm").addData("alert", "Sandbags at the bridge").addData("conversation", id).build()) }
            .apply { setUncaughtExceptionHandler { _, e -> failure = e }; start(); join() } // as FCM delivers it, off the main thread
        assertEquals(null, failure)
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        SignedInStandIn.await { posted.allNotifications.isNotEmpty() }
        assertEquals("Sandbags at the bridge", posted.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun groupNameMustHaveOneToFiftyCharacters() {
        val viewModel = app.ixvavik.NewChatViewModel(RuntimeEnvironment.getApplication())
        viewModel.setGroupName("")
        assertEquals(false, viewModel.groupNameValidSubject.value)
        viewModel.setGroupName("a".repeat(50))
        assertEquals(true, viewModel.groupNameValidSubject.value)
        viewModel.setGroupName("a".repeat(51))
        assertEquals(false, viewModel.groupNameValidSubject.value)
        assertTrue(viewModel.errorMessage.value!!.isNotEmpty())
    }
}
