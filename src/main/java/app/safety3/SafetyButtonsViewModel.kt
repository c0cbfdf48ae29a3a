package app.safety3

import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.ConfigButton
import n7.d_2
import safety.SafetySettingsRepository

/**
 * Holds the custom buttons for the account whose id is stored as sendAlertToId in AppPreferences.
 */
class SafetyButtonsViewModel : ViewModel() {

    private var repository = SafetySettingsRepository.getInstance()

    // Picks the settings of the current account; any error ends the stream without items
    private var safetySettings: d_2<AccountSafetySettings> = repository.observeSettings()
        .u<AccountSafetySettings> { settings ->
            settings.firstOrNull { it.individualAccountId == AppPreferences.getInstance().sendAlertToId }
        }
        .C { _ ->
            d_2.l()
        }

    private var customButtons: d_2<List<ConfigButton>> = safetySettings.u { it.customButtons }

    /**
     * The same stream is returned on every call, since it is built once when the view model is
     * created.
     */
    fun getCustomButtons(): d_2<List<ConfigButton>> {
        return customButtons
    }

}
