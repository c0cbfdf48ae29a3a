/*
 * Completes browser-based SSO sign-in. launchSsoBrowser builds the organization's login page URL,
 * records the region in companion state and opens the page if a browser exists. When the app later
 * receives an intent whose data URI uses SCHEME, handleSsoIntent takes the ssoCredential query
 * parameter and sends it with the stored region to AuthorizationProcessor as an "sso_authorize"
 * command. The instance registers itself on the EBResultReceiver passed as "callback", so
 * onReceiveResult gets the service's running, error and finished statuses. Account errors redirect
 * to LoginActivity, while a finished result stores the account and opens AccountSettingsActivity
 * after posting two LoginEvents.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import app.account.AccountRepository
import app.api.config.TaskStatus
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.LoginEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.SSOInfo
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus

/**
 * This class handles SSO auth response.
 */
class SsoAuthHandler : EBResultReceiver.Listener {
    /**
     * Sent as the "from" extra to both the authorization service and the account settings screen.
     */
    private val tag = SSOLoginActivity::class.java.simpleName
    private var ssoInfo: SSOInfo? = null
    private var orgInfo: OrganizationInfo? = null
    private var resultReceiver: EBResultReceiver? = null
    /**
     * Set together with account only on a FINISHED result, just before startAccountSettings reads
     * them.
     */
    private var coverUpdate = false
    private var account: Account? = null
    private var context: Context? = null

    /**
     * Must run before any result arrives, since it sets the context and receiver that
     * onReceiveResult and startAuthorization rely on. The no-argument Handler binds to the calling
     * thread's looper, so results are delivered on that thread.
     */
    fun handleSsoIntent(intent: Intent, context: Context) {
        this.context = context
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver?.setListener(this@SsoAuthHandler)
        ssoInfo = intent.getParcelableExtra("sso_info")
        orgInfo = intent.getParcelableExtra("orgnization_info")

        //check whether the result is coming from sso
        if (intent.getData()?.getScheme().equals(SCHEME)) {
            val ssoCredential = intent.getData()?.getQueryParameter("ssoCredential")
            // getQueryParameter returns the decoded value and it is URL-encoded again here, e.g.
            // "a+b/c" becomes "a%2Bb%2Fc". An absent parameter starts nothing.
            ssoCredential?.let { startAuthorization(URLEncoder.encode(it, "UTF-8")) }
        }
    }

    /**
     * Starts the authorization service with the SSO credential.
     *
     * @param ssoCredential sso credential
     */
    private fun startAuthorization(ssoCredential: String?) {
        // Without a stored context no service is started and no result will ever come back.
        context?.let { context ->
            val intent = Intent(Intent.ACTION_SYNC, null, context, AuthorizationProcessor::class.java)
            intent.putExtra("from", tag)
            // Null unless setRegion ran earlier in this process, normally through
            // launchSsoBrowser.
            intent.putExtra("region", regionOverride)
            intent.putExtra("ssoCredential", ssoCredential)
            intent.putExtra("command", "sso_authorize")
            intent.putExtra("callback", resultReceiver)
            context.startService(intent)
        }
    }

    /**
     * Handles the result sent back by the authorization service.
     *
     * @param resultCode task status index
     * @param resultData result of the command
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val status = TaskStatus.fromIndex(resultCode)
        val command: String? = resultData.getString("command")
        val error = resultData.getString("error")

        //if this error exists, we should force to go to login page with orginfo
        if (ErrorMessages.isAccountError(resultData.getInt("error_code", 200))) {
            context?.let { context ->
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("orgnization_info", orgInfo)
                intent.putExtra("enabled_sso", true)
                context.startActivity(intent)
            }
            return
        }
        if ("sso_authorize" == command) {
            when (status) {
                // The casts require that the context given to handleSsoIntent is a MainActivity.
                TaskStatus.RUNNING -> (context as MainActivity).showProgressDialog(R.string.loading_please_wait)
                TaskStatus.ERROR -> {
                    (context as MainActivity).dismissDialog()
                    UiUtils.showToast((context as MainActivity), error)
                }
                TaskStatus.FINISHED -> {
                    EBAppData.justLoggedIn = true
                    // The account and the cover flag are read before startAccountSettings, which
                    // puts them into its intent; a missing "isCoverUpdate" reads as false.
                    account = resultData.getParcelable<Account>("result")
                    coverUpdate = resultData.getBoolean("isCoverUpdate")
                    startAccountSettings()
                    (context as MainActivity).dismissDialog()
                }
                else -> {
                }
            }
        }
    }

    // Opens the account settings of the signed-in account
    private fun startAccountSettings() {
        val intent = Intent(context, AccountSettingsActivity::class.java)
        intent.putExtra("from", tag)
        intent.putExtra("is_new_account", true)
        intent.putExtra("isCoverUpdate", coverUpdate)
        intent.putExtra("account_id", account?._id)
        intent.putExtra("accountId", account?.id)
        intent.putExtra("account_name", account?.nickname)
        // The clear-top flag is added only when the repository holds no accounts yet.
        if (!AccountRepository.getInstance().hasAccounts()) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The finish events are posted before the settings screen starts, so subscribed SSO
        // screens can close themselves.
        EventBus.getDefault().post(LoginEvent(LoginEvent.ACTION_FINISH_SSOKEY))
        EventBus.getDefault().post(LoginEvent(LoginEvent.ACTION_FINISH_SSOLOGIN))
        context?.startActivity(intent)
    }

    companion object {
        /**
         * The scheme that the redirect back into the app must use for handleSsoIntent to accept
         * it.
         */
        private const val SCHEME = "ssoebmobile"
        /**
         * Companion state, shared by every handler instance for the life of the process.
         */
        private var regionOverride: Account.Region? = null

        fun getScheme(): String {
            return SCHEME
        }

        fun setRegion(region: Account.Region?) {
            regionOverride = region
        }

        /**
         * Opens the SSO login page in a browser.
         *
         * @param context       context
         * @param ssoInfo       sso info
         * @param region        organization region
         */
        fun launchSsoBrowser(context: Context, ssoInfo: SSOInfo, region: Account.Region) {
            val host =
                if (region === Account.Region.US) AppConfig.getBaseUrl(ServerEnvironments.Region.US)!! else AppConfig.getBaseUrl(
                    ServerEnvironments.Region.EU
                )!!
            setRegion(region)
            val url =
                host + "mobile-app-sso-login.html" + "?fromApp=EMA&url=" + ssoInfo.idpDiscoReturnURL?.let { URLEncoder.encode(it, "UTF-8") }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Checked first so a device without a browser gets a toast instead of a failed
            // activity start.
            if (isBrowserAvailable(context)) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, R.string.no_browser_available, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Check if there is any available browser app in current device.
         *
         * @param context Application's [Context] instance.
         * @return true if at least one activity can open an http link
         */
        fun isBrowserAvailable(context: Context): Boolean {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // A bare http URI matches any app that handles web links, and MATCH_ALL includes
                // every such activity in the count.
                intent.data = Uri.parse("http://")
                val resolveInfos =
                    context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
                if (resolveInfos.size > 0) {
                    return true
                }
            } catch (e: Exception) {
                // Any failure while querying is logged and treated as no browser being available.
                e.printStackTrace()
            }
            return false
        }
    }
}
