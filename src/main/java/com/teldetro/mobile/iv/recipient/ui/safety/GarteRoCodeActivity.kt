/*
 * Shows the safe-corridor screen, which hosts a GarteRoFragment with a 45-second countdown, and
 * keeps at most one such screen open through the shared sessionActive flag and an EventBus
 * broadcast. onCreate posts ACTION_SAFE_CORRIDOR_END so that any registered instance finishes,
 * then registers itself and sets the flag. onDestroy unregisters and clears the flag. A launch
 * from the notification while a session is active finishes at once and leaves the open screen in
 * place. Back presses, toolbar navigation and the end event all close the screen through
 * finishWithSystemBar.
 */
package com.teldetro.mobile.iv.recipient.ui.safety

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.databinding.GarteRoCodeBinding
import app.gartero.GarteRoFragment
import app.safety2.SafetyActions
import app.session.TabFragmentManager

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GarteRoCodeActivity : EBActionBarActivity() {
    private lateinit var binding: GarteRoCodeBinding
    /**
     * Holds the "from" extra, or an empty string when it is absent; it decides both the early exit
     * and the fragment's tab name.
     */
    private var fromSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromSource = intent.getStringExtra("from") ?: ""
        // This instance has not registered yet, so onDestroy skips the unregister branch and the
        // flag stays true for the screen that is already open.
        if ("safe_corridor_notification" == fromSource && sessionActive) {
            finish()
            return
        }
        // closes any other open instance before this one registers
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_SAFE_CORRIDOR_END, null))
        EventBus.getDefault().register(this)
        // The flag is set only after register succeeds, which matches onDestroy clearing it only
        // when this instance is registered.
        sessionActive = true
        binding = GarteRoCodeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.safe_corridor) }
        setupAppBar()
        ScreenUtil.setSystemBarColor(this, R.color.background_safety_blue)
        val garteRoFragment = GarteRoFragment()
        // The tab name is "safe_corridor_notification" for a notification launch and
        // "safe_corridor_activity" for every other source.
        if ("safe_corridor_notification" == fromSource) {
            garteRoFragment.setTabName(fromSource)
        } else {
            garteRoFragment.setTabName("safe_corridor_activity")
        }
        // Button data reaches the fragment only when the intent carries the "button_data"
        // parcelable.
        val buttonData = intent.getParcelableExtra<ConfigButtonData>("button_data")
        if (buttonData != null) {
            garteRoFragment.setButtonData(buttonData)
        }
        // 45000 ms is a 45-second countdown.
        garteRoFragment.setCountdownMillis(45000)
        SafetyActions.replaceFragment(
            supportFragmentManager,
            garteRoFragment,
            R.id.fg_safety_container2,
            false,
        )
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            sessionActive = false
        }
        super.onDestroy()
    }

    private fun setupAppBar() {
        EBActionBarUtils.setActionBarColors(
            this,
            binding.appBar.toolbar,
            ContextCompat.getColor(this, android.R.color.white),
            ContextCompat.getColor(this, R.color.background_safety_blue),
        )
        binding.appBar.toolbar.setNavigationOnClickListener { view: View? ->
            UiUtils.hideKeyboardFromActivity(this)
            onBackPressed()
        }
    }

    /**
     * The system bar colour is reset and finish is called before the default back handling runs.
     */
    override fun onBackPressed() {
        finishWithSystemBar()
        super.onBackPressed()
    }

    private fun finishWithSystemBar() {
        // Because of this guard, a second call after the screen is already finishing does not
        // recolour the bar again.
        if (isFinishing) return

        // When tab 4 is selected, the safety blue colour is kept; any other tab gets app_bar_bg
        // back.
        if (TabFragmentManager.selectedTab != 4) {
            ScreenUtil.setSystemBarColor(this, R.color.app_bar_bg)
        }

        finish()
    }

    @Subscribe
    fun onSafetyEvent(event: SafetyEvent) {
        when (event.eventType) {
            // another instance was opened
            SafetyEvent.ACTION_SAFE_CORRIDOR_END -> finishWithSystemBar()
        }
    }

    companion object {
        private val TAG = GarteRoCodeActivity::class.java.simpleName

        @JvmField
        var sessionActive = false
    }
}
