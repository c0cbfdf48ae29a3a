package viewmodel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.lists
import com.teldetro.mobile.iv.recipient.ui.login.LoginActivity
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * From Welcome, the organization / public keyword search against the API stand-in: the
 * found organizations and keywords (with the keyword's logo) under their headers, an organization leading to its sign-in, a
 * keyword subscribed by a row tap (and refused the second time), no match showing neither list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OrganizationSearchTest {
    /**
     * JUnit makes a new test instance for each test method, so this rule, built with
     * startSignedOut, is applied around each test on its own.
     */
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }
    /**
     * A getter, so each read asks SignedInStandIn for the server it holds at that moment instead
     * of keeping one captured when the instance was made.
     */
    private val server get() = SignedInStandIn.server

    /** The texts of a list's rows (title|subtitle each), each scrolled to as a user would. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { SignedInStandIn.holder(list, it).itemView }
        .map { row -> listOf(R.id.tvKeyWordName, R.id.tvOrgName).joinToString("|") { row.findViewById<TextView>(it)!!.text } }

    @Test
    fun organizationsLeadToTheirSignIn() {
        val search = SignedInStandIn.search(SignedInStandIn.welcome(), "teldetro")
        val lists = search.lists()
        assertEquals(search.getString(R.string.organizations), lists.headerText.text)
        assertEquals(View.VISIBLE, lists.headerText.visibility)
        assertEquals(View.GONE, lists.primaryList.visibility) // no keyword matches
        // Organization rows put their name in tvKeyWordName and leave tvOrgName empty, which gives
        // the trailing bar; the list is compared in its displayed order.
        assertEquals(listOf("Teldetro Demo|", "Teldetro SSO|", "Teldetro Browser SSO|"), rows(lists.secondaryList))
        SignedInStandIn.tapRow(lists.secondaryList, "Teldetro SSO")
        // An SSO organization leads to SSOLoginConfigActivity, not to the login form.
        assertEquals(SSOLoginConfigActivity::class.java.name, SignedInStandIn.started(search).component!!.className)

        // A new Welcome and search for the plain organization, whose tap leads to LoginActivity
        // instead.
        val demo = SignedInStandIn.search(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.tapRow(demo.lists().secondaryList, "Teldetro Demo")
        assertEquals(LoginActivity::class.java.name, SignedInStandIn.started(demo).component!!.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the keyword's logo drawn
    fun keywordRowTapSubscribesOnce() {
        val search = SignedInStandIn.search(SignedInStandIn.welcome(), "storm")
        val lists = search.lists()
        // The keyword section is labelled through subtitleText, where the organization search
        // above checked headerText.
        assertEquals(search.getString(R.string.keyword), lists.subtitleText.text)
        assertEquals(View.GONE, lists.secondaryList.visibility) // no organization matches
        // A keyword row shows the keyword in tvKeyWordName and its organization in tvOrgName.
        assertEquals(listOf("STORMWATCH|Teldetro Demo"), rows(lists.primaryList))
        // The row draws the keyword's logo, kept on the stand-in (seed's logo-1001: rgb 32, 80, 112).
        val (logo, colour) = SignedInStandIn.holder(lists.primaryList, 0).itemView.findViewById<View>(R.id.ivProfilePhoto)!! to Color.rgb(32, 80, 112)
        SignedInStandIn.awaitFrames { SignedInStandIn.drawsAtMiddle(logo, colour) }
        // The visible rect's height must equal the view's height, so the logo is checked while
        // fully in view as well as drawn in the seed colour.
        assertTrue(SignedInStandIn.inSight(logo).height() == logo.height && SignedInStandIn.drawsAtMiddle(logo, colour))
        SignedInStandIn.tapRow(lists.primaryList, "STORMWATCH")
        // Waits until the server lists a subscriber for "5001" and the dialog's message view
        // exists, so the assertions below read settled state.
        SignedInStandIn.awaitFrames { server.store().subscribersOf("5001").isNotEmpty() && (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.findViewById<android.widget.TextView>(R.id.message_text) != null }
        assertEquals(1, server.store().subscribersOf("5001").size)
        val done = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(search.getString(R.string.keyword_subscribe_successfully, "STORMWATCH"),
            done.findViewById<android.widget.TextView>(R.id.message_text)?.text?.toString() ?: "")

        val again = SignedInStandIn.search(SignedInStandIn.welcome(), "storm")
        // The same keyword tapped from a new search must be refused: a toast instead of a dialog,
        // and still one subscriber.
        SignedInStandIn.tapRow(again.lists().primaryList, "STORMWATCH")
        SignedInStandIn.awaitFrames { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(again.getString(R.string.you_have_already_subscribed), ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.store().subscribersOf("5001").size)
    }

    @Test
    fun noMatchShowsNeitherList() {
        val lists = SignedInStandIn.search(SignedInStandIn.welcome(), "no such org").lists()
        // A query with no match hides both lists; the headers are not checked here.
        assertEquals(listOf(View.GONE, View.GONE), listOf(lists.secondaryList.visibility, lists.primaryList.visibility))
    }
}
