/*
 * Hosts a single sign-on web page and turns the credential it exposes into an app account.
 * onCreate clears the WebView's stored state, loads the identity-provider return URL and picks the
 * US or EU region from that URL. After each page finishes loading, injected JavaScript passes the
 * SAMLResponse and ssoCredential form values back through SSOJavaScriptInterface. A non-empty SAML
 * response hides the WebView through the shared handler, and the first non-empty credential starts
 * AuthorizationProcessor, which reports back through EBResultReceiver to onReceiveResult. On
 * success the user is sent to AccountSettingsActivity; on account errors, or when the menu option
 * is chosen, the user is sent to LoginActivity.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import app.account.AccountRepository
import app.api.config.TaskStatus
import app.databinding.MyProfileBinding
import app.drawable.ToastUtils
import app.network.AppConfig
import app.network.ServerEnvironments

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.LoginEvent
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.SSOInfo
import com.teldetro.mobile.util.EBStringUtil

import org.greenrobot.eventbus.EventBus

class SSOLoginActivity : BaseActivity(), EBResultReceiver.Listener {
    /**
     * Also handed to the companion handler in onCreate and taken back in onDestroy, so the handler
     * can hide the WebView only while this screen is alive.
     */
    private lateinit var binding: MyProfileBinding
    /**
     * Sent to the service as the "callback" extra; built with a Handler on the thread running
     * onCreate, so results reach onReceiveResult on the main thread.
     */
    private var resultReceiver: EBResultReceiver? = null
    private var ssoInfo: SSOInfo? = null
    private var organizationInfo: OrganizationInfo? = null
    /**
     * Stays null when no SSO info arrived, and is then passed to the service as null.
     */
    private var region: Account.Region? = null
    private var webViewDialog: ProgressDialog? = null

    /**
     * Both are filled from a FINISHED result just before jump reads them for the next screen's
     * extras.
     */
    private var account: Account? = null
    private var isCoverUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyProfileBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        mHandler.setBinding(binding)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        resultReceiver = EBResultReceiver(Handler())
        resultReceiver?.setListener(this)

        // The organization extra is kept only so it can be passed on unchanged to LoginActivity.
        ssoInfo = intent.getParcelableExtra("sso_info")
        organizationInfo = intent.getParcelableExtra("orgnization_info")

        // Cache, history and every cookie are cleared before the first load, so each launch starts
        // the sign-in with no prior web session.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
        CookieManager.getInstance().removeSessionCookie()
        CookieManager.getInstance().removeExpiredCookie()
        CookieManager.getInstance().removeAllCookie()
        binding.webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        // User Agent
        val defaultUserAgent = binding.webView.settings.userAgentString
        val settings = binding.webView.settings
        settings.userAgentString = "$defaultUserAgent MemberSSO SSOLoginAgent"
        // Needed because onPageFinished runs javascript: URLs that call back into the HtmlViewer
        // object.
        settings.javaScriptEnabled = true
        settings.setBuiltInZoomControls(true)
        settings.setSupportZoom(true)
        // The name "HtmlViewer" must match the object name used in the scripts injected in
        // onPageFinished.
        binding.webView.addJavascriptInterface(SSOJavaScriptInterface(), "HtmlViewer")
        binding.webView.setWebViewClient(object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppLogger.logVerbose("onPageStarted", "URL: $url")
                // Shown at every page start; only onPageFinished or onReceivedError dismiss it.
                showWebViewDialog()

                val gslbServerUS = AppConfig.getGslbServer(ServerEnvironments.Region.US)
                val gslbServerEU = AppConfig.getGslbServer(ServerEnvironments.Region.EU)
                // Only URLs on either GSLB server are checked; one of those that contains
                // "loginError" swaps the WebView for contentLayout. The !! throws if either server
                // is not configured.
                if (url.contains(gslbServerUS!!) || url.contains(gslbServerEU!!)) {
                    if (url.contains("loginError")) {
                        binding.webView.visibility = View.GONE
                        binding.contentLayout.visibility =
                            View.VISIBLE
                    }
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                AppLogger.logVerbose(
                    "onPageFinished",
                    "URL: $url"
                )
                // Runs after every page; when the page has no such element, the script throws
                // before calling back, so nothing reaches the interface for that page.
                binding.webView.loadUrl("javascript:window.HtmlViewer.getSAMLResponse(document.getElementsByName('SAMLResponse')[0].value);")
                binding.webView.loadUrl("javascript:window.HtmlViewer.getSSOCredential(document.getElementById('ssoCredential').value);")
                dismissWebViewDialog()
            }

            // Clears the loading dialog and shows the network toast; the WebView itself is left as
            // it is.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                AppLogger.logVerbose(TAG, "onReceivedError >>> $description")
                dismissWebViewDialog()
                ToastUtils.showToastIfNotBlank(this@SSOLoginActivity, this@SSOLoginActivity.resources.getString(R.string.network_null))
            }

            // Both dialog buttons cancel the load, so the page never continues past a certificate
            // error; any exception from showing the dialog is ignored.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                try {
                    AlertDialog.Builder(this@SSOLoginActivity).setMessage(R.string.notification_error_ssl_cert_invalid)
                        .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which -> handler.cancel() })
                        .setNegativeButton(android.R.string.cancel,
                            DialogInterface.OnClickListener { dialog, which -> handler.cancel() })
                        .show()
                } catch (e: Exception) {
                    //Do nothing
                }
            }
        })

        // With no SSO info, nothing is loaded and the screen stays blank.
        if (null != ssoInfo) {
            // loadUrl(url, map) sends these entries as extra HTTP request headers; values may be
            // null.
            val body: MutableMap<String, String?> = HashMap()
            body["idpDiscoReturnParam"] = ssoInfo?.idpDiscoReturnParam
            body["idp"] = ssoInfo?.idp
            val idpDiscoReturnURL = ssoInfo?.idpDiscoReturnURL
            val gslbServerUS = AppConfig.getGslbServer(ServerEnvironments.Region.US)
            // A return URL containing the US GSLB host gives US; any other URL, including a null
            // one, gives EU.
            region = if (null != idpDiscoReturnURL && idpDiscoReturnURL.contains(
                    gslbServerUS!!
                )
            ) Account.Region.US else Account.Region.EU
            ssoInfo?.idpDiscoReturnURL?.let { binding.webView.loadUrl(it, body) }
        }
    }

    override fun onDestroy() {
        // mHandler lives in the companion object and outlives this activity, so pending hide
        // messages are dropped and the binding is released here.
        mHandler.removeMessages(INVISIBLE_WEBVIEW)
        mHandler.setBinding(null)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sso_login, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The do_not_use_sso case falls through to the final return true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.do_not_use_sso -> {
                topRightAction()
            }
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        setToolbarTitle()
        return super.onPrepareOptionsMenu(menu)
    }

    private fun setToolbarTitle() {
        supportActionBar?.setTitle(R.string.sso_login)
    }

    /**
     * IllegalArgumentException from dismiss is swallowed, so calls after the window is gone do
     * nothing.
     */
    private fun dismissWebViewDialog() {
        try {
            webViewDialog?.dismiss()
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * One dialog is created lazily and reused across page loads; it cannot be cancelled by the
     * user, and errors from show are ignored.
     */
    private fun showWebViewDialog(): ProgressDialog? {
        if (webViewDialog == null) {
            webViewDialog = ProgressDialog(this)
            webViewDialog!!.setMessage(resources.getString(R.string.loading_please_wait))
            webViewDialog!!.isIndeterminate = true
            webViewDialog!!.setCanceledOnTouchOutside(false)
            webViewDialog!!.setCancelable(false)
        }
        try {
            webViewDialog!!.show()
        } catch (e: Exception) {
        }
        return webViewDialog
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val status: TaskStatus? = TaskStatus.fromIndex(resultCode)
        val command = resultData.getString("command")
        val error = resultData.getString("error")
        // A missing error code defaults to 200. The account-error check runs before the command
        // and status are read.
        val errorCode = resultData.getInt("error_code", 200)

        if (ErrorMessages.isAccountError(errorCode)) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("orgnization_info", organizationInfo)
            intent.putExtra("enabled_sso", true)
            startActivity(intent)
            finish()
            return
        }

        // Only the "sso_authorize" command is handled; results for any other command are ignored.
        when (command) {
            "sso_authorize" -> {
                when (status) {
                    TaskStatus.RUNNING -> {
                        showProgressDialog(R.string.loading_please_wait)
                    }
                    TaskStatus.FINISHED -> {
                        // The flag is set before jump so the next screen can read it.
                        EBAppData.justLoggedIn = true
                        account = resultData.getParcelable<Account>("result")
                        isCoverUpdate = resultData.getBoolean("isCoverUpdate")
                        // jump finishes this activity, and the dialog is dismissed afterwards in
                        // the same call.
                        jump()
                        dismissDialog()
                    }
                    TaskStatus.ERROR -> {
                        dismissDialog()
                        UiUtils.showToast(this, error)
                        finish()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun jump() {
        val intent = Intent(this, AccountSettingsActivity::class.java)
        intent.putExtra("from", TAG)
        intent.putExtra("is_new_account", true)
        intent.putExtra("isCoverUpdate", isCoverUpdate)
        intent.putExtra("account_id", account?._id)
        intent.putExtra("accountId", account?.id)
        intent.putExtra("account_name", account?.nickname)
        // When no accounts are stored yet, CLEAR_TOP is set on the intent.
        if (!AccountRepository.getInstance().hasAccounts()) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Two finish events go out on the default bus before the settings screen starts and this
        // one finishes.
        EventBus.getDefault().post(LoginEvent(LoginEvent.ACTION_FINISH_SSOKEY))
        EventBus.getDefault().post(LoginEvent(LoginEvent.ACTION_FINISH_SSOLOGIN))
        startActivity(intent)
        finish()
    }

    /**
     * Same hand-off as the account-error path, plus the "from" extra.
     */
    private fun topRightAction() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("from", TAG)
        intent.putExtra("orgnization_info", organizationInfo)
        intent.putExtra("enabled_sso", true)
        startActivity(intent)
        finish()
    }

    /**
     * The WebView calls these methods on a background thread, so visibility changes are passed
     * through mHandler instead of touching views directly.
     */
    inner class SSOJavaScriptInterface {
        /**
         * One counter exists per activity and is never reset.
         */
        private var getSSOCredentialCount = 0

        @JavascriptInterface
        fun getSAMLResponse(samlResponse: String) {
            AppLogger.logVerbose(TAG, "SAMLResponse length: ${samlResponse.length}")
            if (!EBStringUtil.isEmpty(samlResponse)) {
                // Only a non-empty response hides the WebView; the message is handled later on the
                // handler's thread.
                mHandler.sendEmptyMessage(INVISIBLE_WEBVIEW)
            }
        }

        @JavascriptInterface
        fun getSSOCredential(ssoCredential: String) {
            AppLogger.logVerbose(TAG, "ssoCredential length: ${ssoCredential.length}")
            if (!EBStringUtil.isEmpty(ssoCredential)) {
                // Only the first non-empty credential starts the service. For example, the first
                // call sees 0 and starts it, then the count becomes 1; a later page that exposes
                // the credential again sees 1 and only increments.
                if (getSSOCredentialCount < 1) {
                    startService(Intent(
                                Intent.ACTION_SYNC,
                                null,
                                this@SSOLoginActivity,
                                AuthorizationProcessor::class.java
                            ).apply {
                                putExtra("from", TAG)
                                putExtra("region", region)
                                putExtra("ssoCredential", ssoCredential)
                                putExtra("command", "sso_authorize")
                                putExtra("callback", resultReceiver)
                            })
                }
                getSSOCredentialCount++
            }
        }
    }

    companion object {
        val TAG: String = SSOLoginActivity::class.java.simpleName
        private const val INVISIBLE_WEBVIEW = 444
        /**
         * A single handler shared by every instance of this activity; onCreate and onDestroy
         * attach and detach the current binding.
         */
        private val mHandler: HideWebViewHandler = HideWebViewHandler()

        private class HideWebViewHandler : Handler() {

            private var binding: MyProfileBinding? = null

            fun setBinding(binding: MyProfileBinding?) {
                this.binding = binding
            }

            // Only INVISIBLE_WEBVIEW is acted on; once the binding has been cleared, the message
            // does nothing.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    INVISIBLE_WEBVIEW -> {
                        binding?.webView?.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
