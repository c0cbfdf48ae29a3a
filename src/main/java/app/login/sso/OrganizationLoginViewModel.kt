/*
 * Runs an organization login screen's state outside the UI. readLaunchIntent loads the source,
 * logout reason and organization info from the launching Intent, and wires a result receiver back
 * to this object. putAuthorizeExtras packs the credentials and that receiver into an authorize
 * request. onReceiveResult relays each status through resultSubject and, on finish, keeps the
 * returned account for putAccountExtras. startSsoLookup runs a background task whose Loading,
 * Success, Failure or Cancelled states arrive on ssoStateSubject, and every outcome is read from
 * BehaviorSubjects that replay their latest value to new subscribers.
 */
package app.login.sso

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.api.config.TaskStatus
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.login.LoginActivity
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.Organization
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.SSOInfo
import com.teldetro.mobile.util.EBStringUtil
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus

class OrganizationLoginViewModel : ViewModel(), EBResultReceiver.Listener {

    /**
     * Posts the finish-welcome event before emitting. A null code is sent as an empty string
     * because RxJava subjects reject null values.
     */
    fun notifyMessage(messageCode: String?) {
        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_FINISH_WELCOME, null))
        messageSubject.onNext(messageCode ?: "")
    }

    /**
     * Deferred, so the preferences singleton is fetched on first use rather than at construction.
     */
    private val preferencesLazy = lazy<AppPreferences> { AppPreferences.getInstance() }
    private val preferences: AppPreferences get() = preferencesLazy.value

    var loginId: String = ""
    var password: String = ""
    var source: String? = null
    var logoutReason = 0
    private var organizationInfo: OrganizationInfo? = null
    var logoLoader: ImageLoader? = null
    /**
     * Set from a finished authorize result and read by putAccountExtras.
     */
    private var coverUpdate = false
    /**
     * Has no listener until readLaunchIntent replaces it with one that reports to onReceiveResult,
     * so readLaunchIntent must run before putAuthorizeExtras.
     */
    private var resultReceiver = EBResultReceiver(Handler())
    private var account: Account? = null
    var organizationId: String? = null
    var regionName: String? = null

    /**
     * The source decides the extras: profile and default sources always mark a new account, while
     * signup marks one only when coverUpdate is false. For example, source "SignupActivity" with
     * coverUpdate true gives from=SignupActivity, no is_new_account and isCoverUpdate=true. The
     * account ids are null until an authorize result has finished.
     */
    fun putAccountExtras(intent: Intent) {
        if (ProfileFragment.tag == source) {
            intent.putExtra("from", ProfileFragment.tag)
            intent.putExtra("is_new_account", true)
        } else if ("SignupActivity" == source) {
            intent.putExtra("from", "SignupActivity")
            if (!coverUpdate) {
                intent.putExtra("is_new_account", true)
            }
        } else {
            intent.putExtra("from", LoginActivity.TAG)
            intent.putExtra("is_new_account", true)
        }

        intent.putExtra("isCoverUpdate", coverUpdate)
        intent.putExtra("account_id", (account?._id))
        intent.putExtra("accountId", (account?.id))
        intent.putExtra("account_name", (account?.nickname))
        // Assigning flags replaces any flags already set on the intent.
        if (!AccountRepository.getInstance().hasAccounts()) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * Sends loginId and password untrimmed, unlike the check in isLoginInputValid. Region and
     * registration type are added only for the signup source. The receiver under "callback" routes
     * the results back to onReceiveResult.
     */
    fun putAuthorizeExtras(intent: Intent) {
        intent.putExtra("loginId", loginId)
        intent.putExtra("password", password)
        if ("SignupActivity" == source) {
            intent.putExtra("region", EBAppData.region)
            if (EBAppData.isPublic) {
                intent.putExtra("from", "PublicRegistration")
            } else {
                intent.putExtra("from", "PrivateRegistration")
            }
        }

        // selected is false only when the screen was opened from the profile.
        if (ProfileFragment.tag == source) {
            intent.putExtra("selected", false)
        } else {
            intent.putExtra("selected", true)
        }

        intent.putExtra("orgnization_info", organizationInfo)
        intent.putExtra("command", "authorize")
        intent.putExtra("callback", resultReceiver)
    }

    fun putOrganizationExtras(intent: Intent) {
        intent.putExtra("orgnization_info", organizationInfo)
    }

    /**
     * Emits nothing when organizationInfo is null.
     */
    fun emitPublicNotificationFlag() {
        organizationInfo?.let { publicNotificationSubject.onNext(it.isPublicNotificationsPortal) }
    }

    /**
     * When the intent lacks the extra, SSO counts as enabled.
     */
    fun emitSsoEnabledFlag(intent: Intent) {
        if (organizationInfo != null) {
            val enabled = intent.getBooleanExtra("enabled_sso", true)
            ssoEnabledSubject.onNext(enabled)
        }
    }

    /**
     * Whether both the login id and the password still contain text
     * after leading and trailing whitespace is trimmed.
     */
    val isLoginInputValid: Boolean
        get() = !EBStringUtil.isEmpty(loginId.trim { it <= ' ' }) && !EBStringUtil.isEmpty(password.trim { it <= ' ' })

    /**
     * Ignores any command other than "authorize" and any status other than these three. On
     * FINISHED, subscribers are notified before account and coverUpdate are stored, so those
     * fields are current only after that emission returns.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val status = TaskStatus.fromIndex(resultCode)
        val command = resultData.getString("command")
        if ("authorize" == command) {
            when (status) {
                TaskStatus.RUNNING -> resultSubject.onNext(Pair(status, resultData))
                TaskStatus.FINISHED -> {
                    resultSubject.onNext(Pair(status, resultData))
                    EBAppData.justLoggedIn = true
                    account = resultData.getParcelable("result")
                    coverUpdate = resultData.getBoolean("isCoverUpdate")
                    notifyMessage(source)
                }
                TaskStatus.ERROR -> resultSubject.onNext(Pair(status, resultData))
                else -> {
                }
            }
        }
    }

    /**
     * Writes the same preference that readLaunchIntent sets, so whichever call runs last decides
     * its value.
     */
    fun setSessionPersisted(persisted: Boolean) {
        preferences.setDeveloperMode(persisted)
    }

    /**
     * Acts only when a logo id is present and logoLoader is set, and only then makes the view
     * visible. The EU region takes prodToken; every other region takes environmentToken.
     */
    fun loadOrganizationLogo(imageView: ImageView) {
        if (!EBStringUtil.isEmpty(organizationInfo?.appBrandingLogoId)) {
            val bean = OrganizationLogosBean()
            bean.fileId = organizationInfo!!.appBrandingLogoId
            if (logoLoader != null) {
                val token = when (organizationInfo!!.region) {
                    Account.Region.EU -> ApiConfig.prodToken()
                    else -> ApiConfig.environmentToken
                }
                imageView.visibility = View.VISIBLE
                logoLoader?.loadLogoIntoViewDefault(organizationInfo!!.region, token, imageView, bean)
            }
        }
    }

    /**
     * Returns without emitting when there is no organization info or no SSO key. Each call starts
     * a new task, and all tasks report to the same subject.
     */
    fun startSsoLookup() {
        val ssoKey = organizationInfo?.ssoKey ?: return
        SsoInfoTask(ssoStateSubject, organizationInfo!!).execute(ssoKey)
    }

    sealed class SsoState {
        data class Success(val ssoInfo: SSOInfo?, val extras: Bundle?) : SsoState()
        data class Failure(val reason: Exception?) : SsoState()
        object Loading : SsoState()
        object Cancelled : SsoState()
    }

    /**
     * The region is captured once at construction and used for both API calls.
     */
    class SsoInfoTask(
            private val stateSubject: BehaviorSubject<SsoState>,
            private val organizationInfo: OrganizationInfo) :
            AsyncTask<String?, Void?, SSOInfo?>() {
        private val region = organizationInfo.region
        private var exception: Exception? = null
        private var organization: Organization? = null

        /**
         * Runs off the main thread, with params[0] as the SSO key. A null organization yields null
         * info with no exception, which later becomes a Success carrying null. Any thrown
         * exception is stored, and null is returned.
         */
        override fun doInBackground(vararg params: String?): SSOInfo? {
            return try {
                organization = ApiManager.getOrg(region, params[0])
                val org = organization
                if (org != null) {
                    ApiManager.getSSOInfo(region, org.id)
                } else null
            } catch (e: Exception) {
                exception = e
                null
            }
        }

        /**
         * Runs on the main thread, and the stored exception alone picks the state. The Success
         * bundle carries the fetched Organization under "orgId".
         */
        override fun onPostExecute(info: SSOInfo?) {
            if (exception == null) {
                val bundle = Bundle()
                bundle.putParcelable("sso_info", info)
                bundle.putParcelable("orgId", organization)
                bundle.putParcelable("orgnization_info", organizationInfo)
                stateSubject.onNext(SsoState.Success(info, bundle))
            } else {
                stateSubject.onNext(SsoState.Failure(exception))
            }
        }

        /**
         * Called instead of onPostExecute when the task is cancelled, so exactly one terminal
         * state follows Loading.
         */
        override fun onCancelled() {
            stateSubject.onNext(SsoState.Cancelled)
        }

        /**
         * Emits Loading before the background work starts.
         */
        override fun onPreExecute() {
            stateSubject.onNext(SsoState.Loading)
        }

    }

    fun readLaunchIntent(intent: Intent) {
        source = intent.getStringExtra("from")
        logoutReason = intent.getIntExtra("logout_reason", 0)
        organizationInfo = intent.getParcelableExtra("orgnization_info")

        // Sets developer mode to true whenever ApiConfig.environment is anything but 5,
        // overwriting an earlier setSessionPersisted value.
        preferences.setDeveloperMode(ApiConfig.environment != 5)
        // A fresh receiver on each call, with this object as its listener.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver.setListener(this)

        emitPublicNotificationFlag()
        emitSsoEnabledFlag(intent)
    }

    /**
     * Property initializers run before the init block below, so these subjects already exist when
     * any method is called.
     */
    val resultSubject: BehaviorSubject<Pair<TaskStatus, Bundle>> = BehaviorSubject.create()
    val messageSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val publicNotificationSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val ssoEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val ssoStateSubject: BehaviorSubject<SsoState> = BehaviorSubject.create()

    init {
        // Injects dependencies through the application component after all the property
        // initializers above have run.
        EBApplication.getInstance().component.inject(this)
    }
}
