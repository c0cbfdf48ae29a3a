/*
 * Shows the About page, with a version line read from the package manager and two entries that
 * open WebViewUI. Each click listener calls a static companion helper, which receives the activity
 * and calls its private opener. Each opener passes the localized document title as the "type"
 * extra.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import app.databinding.AppBarContainerBinding

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity

class AboutUI : EBActionBarActivity() {
    private lateinit var binding: AppBarContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil inflates activity_about and sets it as the content view; the returned
        // binding gives access to the app bar, the version text and both links.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about)
        setupToolbarAndViews()
    }

    private fun setupToolbarAndViews() {
        setupToolbar(binding.appBar.toolbar) { getString(R.string.about) }
        binding.txtVersion.setText(buildVersionText())
        binding.termOfUse.setOnClickListener { onTermsClick(this, it) }
        binding.privacyPolicy.setOnClickListener { onPrivacyClick(this, it) }
    }

    /**
     * Builds "<version> name (<build> code)"; for example, versionName "3.2" with versionCode 41
     * gives "<version> 3.2 (<build> 41)", where the parts in angle brackets are the localized
     * label strings.
     */
    private fun buildVersionText(): String {
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
        val versionName = packageInfo.versionName
        val versionCode = packageInfo.versionCode
        var versionStr = ""
        versionStr += "${getString(R.string.version)} $versionName"
        versionStr += " "
        versionStr += "(${getString(R.string.build)} $versionCode)"
        return versionStr
    }

    private fun openTermsOfUse() {
        val intent = Intent(this, WebViewUI::class.java)
        val bundle = Bundle()
        // The extra holds the localized title string, not a fixed key, so its value changes with
        // the device language.
        bundle.putString("type", getString(R.string.term_of_use))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, WebViewUI::class.java)
        val bundle = Bundle()
        bundle.putString("type", getString(R.string.privacy_policy))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        /**
         * The companion has no instance of its own, so each helper takes the activity as a
         * parameter to reach its private opener.
         */
        @JvmStatic
        private fun onTermsClick(
            activity: AboutUI,
            v: View?,
        ) {
            activity.openTermsOfUse()
        }

        @JvmStatic
        private fun onPrivacyClick(
            activity: AboutUI,
            v: View?,
        ) {
            activity.openPrivacyPolicy()
        }
    }
}
