package com.teldetro.mobile.iv.recipient.ui.migration

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.migration.MigrationContentProvider
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import migration.MigrationPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the server in migration phase 1 and Alice (public organisation) and Sam (private,
 * with an organisation code) signed in, Main opens the migration intro on its mixed page; the
 * user picks Sam's organisation and the server's migration authorization is kept for the other
 * app, which reads it through MigrationContentProvider's call methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MigrationTest {

    @get:Rule val standIn = SignedInStandIn.rule { startOnDevice(seed { addProperty("migrationPhase", 1) }) }
    /**
     * The same authority has to be used for the provider setup and for every resolver call below,
     * or the calls will not reach MigrationContentProvider.
     */
    private val authority = "com.teldetro.mobile.iv.recipient.migration"

    @Before
    fun setUp() {
        // The command, credentials, organisation, region and callback go in as extras of one
        // Intent addressed to AuthorizationProcessor. The result receiver posts on the main
        // looper.
        val sam = Intent(RuntimeEnvironment.getApplication(), AuthorizationProcessor::class.java)
                .putExtra("command", "authorize").putExtra("loginId", "sam@sso.test").putExtra("password", "sam-pass")
                .putExtra("orgnization_info", OrganizationInfo(organizationId = 1003, organizationName = "Teldetro SSO"))
                .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        // Builds and creates the IntentService, then hands it the intent on the test thread. The
        // authorize command is handled before setUp goes on.
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, sam).create().handleIntent()
        // Registers the provider with Robolectric under authority so that contentResolver.call on
        // it is served here.
        Robolectric.setupContentProvider(MigrationContentProvider::class.java, authority)
    }

    @Test
    fun privateAccountIsHandedToTheOtherApp() {
        val main = SignedInStandIn.startApp<MainActivity>()
        // peekNextStartedActivity leaves the intent in place, so started(main) on the next line
        // can still take it.
        SignedInStandIn.awaitFrames { shadowOf(main).peekNextStartedActivity()?.component?.className == MigrationIntroductionActivity::class.java.name }
        val intro = SignedInStandIn.open<MigrationIntroductionActivity>(SignedInStandIn.started(main))
        val pages = intro.findViewById<ViewPager2>(R.id.view_pager)!!.getChildAt(0) as RecyclerView
        // ViewPager2's inner RecyclerView binds page 0 only after frames have run, so the view
        // holder is null before then.
        SignedInStandIn.awaitFrames { pages.findViewHolderForAdapterPosition(0) != null }
        val page = pages.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(pages.height, page.height) // the page fills the pager
        assertEquals(intro.getString(R.string.migration_mix_info), page.findViewById<TextView>(R.id.intro_tv)!!.text.toString())
        assertEquals(intro.getString(R.string.migration_now), page.findViewById<TextView>(R.id.btn_ok)!!.text.toString())
        assertEquals(listOf(false, false), listOf(R.id.tab_layout, R.id.btn_skip).map { intro.findViewById<android.view.View>(it)!!.isShown }) // the one mixed page: no page tabs, no Start
        page.findViewById<TextView>(R.id.btn_ok)!!.performClick()

        val select = SignedInStandIn.open<MigrationSelectOrgActivity>(SignedInStandIn.started(intro))
        assertEquals(select.getString(R.string.migration_select_org_title_mix), SignedInStandIn.text(select, R.id.tv_migration_title))
        val privateOrgs = select.findViewById<ListView>(R.id.list_private_accounts)!!
        // Two children: child 0 is the private-organisations header and child 1 is Sam's row.
        SignedInStandIn.awaitFrames { privateOrgs.childCount == 2 }
        assertEquals(select.getString(R.string.migration_private_orgs), ((privateOrgs.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView).text)
        val sam = privateOrgs.getChildAt(1).findViewById<RadioButton>(R.id.rb_account)!!
        assertEquals("Teldetro SSO(sam@sso.test)", sam.text.toString())
        sam.performClick()
        // The choice redraws the list with Sam's organisation checked.
        SignedInStandIn.awaitFrames { privateOrgs.getChildAt(1)?.findViewById<RadioButton>(R.id.rb_account).let { it !== sam && it?.isChecked == true } }
        SignedInStandIn.drain() // what the shell started meanwhile
        select.findViewById<TextView>(R.id.btn_now)!!.performClick()
        // No enterprise app here: its store page opens.
        assertEquals("market://details?id=com.teldetro.enterprise", SignedInStandIn.started(select).dataString)

        val context = RuntimeEnvironment.getApplication()
        val resolver = context.contentResolver
        // call returns a Bundle. The authorization is read from its "AuthorizationKey" entry.
        val handedOver = resolver.call(authority, "getAuthorization", null, null)!!.getString("AuthorizationKey")
        assertNotNull(handedOver)
        // The provider hands over the same authorization that MigrationPreferences keeps.
        assertEquals(MigrationPreferences(context).getAuthorization(), handedOver)
        resolver.call(authority, "clearPrivateMigrationData", null, null)
        // After clearPrivateMigrationData the call still returns a Bundle, but it no longer holds
        // the key.
        assertNull(resolver.call(authority, "getAuthorization", null, null)!!.getString("AuthorizationKey"))
    }
}
