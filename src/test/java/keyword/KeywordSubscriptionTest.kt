package keyword

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.AlertDialog
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.lists
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.IndividualAccountInfo
import com.teldetro.mobile.model.Keyword
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The keyword this device subscribed to earlier is, from the app's start, a
 * laid-out row of Profile's keyword list with its logo; its unsubscribe dialog's Cancel keeps it, Unsubscribe
 * cancels it on the stand-in and removes the row.
 */
@RunWith(RobolectricTestRunner::class)
class KeywordSubscriptionTest {
    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    /** The keyword names of the list's laid-out rows. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.isShown && it.height > 0 }.map { it.findViewById<TextView>(R.id.tvKeyWordName)!!.text.toString() }

    @Test
    @Config(qualifiers = "w411dp-h860dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app bar drawn
    fun subscribedKeywordListsOnProfileAndUnsubscribes() {
        // An earlier run of the app on this device subscribed to STORMWATCH.
        var subscribed: Keyword? = null
        KeywordRepository.getInstance().subscribeKeyword(Region.US, "5001",
            IndividualAccountInfo().apply { uuid = "device-1"; organizationId = 1001; contactFirstName = "anonymous"; contactLastName = "anonymous" },
            object : KeywordApi.SubscribeCallback {
                override fun onSuccess(keyword: Keyword?) { subscribed = keyword }
                override fun onError(errorMessage: String?) {}
            })
        SignedInStandIn.await { subscribed != null }

        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabProfile.performClick()
        SignedInStandIn.await { main.findViewById<RecyclerView>(R.id.recycler_view)?.let { rows(it).isNotEmpty() } == true }
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(listOf("STORMWATCH"), rows(list))
        // The row draws the keyword's logo, kept on the stand-in (seed's logo-1001: rgb 32, 80, 112).
        val (logo, colour) = list.getChildAt(0).findViewById<View>(R.id.ivProfilePhoto)!! to Color.rgb(32, 80, 112)
        SignedInStandIn.awaitFrames { SignedInStandIn.drawsAtMiddle(logo, colour) }
        assertTrue(SignedInStandIn.onScreen(logo).height() == logo.height && SignedInStandIn.drawsAtMiddle(logo, colour))
        val button = list.getChildAt(0).findViewById<Button>(R.id.btSubscribe)!!
        assertEquals("Subscribed", button.text.toString())
        // Profile's bar is dark (color_fortress): its title, menu button and Edit read on it.
        val bar = main.binding.appBar.toolbar
        assertTrue(SignedInStandIn.textView(bar, "Edit") != null && SignedInStandIn.barContrast(bar) >= 3.0)

        // On a phone, each heading shows above its list, and each keyword row's name and button are wholly shown.
        val profile = SignedInStandIn.shown(main)!!.requireView()
        for ((heading, items, text) in listOf(Triple(R.id.name_text, R.id.list_view, "Accounts"), Triple(R.id.email_text, R.id.recycler_view, "Subscriptions"))) {
            val above = profile.findViewById<TextView>(heading)!!
            assertEquals(text, above.text.toString())
            assertTrue(SignedInStandIn.onScreen(above).height() > 0 && SignedInStandIn.onScreen(profile.findViewById(items)!!).height() > 0)
            assertTrue(SignedInStandIn.onScreen(above).bottom <= SignedInStandIn.onScreen(profile.findViewById(items)!!).top)
        }
        for (part in (0 until list.childCount).flatMap { list.getChildAt(it).let { row -> listOf(row.findViewById<View>(R.id.tvKeyWordName)!!, row.findViewById(R.id.btSubscribe)!!) } }) {
            assertTrue(part.height > 0 && SignedInStandIn.onScreen(part).height() == part.height)
        }

        // The row's button opens the unsubscribe dialog: Cancel keeps the subscription, Unsubscribe cancels it.
        button.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.cancel)!!.let { assertEquals("Cancel", it.text.toString()); it.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing && server.store().subscribersOf("5001").size == 1)
        button.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.unsubscribe)!!.let { assertEquals("Unsubscribe", it.text.toString()); it.performClick() }
        SignedInStandIn.await { server.store().subscribersOf("5001").isEmpty() && rows(list).isEmpty() }
        assertTrue(server.store().subscribersOf("5001").isEmpty())
        assertEquals(emptyList<String>(), rows(list))
    }

    /** Two anonymous keywords of one organisation, added one after the other from Profile's add row, each unsubscribe. */
    @Test
    fun twoKeywordsOfOneOrganisationEachUnsubscribe() {
        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabProfile.performClick()
        SignedInStandIn.await { SignedInStandIn.shown(main) is ProfileFragment }
        val profile = SignedInStandIn.shown(main)!!.requireView()
        val list = profile.findViewById<RecyclerView>(R.id.recycler_view)!!
        for (name in listOf("STORMWATCH", "CITYALERTS")) { // both of organisation 1001, open to anonymous subscription
            val add = SignedInStandIn.textView(profile, main.getString(R.string.add_a_subscription))!!
            SignedInStandIn.inSight(add)
            SignedInStandIn.tap(add)
            val search = SignedInStandIn.opened(main, SearchOrgEventActivity::class.java)
            (search.supportActionBar!!.customView as SearchView).setQuery(name.lowercase(), true)
            SignedInStandIn.tapRow(search.lists().primaryList, name)
            SignedInStandIn.awaitFrames { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.confirm_button) != null } }
            SignedInStandIn.dialogWith(R.id.confirm_button).findViewById<View>(R.id.confirm_button)!!.performClick()
            SignedInStandIn.await { name in rows(list) } // as a user, taps the add row again once Profile lists the subscription (the row pushes it down)
        }
        SignedInStandIn.await { rows(list).size == 2 }
        for (name in listOf("STORMWATCH", "CITYALERTS")) { // the first subscribed first
            val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvKeyWordName)!!.text == name }
            row.findViewById<Button>(R.id.btSubscribe)!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.unsubscribe)!!.performClick()
            SignedInStandIn.await { name !in rows(list) || SignedInStandIn.toast() != null }
            assertNull(SignedInStandIn.toast()) // no error shown
        }
        assertEquals(listOf(0, 0), listOf("5001", "5002").map { server.store().subscribersOf(it).size })
        assertEquals(emptyList<String>(), rows(list))
    }

    /** The stand-in refuses to cancel a subscription to a keyword it does not know. */
    @Test
    fun cancellingAnUnknownKeywordIsRefused() {
        var error: String? = null
        KeywordRepository.getInstance().cancelSubscriptions(Region.US, "9999", "nobody", object : KeywordApi.ResponseCallback {
            override fun onSuccess(responseBody: ResponseBody?) {}
            override fun onError(errorMessage: String?) { error = errorMessage }
        })
        SignedInStandIn.await { error != null }
        assertTrue(error!!.contains("9999"))
    }
}
