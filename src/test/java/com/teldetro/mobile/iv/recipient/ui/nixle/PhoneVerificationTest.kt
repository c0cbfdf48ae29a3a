package com.teldetro.mobile.iv.recipient.ui.nixle

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Activity
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText
import com.teldetro.mobile.util.EBAppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Job 44: from the app's start, Profile's link row opens the phone verification; the typed number
 * gets a code from the stand-in, a wrong code is refused, the issued one verifies the phone (its
 * number and code kept), and the keyword the number is subscribed to lists on Profile.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private lateinit var server: ApiStubServer
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        server = SignedInStandIn.start()
        AppPreferences.getInstance().environment = 7
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        SignedInStandIn.stop(server)
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent?) = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    private fun <T : View> shown(root: View, type: Class<T>): T? = when {
        !root.isShown -> null
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), type) }
        else -> null
    }

    private fun shownButton(root: View, label: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == label -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownButton(root.getChildAt(it), label) }
        else -> null
    }

    @Test
    fun phoneVerifiedByItsCodeListsItsKeywordOnProfile() {
        val splash = open(SplashActivity::class.java, null)
        SignedInStandIn.await { shadowOf(splash).peekNextStartedActivity() != null }
        val main = open(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
        main.binding.navigationMenu.binding.tabProfile.performClick()
        SignedInStandIn.await { shownButton(main.window.decorView, "Link subscription") != null }
        val link = shownButton(main.window.decorView, "Link subscription")!!.parent as View
        assertTrue(link.height > 0 && link.performClick())
        val verify = open(NixleVerifyActivity::class.java, shadowOf(main).nextStartedActivity)
        val root = verify.window.decorView

        // The typed number goes to the view model: the stand-in issues its code.
        shown(root, EditText::class.java)!!.setText("5551234567")
        shownButton(root, "Send code")!!.performClick()
        SignedInStandIn.await { server.store().verificationCodeOf("15551234567") != null }
        val issued = server.store().verificationCodeOf("15551234567")!!

        // A wrong code is refused and the field cleared; the issued one verifies the phone.
        SignedInStandIn.await { shown(root, VerificationCodeEditText::class.java) != null }
        val code = shown(root, VerificationCodeEditText::class.java)!!
        code.setText(if (issued == "0000") "1111" else "0000")
        shownButton(root, "Verify")!!.performClick()
        SignedInStandIn.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(verify.getString(R.string.incorrect_ver_code), ShadowToast.getTextOfLatestToast())
        assertEquals("", code.text.toString())
        assertEquals("", EBAppSettings.getValue("nixle_verification_code", ""))
        code.setText(issued)
        shownButton(root, "Verify")!!.performClick()
        SignedInStandIn.await { server.store().subscribersOf("5002").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("15551234567", EBAppSettings.getValue("nixle_phone_number", ""))
        assertEquals(issued, EBAppSettings.getValue("nixle_verification_code", ""))
        assertEquals("device-1", server.store().subscribersOf("5002").values.single()["uuid"].asString)

        // Back on Profile, the number's keyword is a laid-out row.
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.height > 0 }
            .map { it.findViewById<TextView>(R.id.tvKeyWordName)!!.text.toString() } }
        SignedInStandIn.await { rows() == listOf("CITYALERTS") }
        assertEquals(listOf("CITYALERTS"), rows())
    }
}
