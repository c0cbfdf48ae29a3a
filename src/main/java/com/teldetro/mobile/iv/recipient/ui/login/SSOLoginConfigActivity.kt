/*
 * Shows one organization's SSO login option and sends the user down one of two login paths.
 * onCreate reads SSOInfo and OrganizationInfo from the launching intent, then wires the click
 * listeners, and both handlers do nothing unless both values are non-null. A title tap goes to
 * startSsoFlow, which uses SsoAuthHandler's browser page or SSOLoginActivity depending on
 * orgInfo.useBrowserSSO. A label tap opens LoginActivity instead. Each of these paths finishes
 * this screen after starting the next one, and the branding logo is loaded through the injected
 * imageLoader with a region-dependent token.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import app.api.config.ApiConfig
import app.databinding.LoginConfigActivityBinding
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.SSOInfo
import com.teldetro.mobile.util.EBStringUtil
import com.teldetro.mobile.util.ScreenUtil
import javax.inject.Inject

/**
 * Shows the SSO login option of an organization.
 * Clicking the title starts the SSO flow, either in the browser or in [SSOLoginActivity] depending on the organization's settings.
 * Clicking the label opens [LoginActivity] with SSO enabled.
 */
class SSOLoginConfigActivity : BaseActivity() {
    private lateinit var binding: LoginConfigActivityBinding
    /**
     * Filled in by the injection in init; loadBrandingLogo skips the logo entirely while this is
     * still null.
     */
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null
    /**
     * Both values stay null when the launching intent lacks the extras, which leaves both buttons
     * inert.
     */
    private var ssoInfo: SSOInfo? = null
    private var orgInfo: OrganizationInfo? = null

    /**
     * Injection runs at construction, so imageLoader is already set when onCreate calls
     * loadBrandingLogo.
     */
    init {
        EBApplication.getInstance().component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginConfigActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        ssoInfo = intent.getParcelableExtra("sso_info")
        // The extra keys, including the spelling "orgnization_info", must match the ones used when
        // launching LoginActivity and SSOLoginActivity below and in SsoAuthHandler.
        orgInfo = intent.getParcelableExtra("orgnization_info")

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeActionContentDescription(R.string.back)
        // The header area is half as tall as the screen is wide, e.g. a 1080 px wide screen gives
        // a 540 px high layout.
        binding.rootLayout.layoutParams.height = ScreenUtil.getScreenWidth(this) / 2
        binding.titleText.setOnClickListener { onSsoButtonClick(this, it) }
        binding.labelFirst.setOnClickListener { onLoginButtonClick(this, it) }
        loadBrandingLogo(binding.iconFirst)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow simply finishes, so the user returns to whatever screen launched this
            // one.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared, so the title is cleared again after any menu
        // refresh.
        setToolbarTitle()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Both guards must pass; if either extra was missing the tap is silently ignored.
     */
    private fun onSsoButtonClick(activity: SSOLoginConfigActivity, view: View) {
        ssoInfo?.let { sso ->
            orgInfo?.let { org ->
                activity.startSsoFlow(sso, org)
            }
        }
    }

    private fun onLoginButtonClick(activity: SSOLoginConfigActivity, view: View) {
        ssoInfo?.let { sso ->
            orgInfo?.let { org ->
                activity.openLoginWithSso(sso, org)
            }
        }
    }

    /**
     * Clears the action bar title.
     */
    private fun setToolbarTitle() {
        if (supportActionBar != null) supportActionBar?.title = ""
    }

    /**
     * Loads only when the organization has a non-empty appBrandingLogoId and imageLoader was
     * injected; otherwise the view's visibility is left as the layout set it.
     */
    fun loadBrandingLogo(brandingLogoView: ImageView?) {
        if (!EBStringUtil.isEmpty(orgInfo?.appBrandingLogoId)) {
            val logo = OrganizationLogosBean()
            logo.fileId = orgInfo?.appBrandingLogoId
            if (imageLoader != null) {
                // EU organizations use the production token; every other region, including a null
                // one, uses the current environment's token.
                val token: String = if (orgInfo?.region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()
                brandingLogoView?.visibility = View.VISIBLE
                // A null view makes the elvis return before any load, after the safe-call
                // visibility change did nothing.
                imageLoader?.loadLogoIntoViewDefault(orgInfo?.region, token, brandingLogoView ?: return, logo)
            }
        }
    }

    /**
     * Passes only the enabledSSO flag from SSOInfo, and finishing removes this screen from the
     * back stack.
     */
    fun openLoginWithSso(ssoInfo: SSOInfo, orgInfo: OrganizationInfo) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("from", "SearchOrgEventActivity")
        intent.putExtra("orgnization_info", orgInfo)
        intent.putExtra("enabled_sso", ssoInfo.enabledSSO)
        startActivity(intent)
        finish()
    }

    fun startSsoFlow(ssoInfo: SSOInfo, orgInfo: OrganizationInfo) {
        // For the browser path, the region is handed to SsoAuthHandler, which stores it so the
        // later authorization call can send it.
        if (orgInfo.useBrowserSSO) {
            SsoAuthHandler.launchSsoBrowser(this, ssoInfo, orgInfo.region)
        } else {
            startSsoLoginActivity(ssoInfo, orgInfo)
        }
    }

    fun startSsoLoginActivity(ssoInfo: SSOInfo, orgInfo: OrganizationInfo) {
        val intent = Intent(this, SSOLoginActivity::class.java)
        // TAG, the simple class name, tells SSOLoginActivity which screen launched it.
        intent.putExtra("from", TAG)
        intent.putExtra("sso_info", ssoInfo)
        intent.putExtra("orgnization_info", orgInfo)
        startActivity(intent)
        finish()
    }
    companion object {
        private val TAG = SSOLoginConfigActivity::class.java.simpleName
    }
}
