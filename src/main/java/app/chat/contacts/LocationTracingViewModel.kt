/*
 * Exposes four location tracing states (tracing, entrance message, exit message, and whether the
 * exit message is offered) as BehaviorSubjects, so screens observe them and get the latest value
 * on subscribing. Values come from app preferences; the exit message states also depend on the
 * organization setting of the account that alerts are sent to. During init each subject gets a
 * first value, and one subscription each to refreshSubject recomputes it right away, because that
 * subject starts with a default. Setters write preferences, and only setLocationTracingEnabled
 * also pushes values to subjects.
 */
package app.chat.contacts

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.account.AccountRepository
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.LocationTracingSetting
import app.model.OrgSettingsRepository2

/** Location tracing switches, backed by preferences and the organization's settings. */
class LocationTracingViewModel : ViewModel() {

    companion object

    private val disposables = CompositeDisposable()

    /**
     * Outside code can read and subscribe but cannot swap the subject, because the setter is
     * private.
     */
    var entranceMessageSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set

    var exitMessageSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set

    var exitMessageAvailableSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set

    var locationTracingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private set

    private var preferences: AppPreferences = AppPreferences.getInstance()

    // Starts with one empty list, so each subscription below runs once on creation.
    private val refreshSubject: BehaviorSubject<ArrayList<Boolean>> = BehaviorSubject.createDefault(ArrayList())

    init {
        getLocationTracingSetting()?.exitingGeofenceMessage?.let {
            exitMessageSubject.onNext(it.enabled)
        }

        locationTracingSubject.onNext(isLocationTracingEnabled())
        disposables.add(refreshSubject.subscribe(
                { locationTracingSubject.onNext(isLocationTracingEnabled()) },
                { it.printStackTrace() }
            ))

        entranceMessageSubject.onNext(isEntranceMessageEnabled())
        disposables.add(refreshSubject.subscribe(
                { entranceMessageSubject.onNext(isEntranceMessageEnabled()) },
                { it.printStackTrace() }
            ))

        exitMessageSubject.onNext(isExitMessageEnabled())
        disposables.add(refreshSubject.subscribe(
                { exitMessageSubject.onNext(isExitMessageEnabled()) },
                { it.printStackTrace() }
            ))

        exitMessageAvailableSubject.onNext(isExitMessageAvailable())
        disposables.add(refreshSubject.subscribe(
                { exitMessageAvailableSubject.onNext(isExitMessageAvailable()) },
                { it.printStackTrace() }
            ))
    }

    // Location tracing setting of the organization of the account alerts are sent to.
    private fun getLocationTracingSetting(): LocationTracingSetting? {
        // Alerts target account id, read from preferences.
        val sendAlertToId = preferences.getStringPreferenceOrDefault("send_alert_to_id", "")
        // The !! throws if the preference call returns null.
        val account = AccountRepository.getInstance().getAccountById(sendAlertToId!!)
        // The lookup runs only when the account is found and has an orgnizationId; otherwise null
        // is returned up to the callers.
        val organizationSetting = account?.orgnizationId?.let {
            OrgSettingsRepository2.instance.getOrganizationSetting(it)
        }
        return organizationSetting?.locationTracingSetting
    }

    /**
     * Only the preference is written; entranceMessageSubject keeps its old value.
     */
    fun setEntranceMessageEnabled(enabled: Boolean) {
        preferences.putBooleanPreference("location_enterance_message", enabled)
    }

    // Turning tracing off also turns off both messages.
    fun setLocationTracingEnabled(enabled: Boolean) {
        preferences.putBooleanPreference("location_tracing", enabled)
        // When tracing is enabled, the message preferences are left as they were. When it is
        // disabled, both messages are forced off in preferences and subjects, while
        // locationTracingSubject itself is not pushed.
        if (!enabled) {
            preferences.putBooleanPreference("location_enterance_message", false)
            preferences.putBooleanPreference("location_exit_message", false)
            entranceMessageSubject.onNext(false)
            exitMessageSubject.onNext(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun isExitMessageEnabled(): Boolean {
        // With no organization exit message, the result is false whatever the user stored.
        val exitingGeofenceMessage = getLocationTracingSetting()?.exitingGeofenceMessage ?: return false
        // A stored user choice wins; otherwise the organization's flag is the default. For
        // example, enabled=true with nothing stored gives true, and a stored false gives false.
        return preferences.getBooleanPreference("location_exit_message", exitingGeofenceMessage.enabled)
    }

    /**
     * Offered only when the organization exit message exists and is enabled; a missing setting
     * counts as false.
     */
    fun isExitMessageAvailable(): Boolean =
        getLocationTracingSetting()?.exitingGeofenceMessage?.enabled == true

    /**
     * Defaults to true when nothing has been stored yet.
     */
    fun isEntranceMessageEnabled(): Boolean =
        preferences.getBooleanPreference("location_enterance_message", true)

    fun isLocationTracingEnabled(): Boolean =
        preferences.getBooleanPreference("location_tracing", true)

    fun setExitMessageEnabled(enabled: Boolean) {
        preferences.putBooleanPreference("location_exit_message", enabled)
    }
}
