/*
 * Loads the active GarteRo corridor for the account stored under send_alert_to_id, and tracks the
 * remaining check-in attempts. fetchActiveCorridor resolves the account, organization, service and
 * credentials, turns loading on, then enqueues one request. Its callbacks publish to the LiveData
 * fields and write corridor state into the shared SafetyManager singleton: the timer, the pending
 * id and the active flag. parseSecondsUntil turns the next check-in timestamp into the timer
 * length. The attempt methods keep the count in GarteRoPrefs and mirror it to AppPreferences, but
 * restore and persist act only while the extended feature is enabled and SafetyManager marks a
 * corridor active.
 */
package app.gartero

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.safety2.GarteRoPrefs
import app.safety2.SafetyActions
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ActiveGarteRoResponse
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import logging.Logger
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class GarteRoViewModel: ViewModel() {
    companion object {
        val TAG: String = GarteRoViewModel::class.java.simpleName
    }

    private val prefs: AppPreferences = AppPreferences.getInstance()

    /**
     * Preference key shared by saveAttempts, restoreAttempts and persistAttempts.
     */
    private val attemptsKey = "remaining_attempt"
    /**
     * Same singleton as prefs; the attempt methods read and write through this reference.
     */
    private var pref: AppPreferences = AppPreferences.getInstance()

    private val accountLiveData = MutableLiveData<Account>()


    val corridorLiveData = MutableLiveData<ActiveGarteRoResponse>()

    /**
     * True after a successful call with a body, false after an error result or an empty body;
     * onCallException leaves it unchanged.
     */
    val activeLiveData = MutableLiveData<Boolean>()

    private lateinit var apiService: ApiService

    /**
     * Set true before the request and set false again in each of the three callbacks.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Converts a timestamp in the yyyy-MM-dd'T'HH:mm:ss'Z' form into whole seconds from now. Both
     * dates pass through the same second-precision pattern, so milliseconds drop out. For example,
     * a difference of 90,000 ms gives 90, a past time gives a negative count, and an unparseable
     * string gives 0.
     */
    fun parseSecondsUntil(nextCheckIn: String): Long {
        var result: Long = 0


        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

        try {
            val creationDate = format.parse(nextCheckIn)

            val sdf = SimpleDateFormat("yyyy-MMM-dd HH:mm:ss")
            val strCreationDate = sdf.format(creationDate)
            // The zone is switched only after strCreationDate is formatted, so that string
            // reflects the default zone while both parses below use UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")


            val destDate: Date = sdf.parse(strCreationDate)
            // Round-tripping the current time through sdf truncates it to whole seconds, the same
            // as destDate.
            val currentDateTime = sdf.parse(sdf.format(Date()))

            var difference: Long = destDate.time - currentDateTime.time

            result = TimeUnit.MILLISECONDS.toSeconds(difference)
        } catch (e: ParseException) {
            result = 0
            e.printStackTrace()
        }


        return result
    }


    fun fetchActiveCorridor() {

        // Defaults to empty if no account was chosen; the value is used as-is for the lookup and
        // the API calls.
        val accountId = prefs.getStringPreferenceOrDefault("send_alert_to_id", "")

        accountLiveData.value = AccountRepository.getInstance().getAccountById(accountId!!)


        val organizationId = SafetyActions.getOrganizationIdForAccount(accountId)

        apiService = ApiClient.getService(accountId)

        // Blocks the calling thread until the flowable emits; the second element is sent as the
        // authentication value.
        val params = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst() as Array<String>

        val authentication = params[1]

        // Becomes "token " with nothing after it when the account or its access token is missing.
        val token = "token " + (accountLiveData.value?.accessToken?.value ?: "")


        loadingLiveData.value = true

        apiService.getActiveServerGarteRo(accountId, organizationId, authentication, token)
            .enqueue(object : BackgroundCallback<ActiveGarteRoResponse>() {
                override fun onCallException(t: Throwable?, result: ResultError?): Boolean {
                    loadingLiveData.value = false
                    return super.onCallException(t, result)

                }

                override fun onResultError(
                    resultCode: Int,
                    response: Response<*>?,
                    error: ResultError?
                ): Boolean {
                    loadingLiveData.value = false
                    // An error result clears the shared corridor flag, which turns restoreAttempts
                    // and persistAttempts into no-ops.
                    SafetyManager.corridorActive = false
                    activeLiveData.value = false
                    return super.onResultError(resultCode, response, error)
                }

                override fun onResultOk(
                    statusCode: Int,
                    response: Response<*>?,
                    result: ActiveGarteRoResponse?
                ): Boolean {
                    Logger.e(TAG, result.toString())


                    // The SafetyManager timer and corridor id change only for a non-null body.
                    // activeLiveData is set to true only for a non-null body.
                    result?.let { it ->

                        SafetyManager.timeoutValue = parseSecondsUntil(it.nextCheckInTime).toInt()
                        // Pairs with timeoutValue above, which parseSecondsUntil returns in
                        // seconds.
                        SafetyManager.timeoutUnit = TimeUnit.SECONDS

                        SafetyManager.pendingId = it.garteRoId
                        SafetyManager.corridorActive = true


                        corridorLiveData.value = it
                    }

                    loadingLiveData.value = false

                    activeLiveData.value = result != null

                    return super.onResultOk(statusCode, response, result)
                }
            })


    }

    fun resetAttempts() {
        // Sets only the in-memory count; the stored value is untouched until persistAttempts or
        // saveAttempts writes it.
        GarteRoPrefs.getInstance().remainingAttempts = 3
    }

    fun saveAttempts() {
        // Writes the fixed value 3, not the current count.
        pref.putIntPreference(attemptsKey, 3)
    }

    fun restoreAttempts() {
        // Outside an active extended corridor the in-memory count is left as it is; a missing key
        // reads as 3.
        if (SafetyActions.isExtendedGarteRoEnabled() && SafetyManager.corridorActive) {
            val attempts: Int = pref.getIntPreference(attemptsKey, 3)
            GarteRoPrefs.getInstance().remainingAttempts = attempts
        }
    }

    fun persistAttempts(attempts: Int) {

        if (SafetyActions.isExtendedGarteRoEnabled() && SafetyManager.corridorActive) {
            pref.putIntPreference(attemptsKey, attempts)
        }

    }

    /**
     * There is no lower bound, so a count of 0 becomes -1. The new value is stored only when the
     * guard in persistAttempts holds.
     */
    fun decrementAttempts() {
        val garteRoPrefs = GarteRoPrefs.getInstance()

        garteRoPrefs.remainingAttempts = garteRoPrefs.remainingAttempts - 1

        persistAttempts(garteRoPrefs.remainingAttempts)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
