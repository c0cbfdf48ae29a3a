package com.teldetro.mobile.iv.recipient.ui.nixle

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.util.GsonProvider
import com.teldetro.mobile.util.EBAppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Job 44: a phone number verified by the code the stand-in issued; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PhoneVerificationTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        SignedInStandIn.pointAppAt(server)
        // On a device Retrofit hands callbacks to the main thread (its Android platform); not under the JVM.
        ApiClient.service = Retrofit.Builder().baseUrl(AppConfig.getBaseUrl(ServerEnvironments.Region.US))
            .client(ApiClient.createOkHttpClient()).addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build().create(ApiService::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun codeFromServerVerifiesPhoneAndWrongCodeIsRefused() {
        val vm = NixleSubscribeViewModel()
        vm.phoneNumber.value = "555-123-4567"
        vm.requestVerificationCode()
        await { vm.requestState.value != null }
        assertEquals(NixleSubscribeViewModel.STATE_REQUESTED, vm.requestState.value?.take())
        val issued = server.store().verificationCodeOf("15551234567")!!

        val wrong = if (issued == "0000") "1111" else "0000"
        vm.subscribe(wrong, "device-1")
        await { vm.errorMessage.value != null }
        assertNotEquals(NixleSubscribeViewModel.STATE_SUBSCRIBED, vm.status.value)
        assertEquals("", EBAppSettings.getValue("nixle_verification_code", ""))

        vm.verificationCode.value = issued
        vm.subscribe(issued, "device-1")
        await { vm.status.value == NixleSubscribeViewModel.STATE_SUBSCRIBED }
        assertEquals(NixleSubscribeViewModel.STATE_SUBSCRIBED, vm.status.value)
        assertEquals(issued, EBAppSettings.getValue("nixle_verification_code", ""))
    }
}
