/*
 * Runs WelcomeActivity three ways: through SignedInStandIn.welcome, built plainly, and with a
 * logout_reason extra. It checks what each leaves behind: the start fragment and its row texts,
 * the local-use preference flags with the screen finishing, or a shown alert.
 */
package com.teldetro.mobile.iv.recipient.ui.welcome

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.content.Intent
import android.widget.TextView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import contacts.ContactsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Splash opens the welcome screen, whose start fragment leads on; local use; the lock/wipe reason dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WelcomeActivityTest {

    @Test
    fun startFragmentLeadsToTheOrganizationSearch() {
        val activity = SignedInStandIn.welcome()
        // fl_content is the container the start fragment is placed in, and it must hold a
        // ContactsFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_content) is ContactsFragment)
        val row = activity.findViewById<android.view.ViewGroup>(R.id.row_layout)!!
        // The row's first child carries the prompt text. The row's click starts the organization
        // search, which is read from the shadow because Robolectric only records it.
        assertEquals(activity.getString(R.string.find_an_organization_or_event), (row.getChildAt(0) as TextView).text)
        assertEquals(activity.getString(R.string.welcome_stay), SignedInStandIn.text(activity, R.id.title_text))
        assertEquals(activity.getString(R.string.local), SignedInStandIn.text(activity, R.id.subtitle_text))
        row.performClick()
        assertEquals(SearchOrgEventActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun localUseSetsTheFlagsSplashNeeds() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Tapping the subtitle text chooses local use. Both preference flags must then be set and
        // the screen must be finishing.
        activity.findViewById<android.view.View>(R.id.subtitle_text)!!.performClick()
        assertTrue(AppPreferences.getInstance().isAnonymousLogin && AppPreferences.getInstance().isHasEnterLocal)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lockedAccountReasonIsShown() {
        // The reason code is passed as given. The test checks only that some alert dialog is
        // shown, not its text.
        val intent = Intent(RuntimeEnvironment.getApplication(), WelcomeActivity::class.java).putExtra("logout_reason", 11053)
        Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup()
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
