/*
 * Loads a list of country reports, per-country preview text and rating colours from the API
 * service and publishes each result through its own LiveData for the screen to observe. The three
 * request methods follow the same steps: read the selected account id from preferences, resolve
 * its organisation id and access token, build a service for that account, then enqueue a call
 * whose callbacks update the shared loading and error LiveData. filterCountries works only on
 * whatever loadCountries last stored, so it finds matches only after a successful country load.
 * Server error codes are turned into user-facing strings by errorMessageFor.
 */
package com.teldetro.mobile.iv.recipient.ui.trm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.data.trm.CountryPreviewResponse
import com.teldetro.mobile.iv.recipient.data.trm.CountryReport
import com.teldetro.mobile.iv.recipient.data.trm.CountryReportResponse
import com.teldetro.mobile.iv.recipient.data.trm.RatingColors
import com.teldetro.mobile.iv.recipient.data.trm.RatingColorsResponse
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import logging.Logger
import app.location2.LocationReporter
import retrofit2.Response
import java.util.Locale

class CountryReportViewModel : ViewModel() {

    companion object {
        private val TAG = CountryReportViewModel::class.java.simpleName
    }
    /**
     * Shared preferences wrapper; the key "send_alert_to_id" read from it selects the account for
     * every request.
     */
    private val preferences = AppPreferences.getInstance()
    /**
     * Holds the account last looked up by a request; only its access token is read afterwards.
     */
    private val accountLiveData = MutableLiveData<Account?>()
    val countriesLiveData = MutableLiveData<List<CountryReport>>()
    /**
     * Either a subset of countriesLiveData matching the search text or the whole list when the
     * query is too short.
     */
    val filteredCountriesLiveData = MutableLiveData<List<CountryReport>>()
    val previewLiveData = MutableLiveData<String>()
    val ratingColorsLiveData = MutableLiveData<List<RatingColors>>()
    /**
     * One flag shared by all three requests; each sets it true on start and false in every
     * callback path, including a null response.
     */
    val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Receives null when an error callback has no server error code, since the let block then
     * yields nothing.
     */
    val errorLiveData = MutableLiveData<String>()

    /**
     * Rebuilt by every request method before its call, so it always targets the account read by
     * the latest request.
     */
    private lateinit var mService: ApiService
    fun filterCountries(searchString: String) {
        // Queries shorter than the screen's minimum show the unfiltered list instead of an empty
        // one.
        if (searchString.length >= CountryReportActivity.MIN_QUERY_LENGTH) {
            val filteredList = ArrayList<CountryReport>()
            // Before a successful loadCountries there is no list yet, so the filter yields an
            // empty result.
            for (country in countriesLiveData.value.orEmpty()) {
                // Case-insensitive substring match on the name using the default locale, so "fra"
                // matches "France" once the query meets the minimum length.
                if (country.countryName.lowercase(Locale.getDefault()).contains(searchString.lowercase(Locale.getDefault()))) {
                    filteredList.add(country)
                }
            }
            filteredCountriesLiveData.value = filteredList
        } else {
            // May publish null if no country list has been loaded yet.
            filteredCountriesLiveData.value = countriesLiveData.value
        }
    }
    fun requestCountryPreview(countryReport: CountryReport) {
        loadingLiveData.value = true
        // Falls back to an empty id when no account was chosen; the same lookup runs in each
        // request method.
        val accountId = preferences.getStringPreferenceOrDefault("send_alert_to_id", "")
        val orgId = LocationReporter.getOrganizationId(accountId)
        accountLiveData.value = AccountRepository.getInstance().getAccountById(accountId!!)
        // A missing account or token leaves an empty token, so the header below becomes just
        // "token ".
        val accessToken = accountLiveData.value?.accessToken?.value ?: ""

        mService = ApiClient.getService(accountId)

        mService.getTRMCountryPreview(
            "token " + accessToken,
            accountId, "EMA", orgId, countryReport.countryCode
        ).enqueue(object : BackgroundCallback<CountryPreviewResponse>() {
            // Failure before a response: clears loading and maps any server error code to a
            // message.
            override fun onCallException(t: Throwable?, resultError: ResultError?): Boolean {
                loadingLiveData.value = false
                errorLiveData.value = resultError?.error?.code?.let { errorMessageFor(it) }
                return super.onCallException(t, resultError)
            }

            override fun onResultError(
                code: Int, errorSource: Response<*>?,
                resultError: ResultError?
            ): Boolean {
                loadingLiveData.value = false
                errorLiveData.value = resultError?.error?.code?.let { errorMessageFor(it) }
                return super.onResultError(code, errorSource, resultError)
            }

            override fun onResultOk(
                code: Int, errorSource: Response<*>?,
                response: CountryPreviewResponse?
            ): Boolean {
                response?.let {
                    // Code 380001 is checked first, so it yields its dedicated message even when
                    // data is also present.
                    if (it.code == 380001) {
                        errorLiveData.value = EBLibUtils.application!!.getString(R.string.error_code_380001)
                    } else if (!TextUtils.isEmpty(it.data)) {
                        // Only non-empty preview text is published; an empty or null body falls
                        // through to the generic error below.
                        previewLiveData.setValue(it.data)
                    } else {
                        // Reaches errorMessageFor with a code other than 380001, which always
                        // gives the generic error_message_trm text.
                        errorLiveData.value = errorMessageFor(it.code)
                    }
                }
                // Cleared after handling so a null response still ends the loading state.
                loadingLiveData.value = false
                return super.onResultOk(code, errorSource, response)
            }
        })
    }

    fun loadCountries() {
        loadingLiveData.value = true
        val accountId = preferences.getStringPreferenceOrDefault("send_alert_to_id", "")
        val orgId = LocationReporter.getOrganizationId(accountId)
        accountLiveData.value = AccountRepository.getInstance().getAccountById(accountId!!)
        val accessToken = accountLiveData.value?.accessToken?.value ?: ""

        // Same per-account service setup as the preview request.
        mService = ApiClient.getService(accountId)

        mService.getTRMCountries(
            "token " + accessToken,
            accountId, "EMA", orgId
        ).enqueue(object : BackgroundCallback<CountryReportResponse>() {
            override fun onCallException(t: Throwable?, resultError: ResultError?): Boolean {
                loadingLiveData.value = false
                errorLiveData.value = resultError?.error?.code?.let { errorMessageFor(it) }
                return super.onCallException(t, resultError)
            }

            override fun onResultError(
                code: Int, errorSource: Response<*>?,
                resultError: ResultError?
            ): Boolean {
                loadingLiveData.value = false
                errorLiveData.value = resultError?.error?.code?.let { errorMessageFor(it) }
                return super.onResultError(code, errorSource, resultError)
            }

            override fun onResultOk(
                code: Int, errorSource: Response<*>?,
                response: CountryReportResponse?
            ): Boolean {
                // Logs the whole response at error level for every successful call.
                Logger.e(TAG, "$response")
                response?.let {
                    if (it.code == 380001) {
                        errorLiveData.value = EBLibUtils.application!!.getString(R.string.error_code_380001)
                    } else {
                        // Any code other than 380001 replaces the stored list, which later
                        // filterCountries calls search.
                        countriesLiveData.setValue(it.data)
                    }
                }
                loadingLiveData.value = false
                return super.onResultOk(code, errorSource, response)
            }
        })
    }

    /**
     * Fetches the colour table the adapter uses to style rating badges; it is independent of the
     * country list and may be requested in either order.
     */
    fun loadRatingColors() {
        loadingLiveData.value = true
        val accountId = preferences.getStringPreferenceOrDefault("send_alert_to_id", "")
        val orgId = LocationReporter.getOrganizationId(accountId)
        accountLiveData.value = AccountRepository.getInstance().getAccountById(accountId!!)
        val accessToken = accountLiveData.value?.accessToken?.value ?: ""

        mService = ApiClient.getService(accountId)

        mService.getTRMRatingColors(
            "token " + accessToken,
            accountId, "EMA", orgId
        ).enqueue(object : BackgroundCallback<RatingColorsResponse>() {
            override fun onCallException(t: Throwable?, resultError: ResultError?): Boolean {
                loadingLiveData.value = false
                errorLiveData.value = resultError?.error?.code?.let { errorMessageFor(it) }
                return super.onCallException(t, resultError)
            }

            override fun onResultError(
                code: Int, errorSource: Response<*>?,
                resultError: ResultError?
            ): Boolean {
                loadingLiveData.value = false
                errorLiveData.value = resultError?.error?.code?.let { errorMessageFor(it) }
                return super.onResultError(code, errorSource, resultError)
            }

            override fun onResultOk(
                code: Int, errorSource: Response<*>?,
                response: RatingColorsResponse?
            ): Boolean {
                Logger.e(TAG, "$response")
                response?.let {
                    // Colours are only taken from a response with code 380009
                    if (it.code == 380009) {
                        // Any other code leaves previously loaded colours in place and sets no
                        // error.
                        ratingColorsLiveData.setValue(it.data)
                    }
                }
                loadingLiveData.value = false
                return super.onResultOk(code, errorSource, response)
            }
        })
    }

    /**
     * Maps a server error code to a localized message: 380001 gets its own string, every other
     * code shares one generic message.
     */
    private fun errorMessageFor(code: Int): String {
        return when (code) {
            380001 -> {
                EBLibUtils.application!!.getString(R.string.error_code_380001)
            }

            else -> {
                EBLibUtils.application!!.getString(R.string.error_message_trm)
            }
        }
    }
}
