/*
 * Shows a grid of configurable buttons and can send an emergency call when a safety event arrives.
 * onCreate picks an adapter mode from the "from" extra and fills the adapter from the view model's
 * custom-buttons stream. It registers with EventBus, and onDestroy unregisters it and disposes the
 * subscription. An event of type 501 starts location tracking, and the first callback builds and
 * sends the call, then finishes. Leaving through back, the left icon or the home item posts
 * LegacyConfigButtonEvent(1104).
 */
package com.teldetro.mobile.iv.recipient.configbutton.view

import app.account.AccountRepository
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import configbutton.view.ConfigButtonAdapter
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.entity.EmergencyCallParam
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.model.LegacyConfigButtonEvent
import com.teldetro.mobile.util.ScreenUtil
import app.databinding.ConfigurableButtonsActivityBinding
import app.location2.LocationTracker
import app.location2.OnLocationUpdateListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.safety2.SafetyActions
import app.safety3.SafetyButtonsViewModel

class ConfigButtonActivity : EBActionBarActivity() {
    companion object {
        private val TAG = ConfigButtonActivity::class.java.simpleName

        /**
         * When addClearTask is true, the intent's flags are replaced by FLAG_ACTIVITY_NEW_TASK
         * alone, which Android needs when starting an activity from a non-Activity Context.
         */
        fun start(activity: Context, addClearTask: Boolean) {
            val intent = Intent(activity, ConfigButtonActivity::class.java)
            if (addClearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ConfigurableButtonsActivityBinding

    private var adapter: ConfigButtonAdapter? = null

    private val disposables = CompositeDisposable()

    /**
     * Created on first access, in onCreate, and scoped to this activity, so it survives
     * configuration changes.
     */
    private val viewModel: SafetyButtonsViewModel by lazy {
        ViewModelProviders.of(this).get(SafetyButtonsViewModel::class.java)
    }

    /**
     * Builds the call from stored preferences. A position is filled in only when the stored button
     * has REPORT_LOCATION, and a phone number only when it has SEND_PHONE_NUMBER. Nothing is sent
     * when no send-alert-to id is stored.
     */
    private fun sendEmergencyCall(location: Location?) {

        val preferences = AppPreferences.getInstance()
        val emergencyCallParam = EmergencyCallParam()
        emergencyCallParam.button = preferences.getEmergencyCallButton()
        if (emergencyCallParam.button?.hasAction(CustomButtonActionType.REPORT_LOCATION) == true) {
            if (location != null) {
                emergencyCallParam.latitude = location.latitude
                emergencyCallParam.longitude = location.longitude
                emergencyCallParam.fakeGis = false
            } else {
                // No fix available: report a placeholder position
                emergencyCallParam.latitude = 0.0
                emergencyCallParam.longitude = 0.0
                emergencyCallParam.fakeGis = true
            }
        }
        // A null safety phone number is sent as an empty string.
        if (emergencyCallParam.button?.hasAction(CustomButtonActionType.SEND_PHONE_NUMBER) == true) {
            emergencyCallParam.phoneNumber = SafetyActions.getSafetyPhoneNumber(this) ?: ""
        }
        if (preferences.getCurrentCountry() != null) {
            emergencyCallParam.userSelectedCountry = preferences.getCurrentCountry()!!.code
        }

        emergencyCallParam.callNumber = preferences.getEmergencyCallPhone()

        // If getSendAlertToId() returns null, the method returns here, and the parameters built
        // above are discarded.
        val sendAlertToId = preferences.getSendAlertToId() ?: return
        // The account lookup and the API call run on AsyncTask's background executor, off the main
        // thread. The call is skipped when the account or its orgnizationId is null.
        AsyncTask.execute {
            AccountRepository.getInstance().getAccountById(sendAlertToId)?.orgnizationId?.let {
                ApiManager.emergencyCalls(
                    this, sendAlertToId, it,
                    emergencyCallParam
                )
            }
        }
    }

    /**
     * The event is posted after the default back handling, the same as the left icon and the home
     * item do.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val event = LegacyConfigButtonEvent(1104)
        EventBus.getDefault().post(event)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenUtil.setSystemBarColor(
            this,
            R.color.color_fortress
        )

        binding = ConfigurableButtonsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.leftIcon.setOnClickListener {
            val event = LegacyConfigButtonEvent(1104)
            EventBus.getDefault().post(event)
            finish()
        }

        // A missing extra becomes "", which falls to the else branch. For example, "sos" gives
        // mode "voice_sos" and "safe_corridor_notification" gives "notification".
        val from = intent.getStringExtra("from") ?: ""
        adapter = when (from) {
            "safe_corridor_notification" -> {
                ConfigButtonAdapter(this, emptyList(), "notification")
            }
            "sos" -> {
                ConfigButtonAdapter(this, emptyList(), "voice_sos")
            }
            else -> {
                ConfigButtonAdapter(this, emptyList(), "")
            }
        }
        // The adapter starts with no buttons; the subscription below fills it in.
        binding.gridView.adapter = adapter

        disposables.add(
            viewModel.getCustomButtons().subscribe(
                { results ->
                    runOnUiThread {
                        // Hops to the UI thread because the stream may emit on another thread, and
                        // copies the results into a mutable list for the adapter.
                        adapter?.updateButtons(results.toMutableList())
                    }
                },
                { th ->
                    th.printStackTrace()
                }
            )
        )

        // Must stay paired with the unregister call in onDestroy, or EventBus keeps a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the custom-buttons subscription, so no adapter update arrives after
        // destruction.
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            val event = LegacyConfigButtonEvent(1104)
            EventBus.getDefault().post(event)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only eventType 501 is handled; any other type is ignored. Each 501 event starts a new
     * LocationTracker.
     */
    @Subscribe
    fun onSafetyEvent(event: SafetyEvent) {
        when (event.eventType) {
            501 -> {
                LocationTracker.start(object : OnLocationUpdateListener {
                    override fun onLocationUnavailable() {
                        sendEmergencyCall(null)
                        finish()
                    }

                    override fun onLocationChanged(location: Location) {
                        sendEmergencyCall(location)
                        finish()
                    }
                })

            }
        }
    }

    /**
     * Sets the system bar color again on every resume, not only in onCreate.
     */
    override fun onResume() {
        super.onResume()

        ScreenUtil.setSystemBarColor(
            this,
            R.color.color_fortress
        )
    }
}
