package com.teldetro.mobile.iv.recipient.ui.nixle

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.descendants
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText
import com.teldetro.mobile.util.EBAppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * From the app's start, Profile's link row opens the phone verification; the typed number
 * gets a code from the stand-in, a wrong code is refused, the issued one verifies the phone (its
 * number and code kept), and the keyword the number is subscribed to lists on Profile.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    @get:Rule val standIn = SignedInStandIn
    private val server get() = standIn.server

    private fun <T : View> shown(root: View, type: Class<T>): T? = when {
        !root.isShown -> null
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun phoneVerifiedByItsCodeListsItsKeywordOnProfile() {
        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabProfile.performClick()
        SignedInStandIn.await { SignedInStandIn.textView(main.window.decorView, "Link subscription") != null }
        val link = SignedInStandIn.textView(main.window.decorView, "Link subscription")!!.parent as View
        assertTrue(link.height > 0 && link.performClick())
        val verify = SignedInStandIn.opened(main, NixleVerifyActivity::class.java)
        val root = verify.window.decorView

        // A 9-digit number leaves Send code disabled, and a tap on it sends nothing; a whole number enables it.
        val number = shown(root, EditText::class.java)!!
        val send = SignedInStandIn.textView(root, "Send code")!!
        number.setText("555123456")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(send.isEnabled)
        SignedInStandIn.tap(send)

        // The typed number goes to the view model: the stand-in issues its code.
        number.setText("5551234567")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(send.isEnabled && send.height > 0)
        SignedInStandIn.tap(send)
        SignedInStandIn.await { server.store().verificationCodeOf("15551234567") != null }
        val issued = server.store().verificationCodeOf("15551234567")!!

        // A wrong code is refused and the field cleared; the issued one verifies the phone.
        SignedInStandIn.await { shown(root, VerificationCodeEditText::class.java) != null }
        val code = shown(root, VerificationCodeEditText::class.java)!!
        code.setText(if (issued == "0000") "1111" else "0000")
        SignedInStandIn.textView(root, "Verify")!!.performClick()
        SignedInStandIn.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(verify.getString(R.string.incorrect_ver_code), ShadowToast.getTextOfLatestToast())
        assertEquals("", code.text.toString())
        assertEquals("", EBAppSettings.getValue("nixle_verification_code", ""))
        code.setText(issued)
        SignedInStandIn.textView(root, "Verify")!!.performClick()
        SignedInStandIn.await { server.store().subscribersOf("5002").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("15551234567", EBAppSettings.getValue("nixle_phone_number", ""))
        assertEquals(issued, EBAppSettings.getValue("nixle_verification_code", ""))
        assertEquals("device-1", server.store().subscribersOf("5002").values.single()["uuid"].asString)
        assertNull(server.store().verificationCodeOf("1555123456"))

        // Back on Profile, the number's keyword is a laid-out row.
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.height > 0 }
            .map { it.findViewById<TextView>(R.id.tvKeyWordName)!!.text.toString() } }
        SignedInStandIn.await { rows() == listOf("CITYALERTS") }
        assertEquals(listOf("CITYALERTS"), rows())
    }

    /** Turning the device rebuilds the screen with its one phone step, not a second one over it. */
    @Test
    fun recreatedScreenShowsOnePhoneStep() {
        val main = SignedInStandIn.launch()
        main.binding.navigationMenu.binding.tabProfile.performClick()
        SignedInStandIn.await { SignedInStandIn.textView(main.window.decorView, "Link subscription") != null }
        (SignedInStandIn.textView(main.window.decorView, "Link subscription")!!.parent as View).performClick()
        val verify = SignedInStandIn.opened(main, NixleVerifyActivity::class.java)
        val again = SignedInStandIn.controller(verify).recreate().get() as NixleVerifyActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, again.window.decorView.descendants().count { it.isShown && (it as? TextView)?.text?.toString() == "Send code" })
    }
}
