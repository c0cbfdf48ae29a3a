/*
 * Shows web content in a WebView and chooses what to load from the launching Intent's "type"
 * extra: a URL from string resources, a region-based page, raw HTML, or a crisis-management page.
 * The crisis-management pages are loaded with an Authorization token header and a "from" header
 * that names the route inside the web app. onCreate sets up the WebView and its clients first,
 * then calls loadContentFromIntent, which hands off to one loader per type. loadTrackerPush
 * fetches a survey, writes it back into the Intent as "Bundle" and reuses loadTrackers. Camera
 * requests and file chooser callbacks from pages wait in fields until the matching permission or
 * activity result arrives, and mailto links, downloads and links to other hosts go to other apps.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.account.AccountRepository
import app.api.config.ApiConfig
import app.databinding.LayoutWebviewBinding
import app.lifecycle.ActivityTracker
import app.network.AppConfig
import app.network.ServerEnvironments

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.Form
import com.teldetro.mobile.iv.recipient.data.remote.model.Request
import com.teldetro.mobile.iv.recipient.data.remote.model.SurveyPermissions
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Account.Region

import java.net.MalformedURLException
import java.net.URL

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Activity whose content depends entirely on the launching Intent's extras, so it shows nothing
 * useful when the expected extras are absent.
 */
class WebViewUI : EBActionBarActivity() {

    companion object {
        /**
         * Log tag passed to AppLogger when a dashboard URL is built.
         */
        private val TAG = WebViewUI::class.java.simpleName
    }

    /**
     * Assigned in onCreate before loadContentFromIntent runs; every loader reads the WebView and
     * toolbar through it.
     */
    private lateinit var binding: LayoutWebviewBinding

    /**
     * String resource id for the toolbar title, where 0 means no title. loadContentFromIntent sets
     * it for plain URL pages and resets it to 0 for raw HTML.
     */
    private var titleResId = 0
    /**
     * Holds the page's file chooser callback from onShowFileChooser until onActivityResult
     * delivers the picked files. It is null when no chooser is open.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Holds the survey fetch from loadTrackerPush and is cleared in onDestroy, so the result
     * lambda cannot run against a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The page's camera request, kept while the runtime permission dialog is shown. Only one is
     * held, so a newer request replaces an older one.
     */
    private var pendingPermissionRequest: PermissionRequest? = null

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; they must stay
     * different from each other.
     */
    val fileChooserRequestCode = 100
    val permissionRequestCode = 200

    /**
     * Both branches load the same crisisManagement entry URL and differ only in the "from" route.
     * For org "42", contact "7" and event "e1", the first branch loads base +
     * "42/7/crisisManagement" with from "/42/cm/dashboard?scopeId=e1&scopeType=CRISISEVENT".
     * Nothing loads when the account id is not in the repository, and the dashboard branch leaves
     * the toolbar as it was.
     */
    private fun loadCrisisEvent() {
        when (val serializable = intent.getSerializableExtra("Bundle")) {
            is CrisisEvent -> {
                val event = serializable
                setupToolbar(binding.appBar.toolbar) {
                    // Uses the dashboard string when the event title is null or empty.
                    if (TextUtils.isEmpty(event.title)) getString(R.string.dashboard) else event.title
                }
                val accountRepository = AccountRepository.getInstance()
                val account = accountRepository.getAccountById(event.accountId) ?: return
                val headerMap = HashMap<String, String>().apply {
                    // The header value is the word "token", a space, then the account's access
                    // token value.
                    put("Authorization", "token ${account.accessToken!!.value}")
                    put("from", String.format("/%s/cm/dashboard?scopeId=%s&scopeType=CRISISEVENT", account.orgnizationId, event.id))
                }
                // The base URL follows the account's region, not any value carried by the event.
                val baseUrl = getBaseUrl(account.region)
                // The contact id comes from the account's first individuality.
                val url = baseUrl + String.format("%s/%s/crisisManagement", account.orgnizationId, account.individualities!![0].contactId)
                AppLogger.logVerbose(TAG, "gotoEventDashboard -> url: $url")
                binding.webView.loadUrl(url, headerMap)
            }
            is CrisisEventDashboard -> {
                val event = serializable
                val accountRepository = AccountRepository.getInstance()
                val account = accountRepository.getAccountById(event.accountId) ?: return
                val headerMap = HashMap<String, String>().apply {
                    put("Authorization", "token ${account.accessToken!!.value}")
                    put("from", String.format("/%s/cm/dashboard/%s", account.orgnizationId, event.id))
                }
                val baseUrl = getBaseUrl(account.region)
                val url = baseUrl + String.format("%s/%s/crisisManagement", account.orgnizationId, account.individualities!![0].contactId)
                AppLogger.logVerbose(TAG, "gotoEventDashboard -> url: $url")
                binding.webView.loadUrl(url, headerMap)
            }
            else -> return
        }
    }

    /**
     * Picks the "from" route by submission count and permissions. With submissionNum 0 it opens
     * the create form. Otherwise it opens the submissions list if the permissions contain
     * MULTI_CREATE, EDIT_ALL or VIEW_ALL, and the latest submission if they contain none of them.
     * Region, organization and contact come from the TrackersResponse; only the token comes from
     * the account.
     */
    private fun loadTrackers() {
        val serializable = intent.getSerializableExtra("Bundle")
        if (serializable is TrackersResponse) {
            setupToolbar(binding.appBar.toolbar) { getString(R.string.tracker_details) }
            val accountRepository = AccountRepository.getInstance()
            val account = accountRepository.getAccountById(serializable.accountId) ?: return
            val headerMap = HashMap<String, String>().apply {
                put("Authorization", "token ${account.accessToken!!.value}")
            }
            // Region is read from the survey object; loadTrackerPush fills it in before calling
            // here.
            val baseUrl = getBaseUrl(serializable.region)
            val fromValue = if (serializable.submissionNum == 0) {
                String.format("/%s/cm/surveys/%s/submissions/create", serializable.organizationId, serializable.id)
            } else {
                if (serializable.permissions.contains(SurveyPermissions.MULTI_CREATE.value)
                        || serializable.permissions.contains(SurveyPermissions.EDIT_ALL.value)
                        || serializable.permissions.contains(SurveyPermissions.VIEW_ALL.value)) {
                    String.format("/%s/cm/surveys/%s/submissions", serializable.organizationId, serializable.id)
                } else {
                    String.format("/%s/cm/surveys/%s/submissions/%s", serializable.organizationId, serializable.id, serializable.latestSubmissionId)
                }
            }
            headerMap.put("from", fromValue)
            val url = baseUrl + String.format("%s/%s/crisisManagement", serializable.organizationId, serializable.contactId)
            binding.webView.loadUrl(url, headerMap)
        }
    }

    /**
     * Opens the create-request route for the given form id; nothing loads if the extra is not a
     * Form or its account is missing.
     */
    private fun loadForm() {
        val serializable = intent.getSerializableExtra("Bundle")
        if (serializable is Form) {
            setupToolbar(binding.appBar.toolbar) { getString(R.string.requests) }
            val accountRepository = AccountRepository.getInstance()
            val account = accountRepository.getAccountById(serializable.accountId) ?: return
            val headerMap = HashMap<String, String>().apply {
                put("Authorization", "token ${account.accessToken!!.value}")
            }
            val baseUrl = getBaseUrl(serializable.region)
            headerMap.put("from", String.format("/%s/cm/requests/requestDetail/create/%s", serializable.organizationId, serializable.id))
            val url = baseUrl + String.format("%s/%s/crisisManagement", serializable.organizationId, serializable.contactId)
            binding.webView.loadUrl(url, headerMap)
        }
    }

    /**
     * Opens the detail route of an existing request, keyed by its _id field.
     */
    private fun loadRequest() {
        val serializable = intent.getSerializableExtra("Bundle")
        if (serializable is Request) {
            setupToolbar(binding.appBar.toolbar) { getString(R.string.requests) }
            val accountRepository = AccountRepository.getInstance()
            val account = accountRepository.getAccountById(serializable.accountId) ?: return
            val headerMap = HashMap<String, String>().apply {
                put("Authorization", "token ${account.accessToken!!.value}")
            }
            val baseUrl = getBaseUrl(serializable.region)
            headerMap.put("from", String.format("/%s/cm/requests/requestDetail/%s", serializable.organizationId, serializable._id))
            val url = baseUrl + String.format("%s/%s/crisisManagement", serializable.organizationId, serializable.contactId)
            binding.webView.loadUrl(url, headerMap)
        }
    }

    /**
     * Loads a fixed survey address with no auth headers.
     */
    private fun loadFeedbackSurvey() {
        setupToolbar(binding.appBar.toolbar) { getString(R.string.feedback_survey) }
        binding.webView.loadUrl("https://survey.company.example/to/FORM_ID")
    }

    /**
     * Dispatches on the "type" extra. Overview, FAQ, privacy and terms are matched against
     * localized strings, so the sender must build "type" from the same resources in the same
     * locale. The remaining types are fixed literals.
     */
    private fun loadContentFromIntent() {
        val typeString = intent.getStringExtra("type")
        val orgId = intent.getStringExtra("orgId")
        // When the screen is opened from a push ("is_push" true),
        // PasscodeManager.dismissShowActivity is called before anything loads.
        if (intent.getBooleanExtra("is_push", false)) {
            PasscodeManager.dismissShowActivity()
        }
        // Null when the "region" extra is absent, which leaves overview and FAQ with no URL.
        val region = intent.getSerializableExtra("region") as Account.Region?
        var url: String? = null
        var toolbarTitleId = 0
        // The first matching branch wins. An unknown type leaves url null, so the check at the end
        // loads nothing.
        when {
            typeString == getString(R.string.overview) -> {
                url = if (region == null) null else {
                    val baseUrl = getBaseUrl(region)
                    // With orgId "42" this gives base + "42/ov?from=member".
                    baseUrl + String.format("%s/ov?from=member", orgId)
                }
                toolbarTitleId = R.string.overview
            }
            typeString == getString(R.string.faqs) -> {
                url = if (region == null) null else {
                    val baseUrl = getBaseUrl(region)
                    baseUrl + String.format("%s/faq?from=member", orgId)
                }
                toolbarTitleId = R.string.faqs
            }
            typeString == getString(R.string.privacy_policy) -> {
                url = getString(R.string.privacy_policy_url)
                toolbarTitleId = R.string.privacy_policy
            }
            typeString == getString(R.string.term_of_use) -> {
                url = getString(R.string.term_of_use_url)
                toolbarTitleId = R.string.term_of_use
            }
            // Raw HTML branch: clears the title, then loads the "RAW_HTML" extra with the
            // "MIME_TYPE" extra and no encoding. Nothing loads when RAW_HTML is missing.
            typeString == "EMA:RAW_HTML_TYPE:EMA" -> {
                titleResId = 0
                supportInvalidateOptionsMenu()
                val html = intent.getStringExtra("RAW_HTML")
                val mimeType = intent.getStringExtra("MIME_TYPE")
                if (html != null) {
                    binding.webView.loadData(html, mimeType, null)
                }
                return
            }
            // Each delegating branch returns at once so the shared URL code below is skipped; the
            // delegates set their own toolbar and headers.
            typeString == "EVENT_DASHBOARD" -> {
                loadCrisisEvent()
                return
            }
            typeString == "EVENT_TRACKER" -> {
                loadTrackers()
                return
            }
            typeString == "EVENT_TRACKER_PUSH" -> {
                loadTrackerPush()
                return
            }
            typeString == "EVENT_REQUEST" -> {
                loadRequest()
                return
            }
            typeString == "EVENT_FORM" -> {
                loadForm()
                return
            }
            typeString == "EVENT_SURVEY" -> {
                loadFeedbackSurvey()
                return
            }
        }
        // The title and menu are refreshed only when a URL was resolved, so a missing region
        // leaves the previous title.
        if (!TextUtils.isEmpty(url)) {
            if (url != null) {
                binding.webView.loadUrl(url)
            }
            titleResId = toolbarTitleId
            supportInvalidateOptionsMenu()
        }
    }

    /**
     * Builds an ACTION_SEND intent typed message/rfc822. The to and cc addresses are each wrapped
     * in a one-element array, as EXTRA_EMAIL and EXTRA_CC expect arrays.
     */
    private fun createEmailIntent(context: Context, to: String, subject: String, body: String, cc: String): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, arrayOf(cc))
        intent.type = "message/rfc822"
        return intent
    }

    /**
     * EU maps to the EU location, and every other region maps to the US location. The !! throws if
     * AppConfig has no location for that region.
     */
    private fun getBaseUrl(region: Region): String {
        return if (Region.EU == region) {
            AppConfig.getLocation(ServerEnvironments.Region.EU)!!
        } else {
            AppConfig.getLocation(ServerEnvironments.Region.US)!!
        }
    }

    /**
     * Matches the domain itself or any subdomain. "app.company.example" matches "company.example",
     * but "xcompany.example" does not, because the suffix check needs the leading dot.
     */
    private fun isHostIn(host: String, domain: String): Boolean {
        return host == domain || host.endsWith(".$domain")
    }

    /**
     * Used for tracker pushes, where the Intent carries only ids. It fetches the survey, copies
     * the account id, region and contact id onto it, stores it as "Bundle" and then runs
     * loadTrackers.
     */
    private fun loadTrackerPush() {
        val accountId = intent.getStringExtra("accountId")
        val surveyId = intent.getStringExtra("resourceId")
        if (accountId != null) {
            val accountRepository = AccountRepository.getInstance()
            val account = accountRepository.getAccountById(accountId)
            if (account != null) {
                val region = account.region
                // US accounts use the environment token; every other region uses the prod token.
                val token = if (region == Region.US) {
                    ApiConfig.getEnvironmentToken()
                } else {
                    ApiConfig.prodToken()
                }
                // The contact id and organization id are parsed to Long, and 0 is used when either
                // is null.
                val userId = account.individualities?.get(0)?.contactId?.toLong() ?: 0L
                val orgId = account.orgnizationId?.toLong() ?: 0L
                // Work runs on the IO scheduler and results come back on the main thread, because
                // the success lambda touches the Intent and the WebView.
                val observable = ApiClient.getService(region).getSurvey(token, userId, orgId, userId, surveyId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // The survey response lacks these fields, so they are set here before loadTrackers
                // reads them.
                val disposable = observable.subscribe({ newItem ->
                    newItem.accountId = accountId
                    newItem.region = region
                    newItem.contactId = userId
                    intent.putExtra("Bundle", newItem)
                    loadTrackers()
                }, { error ->
                    error.printStackTrace()
                    // On failure only a toast is shown, and the page stays empty.
                    Toast.makeText(this@WebViewUI, resources.getString(R.string.network_null), Toast.LENGTH_LONG).show()
                })
                disposable.addTo(compositeDisposable)
            }
        }
    }

    /**
     * Accessors for the pending file chooser callback held in filePathCallback.
     */
    fun getFilePathCallback(): ValueCallback<Array<Uri>>? {
        return filePathCallback
    }

    fun setFilePathCallback(callback: ValueCallback<Array<Uri>>?) {
        filePathCallback = callback
    }

    /**
     * parseResult turns the result code and data into an array of Uris, or null when cancelled.
     * The callback is cleared after one delivery because a WebView chooser callback takes a single
     * value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {
            val callback = filePathCallback ?: return
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }
    }

    /**
     * If this is the only tracked activity, MainActivity is started first so that going back does
     * not leave the app with no screen. Tracker screens post a refresh event so the tracker list
     * reloads. super runs last and finishes this activity.
     */
    override fun onBackPressed() {
        if (ActivityTracker.getActivities().size <= 1) {
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mainIntent)
        }
        if ("EVENT_TRACKER" == intent.getStringExtra("type") || "EVENT_TRACKER_PUSH" == intent.getStringExtra("type")) {
            EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_TRACKERS))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)

        binding =  LayoutWebviewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // titleResId is still 0 here, so the title starts empty until a loader sets one.
        setupToolbar(binding.appBar.toolbar){if(titleResId != 0) getString(titleResId) else ""}

        // JavaScript and DOM storage are turned on for the web app pages loaded below.
        binding.webView.settings.run {
            javaScriptEnabled = true
            builtInZoomControls = true
            setSupportZoom(true)
            domStorageEnabled = true
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            // Only camera capture is handled. Without the app's CAMERA permission the request is
            // parked and the runtime dialog is shown. With it, only the video capture resource is
            // granted, and a request with no video capture (for example, audio only) is denied.
            override fun onPermissionRequest(request: PermissionRequest) {
                if (ContextCompat.checkSelfPermission(this@WebViewUI, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissionRequest = request
                    ActivityCompat.requestPermissions(this@WebViewUI, arrayOf(Manifest.permission.CAMERA), permissionRequestCode)
                } else {
                    val camera = request.resources.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }.toTypedArray()
                    if (camera.isEmpty()) request.deny() else request.grant(camera)
                }
            }

            // An older pending callback is answered with null before being replaced. Returning
            // true tells the WebView a result will come through onActivityResult; if no activity
            // can handle the intent, false is returned and the callback is dropped.
            override fun onShowFileChooser(webView: WebView, callback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                if (filePathCallback != null) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
                filePathCallback = callback
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent!!, fileChooserRequestCode)
                    return true
                } catch (e: ActivityNotFoundException) {
                    filePathCallback = null
                    return false
                }
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // A progress dialog is shown on each page start and dismissed on finish or on error.
            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                showProgressDialog(R.string.loading)
                super.onPageStarted(view, url, bitmap)
            }

            override fun onPageFinished(view: WebView, url: String) {
                dismissDialog()
                super.onPageFinished(view, url)
            }

            // The default handling cancels the load; the dialog only informs the user, and any
            // failure to show it is ignored.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
                try {
                    AlertDialog.Builder(this@WebViewUI)
                            .setMessage(R.string.notification_error_ssl_cert_invalid)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show()
                } catch (e: Exception) {
                }
            }

            // Dismisses the progress dialog, because onPageFinished may not arrive, and shows the
            // network error toast.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                dismissDialog()
                Toast.makeText(this@WebViewUI, resources.getString(R.string.network_null), Toast.LENGTH_LONG).show()
            }

            // mailto links become an email intent, and the page reloads. A URL that cannot be
            // parsed is loaded in the WebView. A parsed URL whose host is outside the four listed
            // domains opens in an external app. Everything else loads in this WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("mailto:")) {
                    val mailTo = MailTo.parse(url)
                    val emailIntent = createEmailIntent(this@WebViewUI, mailTo.to ?: "", mailTo.subject ?: "", mailTo.body ?: "", mailTo.cc ?: "")
                    startActivity(emailIntent)
                    view.reload()
                    return true
                }
                var parsedUrl: URL? = null
                try {
                    parsedUrl = URL(url)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                if (parsedUrl != null) {
                    // Links outside the known domains open in an external app
                    val host = parsedUrl.host!!
                    val hostEv = isHostIn(host, "company.example")
                    val hostEvNet = isHostIn(host, "company-net.example")
                    val hostEvEU = isHostIn(host, "company-eu.example")
                    val hostForm = isHostIn(host, "typeform.com")
                    if (!hostEv && !hostEvNet && !hostEvEU && !hostForm) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                }
                view.loadUrl(url)
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Downloads are not handled in the WebView; the URL goes to whichever app handles
        // ACTION_VIEW.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // Runs only after the WebView clients are installed, so the first page load already uses
        // them.
        loadContentFromIntent()
    }

    override fun onDestroy() {
        // Disposes any survey fetch still running so its callbacks do not fire after destruction.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * The parked request is taken and cleared first. It is granted only when the first result is
     * PERMISSION_GRANTED and the request asked for video capture; otherwise it is denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            permissionRequestCode -> {
                val request = pendingPermissionRequest
                pendingPermissionRequest = null
                val camera = request?.resources?.filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }?.toTypedArray()
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && !camera.isNullOrEmpty()) {
                    request?.grant(camera)
                } else {
                    request?.deny()
                }
            }
        }
    }
}
