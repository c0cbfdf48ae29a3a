/*
 * Lets the user choose the check-in timeout, either a default interval or a custom number of
 * minutes, and stores the choice in SafetyManager. onCreateView inflates the binding and then
 * calls refreshViews. refreshViews works out the default interval from the button arguments or the
 * organization's safety setting, fills the labels and checkmarks, and wires both rows to onClick.
 * The default row copies that interval into SafetyManager, and the custom row opens a picker of 1
 * to 60 minutes. Going up posts a back event and pops SafetyManager's fragment manager.
 */
package app.gartero

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.account.AccountRepository
import app.databinding.FragmentCheckInBinding
import app.drawable.ProgressFragment
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.util.ActionBarDetailsProvider
import com.teldetro.mobile.util.EBActionBarUpMode
import com.teldetro.mobile.util.EBActionBarUtils
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class CheckInIntervalFragment : ProgressFragment(), View.OnClickListener,
    ActionBarDetailsProvider {

    /**
     * Picker labels, where index i holds the text of i + 1, so the list reads 1 through 60.
     */
    private val options = arrayOfNulls<String>(60)
    private var interval: Int = 0
    private var intervalUnit = TimeUnit.MINUTES
    private lateinit var binding: FragmentCheckInBinding

    /**
     * Read from the arguments on every access; null when there are no arguments or no button_data
     * entry.
     */
    private val buttonData: ConfigButtonData?
        get() = arguments?.getParcelable("button_data")

    private fun fillOptions() {
        for (i in options.indices) {
            options[i] = (i + 1).toString()
        }
    }

    private fun refreshViews() {
        // Both `!!` calls throw if there is no send-alert-to id or no organization id for it.
        val organizationId =
            AccountRepository.getInstance()
                .getAccountOrganizationId(AppPreferences.getInstance().getSendAlertToId()!!)
        val organizationSetting =
            OrgSettingsRepository2.getInstance().getOrganizationSetting(organizationId!!)

        val buttonData = buttonData
        // The button's own configuration takes precedence over the organization setting, and 0 is
        // used when neither has a duration. Example: a button set to 15 with an organization
        // default of 30 gives 15.
        interval =
            buttonData?.frequencyConfig?.duration ?: organizationSetting?.organizationSafetySetting?.duration ?: 0
        // The unit name must match a TimeUnit constant exactly, or valueOf throws
        // IllegalArgumentException. MINUTES is used when neither source has a unit.
        intervalUnit =
            TimeUnit.valueOf(buttonData?.frequencyConfig?.timeUnit ?: organizationSetting?.organizationSafetySetting?.unit
            ?: TimeUnit.MINUTES.name)

        // This label is built from the interval and unit worked out above.
        binding.intervalText.text = getString(
            R.string.checkin_interval_with_unit,
            interval,
            intervalUnit.name
        )
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        binding.customIntervalIndicator.visibility = if (buttonData?.frequencyConfig?.customized == true) View.VISIBLE else View.INVISIBLE

        // Each refresh rewrites the same sixty labels.
        fillOptions()

        // The custom choice is selected whenever the current timeout differs from the default one
        setCustomVisible(SafetyManager.timeoutValue != interval || SafetyManager.timeoutUnit != intervalUnit)

        // Shows the timeout that SafetyManager currently holds, which may be a custom value rather
        // than the default derived above.
        binding.intervalValue.text = getString(
            R.string.checkin_interval_with_unit,
            SafetyManager.timeoutValue,
            SafetyManager.timeoutUnit.name
        )
        binding.layoutCustomInterval.setOnClickListener(this)
        binding.layoutDefaultInterval.setOnClickListener(this)
    }

    private fun showIntervalPicker() {
        AlertDialog.Builder(context)
            .setItems(options) { dialog, which ->
                dialog.dismiss()
                // which is zero-based, so tapping the third row (which = 2) sets 3; a picked value
                // is always in minutes.
                SafetyManager.timeoutValue = which + 1
                SafetyManager.timeoutUnit = TimeUnit.MINUTES
                // This label uses the format without a unit, unlike the other places that set
                // intervalValue.
                binding.intervalValue.text = getString(R.string.checkin_interval, SafetyManager.timeoutValue)
            }.setNegativeButton(android.R.string.cancel) { dialog, which ->
                dialog.cancel()
            }.show()
    }

    private fun setCustomVisible(visible: Boolean) {
        if (visible) {
            binding.defaultCheckmark.visibility = View.INVISIBLE
            binding.customCheckmark.visibility = View.VISIBLE
        } else {
            binding.defaultCheckmark.visibility = View.VISIBLE
            binding.customCheckmark.visibility = View.INVISIBLE
        }
    }

    /**
     * Posts ACTION_BACK_INTERVAL first and then pops SafetyManager's fragment manager, skipping
     * the pop when that manager is null. Always reports the up action as handled.
     */
    fun closeFragment(): Boolean {
        EventBus.getDefault().post(SafetyEvent(SafetyEvent.ACTION_BACK_INTERVAL, null))
        SafetyManager.fragmentManager?.popBackStack()
        return true
    }

    override fun getDetailsBundle(): Bundle {
        return EBActionBarUtils.Builder()
            .fgColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            .bgColor(ContextCompat.getColor(requireContext(), R.color.background_safety_blue))
            .title(resources.getString(R.string.safe_corridor_check_in_title))
            .upMode(EBActionBarUpMode.UP_BUTTON)
            .upButtonListener {
                closeFragment()
            }
            .build()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The custom checkmark is set before a value is picked. If the dialog is cancelled, it
            // stays on while SafetyManager keeps its previous timeout.
            R.id.layout_custom_interval -> {
                setCustomVisible(true)
                showIntervalPicker()
            }
            R.id.layout_default_interval -> {
                // Restores the default that refreshViews derived, including its unit.
                SafetyManager.timeoutValue = interval
                SafetyManager.timeoutUnit = intervalUnit
                binding.intervalValue.text = getString(
                    R.string.checkin_interval_with_unit,
                    SafetyManager.timeoutValue,
                    SafetyManager.timeoutUnit.name
                )
                setCustomVisible(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be set before refreshViews runs, because refreshViews reads it; the layout
        // is inflated without a parent.
        binding = FragmentCheckInBinding.inflate(inflater)
        setHasOptionsMenu(true)
        refreshViews()
        return binding.root
    }
}
