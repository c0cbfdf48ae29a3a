package app.network

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.data.model.entity.LoginParam
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.domain.Authorization
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * The CUSTOM environment, chosen the way the developer options save it, sends the app's calls to
 * the API stand-in; a server error comes back to the callback with its code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomEnvironmentTest {
    @get:Rule val standIn = SignedInStandIn.rule { startStandIn() }
    private val server get() = SignedInStandIn.server

    @Test
    fun customHostServesEveryRegionAndInactiveCodeReachesCallback() {
        assertEquals(ServerEnvironments.Environment2.CUSTOM, AppConfig.environment)
        assertEquals(server.url(), AppConfig.getBaseUrl(ServerEnvironments.Region.EU))
        assertEquals(server.url() + "gateway/api/secureMessaging/", AppConfig.chatBaseUrl(ServerEnvironments.Region.US))

        // 0 marks that no answer has come yet; the callback stores -1 when the error body has no
        // code, so the wait below still ends in that case.
        var code = 0
        val login = ApiClient.getService(Account.Region.EU).login(LoginParam("bob@demo.test", "bob-pass"))
        login.enqueue(object : BackgroundCallback<Authorization>() {
            override fun onResultError(errorCode: Int, response: Response<*>?, errorMsg: ResultError?): Boolean {
                code = errorMsg?.error?.code ?: -1
                return true
            }
        })
        // Retrofit answers on the main thread, as on a phone.
        SignedInStandIn.await { code != 0 }
        assertEquals(11037, code)
    }

    @Test
    fun executeTurnsServerErrorIntoApiExceptionWithItsCode() {
        // execute runs the call blocking on this thread and turns the error answer into an
        // ApiException, which assertThrows returns so that its code can be checked.
        val e = assertThrows(ApiException::class.java) {
            ApiClient.execute(ApiClient.getService(Account.Region.US).login(LoginParam("bob@demo.test", "bob-pass")))
        }
        assertEquals(11037, e.code)
    }
}
