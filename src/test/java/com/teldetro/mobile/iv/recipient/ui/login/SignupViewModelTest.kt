package com.teldetro.mobile.iv.recipient.ui.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.databinding.SignupBinding
import com.google.android.gms.maps.model.LatLng
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.CountryCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Self sign-up reached from Welcome through the org search (a public notifications
 * portal): the form's checks, a taken user name refused, then the new account registered and
 * signed in on to its account settings. On a phone the form scrolls below the app bar down to the terms box, tapped there.
 * A portal with a contact location setting adds its Location (the address row's map), SMS and phone sections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SignupViewModelTest {
    @get:Rule val standIn = SignedInStandIn.rule { startSignedOut() }
    private val server get() = SignedInStandIn.server

    private fun SignupActivity.form() = DataBindingUtil.getBinding<SignupBinding>(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

    private fun submit(signup: SignupActivity): String? {
        shadowOf(signup).clickMenuItem(R.id.done)
        SignedInStandIn.awaitFrames { SignedInStandIn.toast() != null }
        return SignedInStandIn.toast().also { org.robolectric.shadows.ShadowToast.reset() }
    }

    @Test
    @Config(qualifiers = "w411dp-h860dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app bar drawn
    fun portalSignupRegistersAndSignsIn() {
        val signup = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Harbor City Alerts") as SignupActivity
        SignedInStandIn.awaitFrames { signup.form().formContainer.visibility == View.VISIBLE }
        // Harbor City asks for no contact location: no Location header, none of its rows (Locate, Country, the address
        // fields) and none of the SMS and phone rows; nor the failed fetch's lock rows.
        assertEquals(null, SignedInStandIn.textView(signup.window.decorView, signup.getString(R.string.location)))
        assertTrue(listOf(R.id.layout_locate, R.id.tv_location_country, R.id.tv_sms_prompt, R.id.tv_sms_country, R.id.tv_phone_prompt, R.id.tv_phone_country).none { signup.findViewById<View>(it)!!.isShown })
        assertTrue(with(signup.form()) { listOf(stateInput, phoneInput, addressInput, titleInput, confirmPasswordInput, cityInput, zipInput, companyInput, passwordInput, rootLayout) }.none { it.isShown })
        with(signup.form()) {
            // The binding's names are crossed: codeInput is the user name, extraInput and
            // phoneExtInput the names, dobInput and searchInput the passwords, emailInput the
            // security answer, firstNameInput the email.
            codeInput.setText("alice@demo.test")
            extraInput.setText("Nia")
            phoneExtInput.setText("New")
            dobInput.setText("secret123")
            searchInput.setText("secret124")
            emailInput.setText("blue")
            firstNameInput.setText("nia@new.test")
        }
        // The bar's title "Signup", its back arrow and Done read on it (contrast 3:1 or more).
        val bar = signup.form().appBar.toolbar
        assertTrue(SignedInStandIn.textView(bar, "Done") != null && SignedInStandIn.barContrast(bar) >= 3.0)
        assertEquals(signup.getString(R.string.i_no_accept), submit(signup))
        val terms = signup.form().termsCheckBox
        assertTrue(terms.height > 0)
        assertEquals(terms.height, SignedInStandIn.inSight(terms).height())
        SignedInStandIn.tap(terms)
        assertTrue(terms.isChecked)
        assertEquals(signup.getString(R.string.password_dont_match), submit(signup))
        signup.form().searchInput.setText("secret123")
        assertEquals(signup.getString(R.string.username_already_exist) + " (99998)", submit(signup))

        signup.form().codeInput.setText("nia.new")
        assertEquals(signup.getString(R.string.registered_successfully), submit(signup))
        val created = server.store().usersOf("1008").single()
        assertEquals("nia.new", created.get("loginId").asString)

        val login = SignedInStandIn.open<LoginActivity>(SignedInStandIn.started(signup))
        SignedInStandIn.runService(login)
        assertEquals(AccountSettingsActivity::class.java.name, SignedInStandIn.started(login).component!!.className)
        assertNotNull(AccountRepository.getInstance().getAccountById(created.get("id").asString))
    }

    /** Taps [row] where the screen shows it, picks [country] on the country list it opens, and hands the pick back. */
    private fun pickCountry(signup: SignupActivity, row: View, country: String) {
        assertTrue(SignedInStandIn.inSight(row).height() > 0)
        SignedInStandIn.tap(row)
        val asked = SignedInStandIn.started(signup, CountryCodeActivity::class.java)
        val picker = SignedInStandIn.open(CountryCodeActivity::class.java, asked)
        picker.requireViewById<EditText>(R.id.search_edit).setText(country)
        val list = picker.requireViewById<RecyclerView>(R.id.country_list)
        SignedInStandIn.await { SignedInStandIn.textView(list, country) != null }
        (SignedInStandIn.textView(list, country)!!.parent as View).performClick()
        shadowOf(signup).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** An organisation with a contact location: its Location, SMS and phone sections, each country picked, all stored. */
    @Test
    fun contactLocationSignupStoresAddressAndPaths() {
        val signup = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Bayside County Alerts") as SignupActivity
        val form = signup.form()
        SignedInStandIn.awaitFrames { form.addressContainer.visibility == View.VISIBLE }
        // Each section shows on the 320x470 dp screen once scrolled to: the Location header, its name and city
        // fields, the SMS prompt and number, the phone prompt and number; the preview address waits for a place.
        val location = SignedInStandIn.textView(form.addressContainer, signup.getString(R.string.location))!!
        val sms = signup.findViewById<TextView>(R.id.tv_sms_prompt)!!
        val phone = signup.findViewById<TextView>(R.id.tv_phone_prompt)!!
        assertEquals("Text alerts" to "Voice calls", sms.text.toString() to phone.text.toString())
        listOf(location, form.stateInput, form.addressInput, sms, form.companyInput, phone, form.passwordInput).forEach {
            assertTrue(SignedInStandIn.inSight(it).height() == it.height && it.height > 0)
        }
        assertFalse(form.supportText.isShown)
        // The Locate row opens the place search's map, pinned at its first place.
        val locate = signup.findViewById<View>(R.id.layout_locate)!!
        SignedInStandIn.inSight(locate)
        SignedInStandIn.tap(locate)
        val map = SignedInStandIn.opened(signup, SearchLocationWithMapActivity::class.java).findViewById<View>(R.id.fgMap)!!
        SignedInStandIn.await { SignedInStandIn.drawn(map).isNotEmpty() }
        assertTrue(map.isShown && map.height > 0)
        assertEquals(LatLng(37.0625, -95.677068), SignedInStandIn.drawn(map).single()["Position"])

        pickCountry(signup, form.privacyText, "Canada")
        pickCountry(signup, form.noteText, "United Kingdom")
        pickCountry(signup, form.loginLink, "Mexico")
        assertEquals(listOf("Canada", "United Kingdom", "+44", "Mexico", "+52"),
            listOf(form.privacyText, form.noteText, form.hintText, form.loginLink, form.forgotLink).map { it.text.toString() })
        with(form) {
            // The binding's crossed names (see above); stateInput is the location name, addressInput its city,
            // companyInput the SMS number, passwordInput the phone number.
            codeInput.setText("nia.bay")
            extraInput.setText("Nia")
            phoneExtInput.setText("Bay")
            dobInput.setText("secret123")
            searchInput.setText("secret123")
            emailInput.setText("blue")
            firstNameInput.setText("nia@bay.test")
            stateInput.setText("Home")
            addressInput.setText("Halifax")
            companyInput.setText("7700900123")
            passwordInput.setText("5555550123")
        }
        SignedInStandIn.inSight(form.termsCheckBox)
        SignedInStandIn.tap(form.termsCheckBox)
        assertEquals(signup.getString(R.string.registered_successfully), submit(signup))
        val created = server.store().usersOf("1010").single()
        val address = created.getAsJsonObject("contactAddress")
        assertEquals(listOf("Home", "Halifax", "CA"), listOf("locationName", "city", "country").map { address.get(it).asString })
        assertEquals(listOf("GB|301|7700900123", "MX|302|5555550123"), created.getAsJsonArray("contactPaths").map { it.asJsonObject }
            .map { "${it.get("countryCode").asString}|${it.get("pathId").asLong}|${it.get("value").asString}" })
    }
}
