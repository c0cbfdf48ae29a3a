/*
 * Exposes the custom buttons from the safety settings of the account whose id matches the
 * sendAlertToId preference. If no settings match, no item is emitted.
 */
package app.safety3

import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.ConfigButton
import io.reactivex.rxjava3.core.Flowable
import safety.SafetySettingsRepository

class SafetyButtonsViewModel : ViewModel() {

    private var repository = SafetySettingsRepository.instance

    // Picks the settings of the current account; any error ends the stream without items
    private var safetySettings: Flowable<AccountSafetySettings> = repository.observeSettings()
        .concatMap<AccountSafetySettings> { settings ->
            val match = settings.firstOrNull { it.individualAccountId == AppPreferences.getInstance().sendAlertToId }
            if (match != null) Flowable.just(match) else Flowable.empty()
        }
        .onErrorResumeNext { _ ->
            Flowable.empty()
        }

    /**
     * This emits one button list for each matching settings item.
     */
    private var customButtons: Flowable<List<ConfigButton>> = safetySettings.map { it.customButtons }

    fun getCustomButtons(): Flowable<List<ConfigButton>> {
        return customButtons
    }

}
