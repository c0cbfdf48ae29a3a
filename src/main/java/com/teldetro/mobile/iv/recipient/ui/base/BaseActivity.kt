/*
 * Shared base activity. onCreate colors the system bar and attaches a LifecycleObserverUtil, and
 * onResume gates the passcode, country and location checks on AppConfig.isAppInForeground. It also
 * offers progress dialog helpers that keep at most one dialog on screen.
 */
package com.teldetro.mobile.iv.recipient.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.util.ConfigButtonLifecycleListener
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.setting.passcode.PasscodeShowActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.LifecycleObserverUtil
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.widget.ProgressDialogHolder
import app.location2.LocationPermissionManager
import org.greenrobot.eventbus.EventBus
import app.safety2.SafetySettingUtil
import app.network.AppConfig

/**
 * Base for app screens. On every resume it warns when offline. When AppConfig.isAppInForeground is false it
 * also runs the passcode, country and location checks.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * At most one dialog is held; showProgressDialog cancels the old one before making a new one.
     */
    private var mProgressDialog: ProgressDialog? = null
    private var appPreferences: AppPreferences = AppPreferences.getInstance()
    /**
     * Subclasses can set this to false to skip the country check on resume.
     */
    var isCheckEmergencyCall = true

    companion object {
        protected const val TAG = "BaseActivity"
    }

    /**
     * Cancels only a dialog that is showing, and swallows any exception thrown while cancelling.
     */
    open fun dismissDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.cancel()
            }
        } catch (e: Exception) {
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.setSystemBarColor(this, R.color.app_bar_bg)
        lifecycle.addObserver(LifecycleObserverUtil())
    }
    override fun onResume() {
        super.onResume()

        if (!ConnectivityUtil.isConnected(this)) {
            Toast.makeText(this,
                    resources.getString(R.string.network_not_available_toast),
                    Toast.LENGTH_SHORT).show()
        }

        // This method sets AppConfig.isAppInForeground only in the no-passcode branch. The passcode branch
        // leaves the flag unchanged.
        if (!AppConfig.isAppInForeground) {
            // Posted first, before the passcode and location checks run.
            EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_CHECK_NEW_MESSAGES_COUNT, null))
            AppLogger.logVerbose(TAG, "================================onResume active:false")

            // Shows the config button landing page when needed; it is the only step run for
            // screens other than MainActivity.
            val triggerLocationTracing: () -> Unit = {
                ConfigButtonLifecycleListener(this).showLandingPageIfNeeded()
            }

            // A non-empty "send_alert_to_id" preference takes priority. The site user id is used
            // only when that preference is empty and the safety feature is absent. When both are
            // empty, nothing runs, not even the landing page.
            val checkLocationTrigger: () -> Unit = {
                val orgLocTrigger = appPreferences.getStringPreferenceOrDefault("send_alert_to_id", "")
                val siteLocTrigger = LocationTracingController.getCurrentUserId()
                val hasFetchedSettings = appPreferences.getBooleanPreference("org_setting_callback", false)
                if (!TextUtils.isEmpty(orgLocTrigger)) {
                    // Written once, on the first resume that finds an org trigger.
                    if (!hasFetchedSettings) appPreferences.putBooleanPreference("org_setting_callback", true)
                    LocationPermissionManager.getInstance()
                        .requestLocationWithDisclosure(this, orgLocTrigger, triggerLocationTracing)
                } else if (!TextUtils.isEmpty(siteLocTrigger)
                    && LocationTracingController.isSafetyFeatureAbsent()) {
                    LocationPermissionManager.getInstance()
                        .requestLocationWithDisclosure(this, siteLocTrigger, triggerLocationTracing)
                }
            }

            // On this branch the country check is skipped, and the location steps wait for the
            // passcode screen to call back.
            if (PasscodeManager.isPasscodeRequired()) {
                // Makes the same MainActivity-or-not choice as the no-passcode branch below.
                val passcodeThen: () -> Unit = {
                    if (this is MainActivity) {
                        checkLocationTrigger()
                    } else {
                        triggerLocationTracing()
                    }
                }
                PasscodeShowActivity.launch(this, passcodeThen)
            } else {
                AppConfig.isAppInForeground = true
                // Needs both EBAppData.isExistingMain and isCheckEmergencyCall to be true.
                if (EBAppData.isExistingMain && isCheckEmergencyCall ) {
                    SafetySettingUtil.INSTANCE.requestCountryCheck(this, null)
                }
                if (this is MainActivity) {
                    checkLocationTrigger()
                } else {
                    triggerLocationTracing()
                }
            }
        } else
            AppLogger.logVerbose(TAG, "================================onResume active:true")
    }

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    fun showProgressDialog(@StringRes messageResourceId : Int){
        showProgressDialog(getString(messageResourceId))
    }

    /**
     * A finishing activity only drops its dialog reference and shows nothing. A null message is
     * passed on unchanged, and any exception is swallowed.
     */
    fun showProgressDialog(message : String?) {
        try {
            if (!isFinishing) {
                dismissDialog()
                mProgressDialog = ProgressDialogHolder().getDialog(this)
                mProgressDialog?.setMessage(message)
                mProgressDialog?.show()
            } else {
                mProgressDialog = null
            }
        } catch (e: Exception) {
        }

    }
}
