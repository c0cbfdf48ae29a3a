package com.teldetro.mobile.iv.recipient.ui.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment
import com.teldetro.mobile.iv.recipient.ui.profile.keyword.KeywordMessageListActivity
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.IndividualAccountInfo
import com.teldetro.mobile.model.Keyword
import keyword.KeywordApi
import keyword.KeywordRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Feed's more-menu lists Alice's account, whose filter screen lays out her alerts; the keyword this
 * device subscribed to (STORMWATCH) appears on the Profile tab, and its message list lays out the keyword's alerts
 * from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MessageFilterTest {
    /**
     * Kept so that tearDown stops the very server setUp started.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = SignedInStandIn.startOnDevice()
        // The device subscribed to STORMWATCH.
        var subscribed = false
        // The subscription answers through a callback. Only onSuccess sets subscribed, so an error
        // leaves the flag false and the wait below never sees it become true.
        KeywordRepository.getInstance().subscribeKeyword(Region.US, "5001", IndividualAccountInfo().apply { uuid = "device-1" },
            object : KeywordApi.SubscribeCallback {
                override fun onSuccess(keyword: Keyword?) { subscribed = true }
                override fun onError(errorMessage: String?) {}
            })
        SignedInStandIn.await { subscribed }
    }

    @After
    fun tearDown() = SignedInStandIn.stop(server)

    /**
     * Reads only the children that are laid out. Rows without a tvMessageTitle view are dropped by
     * mapNotNull, so the result counts only message rows.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView>(R.id.tvMessageTitle)?.text?.toString()
    }

    @Test
    fun accountAndKeywordListsShowTheirAlerts() {
        val (main, _) = SignedInStandIn.launchFeed()
        // The more item is clicked through the activity shadow, and the dialog holding ll_accounts
        // is then looked up.
        shadowOf(main).clickMenuItem(R.id.ib_more)
        val accounts = SignedInStandIn.dialogWith(R.id.ll_accounts).findViewById<ViewGroup>(R.id.ll_accounts)!!
        (0 until accounts.childCount).map { accounts.getChildAt(it) as TextView }.single { it.text == "alice@demo.test" }.performClick()
        val filter = SignedInStandIn.opened(main, MessageFilterActivity::class.java)
        val rows = filter.findViewById<RecyclerView>(R.id.rv_Messages)!!
        // Waits until both rows are laid out. Their order is checked on the next line.
        SignedInStandIn.await { titles(rows).size == 2 }
        assertEquals(listOf("Water main break", "Welcome"), titles(rows))

        // The Profile tab fetches the device's keyword subscriptions; its STORMWATCH row opens the keyword's list.
        main.binding.navigationMenu.binding.tabProfile.performClick()
        // These are lambdas so that each call looks again. The fragment and its first row only
        // appear after the tab click and the subscription fetch.
        val profile = { main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().singleOrNull() }
        // findViewHolderForAdapterPosition returns null until position 0 is bound, so a null here
        // means the list is not ready yet.
        val keywordRow = { profile()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView }
        SignedInStandIn.await { keywordRow() != null }
        assertEquals("STORMWATCH", keywordRow()!!.findViewById<TextView>(R.id.tvKeyWordName)!!.text.toString())
        keywordRow()!!.performClick()
        val list = SignedInStandIn.opened(main, KeywordMessageListActivity::class.java)
        val keywordList = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        SignedInStandIn.await { titles(keywordList).size == 2 }
        assertEquals(listOf("Storm watch lifted", "Storm watch until 6 pm"), titles(keywordList))
        // Neither keyword alert has been read: each row's unread mark is laid out.
        val dots = (0 until keywordList.childCount).mapNotNull { keywordList.getChildAt(it).findViewById<View>(R.id.ivAvatarRedDot) }
        // mapNotNull skips rows without a red dot view. Requiring two dots, both with height above
        // 0, means each row has its unread mark and both marks were laid out.
        assertTrue(dots.size == 2 && dots.all { it.height > 0 })
    }
}
