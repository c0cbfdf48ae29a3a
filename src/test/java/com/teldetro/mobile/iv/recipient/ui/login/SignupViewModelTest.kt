package com.teldetro.mobile.iv.recipient.ui.login

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.content.Intent
import android.net.Uri
import android.os.Looper
import apistub.ApiStubServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 6: self sign-up from a public sign-up link, its form check and the account it creates. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SignupViewModelTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        SignedInStandIn.pointAppAt(server)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    @Test
    fun publicSignupCreatesTheAccount() {
        val model = SignupViewModel()
        assertTrue(model.loadFromIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://x.test/signup?orgId=1001")), false))
        model.requestSignupInfo()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.fetchStateSubject.value is SignupViewModel.RequestState.Success)

        assertEquals(ValidationError.UsernameRequired, model.validateSignupForm())
        model.username = "nia.new"
        model.firstName = "Nia"
        model.lastName = "New"
        model.password = "secret123"
        model.email = "nia@new.test"
        model.submitSignup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SignupViewModel.SubmitState.Success, model.submitStateSubject.value)
    }
}
