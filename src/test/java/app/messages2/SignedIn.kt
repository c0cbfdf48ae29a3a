package app.messages2

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import apistub.ApiStubServer
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** P4 tests' start: the API stand-in on 127.0.0.1, the app on its CUSTOM environment, Alice (5001) signed in. */
object SignedIn {
    const val ALICE = "5001"

    fun start(): ApiStubServer {
        val server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication() as Application
        SignedInStandIn.pointAppAt(server)
        AccountRepository.getInstance().removeAccount(app, ALICE)
        val intent = Intent(app, AuthorizationProcessor::class.java)
            .putExtra("command", "authorize")
            .putExtra("loginId", "alice@demo.test")
            .putExtra("password", "alice-pass")
            .putExtra("selected", true)
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
            .putExtra("region", Account.Region.US)
            .putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, intent).create().handleIntent()
        idle()
        return server
    }

    /** Lets the OkHttp threads answer and the main looper run what they posted. */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun stop(server: ApiStubServer) {
        server.stop()
        AccountRepository.getInstance().removeAccount(RuntimeEnvironment.getApplication(), ALICE)
    }
}
